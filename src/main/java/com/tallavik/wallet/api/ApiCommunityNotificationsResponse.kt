/*
 * Holds a notification list and its unread count, zero when absent.
 */
package com.tallavik.wallet.api

data class ApiCommunityNotificationsResponse(
    val notifications: List<ApiCommunityNotification> = emptyList(),
    val unread: Int = 0,
    val error: String? = null
)
