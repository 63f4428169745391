package app.data.repository

import com.obnozo.ui.pojo.GenericResponse

internal class ReportUserRequest(
	private val context: ApiHolder,
	private val userId: String,
	private val reportedUserId: String,
	private val reason: String,
	private val description: String
)
{
	/**
	 * Reason and description are passed on unchanged; empty values are not checked here and reach
	 * the server as given.
	 */
	suspend operator fun invoke(): GenericResponse
	{
		return context.api.reportUser(
			userId = userId,
			reportedUserId = reportedUserId,
			reason = reason,
			description = description,
			versionName = context.versionName,
			versionCode = context.versionCode.toString(),
			osType = "android"
		)
	}
}
