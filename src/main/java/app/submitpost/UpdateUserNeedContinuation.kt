/*
 * Marks updateUserNeedResult as loading, then stores the safeApiCall-wrapped repository update of
 * the given user's need.
 */
package app.submitpost

import app.api.Result
import app.util.safeApiCall
import app.data.repository.updateProfileNeed
import com.obnozo.ui.activity.submit_post.SubmitMyPostViewModel

suspend fun SubmitMyPostViewModel.updateUserNeed(userId: String) {
    updateUserNeedResult.value = Result.loading()
    updateUserNeedResult.value = safeApiCall {
        userRepository.updateProfileNeed(userId)
    }
}
