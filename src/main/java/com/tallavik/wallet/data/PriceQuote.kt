package com.tallavik.wallet.data

/** A market quote in USD with its percent change. */
data class PriceQuote(val usd: Double, val changePct: Double)
