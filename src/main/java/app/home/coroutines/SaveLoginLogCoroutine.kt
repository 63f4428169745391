/*
 * Records a login for userId with deviceToken, posting a loading state and then the safeApiCall
 * outcome of the save request to loginLiveData.
 */
package app.home.coroutines

import app.api.Result
import com.obnozo.ui.activity.home.view_models.HomeDataViewModel
import app.data.repository.SaveLoginLogRequest
import app.util.safeApiCall

class SaveLoginLogCoroutine(private val viewModel: HomeDataViewModel, private val userId: String, private val deviceToken: String) {
    suspend operator fun invoke(){
        viewModel.loginLiveData.value = Result.loading()
        // Both identifiers are passed unchanged to SaveLoginLogRequest.
        viewModel.loginLiveData.value =  safeApiCall { SaveLoginLogRequest(viewModel.postRepository, userId, deviceToken)() }
    }
}
