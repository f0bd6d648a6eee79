package app.wallet.ui3;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.platform.UriHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * Kinds 0 and 1 run identical code.
 */
public final class InputTrimOrLegalAction implements Function0<Unit> {
    public final int kind;
    // Kinds 0 and 1 hold the text state; kind 2 holds the URI handler.
    public final Object $valueState;
    // Kinds 0 and 1: skip trimming; kind 2: open the Arabic legal page.
    public final boolean $skipTrim;

    public InputTrimOrLegalAction(final UriHandler uriHandler, final boolean $skipTrim) {
        this.kind = 2;
        this.$valueState = uriHandler;
        this.$skipTrim = $skipTrim;
    }

    /**
     * Must not be given kind 2: that branch casts the held value to UriHandler and would throw
     * ClassCastException on a state.
     */
    public InputTrimOrLegalAction(final boolean $skipTrim, final MutableState $valueState, final int kind) {
        this.kind = kind;
        this.$skipTrim = $skipTrim;
        this.$valueState = $valueState;
    }

    @Override
    public final Unit invoke() {
        final Unit unit = Unit.INSTANCE;
        final Object value = this.$valueState;
        final boolean flag = this.$skipTrim;
        switch (this.kind) {
            case 0:
                if (!flag) {
                    final MutableState state = (MutableState) value;
                    state.setValue(StringsKt.dropLast((String) state.getValue(), 1));
                }
                return unit;
            case 1:
                if (!flag) {
                    final MutableState state = (MutableState) value;
                    state.setValue(StringsKt.dropLast((String) state.getValue(), 1));
                }
                return unit;
            default: {
                final String url = StringsKt.trimEnd("https://wallet.example", '/') + (flag ? "/ar/legal" : "/en/legal");
                ((UriHandler) value).openUri(url);
                return unit;
            }
        }
    }
}
