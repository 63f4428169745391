/*
 * Exposes notification operations to the UI as LiveData of Result values, running each repository
 * call in viewModelScope so the work stops when the view model is cleared. Delete and update first
 * post a loading Result and then the repository's outcome to their own LiveData, so an observer
 * sees loading followed by success or error. Listing is handed to FetchNotificationListTask
 * together with this view model and the page.
 */
package com.obnozo.ui.activity.notification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.Result
import app.data.repository.ApiHolder
import app.data.repository.deleteNotification
import app.data.repository.updateNotification
import app.notification.di.FetchNotificationListTask
import com.obnozo.ui.pojo.NotificationDetailsResponse
import com.obnozo.ui.pojo.NotificationListResponse
import com.obnozo.ui.pojo.NotificationUpdateDeleteResponse
import kotlinx.coroutines.launch

class NotificationViewModel(val userRepository: ApiHolder) : ViewModel() {

    val notificationList = MutableLiveData<Result<NotificationListResponse>>()
    val updateNotificationResult = MutableLiveData<Result<NotificationUpdateDeleteResponse>>()
    val deleteNotificationResult = MutableLiveData<Result<NotificationUpdateDeleteResponse>>()
    val notificationDetails = MutableLiveData<Result<NotificationDetailsResponse>>()

    /**
     * Returns the launched Job; repeated calls start separate coroutines that write to the same
     * LiveData, so whichever finishes last sets the final value.
     */
    fun deleteNotification(notificationId: String) =
        viewModelScope.launch {
            deleteNotificationResult.value = Result.loading()
            deleteNotificationResult.value =
                userRepository.deleteNotification(notificationId)
        }

    fun updateNotification(
        notificationId: String,
        notificationType: String,
        sourceId: String
    ) =
        viewModelScope.launch {
            updateNotificationResult.value = Result.loading()
            updateNotificationResult.value =
                userRepository.updateNotification(
                    notificationId,
                    notificationType,
                    sourceId
                )
        }

    fun loadNotifications(page: String) =
        viewModelScope.launch { FetchNotificationListTask(this@NotificationViewModel, page).invoke() }
}
