package app.mypost.hilt

import app.api.Result
import app.data.repository.MyAddedPropertyCoroutine
import com.obnozo.ui.activity.my_post_listing.MyPostListViewModel
import e.z.u

internal suspend fun MyPostListViewModel.myPropertyListing(userId: String) {
    // Loading stays in _propertyList until the response replaces it.
    _propertyList.value = Result.Loading
    val response = u.n0(MyAddedPropertyCoroutine(postRepository, userId, null))
    _propertyList.value = response
}
