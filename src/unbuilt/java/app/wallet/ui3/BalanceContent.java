/*
 * Two composable bodies that share an amount string and a selectedToken holder, chosen by kind.
 * Kind 0 shows the balance text, and any other kind shows a button whose click handler is
 * remembered across recompositions. Both first check the changed argument and may return without
 * drawing anything.
 */
package app.wallet.ui3;

import com.tallavik.wallet.data.TokenAsset;

public final class BalanceContent implements n5.e_2 {

	public final String amount;
	public final z0.V_2 selectedToken;
	public final int kind;

	public BalanceContent(final String amount, final z0.V_2 selectedToken, final int kind) {
		this.kind = kind;
		this.amount = amount;
		this.selectedToken = selectedToken;
	}

	@Override
	public final Object invoke(final Object composerArg, final Object changedArg) {
		switch (this.kind) {
			case 0: {
				final z0.p_2 composer = (z0.p_2) composerArg;
				// When the low two bits of the changed value equal 2 and composer.D() returns
				// true, only composer.R() runs and nothing else is called.
				if ((((Number) changedArg).intValue() & 0x3) == 2 && composer.D()) {
					composer.R();
					return a5.p_2.a;
				}
				final z0.V_2 selectedToken = this.selectedToken;
				final String symbol = ((TokenAsset) selectedToken.getValue()).getSymbol();
				final String amount = this.amount;
				// The symbol is read from selectedToken twice, once for the escaped string and
				// once for the English pieces. For amount "12.5" and symbol "USDT", the pieces
				// "Balance: ", "12.5", " " and "USDT" go to t.r_2.e.
				w0.w2_2.b(LocalizedText.localized("\u0627\u0644\u0631\u0635\u064a\u062f: " + amount + " " + symbol, t.r_2.e("Balance: ", amount, " ", ((TokenAsset) selectedToken.getValue()).getSymbol()), composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
				return a5.p_2.a;
			}
			default: {
				final z0.p_2 composer = (z0.p_2) composerArg;
				if ((((Number) changedArg).intValue() & 0x3) == 2 && composer.D()) {
					composer.R();
					return a5.p_2.a;
				}
				composer.W(321748014);
				final String amount = this.amount;
				final boolean changed = composer.f(amount);
				Object remembered = composer.M();
				// The handler is rebuilt only when composer.f reports amount changed, or when the
				// stored slot still holds z0.m_2.a. A change to selectedToken alone keeps the old
				// StateAction.
				if (changed || remembered == z0.m_2.a) {
					// StateAction kind 11 captures the current amount together with the
					// selectedToken holder.
					remembered = new StateAction(11, amount, this.selectedToken);
					composer.g0(remembered);
				}
				final n5.a_2 onClick = (n5.a_2) remembered;
				composer.p(false);
				w0.G0_2.i(onClick, null, false, null, null, null, null, null, null, ComposableLambdas.keyD, composer, 805306368, 510);
				return a5.p_2.a;
			}
		}
	}
}
