/*
 * Loads the user profile as a suspending function of a CoroutineScope, posting a loading state and
 * then the safeApiCall outcome to _profileResult.
 */
package app.accounts.coroutines

import app.api.Result
import com.obnozo.ui.activity.accounts.view_models.UserAccountViewModel
import app.data.repository.userProfileContinuation
import app.util.safeApiCall
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class UserProfileCoroutine(private val viewModel: UserAccountViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        viewModel._profileResult.value = Result.loading()
        // The block returns userProfileContinuation's result directly, with no request object to
        // build and invoke.
        viewModel._profileResult.value =  safeApiCall { userProfileContinuation(viewModel.userRepository) }
    }
}
