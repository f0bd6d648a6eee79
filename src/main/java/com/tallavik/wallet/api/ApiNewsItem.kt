/*
 * Holds one news entry with Ar and En variants of its title and excerpt; text fields default to
 * empty strings, while the cover image URL and publish time may stay null.
 */
package com.tallavik.wallet.api

import com.google.gson.annotations.SerializedName

data class ApiNewsItem(
    val id: String = "",
    val slug: String = "",
    val category: String = "",
    @SerializedName("titleAr") val titleAr: String = "",
    @SerializedName("titleEn") val titleEn: String = "",
    @SerializedName("excerptAr") val excerptAr: String = "",
    @SerializedName("excerptEn") val excerptEn: String = "",
    @SerializedName("coverImageUrl") val coverImageUrl: String? = null,
    @SerializedName("publishedAt") val publishedAt: String? = null
)

/** The UI state names news items this way. */
typealias ApiNewsArticle = ApiNewsItem
