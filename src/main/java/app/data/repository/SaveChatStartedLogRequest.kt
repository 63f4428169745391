/*
 * Logs that a chat was started about a post. saveChatStartedLog builds a SaveChatStartedLogRequest
 * with the other user, post id and post type, then invokes it inside safeApiCall, which yields a
 * Result around the GenericResponse.
 */
package app.data.repository

import app.api.Result
import app.util.safeApiCall
import com.obnozo.ui.pojo.GenericResponse

internal class SaveChatStartedLogRequest(
	private val context: ApiHolder,
	private val otherUserId: String,
	private val postId: String,
	private val postType: String
)
{
	suspend operator fun invoke(): GenericResponse
	{
		return context.api.logChatStarted(
			otherUserId,
			postId,
			postType,
			context.versionName,
			context.versionCode.toString(),
			"android"
		)
	}
}

suspend fun ApiHolder.saveChatStartedLog(otherUserId: String, postId: String, postType: String): Result<GenericResponse> =
    safeApiCall { SaveChatStartedLogRequest(this, otherUserId, postId, postType)() }
