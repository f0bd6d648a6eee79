package com.tallavik.wallet.api

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * The one setting for the outside hosts. When the system property `tallavik.hosts` (or the
 * environment variable TALLAVIK_HOSTS) holds a base URL such as http://127.0.0.1:8080, every
 * request to an outside host goes to that base instead, with the original host as the first path
 * segment: https://mempool.space/api/tx → http://127.0.0.1:8080/mempool.space/api/tx.
 * Unset, the code's own URLs stand.
 */
object HostOverride {
    val base: String?
        get() = (System.getProperty("tallavik.hosts") ?: System.getenv("TALLAVIK_HOSTS"))
            ?.trim()?.trimEnd('/')?.takeIf { it.isNotEmpty() }

    val interceptor = Interceptor { chain ->
        val request = chain.request()
        val target = base?.toHttpUrl()
        val url = request.url
        if (target == null || (url.host == target.host && url.port == target.port)) {
            chain.proceed(request)
        } else {
            val rewritten = target.newBuilder()
                .addPathSegment(url.host)
                .addEncodedPathSegments(url.encodedPath.trimStart('/'))
                .encodedQuery(url.encodedQuery)
                .build()
            chain.proceed(request.newBuilder().url(rewritten).build())
        }
    }

    /** A plain client that honours the setting, for code that takes a ready client (web3j). */
    val client: OkHttpClient by lazy { OkHttpClient.Builder().addInterceptor(interceptor).build() }
}
