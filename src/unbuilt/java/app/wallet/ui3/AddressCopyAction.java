/*
 * Forwards a PIN submission to WalletScreens.submitPin, reading the entered text from remaining at
 * the moment of invocation.
 */
package app.wallet.ui3;

public final class AddressCopyAction implements n5.a_2 {
    public final z0.V_2 remaining;
    public final int acc;
    public final WalletViewModel viewModel;
    public final z0.V_2 pinStatus;

    public AddressCopyAction(int acc, WalletViewModel viewModel, z0.V_2 remaining, z0.V_2 pinStatus) {
        this.remaining = remaining;
        this.acc = acc;
        this.viewModel = viewModel;
        this.pinStatus = pinStatus;
    }

    @Override
    public final Object invoke() {
        z0.V_2 owner = this.remaining;
        // The cast throws ClassCastException if the held value is not a String; a null value
        // passes straight through to submitPin.
        String value = (String) owner.getValue();
        int i = this.acc;
        WalletViewModel walletViewModel = this.viewModel;
        z0.V_2 mutableState = this.pinStatus;
        WalletScreens.submitPin(i, walletViewModel, mutableState, owner, value);
        return a5.p_2.a;
    }
}
