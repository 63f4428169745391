/*
 * Reports a post view through postApi.updatePostViews along with client version details and
 * "android". The extension wraps the continuation in safeApiCall, so callers get a Result instead
 * of a bare GenericResponse.
 */
package app.data.repository

import app.api.Result
import app.util.safeApiCall
import com.obnozo.ui.pojo.GenericResponse

suspend fun updatePostViewCountContinuation(postRepository: PostApiHolder,
                                            postId: String,
                                            userToken: String): GenericResponse = postRepository.postApi.updatePostViews(postId,userToken,
        postRepository.versionName, postRepository.versionCode.toString(), "android")

suspend fun PostApiHolder.updatePostViewCount(type: String, postId: String): Result<GenericResponse> =
    safeApiCall { updatePostViewCountContinuation(this, type, postId) }
