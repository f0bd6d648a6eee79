/*
 * Stores the arguments for one WalletScreens.SettingsItem call and repeats that call when invoked
 * with a composer. The second invoke argument is unboxed and ignored.
 */
package app.wallet.ui3;

public final class IconButtonContent implements n5.e_2 {

	public final int flags;
	public final Y0.f_2 icon;
	public final String label;
	public final n5.a_2 onClick;
	public final int padding;
	public final String tint;
	public final Y0.f_2 description;

	public IconButtonContent(final Y0.f_2 icon, final String label, final String tint, final Y0.f_2 description, final n5.a_2 onClick, final int flags, final int padding) {
		this.icon = icon;
		this.label = label;
		this.tint = tint;
		this.description = description;
		this.onClick = onClick;
		this.flags = flags;
		this.padding = padding;
	}

	@Override
	public final Object invoke(final Object composerArg, final Object changedArg) {
		final z0.p_2 composer = (z0.p_2) composerArg;
		((Integer) changedArg).intValue();
		// flags gets its lowest bit set before z0.d_2.Z, for example 0 becomes 1. padding is
		// passed raw.
		WalletScreens.SettingsItem(this.icon, this.label, this.tint, this.description, this.onClick, composer, z0.d_2.Z(this.flags | 1), this.padding);
		return a5.p_2.a;
	}
}
