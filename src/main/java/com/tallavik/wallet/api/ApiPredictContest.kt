/*
 * Describes one prediction contest: league, home and away teams, kickoff, mode, result basis,
 * status and prize, plus an optional result, draw block and stats.
 */
package com.tallavik.wallet.api

/**
 * Every property has a default, so an instance can be built with no arguments.
 */
data class ApiPredictContest(
    val id: String = "",
    val title: String? = null,
    val league: ApiPredictLeague? = null,
    val home: ApiPredictTeam? = null,
    val away: ApiPredictTeam? = null,
    val kickoffAt: String = "",
    val mode: String = "exact_score",
    val resultBasis: String = "regular_time",
    val status: String = "",
    val open: Boolean = false,
    val allowEdit: Boolean = false,
    val prize: ApiPredictPrize = ApiPredictPrize(),
    val overflowRule: String = "fair_draw",
    val result: ApiPredictScore? = null,
    val drawBlock: String? = null,
    val stats: ApiPredictStats? = null,
)
