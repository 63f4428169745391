/*
 * Asks the repository to send or resend an OTP to phoneNumber, posting Loading and then the
 * safeApiCall result to _genericResult.
 */
package app.login.auth

import app.api.Result
import app.data.repository.SendResendOtpRequest
import com.obnozo.ui.activity.login_signup.AuthViewModel
import app.util.safeApiCall

internal suspend fun AuthViewModel.sendResendOtp(phoneNumber: String) {
    _genericResult.value = Result.loading()
    val response = safeApiCall { SendResendOtpRequest(repository, phoneNumber)() }
    _genericResult.value = response
}
