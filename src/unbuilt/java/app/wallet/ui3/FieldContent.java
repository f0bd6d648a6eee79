/*
 * Replays a row-style composable for a label, an icon, an enabled flag, an L0.q_2 state and a
 * click callback. Kind 0 calls WalletUtils.AssetIconTitleRow and kind 1 calls
 * BottomNavigation.NavItem, each with the same argument order.
 */
package app.wallet.ui3;

import app.wallet.ui.WalletUtils;

public final class FieldContent implements n5.e_2 {

	public final boolean enabled;
	public final int flags;
	public final Y0.f_2 icon;
	public final String label;
	public final n5.a_2 onClick;
	public final L0.q_2 state;
	public final int kind;

	/**
	 * The two constructors differ only in the order of the state and onClick parameters. That
	 * order alone decides the kind: state before onClick gives kind 0.
	 */
	public FieldContent(final String label, final Y0.f_2 icon, final boolean enabled, final L0.q_2 state, final n5.a_2 onClick, final int flags) {
		this.kind = 0;
		this.label = label;
		this.icon = icon;
		this.enabled = enabled;
		this.state = state;
		this.onClick = onClick;
		this.flags = flags;
	}

	/**
	 * onClick before state gives kind 1.
	 */
	public FieldContent(final String label, final Y0.f_2 icon, final boolean enabled, final n5.a_2 onClick, final L0.q_2 state, final int flags) {
		this.kind = 1;
		this.label = label;
		this.icon = icon;
		this.enabled = enabled;
		this.onClick = onClick;
		this.state = state;
		this.flags = flags;
	}

	@Override
	public final Object invoke(final Object composerArg, final Object changedArg) {
		switch (this.kind) {
			case 0: {
				final z0.p_2 composer = (z0.p_2) composerArg;
				((Integer) changedArg).intValue();
				// The flags come first here, with the lowest bit set, and the enabled flag comes
				// last, after the composer.
				WalletUtils.AssetIconTitleRow(z0.d_2.Z(this.flags | 1), this.state, this.icon, this.label, this.onClick, composer, this.enabled);
				return a5.p_2.a;
			}
			default: {
				final z0.p_2 composer = (z0.p_2) composerArg;
				((Integer) changedArg).intValue();
				BottomNavigation.NavItem(z0.d_2.Z(this.flags | 1), this.state, this.icon, this.label, this.onClick, composer, this.enabled);
				return a5.p_2.a;
			}
		}
	}
}
