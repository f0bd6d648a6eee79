/*
 * Reward terms with version zero, acceptance required and empty rule and term lists by default.
 */
package com.tallavik.wallet.api

data class ApiRewardTerms(
    val version: Int = 0,
    val requireAccept: Boolean = true,
    val rules: List<String> = emptyList(),
    val terms: List<String> = emptyList()
)
