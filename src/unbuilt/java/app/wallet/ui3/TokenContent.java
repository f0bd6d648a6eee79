/*
 * Stores a TokenAsset, its index, flags and padding, and repeats one WalletScreens.TokenIcon call
 * when invoked with a composer. The second invoke argument is unboxed and ignored.
 */
package app.wallet.ui3;

import com.tallavik.wallet.data.TokenAsset;

public final class TokenContent implements n5.e_2 {

	public final int changedFlags;
	public final int padding;
	public final TokenAsset token;

	public final int index;

	public TokenContent(final TokenAsset asset, final int index, final int changedFlags, final int padding) {
		this.token = asset;
		this.index = index;
		this.changedFlags = changedFlags;
		this.padding = padding;
	}

	@Override
	public final Object invoke(final Object composerArg, final Object changedArg) {
		final z0.p_2 composer = (z0.p_2) composerArg;
		((Integer) changedArg).intValue();
		// changedFlags gets its lowest bit set before z0.d_2.Z, and padding goes last, unchanged.
		WalletScreens.TokenIcon(this.token, this.index, composer, z0.d_2.Z(this.changedFlags | 1), this.padding);
		return a5.p_2.a;
	}
}
