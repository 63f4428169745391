package app.data.repository

import com.obnozo.ui.pojo.PeopleListResponse

/**
 * Filters are plain strings sent as given; rent bounds, age range and sort order must already be
 * in the form the server expects.
 */
internal class PeopleListRequest(
	private val context: PostApiHolder,
	private val userId: String,
	private val city: String,
	private val area: String,
	private val minRent: String,
	private val maxRent: String,
	private val gender: String,
	private val occupation: String,
	private val ageRange: String,
	private val sortOrder: String
)
{
	suspend operator fun invoke(): PeopleListResponse
	{
		return context.postApi.getPeopleList(
			userId = userId,
			city = city,
			area = area,
			minRent = minRent,
			maxRent = maxRent,
			gender = gender,
			occupation = occupation,
			ageRange = ageRange,
			sortOrder = sortOrder,
			versionName = context.versionName,
			versionCode = context.versionCode.toString(),
			osType = "android"
		)
	}
}
