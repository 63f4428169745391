/*
 * Runs the filtered property-list query. The propertyList extension packs its fourteen filter
 * strings into a PropertyListRequest and invokes it inside safeApiCall, so the caller gets a
 * Result rather than the bare PropertyListResponse.
 */
package app.data.repository

import app.api.Result
import app.util.safeApiCall
import com.obnozo.ui.pojo.PropertyListResponse

internal class PropertyListRequest(
	private val context: PostApiHolder,
	private val page: String,
	private val city: String,
	private val furnishType: String,
	private val tenantType: String,
	private val lookingFor: String,
	private val latitude: String,
	private val longitude: String,
	private val address: String,
	private val interestedIn: String,
	private val flatSize: String,
	private val availableFromDate: String,
	private val minRent: String,
	private val maxRent: String,
	private val sortBy: String
)
{
	suspend operator fun invoke(): PropertyListResponse
	{
		// Arguments are positional. Each filter goes out in constructor order, followed by version
		// name, version code as text and "android". Reordering either list would silently pass one
		// filter in another's slot.
		return context.postApi.getPropertyList(
			page,
			city,
			furnishType,
			tenantType,
			lookingFor,
			latitude,
			longitude,
			address,
			interestedIn,
			flatSize,
			availableFromDate,
			minRent,
			maxRent,
			sortBy,
			context.versionName,
			context.versionCode.toString(),
			"android"
		)
	}
}

/**
 * The property-list call as HomeDataViewModel makes it, wrapped in a Result.
 */
suspend fun PostApiHolder.propertyList(
	page: String, city: String, furnishType: String, tenantType: String, lookingFor: String,
	latitude: String, longitude: String, address: String, interestedIn: String, flatSize: String,
	availableFromDate: String, minRent: String, maxRent: String, sortBy: String
): Result<PropertyListResponse> = safeApiCall {
	// The trailing () invokes the freshly built request. Without it, the block would hand back the
	// request object instead of the server response.
	PropertyListRequest(
		this, page, city, furnishType, tenantType, lookingFor, latitude, longitude, address,
		interestedIn, flatSize, availableFromDate, minRent, maxRent, sortBy
	)()
}
