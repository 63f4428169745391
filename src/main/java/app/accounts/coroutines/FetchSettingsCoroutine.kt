/*
 * Fetches app settings as a suspending function of a CoroutineScope, posting a loading state and
 * then the safeApiCall outcome to the view model's _appSettingsResult.
 */
package app.accounts.coroutines

import app.api.Result
import com.obnozo.ui.activity.accounts.view_models.UserAccountViewModel
import app.data.repository.FetchSettingsCoroutine as FetchSettingsRequest
import app.util.safeApiCall
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class FetchSettingsCoroutine(private val viewModel: UserAccountViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        viewModel._appSettingsResult.value = Result.loading()
        // The repository type is aliased on import because it shares this class's name.
        viewModel._appSettingsResult.value =  safeApiCall { FetchSettingsRequest(viewModel.userRepository)() }
    }
}
