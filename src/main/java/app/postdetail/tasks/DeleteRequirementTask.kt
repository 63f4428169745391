/*
 * Deletes requirementId under propertyId, reporting loading and then the request's outcome through
 * the view model's genericResult holder.
 */
package app.postdetail.tasks

import app.api.Result
import app.data.repository.DeleteRequirementCoroutine
import com.obnozo.ui.activity.post_details.PostDetailViewModel
import app.util.safeApiCall

class DeleteRequirementTask(private val viewModel: PostDetailViewModel, val propertyId: String, val requirementId: String)
{
    suspend fun invoke()
    {
        // Shares genericResult with DeletePropertyTask, so only the latest write of either task is
        // held.
        viewModel.genericResult.value = Result.loading()

        viewModel.genericResult.value = safeApiCall { DeleteRequirementCoroutine(viewModel.postRepository, propertyId, requirementId)() }
    }

}
