/*
 * Reports another user through api.reportUser. ReportUserRequest sends the reporting and reported
 * user ids, a reason and a description with the version fields, and reportUser runs that call
 * inside safeApiCall to return a Result.
 */
package app.data.repository

import app.api.Result
import app.util.safeApiCall
import com.obnozo.ui.pojo.GenericResponse

internal class ReportUserRequest(
	private val context: ApiHolder,
	private val userId: String,
	private val reportedUserId: String,
	private val reason: String,
	private val description: String
)
{
	suspend operator fun invoke(): GenericResponse
	{
		return context.api.reportUser(
			userId,
			reportedUserId,
			reason,
			description,
			context.versionName,
			context.versionCode.toString(),
			"android"
		)
	}
}

suspend fun ApiHolder.reportUser(reason: String, userId: String, postId: String, postType: String): Result<GenericResponse> =
    safeApiCall { ReportUserRequest(this, reason, userId, postId, postType)() }
