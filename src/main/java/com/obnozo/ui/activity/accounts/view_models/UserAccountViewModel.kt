/*
 * Runs account requests for the screens that observe it. Each request method launches a coroutine
 * in viewModelScope, posts a loading Result to its LiveData, and then replaces it with whatever
 * safeApiCall returns for the repository call. The underscore getters return the same LiveData
 * objects as the public fields, so a write through either name reaches the same observers.
 */
package com.obnozo.ui.activity.accounts.view_models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.Result
import app.data.repository.ApiHolder
import app.data.repository.SaveLinkTrackingRequest
import app.data.repository.updateProfileContinuation
import app.util.safeApiCall
import com.obnozo.ui.pojo.AppSettingsResponse
import com.obnozo.ui.pojo.GenericResponse
import com.obnozo.ui.pojo.UserLoginResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

class UserAccountViewModel(val userRepository: ApiHolder) : ViewModel() {

    @JvmField val genericResult = MutableLiveData<Result<GenericResponse>>()
    @JvmField val linkTrackingResult = MutableLiveData<Result<GenericResponse>>()
    @JvmField val profileResult = MutableLiveData<Result<UserLoginResponse>>()
    @JvmField val appSettingsResult = MutableLiveData<Result<AppSettingsResponse>>()
    // The request coroutines of app.accounts.coroutines write through these names.
    val _genericResult get() = genericResult
    val _profileResult get() = profileResult
    val _appSettingsResult get() = appSettingsResult

    /**
     * Returns the launched Job so a caller can cancel or await it. viewModelScope also cancels it
     * when the ViewModel is cleared, and then the second value is never set.
     */
    fun saveLinkTracking(
        sourceId: String,
        utmCampaign: String,
        utmMedium: String,
        utmSource: String,
        referrerUrl: String,
    ): Job {
        return viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so assigning value directly is allowed
            // here, and observers see loading before the request suspends.
            linkTrackingResult.value = Result.loading()
            linkTrackingResult.value =
                safeApiCall {
                    SaveLinkTrackingRequest(
                        userRepository,
                        sourceId,
                        utmCampaign,
                        utmMedium,
                        utmSource,
                        referrerUrl
                    )()
                }
        }
    }

    fun updateProfile(
        city: String,
        fullName: String,
        emailId: String,
        userRole: String,
        profile_pic: File?,
        userGender: String,
    ): Job {
        return viewModelScope.launch {
            profileResult.value = Result.loading()
            profileResult.value =
                safeApiCall {
                    // The arguments follow the order updateProfileContinuation takes, with the
                    // file and the repository first and city after email, not this method's
                    // parameter order. profile_pic may be null.
                    updateProfileContinuation(
                        profile_pic,
                        userRepository,
                        fullName,
                        emailId,
                        city,
                        userRole,
                        userGender
                    )
                }
        }
    }
}
