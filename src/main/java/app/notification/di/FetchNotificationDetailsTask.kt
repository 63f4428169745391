/*
 * Publishes a loading state to the view model's notificationDetails holder, then fetches the
 * details of notificationId through the user repository.
 */
package app.notification.di

import app.api.Result
import app.data.repository.FetchNotificationDetailsCoroutine
import com.obnozo.ui.activity.notification.NotificationViewModel
import app.util.safeApiCall

class FetchNotificationDetailsTask(private val viewModel: NotificationViewModel, private val notificationId: String)
{
    suspend fun invoke()
    {
        viewModel.notificationDetails.value = Result.loading()

        // Suspends until the wrapped request ends, so observers see the loading value until this
        // assignment replaces it.
        viewModel.notificationDetails.value = safeApiCall { FetchNotificationDetailsCoroutine(viewModel.userRepository, notificationId)() }
    }

}
