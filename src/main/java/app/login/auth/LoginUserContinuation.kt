package app.login.auth

import app.api.Result
import app.data.repository.LoginApiCoroutine
import com.obnozo.ui.activity.login_signup.AuthViewModel
import e.z.u

internal suspend fun AuthViewModel.loginUser(
    username: String
) {
    // Observers see Loading until the response is assigned below.
    _loginResult.value = Result.Loading
    val response = u.n0(LoginApiCoroutine(repository, username, null))
    _loginResult.value = response
}
