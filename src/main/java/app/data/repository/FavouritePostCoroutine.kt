/*
 * Sends a favourite action for one post through postApi, adding the holder's version name, the
 * version code as text and the platform "android".
 */
package app.data.repository

import app.api.Result
import app.util.safeApiCall
import com.obnozo.ui.pojo.PostFavouriteResponse

class FavouritePostCoroutine(private val repository: PostApiHolder, private val postId: String,private val action: String) {
    suspend operator fun invoke(): PostFavouriteResponse {
        return repository.postApi.favPostAction(
            postId,
            action,
            repository.versionName,
            repository.versionCode.toString(),
            "android"
        )
    }
}

/**
 * Passes postType through as the action argument, and wraps the response in a Result by way of
 * safeApiCall.
 */
suspend fun PostApiHolder.favouritePostAction(postId: String, postType: String): Result<PostFavouriteResponse> =
    safeApiCall { FavouritePostCoroutine(this, postId, postType)() }
