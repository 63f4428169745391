/*
 * Fills the view model's notificationList holder for userId, following the same
 * loading-then-outcome order as the details task.
 */
package app.notification.di

import app.api.Result
import app.data.repository.NotificationListCoroutine
import com.obnozo.ui.activity.notification.NotificationViewModel
import app.util.safeApiCall

class FetchNotificationListTask(private val viewModel: NotificationViewModel, private val userId: String)
{
    suspend fun invoke()
    {
        viewModel.notificationList.value = Result.loading()

        // The coroutine object is built and invoked at once, using the userRepository held by the
        // view model.
        viewModel.notificationList.value = safeApiCall { NotificationListCoroutine(viewModel.userRepository, userId)() }
    }

}
