/*
 * Fetches news articles with a GET that carries no device credentials. It builds the query string
 * and returns only the articles list from ApiNewsResponse.
 */
package com.tallavik.wallet.api

import java.net.URLEncoder

suspend fun TallavikApi.getNews(
    limit: Int,
    category: String? = null
): List<ApiNewsItem> {
    val q = buildString {
        append("?limit=")
        append(limit)
        // A null, blank or "all" category sends no filter. Other values are URL-encoded, so "a b"
        // becomes "a+b".
        if (!category.isNullOrBlank() && category != "all") {
            append("&category=")
            append(URLEncoder.encode(category, "UTF-8"))
        }
    }
    val body = get("/api/v1/news$q")
    return gson.fromJson(body, ApiNewsResponse::class.java).articles
}
