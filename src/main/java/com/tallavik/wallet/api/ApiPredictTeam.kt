/*
 * Describes a team by id and name; short name and logo URL may be null.
 */
package com.tallavik.wallet.api

data class ApiPredictTeam(val id: Int = 0, val name: String = "", val shortName: String? = null, val logoUrl: String? = null)
