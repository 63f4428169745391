/*
 * Loads the property for propertyId into the view model's propertyData holder, publishing loading
 * first and then the request's outcome.
 */
package app.postdetail.tasks

import app.api.Result
import app.data.repository.FetchPropertyCoroutine
import com.obnozo.ui.activity.post_details.PostDetailViewModel
import app.util.safeApiCall

class FetchPropertyTask(private val viewModel: PostDetailViewModel, private val propertyId: String)
{
    suspend fun invoke()
    {
        viewModel.propertyData.value = Result.loading()

        // This assignment runs only after the suspending request returns, so the loading value
        // stays in place until then.
        viewModel.propertyData.value = safeApiCall { FetchPropertyCoroutine(viewModel.postRepository, propertyId)() }
    }

}
