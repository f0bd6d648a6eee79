/*
 * Emits w0.G0_2.i with a TradeAction as its first argument, keeping that action across calls and
 * rebuilding it when the checked inputs change. The two constructors fix kind and reuse the same
 * fields with different types. Kind 0 stores a WalletViewModel, a TokenActivity, two strings and
 * two states. Kind 1 stores an AssetBalance, a label and four states, with item and extra holding
 * the third and fourth. invoke casts each field back according to kind.
 */
package app.wallet.ui3;

import com.tallavik.wallet.data.AssetBalance;
import com.tallavik.wallet.data.TokenActivity;

public final class TokenRowComposable implements n5.e_2 {
    public final int kind;
    public final Object subject;
    public final Object item;
    public final String label;
    public final Object extra;
    public final z0.V_2 firstState;
    public final z0.V_2 secondState;

    public TokenRowComposable(WalletViewModel viewModel, TokenActivity activity, String txResponse, String description, z0.V_2 compensationMap, z0.V_2 slotToken) {
        this.kind = 0;
        this.subject = viewModel;
        this.item = activity;
        this.label = txResponse;
        this.extra = description;
        this.firstState = compensationMap;
        this.secondState = slotToken;
    }

    public TokenRowComposable(AssetBalance assetBalance, String label, z0.V_2 firstState, z0.V_2 secondState, z0.V_2 thirdState, z0.V_2 fourthState) {
        this.kind = 1;
        this.firstState = firstState;
        this.secondState = secondState;
        this.subject = assetBalance;
        this.label = label;
        this.item = thirdState;
        this.extra = fourthState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                z0.p_2 composer = (z0.p_2) obj;
                // When the low two bits of the second argument equal 2 and D() returns true, only
                // R() is called and nothing else happens.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.D()) {
                    composer.R();
                } else {
                    composer.W(2039763900);
                    WalletViewModel walletViewModel = (WalletViewModel) this.subject;
                    boolean changedViewModel = composer.h(walletViewModel);
                    TokenActivity tokenActivity = (TokenActivity) this.item;
                    // The checks are joined with | rather than ||, so every f and h call runs on
                    // each pass, even after one returns true.
                    boolean changedActivity = changedViewModel | composer.f(tokenActivity);
                    String label = this.label;
                    boolean changed = changedActivity | composer.f(label) | composer.f((String) this.extra);
                    Object remembered = composer.M();
                    // A new TradeAction is made only when some check reported true or M() returned
                    // z0.m_2.a, and it is then handed to g0. Otherwise the object from M() is
                    // reused. firstState and secondState are not among the checks, so the ones
                    // captured at the last rebuild stay in use.
                    if (changed || remembered == z0.m_2.a) {
                        z0.V_2 secondState = this.secondState;
                        String extra = (String) this.extra;
                        z0.V_2 firstState = this.firstState;
                        remembered = new TradeAction(walletViewModel, tokenActivity, label, extra, firstState, secondState);
                        composer.g0(remembered);
                    }
                    n5.a_2 onClick = (n5.a_2) remembered;
                    composer.p(false);
                    w0.G0_2.i(onClick, null, false, null, null, null, null, null, null, ThemeStyles.cardStyle, composer, 805306368, 510);
                }
                return a5.p_2.a;
            }
            default: {
                z0.p_2 composer = (z0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.D()) {
                    composer.R();
                } else {
                    composer.W(-602601587);
                    z0.V_2 firstState = this.firstState;
                    boolean changedFirst = composer.f(firstState);
                    z0.V_2 secondState = this.secondState;
                    // Kind 1 checks firstState, secondState, the asset balance and the label.
                    // thirdState and fourthState are read only when the action is rebuilt.
                    boolean changedStates = changedFirst | composer.f(secondState) | composer.h((AssetBalance) this.subject);
                    String label = this.label;
                    boolean changed = changedStates | composer.f(label);
                    Object remembered = composer.M();
                    if (changed || remembered == z0.m_2.a) {
                        z0.V_2 thirdState = (z0.V_2) this.item;
                        z0.V_2 fourthState = (z0.V_2) this.extra;
                        AssetBalance assetBalance = (AssetBalance) this.subject;
                        remembered = new TradeAction(assetBalance, label, firstState, secondState, thirdState, fourthState);
                        composer.g0(remembered);
                    }
                    n5.a_2 onClick = (n5.a_2) remembered;
                    composer.p(false);
                    // This is the same call as kind 0, with UiTagKeys.buttonContent in place of
                    // ThemeStyles.cardStyle.
                    w0.G0_2.i(onClick, null, false, null, null, null, null, null, null, UiTagKeys.buttonContent, composer, 805306368, 510);
                }
                return a5.p_2.a;
            }
        }
    }
}
