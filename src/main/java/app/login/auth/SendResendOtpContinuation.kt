package app.login.auth

import app.api.Result
import app.data.repository.SendResendOtpRequest
import com.obnozo.ui.activity.login_signup.AuthViewModel
import e.z.u

internal suspend fun AuthViewModel.sendResendOtp(phoneNumber: String) {
    // OTP requests report through _genericResult and leave _loginResult untouched.
    _genericResult.value = Result.Loading
    val response = u.n0(SendResendOtpRequest(repository, phoneNumber, null))
    _genericResult.value = response
}
