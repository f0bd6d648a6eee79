/*
 * Lists the states that gateReady returns for a spot trade preflight.
 */
package com.tallavik.wallet.data

enum class SpotPreflight { Idle, Checking, Ready, Blocked }
