/*
 * Orders AssetBalance items for sorting, using one of two orders chosen by the kind given at
 * construction. Both orders compare the second item's key against the first item's, so larger
 * values or true flags come first.
 */
package app.wallet.ui3;

import com.tallavik.wallet.data.AssetBalance;

import java.math.BigInteger;
import kotlin.comparisons.ComparisonsKt;
import java.util.Comparator;

public final class AssetBalanceComparator implements Comparator<AssetBalance> {
    /**
     * Picks the order: 0 sorts by USD value, and any other value sorts by whether the asset can be
     * sent and has a positive raw balance.
     */
    public final int kind;

    public AssetBalanceComparator(final int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(AssetBalance first, AssetBalance second) {
        switch (this.kind) {
            case 0: {
                // Descending by USD value, missing values counted as zero.
                final Double b = ((AssetBalance) second).getUsdValue();
                final Double doubleValue3 = b != null ? b.doubleValue() : 0.0;
                final Double b2 = ((AssetBalance) first).getUsdValue();
                // Example: if first is worth 5.0 and second has no value, compareValues(0.0, 5.0)
                // is negative, so first sorts ahead.
                return ComparisonsKt.compareValues(doubleValue3, b2 != null ? b2.doubleValue() : 0.0);
            }
            default: {
                // Sendable assets with a positive balance first.
                final AssetBalance secondBalance = (AssetBalance) second;
                final Boolean boolValue2 = secondBalance.getAsset().getCanSendReceive()
                        && secondBalance.getBalanceRaw().compareTo(BigInteger.ZERO) > 0;
                final AssetBalance firstBalance = (AssetBalance) first;
                return ComparisonsKt.compareValues(boolValue2,
                        firstBalance.getAsset().getCanSendReceive()
                        && firstBalance.getBalanceRaw().compareTo(BigInteger.ZERO) > 0);
            }
        }
    }
}
