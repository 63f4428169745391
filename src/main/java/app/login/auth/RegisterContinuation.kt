/*
 * Signs up a new user through AuthViewModel: register posts Loading to _loginResult, builds a
 * RegisterCoroutine from the repository and the form fields, invokes it inside safeApiCall, then
 * publishes the outcome in the same LiveData that login uses. RegisterContinuation keeps all eight
 * fields so the whole call can run later as one suspend block.
 */
package app.login.auth

import app.api.Result
import app.data.repository.RegisterCoroutine
import com.obnozo.ui.activity.login_signup.AuthViewModel
import app.util.safeApiCall
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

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
    _loginResult.value = Result.loading()
    val response = safeApiCall {
        // RegisterCoroutine takes gender and referral before phoneNumber and phoneWithCode, so
        // this order differs from register's parameter list; moving a String here swaps fields
        // with no compile error.
        RegisterCoroutine(
            repository,
            name,
            lastName,
            email,
            password,
            gender,
            referral,
            phoneNumber,
            phoneWithCode
        )()
    }
    _loginResult.value = response
}

/** The launch block SignupActivity hands to the view model's scope; its body is register. */
class RegisterContinuation(
    private val viewModel: AuthViewModel,
    private val name: String,
    private val lastName: String,
    private val email: String,
    private val password: String,
    private val phoneNumber: String,
    private val phoneWithCode: String,
    private val gender: String,
    private val referral: String,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * Passes the stored fields in register's own parameter order, not the constructor order used
     * above.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        viewModel.register(name, lastName, email, password, phoneNumber, phoneWithCode, gender, referral)
}
