package app.login.auth

import app.api.Result
import app.data.repository.VerifyOtpTokenCoroutine
import com.obnozo.ui.activity.login_signup.AuthViewModel
import e.z.u

internal suspend fun AuthViewModel.verifyOtpAndCreateToken(
    phone: String,
    otp: String,
    firstName: String,
    lastName: String,
    rememberMe: Boolean,
    fcmToken: String,
    deviceType: String
) {
    // Shares _loginResult with loginUser and register, so observers see all three.
    _loginResult.value = Result.Loading
    // rememberMe comes first and repository fourth, unlike this function's parameter order.
    val response = u.n0(
        VerifyOtpTokenCoroutine(
            rememberMe,
            phone,
            otp,
            repository,
            firstName,
            lastName,
            fcmToken,
            deviceType,
            null
        )
    )
    _loginResult.value = response
}
