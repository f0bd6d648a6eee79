@file:JvmName("TallavikApiKt")

package com.tallavik.wallet.api

import language.ApiLanguage

/**
 * Chooses the caption to show for [lang].
 *
 * RTL languages prefer a non-blank [ar], falling back to [en]. Languages flagged
 * [ApiLanguage.isArabic] use [value] when it is non-blank and was fetched for
 * [ApiLanguage.code] ([fetchedLang]). Otherwise a non-blank [en] is used, falling
 * back to [ar]. Missing text yields an empty string.
 */
fun localizedText(
    lang: ApiLanguage,
    fetchedLang: String?,
    value: String?,
    ar: String?,
    en: String?,
): String = when {
    // Checked first, so an RTL language never reaches the value branch, even if also flagged
    // Arabic.
    lang.isRtl ->
        ar?.takeIf { it.isNotBlank() }
            ?: en.orEmpty()
    // A value fetched for another language code is skipped.
    lang.isArabic &&
        fetchedLang == lang.code &&
        !value.isNullOrBlank() ->
        value

    else -> en?.takeIf { it.isNotBlank() } ?: ar.orEmpty()
}
