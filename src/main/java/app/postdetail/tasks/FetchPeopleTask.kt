/*
 * Loads the people data for propertyId into the view model's peopleData holder, setting a loading
 * state before the request starts.
 */
package app.postdetail.tasks

import app.api.Result
import app.data.repository.FetchPeopleDataCoroutine
import com.obnozo.ui.activity.post_details.PostDetailViewModel
import app.util.safeApiCall

class FetchPeopleTask(private val viewModel: PostDetailViewModel, private val propertyId: String)
{
    suspend fun invoke()
    {
        viewModel.peopleData.value = Result.loading()

        // postRepository comes from the view model, so this task keeps no repository of its own.
        viewModel.peopleData.value = safeApiCall { FetchPeopleDataCoroutine(viewModel.postRepository, propertyId)() }
    }

}
