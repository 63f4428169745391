package app.accounts.coroutines

import app.api.Result
import com.obnozo.ui.activity.accounts.view_models.UserAccountViewModel
import app.data.repository.UserProfileContinuation
import app.utils.NetworkUtils

class UserProfileCoroutine(private val viewModel: UserAccountViewModel) {
    suspend operator fun invoke(){
        // Each invocation resets _profileResult to Loading, then replaces it with whatever execute
        // returns.
        viewModel._profileResult.value = Result.Loading
        viewModel._profileResult.value =  NetworkUtils.execute(UserProfileContinuation(viewModel.userRepository, null))
    }
}
