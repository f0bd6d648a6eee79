/*
 * Holds one onboarding slide's title and body in Arabic and English.
 */
package app.wallet.ui3

data class OnboardingSlide(
    val titleAr: String,
    val titleEn: String,
    val bodyAr: String,
    val bodyEn: String,
)
