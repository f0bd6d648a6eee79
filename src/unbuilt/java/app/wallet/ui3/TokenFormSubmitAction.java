/*
 * Submit action for a token form. It validates the selected asset and two text states through
 * WalletViewModel.validateSend and writes the outcome into shared states. On success, the error
 * state is cleared and the success state is set to true. On failure, the error state gets the
 * Arabic or English message according to the settings state's languageAr flag.
 */
package app.wallet.ui3;

import app.bitcoin.SendValidation;
import app.core.UnitValue;
import app.functions.ZeroArgAction;
import app.runtime.MutableState;
import com.tallavik.wallet.data.TokenAsset;

public final class TokenFormSubmitAction implements ZeroArgAction {
    public final MutableState $errorState;
    public final MutableState $selectedAsset$delegate;
    public final MutableState $settingsState$delegate;
    public final MutableState $successState;
    public final MutableState $symbolState;
    public final MutableState $titleState;
    public final WalletViewModel this_WalletTokenForm;

    public TokenFormSubmitAction(WalletViewModel walletViewModel, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6) {
        this.this_WalletTokenForm = walletViewModel;
        this.$selectedAsset$delegate = mutableState;
        this.$titleState = mutableState2;
        this.$symbolState = mutableState3;
        this.$settingsState$delegate = mutableState4;
        this.$errorState = mutableState5;
        this.$successState = mutableState6;
    }

    @Override
    public final Object invoke() {
        UnitValue unitValue;
        // The asset, title and symbol are read when the action runs, so the latest entered values
        // are validated. The casts require the states to hold a TokenAsset and two Strings.
        SendValidation sendValidationValidateSend = this.this_WalletTokenForm.validateSend((TokenAsset) this.$selectedAsset$delegate.getValue(), (String) this.$titleState.getValue(), (String) this.$symbolState.getValue());
        MutableState mutableState = this.$errorState;
        if (sendValidationValidateSend.ok) {
            // Success clears any message left over from an earlier failed attempt.
            mutableState.setValue(null);
            this.$successState.setValue(Boolean.TRUE);
            unitValue = UnitValue.INSTANCE;
        } else {
            String str = sendValidationValidateSend.errorMessageAr;
            String str2 = sendValidationValidateSend.errorMessageEn;
            // With languageAr true the Arabic message is stored, otherwise the English one, even
            // if that message is null.
            mutableState.setValue(((WalletUiState) this.$settingsState$delegate.getValue()).languageAr ? str : str2);
            if (((WalletUiState) this.$settingsState$delegate.getValue()).languageAr) {
                str2 = str;
            }
            this.this_WalletTokenForm.setAddressText(str2 == null ? "" : str2);
            unitValue = UnitValue.INSTANCE;
        }
        return unitValue;
    }
}
