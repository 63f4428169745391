package app.data.repository

import app.api.Result
import app.util.safeApiCall
import com.obnozo.ui.pojo.PeopleListResponse

/**
 * Filters are plain strings sent as given; dates, tenant type and sort order must already be in
 * the form the server expects.
 */
internal class PeopleListRequest(
	private val context: PostApiHolder,
	private val latitude: String,
	private val longitude: String,
	private val city: String,
	private val page: String,
	private val tenantType: String,
	private val address: String,
	private val availableFromDate: String,
	private val interestedIn: String,
	private val sortBy: String
)
{
	suspend operator fun invoke(): PeopleListResponse
	{
		return context.postApi.getPeopleList(
			latitude,
			longitude,
			city,
			page,
			tenantType,
			address,
			availableFromDate,
			interestedIn,
			sortBy,
			context.versionName,
			context.versionCode.toString(),
			"android"
		)
	}
}

/**
 * The people-list call as HomeDataViewModel makes it, wrapped in a Result.
 */
suspend fun PostApiHolder.peopleList(
	latitude: String, longitude: String, city: String, page: String, tenantType: String,
	address: String, availableFromDate: String, interestedIn: String, sortBy: String
): Result<PeopleListResponse> = safeApiCall {
	PeopleListRequest(this, latitude, longitude, city, page, tenantType, address, availableFromDate, interestedIn, sortBy)()
}
