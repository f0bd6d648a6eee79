/*
 * A no-argument callback that first resets a shared z0.V_2 holder and then runs the wrapped
 * action. Kind selects how the holder is reset.
 */
package app.wallet.ui3;

import app.wallet.ui.WalletUtils;

public final class ResetAction implements n5.a_2 {

	public final n5.a_2 action;
	public final z0.V_2 state;
	public final int kind;

	public ResetAction(final n5.a_2 action, final z0.V_2 state, final int kind) {
		this.kind = kind;
		this.action = action;
		this.state = state;
	}

	@Override
	public final Object invoke() {
		final a5.p_2 unit = a5.p_2.a;
		final n5.a_2 action = this.action;
		final z0.V_2 state = this.state;
		// Every branch clears the state before calling action, so the action already sees the
		// reset value. Kinds 0 and 1 are identical, kind 3 stores null, and any kind above 3 goes
		// through PaymentRequestScreen.setFlag.
		switch (this.kind) {
			case 0: {
				// The value read into zero is never used. It only touches
				// CommunityComponents.zero.
				int zero = CommunityComponents.zero;
				state.setValue(Boolean.FALSE);
				action.invoke();
				return unit;
			}
			case 1: {
				int zero = CommunityComponents.zero;
				state.setValue(Boolean.FALSE);
				action.invoke();
				return unit;
			}
			case 2: {
				WalletUtils.setBooleanState(state, false);
				action.invoke();
				return unit;
			}
			case 3: {
				state.setValue(null);
				action.invoke();
				return unit;
			}
			default: {
				PaymentRequestScreen.setFlag(state, false);
				action.invoke();
				return unit;
			}
		}
	}
}
