package app.wallet.ui3;

/**
 * Kinds 0 and 1 run identical code.
 */
public final class InputTrimOrLegalAction implements n5.a_2 {
    public final int kind;
    // Kinds 0 and 1 hold the text state; kind 2 holds the URI handler.
    public final Object $valueState;
    // Kinds 0 and 1: skip trimming; kind 2: open the Arabic legal page.
    public final boolean $skipTrim;

    public InputTrimOrLegalAction(final l1.e0_2 uriHandler, final boolean $skipTrim) {
        this.kind = 2;
        this.$valueState = uriHandler;
        this.$skipTrim = $skipTrim;
    }

    /**
     * Must not be given kind 2: that branch casts the held value to l1.e0_2 and would throw
     * ClassCastException on a state.
     */
    public InputTrimOrLegalAction(final boolean $skipTrim, final z0.V_2 $valueState, final int kind) {
        this.kind = kind;
        this.$skipTrim = $skipTrim;
        this.$valueState = $valueState;
    }

    @Override
    public final Object invoke() {
        final a5.p_2 unit = a5.p_2.a;
        final Object value = this.$valueState;
        final boolean flag = this.$skipTrim;
        switch (this.kind) {
            case 0:
                if (!flag) {
                    final z0.V_2 state = (z0.V_2) value;
                    state.setValue(v5.h_2.v0((String) state.getValue()));
                }
                return unit;
            case 1:
                if (!flag) {
                    final z0.V_2 state = (z0.V_2) value;
                    state.setValue(v5.h_2.v0((String) state.getValue()));
                }
                return unit;
            default: {
                final String url = A.u_2.j(v5.h_2.Z0("https://wallet.example", '/'), flag ? "/ar/legal" : "/en/legal");
                ((l1.e0_2) value).a(url);
                return unit;
            }
        }
    }
}
