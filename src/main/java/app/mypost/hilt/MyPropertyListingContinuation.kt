/*
 * Loads the properties a user has added: Loading goes to propertyList, then
 * MyAddedPropertyCoroutine runs inside safeApiCall with postRepository and userId.
 */
package app.mypost.hilt

import app.api.Result
import app.data.repository.MyAddedPropertyCoroutine
import com.obnozo.ui.activity.my_post_listing.MyPostListViewModel
import app.util.safeApiCall

internal suspend fun MyPostListViewModel.myPropertyListing(userId: String) {
    // Loading stays in propertyList until the response replaces it.
    propertyList.value = Result.loading()
    val response = safeApiCall { MyAddedPropertyCoroutine(postRepository, userId)() }
    propertyList.value = response
}
