package app.accounts.coroutines

import app.api.Result
import com.obnozo.ui.activity.accounts.view_models.UserAccountViewModel
import app.data.repository.LogoutCoroutine
import app.utils.NetworkUtils

class UserLogoutCoroutine(private val viewModel: UserAccountViewModel) {
    suspend operator fun invoke(){
        // Overwrites any earlier delete or logout result with Loading before this request starts.
        viewModel._genericResult.value = Result.Loading
        viewModel._genericResult.value =  NetworkUtils.execute(LogoutCoroutine(viewModel.userRepository, null))
    }
}
