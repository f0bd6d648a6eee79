/*
 * Maps IN to 1, OUT to 2 and SELF to 3 by ordinal. Every other slot is 0, and the table is filled
 * once when the class initializes.
 */
package app.wallet.ui3;

import com.tallavik.wallet.data.TxDirection;

/**
 * Ordinal lookup table for switches on TxDirection.
 */
public abstract class TxDirectionMap {

	public static final int[] $SwitchMap$com$tallavik$wallet$data$TxDirection;

	static {
		// The table is sized from values(), so every TxDirection ordinal has a slot.
		final int[] table = new int[TxDirection.values().length];
		// Each store has its own try, so a constant missing at run time leaves only its own slot
		// at 0.
		try {
			table[TxDirection.IN.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			table[TxDirection.OUT.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			table[TxDirection.SELF.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		$SwitchMap$com$tallavik$wallet$data$TxDirection = table;
	}
}
