/*
 * Uploads an image as multipart form data with its own OkHttp request, signed through
 * applyDeviceHmac over an empty string, and returns the stored URL from the JSON reply.
 */
package com.tallavik.wallet.api

import java.io.File

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun TallavikApi.uploadCommunityImage(
    deviceId: String,
    deviceSecret: String?,
    file: File,
): String {
    val body = MultipartBody.Builder()
        .setType(MultipartBody.FORM)
        .addFormDataPart(
            "file",
            file.name,
            file.asRequestBody(guessImageMediaType(file).toMediaType()),
        )
        .build()
    val b = Request.Builder()
        .url("${baseUrl.trimEnd('/')}/api/v1/community/upload")
        .post(body)
        .header("Accept", "application/json")
    applyDeviceHmac(b, deviceId, deviceSecret, "")
    // execute blocks the calling thread, and use closes the response on every path, including the
    // error throws.
    client.newCall(b.build()).execute().use { resp ->
        val raw = resp.body?.string() ?: ""
        // A body that is not valid JSON gives null here, so a failing status falls back to a
        // message such as upload 413.
        val parsed = runCatching { gson.fromJson(raw, ApiCommunityUploadResponse::class.java) }.getOrNull()
        if (!resp.isSuccessful) error(parsed?.error ?: "upload ${resp.code}")
        // A successful reply without url still fails with empty_url.
        return parsed?.url ?: error("empty_url")
    }
}
