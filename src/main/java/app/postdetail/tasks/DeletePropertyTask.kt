package app.postdetail.tasks

import app.api.Result
import app.data.repository.DeletePropertyCoroutine
import com.obnozo.ui.activity.post_details.PostDetailViewModel
import e.z.u

class DeletePropertyTask(private val viewModel: PostDetailViewModel, val propertyId: String, val personId: String)
{
    suspend fun invoke()
    {
        // genericResult is shared with DeleteRequirementTask, so whichever task writes last
        // decides what observers see.
        viewModel.genericResult.value = Result.Loading

        viewModel.genericResult.value = u.n0(DeletePropertyCoroutine(viewModel.postRepository, propertyId, personId))
    }

}
