/*
 * Calls TransactionDetailKt.TransactionDetailSheet again with the arguments it captured. These are
 * the view model, address, activity, three callbacks and the download string.
 */
package app.wallet.ui3;

import com.tallavik.wallet.data.TokenActivity;

public final class TokenActivityAction implements n5.e_2 {
  public final WalletViewModel $this_TransactionDetailSheet;
  public final String $address;
  public final TokenActivity $activity;
  public final n5.a_2 $onCopy;
  public final n5.a_2 $onShowQr;
  public final n5.a_2 $onOpenScan;
  public final String $download;
  public final int $$changed;
  public final int $$changed1;

  public TokenActivityAction(WalletViewModel walletViewModel, String str, TokenActivity tokenActivity, n5.a_2 onCopy, n5.a_2 onShowQr, n5.a_2 onOpenScan, String str2, int i, int i2) {
    this.$this_TransactionDetailSheet = walletViewModel;
    this.$address = str;
    this.$activity = tokenActivity;
    this.$onCopy = onCopy;
    this.$onShowQr = onShowQr;
    this.$onOpenScan = onOpenScan;
    this.$download = str2;
    this.$$changed = i;
    this.$$changed1 = i2;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    z0.p_2 composer = (z0.p_2) obj;
    // Bit 0 of $$changed is set before z0.d_2.Z, so 4 becomes 5. $$changed1 is forwarded
    // unchanged.
    int changed = z0.d_2.Z(this.$$changed | 1);
    TransactionDetailKt.TransactionDetailSheet(this.$this_TransactionDetailSheet, this.$address, this.$activity, this.$onCopy, this.$onShowQr, this.$onOpenScan, this.$download, composer, changed, this.$$changed1);
    return a5.p_2.a;
  }
}
