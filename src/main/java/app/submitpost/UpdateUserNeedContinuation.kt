package app.submitpost

import app.api.Result
import com.obnozo.ui.activity.submit_post.SubmitMyPostViewModel

suspend fun SubmitMyPostViewModel.updateUserNeed(userId: String) {
    // Shows Loading until the request returns and its result replaces it.
    updateUserNeedResult.value = Result.Loading
    updateUserNeedResult.value = safeApiCall {
        apiHolder.updateProfileNeed(userId)
    }
}
