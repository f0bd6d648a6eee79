/*
 * Holds a priced quote, as read by Gson, for sending USDT with rented energy: the energy needed
 * versus rented, the fee amounts, the total debit and the amount the recipient gets, plus a
 * lifetime for the quote id.
 */
package com.tallavik.wallet.api

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so Gson can use the generated no-arg constructor, and a missing
 * ttlSec reads as 120 and a missing recipientActivated as true; amounts stay strings and must be
 * parsed before any arithmetic.
 */
data class ApiEnergyQuote(
    @SerializedName("quoteId") val quoteId: String = "",
    @SerializedName("fromAddress") val fromAddress: String = "",
    @SerializedName("toAddress") val toAddress: String = "",
    @SerializedName("usdtAmount") val usdtAmount: String = "",
    @SerializedName("energyNeeded") val energyNeeded: Int = 0,
    @SerializedName("energyToRent") val energyToRent: Int = 0,
    @SerializedName("payCoinAmt") val payCoinAmt: String = "0",
    @SerializedName("purchaseEnergyFee") val purchaseEnergyFee: String = "0",
    @SerializedName("totalUsdtDebit") val totalUsdtDebit: String = "0",
    @SerializedName("amountToRecipient") val amountToRecipient: String = "",
    @SerializedName("savingsTrxHint") val savingsTrxHint: String? = null,
    @SerializedName("trxFeeHint") val trxFeeHint: String? = null,
    @SerializedName("expiresAt") val expiresAt: String? = null,
    /** عمر العرض بالثواني (مدة صلاحية الـ quoteId) */
    @SerializedName("ttlSec") val ttlSec: Int = 120,
    @SerializedName("noticeAr") val noticeAr: String? = null,
    @SerializedName("noticeEn") val noticeEn: String? = null,
    /** هل حساب المستلم مفعّل على الشبكة؟ */
    @SerializedName("recipientActivated") val recipientActivated: Boolean = true
)
