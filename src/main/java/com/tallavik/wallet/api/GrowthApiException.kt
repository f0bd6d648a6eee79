/*
 * Failure carrying the server error code, HTTP status and parsed body.
 */
package com.tallavik.wallet.api

import com.google.gson.JsonObject

class GrowthApiException(val code: String, val httpStatus: Int, val body: JsonObject? = null) : Exception(code)
