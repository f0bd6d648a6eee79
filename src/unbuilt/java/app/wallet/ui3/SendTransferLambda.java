/*
 * Validates the send form and, when it passes, starts a CreatePaymentRequest for the view model.
 * It clears errorState, checks the amount and then requiredValue, and writes one of the two
 * captured messages into errorState on failure. Only when both checks pass does it read the asset
 * id and the two optional extras and hand them over, with a callback that writes resultState.
 */
package app.wallet.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SendTransferLambda implements Function0 {
    public final String invalidAmountMessage;
    public final String requiredValue;
    public final String missingValueMessage;
    public final WalletViewModel viewModel;
    public final z0.V_2 errorState;
    public final z0.V_2 amountState;
    public final z0.V_2 assetState;
    public final z0.V_2 firstExtraState;
    public final z0.V_2 secondExtraState;
    public final z0.V_2 resultState;

    public SendTransferLambda(String invalidAmountMessage, String requiredValue, String missingValueMessage, WalletViewModel viewModel, z0.V_2 errorState, z0.V_2 amountState, z0.V_2 assetState, z0.V_2 firstExtraState, z0.V_2 secondExtraState, z0.V_2 resultState) {
        this.invalidAmountMessage = invalidAmountMessage;
        this.requiredValue = requiredValue;
        this.missingValueMessage = missingValueMessage;
        this.viewModel = viewModel;
        this.errorState = errorState;
        this.amountState = amountState;
        this.assetState = assetState;
        this.firstExtraState = firstExtraState;
        this.secondExtraState = secondExtraState;
        this.resultState = resultState;
    }

    @Override
    public final Object invoke() {
        z0.V_2 errorState = this.errorState;
        errorState.setValue(null);
        // amount is the string form of v5.h_2.Y0 applied to amountState's value; the extras below
        // go through the same step.
        String amount = v5.h_2.Y0((String) this.amountState.getValue()).toString();
        // Amount must be a positive number
        if (!v5.h_2.D0(amount) && v5.n_2.h0(amount) != null && !(Double.parseDouble(amount) <= 0.0)) {
            String required = this.requiredValue;
            // requiredValue is checked only after the amount passes, so an invalid amount always
            // reports invalidAmountMessage first.
            if (v5.h_2.D0(required)) {
                errorState.setValue(this.missingValueMessage);
            } else {
                String assetId = ((AssetScreenState) this.assetState.getValue()).id;
                String firstExtra = v5.h_2.Y0((String) this.firstExtraState.getValue()).toString();
                // An extra for which v5.h_2.D0 is true is passed as null instead of its text.
                String firstExtraOrNull = v5.h_2.D0(firstExtra) ? null : firstExtra;
                String secondExtra = v5.h_2.Y0((String) this.secondExtraState.getValue()).toString();
                String secondExtraOrNull = v5.h_2.D0(secondExtra) ? null : secondExtra;
                StateUpdateLambda onResult = new StateUpdateLambda(this.resultState, 26);
                WalletViewModel viewModel = this.viewModel;
                w5.y.s(androidx.lifecycle.S_2.i(viewModel), null, null, new CreatePaymentRequest(viewModel, assetId, required, amount, firstExtraOrNull, secondExtraOrNull, onResult, null), 3);
            }
        } else {
            // Any amount that fails one of the three checks lands here; for example, 0 or -3 parse
            // to 0.0 or less. parseDouble runs only after v5.n_2.h0 has returned non-null, so text
            // that check rejects never reaches it.
            errorState.setValue(this.invalidAmountMessage);
        }
        return Unit.INSTANCE;
    }
}
