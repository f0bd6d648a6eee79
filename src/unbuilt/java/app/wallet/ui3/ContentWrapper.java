/*
 * Stores the arguments of one PinScreenKt.KeyButton call and repeats that call when invoked with a
 * composer. The second invoke argument is unboxed and ignored.
 */
package app.wallet.ui3;

public final class ContentWrapper implements n5.e_2 {

	public final int changedFlags;
	public final boolean enabled;
	public final int padding;
	public final boolean readOnly;
	public final H0.c_2 state;
	public final n5.a_2 onClick;

	public ContentWrapper(final n5.a_2 onClick, final boolean enabled, final boolean readOnly, final H0.c_2 state, final int changedFlags, final int padding) {
		this.onClick = onClick;
		this.enabled = enabled;
		this.readOnly = readOnly;
		this.state = state;
		this.changedFlags = changedFlags;
		this.padding = padding;
	}

	@Override
	public final Object invoke(final Object composerArg, final Object changedArg) {
		final z0.p_2 composer = (z0.p_2) composerArg;
		((Integer) changedArg).intValue();
		// changedFlags gets its lowest bit set before z0.d_2.Z, and padding is passed unchanged as
		// the last argument.
		PinScreenKt.KeyButton(this.onClick, this.enabled, this.readOnly, this.state, composer, z0.d_2.Z(this.changedFlags | 1), this.padding);
		return a5.p_2.a;
	}
}
