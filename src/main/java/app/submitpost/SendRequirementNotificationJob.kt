/*
 * Sends a requirement notification for the user through the view model's repository. It first sets
 * requirementResult to loading and then to whatever safeApiCall returns.
 */
package app.submitpost

import app.api.Result
import app.data.repository.sendRequirementNotification
import app.util.safeApiCall
import com.obnozo.ui.activity.submit_post.SubmitMyPostViewModel

internal class SendRequirementNotificationJob(
    private val viewModel: SubmitMyPostViewModel,
    private val userId: String,
    private val title: String,
    private val description: String,
    private val location: String
) {
    /**
     * This must be called from a coroutine. Each call makes one new request.
     */
    suspend operator fun invoke() {
        viewModel.requirementResult.setValue(Result.loading())
        viewModel.requirementResult.setValue(
            safeApiCall {
                viewModel.postRepository.sendRequirementNotification(
                    userId,
                    title,
                    description,
                    location
                )
            }
        )
    }
}
