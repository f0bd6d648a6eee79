/*
 * Orders TokenAsset items by how closely their symbol matches a fixed query, ignoring case: an
 * exact match ranks 0, a prefix match 1 and anything else 2, and lower ranks come first. Kind 0
 * handles an empty query specially, while any other kind tests it directly.
 */
package app.wallet.ui3;

import com.tallavik.wallet.data.TokenAsset;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;

public final class TokenSymbolComparator implements Comparator<TokenAsset> {
    public final int kind;
    /**
     * Kind 0 calls length() on this query, so it must not be null.
     */
    public final String $query;

    public TokenSymbolComparator(final String $query, final int kind) {
        this.kind = kind;
        this.$query = $query;
    }

    @Override
    public final int compare(TokenAsset first, TokenAsset second) {
        switch (this.kind) {
            case 0: {
                // Rank: exact symbol match 0, prefix match 1, otherwise 2 (also for an empty query).
                final TokenAsset firstAsset = (TokenAsset) first;
                final String $query = this.$query;
                final Integer exact = 0;
                final Integer other = 2;
                final Integer prefix = 1;
                Integer value2;
                // With an empty query both ranks are 2, so compare returns 0 whatever the symbols
                // are.
                if ($query.length() != 0) {
                    if (StringsKt.equals(firstAsset.getSymbol(), $query, true)) {
                        value2 = exact;
                    } else if (StringsKt.startsWith(firstAsset.getSymbol(), $query, true)) {
                        value2 = prefix;
                    } else {
                        value2 = other;
                    }
                } else {
                    value2 = other;
                }
                final TokenAsset secondAsset = (TokenAsset) second;
                Integer value3;
                if ($query.length() != 0) {
                    if (StringsKt.equals(secondAsset.getSymbol(), $query, true)) {
                        value3 = exact;
                    } else if (StringsKt.startsWith(secondAsset.getSymbol(), $query, true)) {
                        value3 = prefix;
                    } else {
                        value3 = other;
                    }
                } else {
                    value3 = other;
                }
                // Example: query "eth" ranks "ETH" 0 and "ETHX" 1, so compareValues(0, 1) is
                // negative and ETH sorts first.
                return ComparisonsKt.compareValues(value2, value3);
            }
            default: {
                // Same ranking without the empty-query shortcut.
                final TokenAsset firstAsset = (TokenAsset) first;
                final String $query = this.$query;
                final Integer prefix = 1;
                final Integer other = 2;
                final Integer exact = 0;
                // An empty query makes startsWith true for every symbol here, so non-empty symbols
                // rank 1 and only an empty symbol ranks 0.
                final Integer value2 = StringsKt.equals(firstAsset.getSymbol(), $query, true) ? exact
                        : StringsKt.startsWith(firstAsset.getSymbol(), $query, true) ? prefix : other;
                final TokenAsset secondAsset = (TokenAsset) second;
                // Starts at the prefix rank and moves to 0 or 2 below, which gives the same rank
                // as the expression above gives the first asset.
                Integer value3 = prefix;
                if (StringsKt.equals(secondAsset.getSymbol(), $query, true)) {
                    value3 = exact;
                } else if (!StringsKt.startsWith(secondAsset.getSymbol(), $query, true)) {
                    value3 = other;
                }
                return ComparisonsKt.compareValues(value2, value3);
            }
        }
    }
}
