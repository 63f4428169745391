package app.accounts.coroutines

import app.api.Result
import com.obnozo.ui.activity.accounts.view_models.UserAccountViewModel
import app.data.repository.FetchSettingsRequest
import app.utils.NetworkUtils

class FetchSettingsCoroutine(private val viewModel: UserAccountViewModel) {
    suspend operator fun invoke(){
        // Loading is set before the request suspends, and execute's result then replaces it in
        // _appSettingsResult.
        viewModel._appSettingsResult.value = Result.Loading
        viewModel._appSettingsResult.value =  NetworkUtils.execute(FetchSettingsRequest(viewModel.userRepository, null))
    }
}
