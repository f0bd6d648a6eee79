/*
 * Describes one explore listing with Arabic and English names, a category, a link, an optional
 * logo, region and web3 flags, and a sort position; every field has a default.
 */
package com.tallavik.wallet.api

import com.google.gson.annotations.SerializedName

/**
 * SerializedName ties each annotated property to a fixed JSON key, so renaming those properties
 * leaves the wire format unchanged.
 */
data class ApiExploreCompany(
    val id: String = "",
    val category: String = "",
    @SerializedName("nameAr") val nameAr: String = "",
    @SerializedName("nameEn") val nameEn: String = "",
    val url: String = "",
    @SerializedName("logoUrl") val logoUrl: String? = null,
    @SerializedName("arabRegion") val arabRegion: Boolean = false,
    val web3: Boolean = false,
    @SerializedName("sortOrder") val sortOrder: Int = 0
)
