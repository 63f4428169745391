package app.mypost.hilt

import app.data.repository.MyRequirementListRequest
import com.obnozo.ui.activity.my_post_listing.MyPostListViewModel
import e.z.u

internal suspend fun MyPostListViewModel.myAddedRequirmentsList(userId: String) {
    // Requirements are written to _peopleList; Loading stays until the response replaces it.
    _peopleList.value = app.api.Result.Loading
    val response = u.n0(MyRequirementListRequest(postRepository, userId, null))
    _peopleList.value = response
}
