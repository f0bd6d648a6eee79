/*
 * Runs a wrapped action only for wallets that are not watch-only; for a watch-only wallet it shows
 * a localized notice through the view model instead.
 */
package app.wallet.ui3;

import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WatchOnlyGuardAction implements Function0<Unit> {
    public final int kind;
    public final WalletViewModel viewModel;
    public final Function0<?> action;
    public final State<WalletUiState> state;

    public WatchOnlyGuardAction(WalletViewModel viewModel, Function0<?> action, State<WalletUiState> state, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Unit invoke() {
        State<WalletUiState> observable = this.state;
        // state is read when invoked, not at construction, so the check follows the latest
        // WalletUiState. The value is read a second time for the language flag passed to
        // LocalizedText.pick.
        if (observable.getValue().isWatchOnly()) {
            String message = LocalizedText.INSTANCE.pick("محفظة مشاهدة — لا يمكن الإرسال أو التبديل", "Watch-only wallet — send and swap are disabled", observable.getValue().getLanguageAr());
            viewModel.showMessage(message);
        } else {
            action.invoke();
        }
        return Unit.INSTANCE;
    }
}
