/*
 * Replays a screen call that takes a view model, a label, a click callback, a composer and flags.
 * The kind chosen at construction picks which screen function is called. The second invoke
 * argument is unboxed but ignored, and the flags always get their lowest bit set before going
 * through z0.d_2.Z.
 */
package app.wallet.ui3;

import app.wallet.screens.WalletFlowScreens;

public final class ActionLambda2 implements n5.e_2 {

	public final int flags;
	public final String label;
	public final n5.a_2 onClick;
	public final WalletViewModel viewModel;
	public final int kind;

	public ActionLambda2(final WalletViewModel viewModel, final String label, final n5.a_2 onClick, final int flags, final int kind) {
		this.kind = kind;
		this.viewModel = viewModel;
		this.label = label;
		this.onClick = onClick;
		this.flags = flags;
	}

	@Override
	public final Object invoke(final Object composerArg, final Object changedArg) {
		final z0.p_2 composer = (z0.p_2) composerArg;
		((Integer) changedArg).intValue();
		// Kinds 0 and 1 make the identical WalletScreens.SwapScreen call. Every other value,
		// including negative ones, goes to WalletFlowScreens.FlowScreen.
		switch (this.kind) {
			case 0: {
				WalletScreens.SwapScreen(this.viewModel, this.label, this.onClick, composer, z0.d_2.Z(this.flags | 1));
				return a5.p_2.a;
			}
			case 1: {
				WalletScreens.SwapScreen(this.viewModel, this.label, this.onClick, composer, z0.d_2.Z(this.flags | 1));
				return a5.p_2.a;
			}
			default: {
				WalletFlowScreens.FlowScreen(this.viewModel, this.label, this.onClick, composer, z0.d_2.Z(this.flags | 1));
				return a5.p_2.a;
			}
		}
	}
}
