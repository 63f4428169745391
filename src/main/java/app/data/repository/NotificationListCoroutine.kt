/*
 * Fetches one page of notifications through the api, passing the page as a string with the version
 * name, the version code as text and the platform "android".
 */
package app.data.repository

import com.obnozo.ui.pojo.NotificationListResponse

class NotificationListCoroutine(private val repository: ApiHolder, private val page: String) {
    suspend operator fun invoke(): NotificationListResponse {
        return repository.api.getNotificationList(
            page,
            repository.versionName,
            repository.versionCode.toString(),
            "android"
        )
    }
}
