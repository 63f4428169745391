package app.postdetail.tasks

import app.api.Result
import app.data.repository.FetchPeopleDataCoroutine
import com.obnozo.ui.activity.post_details.PostDetailViewModel
import e.z.u

class FetchPeopleTask(private val viewModel: PostDetailViewModel, private val propertyId: String)
{
    suspend fun invoke()
    {
        // Loading comes before the fetch, and whatever u.n0 returns then replaces it in
        // peopleData.
        viewModel.peopleData.value = Result.Loading

        viewModel.peopleData.value = u.n0(FetchPeopleDataCoroutine(postRepository = viewModel.postRepository, propertyId = propertyId))
    }

}
