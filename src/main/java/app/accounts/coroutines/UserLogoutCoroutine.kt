/*
 * Logs the user out as a suspending function of a CoroutineScope, posting a loading state and then
 * the safeApiCall outcome of the repository logout request.
 */
package app.accounts.coroutines

import app.api.Result
import com.obnozo.ui.activity.accounts.view_models.UserAccountViewModel
import app.data.repository.LogoutCoroutine
import app.util.safeApiCall
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class UserLogoutCoroutine(private val viewModel: UserAccountViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        // Shares _genericResult with DeleteAccountCoroutine, so whichever runs last leaves its
        // result there.
        viewModel._genericResult.value = Result.loading()
        viewModel._genericResult.value =  safeApiCall { LogoutCoroutine(viewModel.userRepository)() }
    }
}
