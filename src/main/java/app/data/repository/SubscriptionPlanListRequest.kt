/*
 * Fetches the subscription plan list. Only the app version name, version code and "android" are
 * sent.
 */
package app.data.repository

import com.obnozo.ui.pojo.SubscriptionPlanListResponse

internal class SubscriptionPlanListRequest(
	private val context: ApiHolder
)
{
	suspend operator fun invoke(): SubscriptionPlanListResponse
	{
		return context.api.getPlanList(
			context.versionName,
			context.versionCode.toString(),
			"android"
		)
	}
}
