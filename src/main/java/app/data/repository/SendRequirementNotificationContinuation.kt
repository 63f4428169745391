/*
 * Sends a requirement notification through postApi.sendPostNotificationCopy, adding the fixed
 * "flatmate" value, the app's version name, its version code as text and "android".
 */
package app.data.repository

import com.obnozo.ui.pojo.GenericResponse

suspend fun sendRequirementNotificationContinuation(postRepository: PostApiHolder,
                                                    userId: String, token: String,
                                                    postId: String, requirementId: String
): GenericResponse = postRepository.postApi.sendPostNotificationCopy(userId, token, postId,
        requirementId, "flatmate",postRepository.versionName, postRepository.versionCode.toString(), "android")

/**
 * Forwards its four arguments in order to the continuation and returns the response as is, so any
 * error from the API call reaches the caller.
 */
suspend fun PostApiHolder.sendRequirementNotification(city: String, title: String, body: String, postId: String): GenericResponse =
        sendRequirementNotificationContinuation(this, city, title, body, postId)
