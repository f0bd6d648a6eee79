/*
 * Holds a list of news articles with a total count and category names.
 */
package com.tallavik.wallet.api

data class ApiNewsResponse(
    val articles: List<ApiNewsItem> = emptyList(),
    val total: Int = 0,
    val categories: List<String> = emptyList()
)
