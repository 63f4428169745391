/*
 * Runs a login for AuthViewModel: loginUser posts Loading to _loginResult, then builds a
 * LoginApiCoroutine from the repository and username and invokes it inside safeApiCall.
 * LoginUserContinuation carries the view model and username so the call can be started later as a
 * suspend block.
 */
package app.login.auth

import app.api.Result
import app.data.repository.LoginApiCoroutine
import app.util.safeApiCall
import com.obnozo.ui.activity.login_signup.AuthViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun AuthViewModel.loginUser(
    username: String
) {
    _loginResult.value = Result.loading()
    val response = safeApiCall { LoginApiCoroutine(repository, username)() }
    // Whatever safeApiCall returns replaces Loading, so observers see exactly two emissions per
    // call.
    _loginResult.value = response
}

/** The launch block LoginActivity hands to the view model's scope; its body is loginUser. */
class LoginUserContinuation(
    private val viewModel: AuthViewModel,
    private val username: String,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loginUser(username)
}
