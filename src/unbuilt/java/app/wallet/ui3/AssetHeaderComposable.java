/*
 * Draws one line of text through w0.w2_2.b at a size from V_2.s(12) and weight y1.k_2.Z. A.u_2.k
 * builds the text from the request's asset symbol, a middle-dot separator and the chain option's
 * standard. Kind 0 passes AppColors.textSecondary in the colour slot, while every other kind
 * passes 0L there along with different flag integers.
 */
package app.wallet.ui3;

import com.tallavik.wallet.api.ApiPaymentRequest;

import theme.AppColors;

public final class AssetHeaderComposable implements n5.e_2 {
    public final int kind;
    public final ApiPaymentRequest request;
    public final PayChainOption state;

    public AssetHeaderComposable(ApiPaymentRequest apiPaymentRequest, PayChainOption payChainOption, int kind) {
        this.kind = kind;
        this.request = apiPaymentRequest;
        this.state = payChainOption;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                z0.p_2 composer = (z0.p_2) obj;
                // When the low two bits of the second argument equal 2 and D() returns true, only
                // R() is called and no text is drawn.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.D()) {
                    composer.R();
                } else {
                    String text = A.u_2.k(this.request.getAssetSymbol(), " \u00b7 ", this.state.standard);
                    long fontSize = app.ui.util.V_2.s(12);
                    y1.k_2 fontWeight = y1.k_2.Z;
                    w0.w2_2.b(text, null, AppColors.textSecondary, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 200064, 0, 131026);
                }
                return a5.p_2.a;
            }
            default: {
                z0.p_2 composer = (z0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.D()) {
                    composer.R();
                } else {
                    // This is the same call as kind 0, except that the colour slot is 0L and the
                    // two flag integers differ.
                    w0.w2_2.b(A.u_2.k(this.request.getAssetSymbol(), " \u00b7 ", this.state.standard), null, 0L, app.ui.util.V_2.s(12), null, y1.k_2.Z,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131030);
                }
                return a5.p_2.a;
            }
        }
    }
}
