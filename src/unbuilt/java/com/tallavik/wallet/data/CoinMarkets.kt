package com.tallavik.wallet.data

object CoinMarkets {

    const val PRICE_BATCH: Int = 8
    /** Upper bound on the number of price keys returned by [priceKeysForPull]. */
    const val PRICE_PULL_CAP: Int = 24

    /**
     * Ids of the default board: the first [PRICE_BATCH] listed pairs.
     */
    fun featuredIds(): Set<String> = featuredPairs().map { it.id }.toSet()

    fun featuredPairs(): List<TokenAsset> = listedPairs().take(PRICE_BATCH)

    /**
     * Curated spot markets from [TokenCatalog]. BNB pinned to top, then CAKE.
     */
    fun listedPairs(): List<TokenAsset> =
        TokenCatalog.spotPairs().sortedWith(
            compareBy<TokenAsset> {
                // Rank 0 and 1 pin BNB then CAKE; everything else shares rank 2 and sorts by
                // uppercase symbol.
                when (it.id) {
                    "bnb" -> 0
                    "cake_bsc" -> 1
                    else -> 2
                }
            }.thenBy { it.symbol.uppercase() },
        )

    /**
     * True when [query] is blank or matches the symbol, name, price key or
     * "SYMBOL/USDT" pair of [token], ignoring case.
     */
    fun matchesQuery(token: TokenAsset, query: String): Boolean {
        val q = query.trim()
        if (q.isEmpty()) return true
        return token.symbol.contains(q, ignoreCase = true) ||
            token.name.contains(q, ignoreCase = true) ||
            token.priceKey.contains(q, ignoreCase = true) ||
            "${token.symbol}/USDT".contains(q, ignoreCase = true)
    }

    /**
     * Price keys to fetch for one refresh pass: favorites from [listedPairs]
     * first, then [featuredPairs], without duplicates and capped at
     * [PRICE_PULL_CAP].
     */
    fun priceKeysForPull(favoriteIds: Set<String>): List<String> {
        val fromFeatured = featuredPairs()
            .map { it.priceKey.trim().uppercase() }
            .filter { it.isNotEmpty() }
        val fromFavorites = listedPairs()
            .filter { it.id in favoriteIds }
            .map { it.priceKey.trim().uppercase() }
            .filter { it.isNotEmpty() }
        // Favorites come first, so the cap drops featured keys before favorite ones, and distinct
        // keeps the first copy of a key. Keys are trimmed and uppercased first, so "bnb " and
        // "BNB" collapse. Example: 20 favorite keys plus 8 featured, 2 shared, gives 26 distinct;
        // take(24) drops the last two featured.
        return (fromFavorites + fromFeatured).distinct().take(PRICE_PULL_CAP)
    }

    /** Whether to show a price for this token given current list context. */
    fun showPrice(
        tokenId: String,
        searching: Boolean,
        favoriteIds: Set<String>,
    ): Boolean {
        if (tokenId in favoriteIds) return true
        // During a search only favorites show a price, even for featured pairs.
        if (searching) return false
        return tokenId in featuredIds()
    }

    /**
     * Market list for [tab], filtered by [query]; without a query, tabs other
     * than favorites show only the featured pairs.
     */
    fun visiblePairs(query: String, tab: String, favoriteIds: Set<String>): List<TokenAsset> {
        val q = query.trim()
        val base = when (tab) {
            "fav" -> listedPairs().filter { it.id in favoriteIds }
            "bsc" -> listedPairs().filter { it.chain == ChainId.BSC }
            else -> listedPairs()
        }
        val matched = base.filter { matchesQuery(it, query) }
        // A non-blank query searches the whole tab, not just featured pairs.
        if (q.isNotEmpty()) return matched
        // With no query, the favorites tab still lists every favorite.
        if (tab != "fav") {
            val featured = featuredIds()
            return matched.filter { it.id in featured }
        }
        return matched
    }
}
