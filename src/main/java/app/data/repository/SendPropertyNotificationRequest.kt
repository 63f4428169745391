package app.data.repository

import com.obnozo.ui.pojo.GenericResponse

internal class SendPropertyNotificationRequest(
	private val context: PostApiHolder,
	private val userId: String,
	private val propertyId: String,
	private val receiverId: String,
	private val message: String
)
{
	suspend operator fun invoke(): GenericResponse
	{
		// propertyId is sent as postId, and postType is always "flat" for notifications sent
		// through this class.
		return context.postApi.sendPostNotification(
			userId = userId,
			postId = propertyId,
			receiverId = receiverId,
			message = message,
			postType = "flat",
			versionName = context.versionName,
			versionCode = context.versionCode.toString(),
			osType = "android"
		)
	}
}
