package app.accounts.coroutines

import app.api.Result
import com.obnozo.ui.activity.accounts.view_models.UserAccountViewModel
import app.data.repository.DeleteAccountRequest
import app.utils.NetworkUtils

/**
 * Writes to _genericResult, the same field UserLogoutCoroutine uses, so observers receive both
 * outcomes there.
 */
class DeleteAccountCoroutine(private val viewModel: UserAccountViewModel, private val userId: String) {
    suspend operator fun invoke(){
        viewModel._genericResult.value = Result.Loading
        viewModel._genericResult.value =  NetworkUtils.execute(DeleteAccountRequest(viewModel.userRepository, userId, null))
    }
}
