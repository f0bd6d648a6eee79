package app.wallet.ui3;

import app.wallet.util.NavCallbacks;
import app.wallet.util.UnitValue;
import app.wallet.util.ZeroArgAction;

public final class NavRouteAction implements ZeroArgAction {
    public final NavCallbacks navigator;
    /**
     * Indices 0 to 28 have their own cases. Any other value, including a negative one, pops back
     * through the default branch.
     */
    public final int routeIndex;
    public NavRouteAction(NavCallbacks navigator, int routeIndex) {
        this.navigator = navigator;
        this.routeIndex = routeIndex;
    }
    @Override
    public final Object invoke() {
        switch (routeIndex) {
            case 0:
                // Each push passes the navigator, the route string, null and 6 to the static
                // helper.
                NavCallbacks.navigate(navigator, "receive/eth", null, 6);
                return UnitValue.INSTANCE;
            case 1:
                NavCallbacks.navigate(navigator, "local", null, 6);
                return UnitValue.INSTANCE;
            case 2:
                NavCallbacks.navigate(navigator, "add-coin", null, 6);
                return UnitValue.INSTANCE;
            case 3:
                NavCallbacks.navigate(navigator, "notifications", null, 6);
                return UnitValue.INSTANCE;
            case 4:
                NavCallbacks.navigate(navigator, "scan-to-send", null, 6);
                return UnitValue.INSTANCE;
            case 5:
                // Indices 5, 15 and 27 all open contacts, so changing the route in one case leaves
                // the other two unchanged.
                NavCallbacks.navigate(navigator, "contacts", null, 6);
                return UnitValue.INSTANCE;
            case 6:
                // Pops rather than pushing. Indices 6, 7, 8, 10, 11, 12, 16, 19 to 25 and 28 all
                // do the same.
                navigator.popBack();
                return UnitValue.INSTANCE;
            case 7:
                navigator.popBack();
                return UnitValue.INSTANCE;
            case 8:
                navigator.popBack();
                return UnitValue.INSTANCE;
            case 9:
                // Index 9 is the only push between the back steps at 6 to 8 and 10 to 12.
                NavCallbacks.navigate(navigator, "pay-create", null, 6);
                return UnitValue.INSTANCE;
            case 10:
                navigator.popBack();
                return UnitValue.INSTANCE;
            case 11:
                navigator.popBack();
                return UnitValue.INSTANCE;
            case 12:
                navigator.popBack();
                return UnitValue.INSTANCE;
            case 13:
                NavCallbacks.navigate(navigator, "backup", null, 6);
                return UnitValue.INSTANCE;
            case 14:
                // Example: an instance built with index 14 opens networks-tokens on every invoke.
                NavCallbacks.navigate(navigator, "networks-tokens", null, 6);
                return UnitValue.INSTANCE;
            case 15:
                NavCallbacks.navigate(navigator, "contacts", null, 6);
                return UnitValue.INSTANCE;
            case 16:
                navigator.popBack();
                return UnitValue.INSTANCE;
            case 17:
                // Indices 17 and 18 open add-custom-token and add-custom-network, in that order.
                NavCallbacks.navigate(navigator, "add-custom-token", null, 6);
                return UnitValue.INSTANCE;
            case 18:
                NavCallbacks.navigate(navigator, "add-custom-network", null, 6);
                return UnitValue.INSTANCE;
            case 19:
                navigator.popBack();
                return UnitValue.INSTANCE;
            case 20:
                navigator.popBack();
                return UnitValue.INSTANCE;
            case 21:
                navigator.popBack();
                return UnitValue.INSTANCE;
            case 22:
                navigator.popBack();
                return UnitValue.INSTANCE;
            case 23:
                navigator.popBack();
                return UnitValue.INSTANCE;
            case 24:
                navigator.popBack();
                return UnitValue.INSTANCE;
            case 25:
                navigator.popBack();
                return UnitValue.INSTANCE;
            case 26:
                // Index 26 is the only one that opens qr-scan; index 4 opens scan-to-send instead.
                NavCallbacks.navigate(navigator, "qr-scan", null, 6);
                return UnitValue.INSTANCE;
            case 27:
                NavCallbacks.navigate(navigator, "contacts", null, 6);
                return UnitValue.INSTANCE;
            case 28:
                navigator.popBack();
                return UnitValue.INSTANCE;
            default:
                // Catches every index above 28 or below 0, so an unexpected index still pops and
                // returns Unit.
                navigator.popBack();
                return UnitValue.INSTANCE;
        }
    }
}
