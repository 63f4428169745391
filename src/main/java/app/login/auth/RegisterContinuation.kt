package app.login.auth

import app.api.Result
import app.data.repository.RegisterCoroutine
import com.obnozo.ui.activity.login_signup.AuthViewModel
import e.z.u

internal suspend fun AuthViewModel.register(
    name: String,
    lastName: String,
    email: String,
    password: String,
    phoneNumber: String,
    phoneWithCode: String,
    gender: String,
    referral: String
) {
    // Observers see Loading in _loginResult until the response replaces it.
    _loginResult.value = Result.Loading
    // Gender and referral go ahead of the phone fields, unlike this function's parameter order.
    val response = u.n0(
        RegisterCoroutine(
            repository,
            name,
            lastName,
            email,
            password,
            gender,
            referral,
            phoneNumber,
            phoneWithCode,
            null
        )
    )
    _loginResult.value = response
}
