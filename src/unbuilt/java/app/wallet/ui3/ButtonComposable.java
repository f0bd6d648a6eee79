/*
 * Draws a clear button whose click sets the captured state to null through ResetStateLambda index
 * 13. The handler is built only when composer.M() returns z0.m_2.a; it is then stored with g0 and
 * reused on later passes.
 */
package app.wallet.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonComposable implements Function2 {
    public final z0.V_2 state;

    public ButtonComposable(z0.V_2 state) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        z0.p_2 composer = (z0.p_2) obj;
        // When the low two bits of the second argument equal 2 (for example 2 or 6) and
        // composer.D() is true, only composer.R() runs and nothing is drawn.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.D()) {
            composer.R();
        } else {
            composer.W(337217768);
            // Remembered click handler that clears the state
            Object remembered = composer.M();
            if (remembered == z0.m_2.a) {
                remembered = new ResetStateLambda(this.state, 13);
                composer.g0(remembered);
            }
            Function0 onClick = (Function0) remembered;
            composer.p(false);
            w0.G0_2.i(onClick, null, false, null, null, null, null, null, null, WalletComposableSingletons.clearIcon, composer, 0x30000006, 0x1fe);
        }
        return Unit.INSTANCE;
    }
}
