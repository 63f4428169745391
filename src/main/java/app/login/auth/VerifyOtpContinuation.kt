/*
 * Checks an OTP for a phone number and posts Loading, then the safeApiCall result, to
 * _loginResult, which is the LiveData that login and register also use.
 */
package app.login.auth

import app.api.Result
import app.data.repository.VerifyOtpTokenCoroutine
import com.obnozo.ui.activity.login_signup.AuthViewModel
import app.util.safeApiCall

internal suspend fun AuthViewModel.verifyOtp(
    phone: String,
    otp: String,
    firstName: String,
    lastName: String,
    rememberMe: Boolean,
    fcmToken: String,
    deviceType: String
) {
    _loginResult.value = Result.loading()
    val response = safeApiCall {
        // Parameter order is the constructor's own: rememberMe first and repository fourth, unlike
        // verifyOtp's list.
        VerifyOtpTokenCoroutine(
            rememberMe,
            phone,
            otp,
            repository,
            firstName,
            lastName,
            fcmToken,
            deviceType
        )()
    }
    _loginResult.value = response
}
