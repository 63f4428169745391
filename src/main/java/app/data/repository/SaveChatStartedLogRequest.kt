package app.data.repository

import com.obnozo.ui.pojo.GenericResponse

internal class SaveChatStartedLogRequest(
	private val context: ApiHolder,
	private val userId: String,
	private val otherUserId: String,
	private val propertyId: String
)
{
	/**
	 * Logs one chat start per call; calling twice sends two entries, with no deduplication here.
	 */
	suspend operator fun invoke(): GenericResponse
	{
		return context.api.logChatStarted(
			userId = userId,
			otherUserId = otherUserId,
			propertyId = propertyId,
			versionName = context.versionName,
			versionCode = context.versionCode.toString(),
			osType = "android"
		)
	}
}
