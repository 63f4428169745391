package app.data.repository

import com.obnozo.ui.pojo.NotificationUpdateDeleteResponse

/**
 * Client metadata follows the caller's three values: versionName, versionCode as text, then the
 * platform "android".
 */
suspend fun updateNotificationContinuation(repository: ApiHolder,
                                           orderId: String,
                                           status: String,
                                           token: String): NotificationUpdateDeleteResponse = repository.api.updateNotificationRead(orderId, status, token,
        repository.versionName, repository.versionCode.toString(), "android")
