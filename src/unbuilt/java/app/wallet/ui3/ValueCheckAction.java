/*
 * Reads the PIN text from $pinState and submits it through the view model. Kind 0 passes the
 * locked flag, digit limit, view model and text to PinScreenKt.submitIfComplete. Any other kind
 * calls submitPin directly when the screen is unlocked and the text has at least $maxDigits
 * characters.
 */
package app.wallet.ui3;

public final class ValueCheckAction implements n5.a_2 {
    public final int kind;
    public final z0.V_2 $pinState;
    public final boolean $locked;
    public final int $maxDigits;
    public final WalletViewModel $viewModel;

    public ValueCheckAction(final int $maxDigits, final int kind, final WalletViewModel $viewModel, final z0.V_2 $pinState, final boolean $locked) {
        this.kind = kind;
        this.$pinState = $pinState;
        this.$locked = $locked;
        this.$maxDigits = $maxDigits;
        this.$viewModel = $viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                final String value = (String) this.$pinState.getValue();
                final WalletViewModel viewModel = this.$viewModel;
                PinScreenKt.submitIfComplete(this.$locked, this.$maxDigits, viewModel, value);
                return a5.p_2.a;
            }
            default: {
                final String value = (String) this.$pinState.getValue();
                final WalletViewModel viewModel = this.$viewModel;
                // Example: with $maxDigits 4, "123" is ignored while "1234" or "12345" is
                // submitted, unless $locked is true.
                if (!this.$locked && value.length() >= this.$maxDigits) {
                    viewModel.submitPin(value);
                }
                return a5.p_2.a;
            }
        }
    }
}
