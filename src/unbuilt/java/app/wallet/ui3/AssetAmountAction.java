/*
 * Handles a tap on a token. Tokens that can send and receive pass their id to onSelect; any other
 * token gets a notice through the view model.
 */
package app.wallet.ui3;

import com.tallavik.wallet.data.TokenAsset;

public final class AssetAmountAction implements n5.a_2 {
    public final TokenAsset token;
    public final n5.c_2 onSelect;
    public final WalletViewModel viewModel;
    public final z0.V_2 transaction;

    public AssetAmountAction(TokenAsset token, n5.c_2 onSelect, WalletViewModel viewModel, z0.V_2 transaction) {
        this.token = token;
        this.onSelect = onSelect;
        this.viewModel = viewModel;
        this.transaction = transaction;
    }

    @Override
    public final Object invoke() {
        TokenAsset token = this.token;
        if (token.getCanSendReceive()) {
            this.onSelect.invoke(token.getId());
        } else {
            z0.V_2 observable = this.transaction;
            // The Arabic wording is used when the current WalletUiState in transaction has
            // languageAr set, and English otherwise. That state is read at call time.
            String message = ((WalletUiState) observable.getValue()).languageAr ? "لا عنوان على السلسلة لهذه العملة (أسواق فقط)" : "No on-chain address for this market-only asset";
            this.viewModel.showMessage(message);
        }
        return a5.p_2.a;
    }
}
