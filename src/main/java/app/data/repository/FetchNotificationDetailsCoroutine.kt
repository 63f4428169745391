/*
 * Fetches one notification's details by id through ApiHolder.api, and invoke returns the raw
 * response, so any thrown exception reaches the caller unchanged.
 */
package app.data.repository

import com.obnozo.ui.pojo.NotificationDetailsResponse

internal class FetchNotificationDetailsCoroutine(
    private val r_postholder: ApiHolder,
    private val id: String
) {
    suspend operator fun invoke(): NotificationDetailsResponse {
        return r_postholder.api.getNotificationDetails(
            id,
            r_postholder.versionName,
            r_postholder.versionCode.toString(),
            "android"
        )
    }
}
