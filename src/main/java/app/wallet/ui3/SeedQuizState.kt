/*
 * Immutable snapshot pairing a list of SeedQuizItem entries with an integer current.
 */
package app.wallet.ui3

data class SeedQuizState(
    val items: List<SeedQuizItem>,
    val current: Int
)
