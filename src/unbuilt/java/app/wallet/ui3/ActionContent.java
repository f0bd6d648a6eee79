/*
 * Holds every argument of one PinScreenKt.PinEntryContent call and replays that call each time it
 * is invoked with a composer. The constructor only stores values. invoke casts its first argument
 * to z0.p_2 and unboxes the second as an Integer without using it, so a non-Integer second
 * argument throws ClassCastException. It then forwards the stored fields in the order
 * PinEntryContent takes them.
 */
package app.wallet.ui3;

public final class ActionContent implements n5.e_2 {

	public final int flagsA;
	public final int flagsB;
	public final String label;
	public final n5.a_2 onAction;
	public final int padding;
	public final String text;
	public final String placeholder;
	public final int inputType;
	public final int minLength;
	public final int maxLength;
	public final n5.c_2 keyboard;
	public final n5.a_2 onChange;
	public final n5.a_2 onDone;
	public final boolean enabled;
	public final boolean readOnly;

	public ActionContent(final String text, final String label, final String placeholder, final int inputType, final int minLength, final int maxLength, final n5.c_2 keyboard, final n5.a_2 onChange, final n5.a_2 onDone, final boolean enabled, final boolean readOnly, final n5.a_2 onAction, final int flagsA, final int flagsB, final int padding) {
		this.text = text;
		this.label = label;
		this.placeholder = placeholder;
		this.inputType = inputType;
		this.minLength = minLength;
		this.maxLength = maxLength;
		this.keyboard = keyboard;
		this.onChange = onChange;
		this.onDone = onDone;
		this.enabled = enabled;
		this.readOnly = readOnly;
		this.onAction = onAction;
		this.flagsA = flagsA;
		this.flagsB = flagsB;
		this.padding = padding;
	}

	@Override
	public final Object invoke(final Object composerArg, final Object changedArg) {
		final z0.p_2 composer = (z0.p_2) composerArg;
		((Integer) changedArg).intValue();
		// flagsA is passed with its lowest bit forced on before z0.d_2.Z, so 4 becomes 5 and 5
		// stays 5. flagsB goes through z0.d_2.Z unchanged, and padding is passed raw as the last
		// argument.
		PinScreenKt.PinEntryContent(this.text, this.label, this.placeholder, this.inputType, this.minLength, this.maxLength, this.keyboard, this.onChange, this.onDone, this.enabled, this.readOnly, this.onAction, composer, z0.d_2.Z(this.flagsA | 1), z0.d_2.Z(this.flagsB), this.padding);
		return a5.p_2.a;
	}
}
