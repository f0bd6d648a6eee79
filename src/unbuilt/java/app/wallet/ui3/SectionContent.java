/*
 * Stores the arguments of one PinScreenKt.PinDots call, a count, a kind, a state, flags and
 * padding, and repeats that call when invoked with a composer.
 */
package app.wallet.ui3;

public final class SectionContent implements n5.e_2 {

	public final int count;
	public final int flags;
	public final int kind;
	public final int padding;
	public final L0.q_2 state;

	public SectionContent(final int count, final int kind, final L0.q_2 state, final int flags, final int padding) {
		this.count = count;
		this.kind = kind;
		this.state = state;
		this.flags = flags;
		this.padding = padding;
	}

	@Override
	public final Object invoke(final Object composerArg, final Object changedArg) {
		final z0.p_2 composer = (z0.p_2) composerArg;
		((Integer) changedArg).intValue();
		// flags gets its lowest bit set before z0.d_2.Z. count, kind, state and padding pass
		// through unchanged.
		PinScreenKt.PinDots(this.count, this.kind, this.state, composer, z0.d_2.Z(this.flags | 1), this.padding);
		return a5.p_2.a;
	}
}
