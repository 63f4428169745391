package app.home.coroutines

import app.api.Result
import com.obnozo.ui.activity.home.view_models.HomeDataViewModel
import app.data.repository.SaveLoginLogRequest
import app.utils.NetworkUtils

class SaveLoginLogCoroutine(private val viewModel: HomeDataViewModel, private val userId: String, private val deviceToken: String) {
    suspend operator fun invoke(){
        // Sends userId and deviceToken in one request, and _loginLiveData stays Loading until that
        // request returns.
        viewModel._loginLiveData.value = Result.Loading
        viewModel._loginLiveData.value =  NetworkUtils.execute(SaveLoginLogRequest(viewModel.postRepository, userId, deviceToken, null))
    }
}
