/*
 * Deletes userId's account as a suspending function of a CoroutineScope, posting a loading state
 * and then the request's outcome to the view model's _genericResult.
 */
package app.accounts.coroutines

import app.api.Result
import com.obnozo.ui.activity.accounts.view_models.UserAccountViewModel
import app.data.repository.DeleteAccountCoroutine as DeleteAccountRequest
import app.util.safeApiCall
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class DeleteAccountCoroutine(private val viewModel: UserAccountViewModel, private val userId: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        viewModel._genericResult.value = Result.loading()
        // The repository request is imported under an alias because its name matches this class.
        viewModel._genericResult.value =  safeApiCall { DeleteAccountRequest(viewModel.userRepository, userId)() }
    }
}
