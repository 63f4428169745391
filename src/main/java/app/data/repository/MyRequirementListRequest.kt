/*
 * Fetches the user's own people posts from postApi, adding the holder's version name, its version
 * code as text and the "android" tag.
 */
package app.data.repository

import com.obnozo.ui.pojo.PeopleListResponse

internal class MyRequirementListRequest(
	private val context: PostApiHolder,
	private val userId: String
)
{
	suspend operator fun invoke(): PeopleListResponse
	{
		return context.postApi.getMyPeoplePostList(
			userId,
			context.versionName,
			context.versionCode.toString(),
			"android"
		)
	}
}
