package app.data.repository

import com.obnozo.ui.pojo.GenericResponse

/**
 * Forwards postId and the user token, then the version as text and "android", to updatePostViews.
 */
suspend fun updatePostViewCountContinuation(postRepository: PostApiHolder,
                                            postId: String,
                                            userToken: String): GenericResponse = postRepository.postApi.updatePostViews(postId,userToken,
        postRepository.versionName, postRepository.versionCode.toString(), "android")
