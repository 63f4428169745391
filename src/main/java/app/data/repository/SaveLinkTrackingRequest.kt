/*
 * Records a tracked link by sending user, source screen, link id, campaign and referrer, plus the
 * version fields and "android", to api.saveLinkTracking.
 */
package app.data.repository

import com.obnozo.ui.pojo.GenericResponse

internal class SaveLinkTrackingRequest(
	private val context: ApiHolder,
	private val userId: String,
	private val sourceScreen: String,
	private val linkId: String,
	private val campaign: String,
	private val referrer: String
)
{
	suspend operator fun invoke(): GenericResponse =
		context.api.saveLinkTracking(
			userId,
			sourceScreen,
			linkId,
			campaign,
			referrer,
			context.versionName,
			context.versionCode.toString(),
			"android"
		)
}
