/*
 * Carries a pass-or-fail result with an error key and two message texts.
 */
package app.bitcoin

data class SendValidation(
    val ok: Boolean,
    val errorKey: String?,
    val errorMessageAr: String?,
    val errorMessageEn: String?
)
