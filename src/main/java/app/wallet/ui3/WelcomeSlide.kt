/*
 * Holds one slide's title and body text, each in Ar and En variants.
 */
package app.wallet.ui3

data class WelcomeSlide(
    val titleAr: String,
    val titleEn: String,
    val bodyAr: String,
    val bodyEn: String,
)
