/*
 * Offers the text in valueState to the view model as a PIN and empties the state on rejection.
 */
package app.wallet.ui3;

public final class InputLengthGuard implements n5.a_2 {
    public final z0.V_2 valueState;
    public final int minLength;
    public final WalletViewModel viewModel;

    public InputLengthGuard(int minLength, WalletViewModel viewModel, z0.V_2 valueState) {
        this.valueState = valueState;
        this.minLength = minLength;
        this.viewModel = viewModel;
    }

    // Clears the input once it is long enough but was not accepted.
    @Override
    public final Object invoke() {
        z0.V_2 state = this.valueState;
        String str = (String) state.getValue();
        // The && short-circuits, so submitPin never runs below minLength. With minLength 6, the
        // text 1234 is left alone, while a rejected 123456 is cleared.
        if (str.length() >= this.minLength && !this.viewModel.submitPin(str)) {
            state.setValue("");
        }

        return a5.p_2.a;
    }
}
