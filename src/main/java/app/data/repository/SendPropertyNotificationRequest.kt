/*
 * Asks the server to send a notification about a property to a city. sendPropertyNotification
 * wraps the request in a SafeApiCallCoroutine and invokes that wrapper at once, giving a Result.
 */
package app.data.repository

import app.api.Result
import app.api.SafeApiCallCoroutine
import com.obnozo.ui.pojo.GenericResponse

internal class SendPropertyNotificationRequest(
	private val context: PostApiHolder,
	private val city: String,
	private val title: String,
	private val message: String,
	private val propertyId: String
)
{
	suspend operator fun invoke(): GenericResponse
	{
		// The post type is fixed to "flat", so every notification sent this way is tagged as a
		// property post whatever the caller passes.
		return context.postApi.sendPostNotification(
			city,
			title,
			message,
			propertyId,
			"flat",
			context.versionName,
			context.versionCode.toString(),
			"android"
		)
	}
}

suspend fun PostApiHolder.sendPropertyNotification(city: String, title: String, message: String, postId: String): Result<GenericResponse> =
	SafeApiCallCoroutine { SendPropertyNotificationRequest(this, city, title, message, postId)() }()
