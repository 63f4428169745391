/*
 * Fetches the user's favourite properties from postApi, adding the holder's version name, its
 * version code as text and the "android" tag.
 */
package app.data.repository

import com.obnozo.ui.pojo.PropertyListResponse

internal class MyFavouritePropertyRequest(
	private val context: PostApiHolder,
	private val userId: String
)
{
	suspend operator fun invoke(): PropertyListResponse
	{
		return context.postApi.getMyFavPropertyList(
			userId,
			context.versionName,
			context.versionCode.toString(),
			"android"
		)
	}
}
