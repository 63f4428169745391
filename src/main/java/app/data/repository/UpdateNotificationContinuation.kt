/*
 * Calls api.updateNotificationRead with three strings, followed by the version name, the version
 * code as text and "android".
 */
package app.data.repository

import app.api.Result
import app.util.safeApiCall
import com.obnozo.ui.pojo.NotificationUpdateDeleteResponse

suspend fun updateNotificationContinuation(repository: ApiHolder,
                                           orderId: String,
                                           status: String,
                                           token: String): NotificationUpdateDeleteResponse = repository.api.updateNotificationRead(orderId, status, token,
        repository.versionName, repository.versionCode.toString(), "android")

/**
 * Unlike the continuation, this returns a Result built by safeApiCall around the call, and it
 * forwards its three arguments in order.
 */
suspend fun ApiHolder.updateNotification(id: String, type: String, sourceId: String): Result<NotificationUpdateDeleteResponse> =
    safeApiCall { updateNotificationContinuation(this, id, type, sourceId) }
