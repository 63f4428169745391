package app.mypost.hilt

import app.data.repository.MyRequirementListRequest
import com.obnozo.ui.activity.my_post_listing.MyPostListViewModel
import app.util.safeApiCall

internal suspend fun MyPostListViewModel.myAddedRequirmentsList(userId: String) {
    // Requirements are written to peopleList; Loading stays until the response replaces it.
    peopleList.value = app.api.Result.loading()
    val response = safeApiCall { MyRequirementListRequest(postRepository, userId)() }
    peopleList.value = response
}
