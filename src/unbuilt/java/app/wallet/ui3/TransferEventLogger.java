/*
 * Sends a route built from routeSuffix to p2.B_2.m. Kind 0 adds the prefix "send/", and any other
 * kind adds "receive/".
 */
package app.wallet.ui3;

public final class TransferEventLogger implements n5.a_2 {
    public final int kind;
    public final p2.B_2 logger;
    public final String routeSuffix;

    public TransferEventLogger(p2.B_2 logger, String routeSuffix, int kind) {
        this.kind = kind;
        this.logger = logger;
        this.routeSuffix = routeSuffix;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // Example: routeSuffix "USDT" gives "send/USDT". A null routeSuffix makes concat
                // throw NullPointerException before the logger is reached.
                String route = "send/".concat(routeSuffix);
                p2.B_2.m(logger, route, null, 6);
                return a5.p_2.a;
            }
            default: {
                String route = "receive/".concat(routeSuffix);
                p2.B_2.m(logger, route, null, 6);
                return a5.p_2.a;
            }
        }
    }
}
