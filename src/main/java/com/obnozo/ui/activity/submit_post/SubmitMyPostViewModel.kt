/*
 * Holds the submit-post screens' request results as LiveData and starts the repository calls that
 * fill them. Each method launches a coroutine in viewModelScope. It first posts Result.loading()
 * to its LiveData, then replaces that with the Result the repository extension call returns. An
 * observer therefore sees a loading state followed by one final state per call. The coroutine is
 * cancelled when the ViewModel is cleared.
 */
package com.obnozo.ui.activity.submit_post

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.Result
import app.data.repository.ApiHolder
import app.data.repository.PostApiHolder
import app.data.repository.checkPlanParameterValidity
import app.data.repository.sendPropertyNotification
import app.data.repository.uploadImage
import com.obnozo.ui.pojo.GenericResponse
import com.obnozo.ui.pojo.ImageUploadResponse
import com.obnozo.ui.pojo.SubmitPostResponse
import com.obnozo.ui.pojo.SubscriptionPlanParamValidityResponse
import kotlinx.coroutines.launch
import java.io.File

class SubmitMyPostViewModel constructor(
    val postRepository: PostApiHolder,
    val userRepository: ApiHolder,
) :
    ViewModel() {

    /**
     * There is one LiveData per request kind, and observers pick the one they watch. Calling the
     * same method again overwrites the earlier value.
     */
    val submitResult = MutableLiveData<Result<SubmitPostResponse>>()
    val requirementResult = MutableLiveData<Result<GenericResponse>>()
    val updateUserNeedResult = MutableLiveData<Result<GenericResponse>>()
    val uploadImageResult = MutableLiveData<Result<ImageUploadResponse>>()
    val sendPropertyNotificationResult = MutableLiveData<Result<GenericResponse>>()
    val profileImageUploadResult = MutableLiveData<Result<ImageUploadResponse>>()
    val genericResult = MutableLiveData<Result<GenericResponse>>()
    val planValidityResult = MutableLiveData<Result<SubscriptionPlanParamValidityResponse>>()

    fun sendPropertyNotification(
        city: String,
        title: String,
        message: String,
        postId: String
    ) = viewModelScope.launch {
        // Assigning value directly is valid because viewModelScope launches on the main
        // dispatcher. The loading value lets observers show progress before the suspend call
        // returns.
        sendPropertyNotificationResult.value = Result.loading()
        sendPropertyNotificationResult.value =
            postRepository.sendPropertyNotification(
                city,
                title,
                message,
                postId
            )

    }

    fun uploadImage(uploadType: String, image: File) = viewModelScope.launch {
        uploadImageResult.value = Result.loading()
        uploadImageResult.value = postRepository.uploadImage(
            uploadType,
            image
        )

    }

    fun checkPlanParameterValidity(parameterType: String,postId : String,postType: String) = viewModelScope.launch {
        planValidityResult.value = Result.loading()
        planValidityResult.value =
            userRepository.checkPlanParameterValidity(parameterType,postId,postType)

    }
}
