/*
 * Deletes a property for personId, reporting loading and then the request's outcome through the
 * view model's genericResult holder.
 */
package app.postdetail.tasks

import app.api.Result
import app.data.repository.DeletePropertyCoroutine
import com.obnozo.ui.activity.post_details.PostDetailViewModel
import app.util.safeApiCall

class DeletePropertyTask(private val viewModel: PostDetailViewModel, val propertyId: String, val personId: String)
{
    suspend fun invoke()
    {
        // genericResult is also written by DeleteRequirementTask, so the holder does not show
        // which deletion a value came from.
        viewModel.genericResult.value = Result.loading()

        viewModel.genericResult.value = safeApiCall { DeletePropertyCoroutine(viewModel.postRepository, propertyId, personId)() }
    }

}
