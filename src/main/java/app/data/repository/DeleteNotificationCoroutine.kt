/*
 * Deletes a notification by id through ApiHolder.api, and the extension runs a new
 * DeleteNotificationCoroutine inside safeApiCall and hands back its Result.
 */
package app.data.repository

import app.api.Result
import app.util.safeApiCall
import com.obnozo.ui.pojo.NotificationUpdateDeleteResponse

internal class DeleteNotificationCoroutine(
    private val r_postholder: ApiHolder,
    private val id: String
) {
    suspend operator fun invoke(): NotificationUpdateDeleteResponse {
        // The version code is converted with toString before sending, so the API method takes it
        // as a String, like the version name and the "android" value.
        return r_postholder.api.deleteNotification(
            id,
            r_postholder.versionName,
            r_postholder.versionCode.toString(),
            "android"
        )
    }
}

suspend fun ApiHolder.deleteNotification(id: String): Result<NotificationUpdateDeleteResponse> =
    safeApiCall { DeleteNotificationCoroutine(this, id)() }
