package app.data.repository

import com.obnozo.ui.pojo.PropertyListResponse

/**
 * All values, page included, are fixed at construction, so fetching the next page or changing a
 * filter needs a new instance.
 */
internal class PropertyListRequest(
	private val context: PostApiHolder,
	private val userId: String,
	private val city: String,
	private val area: String,
	private val minRent: String,
	private val maxRent: String,
	private val bhk: String,
	private val furnishing: String,
	private val propertyType: String,
	private val availableFrom: String,
	private val tenantType: String,
	private val ageRange: String,
	private val gender: String,
	private val sortOrder: String,
	private val page: String
)
{
	/**
	 * Nothing here checks that minRent is below maxRent.
	 */
	suspend operator fun invoke(): PropertyListResponse
	{
		return context.postApi.getPropertyList(
			userId = userId,
			city = city,
			area = area,
			minRent = minRent,
			maxRent = maxRent,
			bhk = bhk,
			furnishing = furnishing,
			propertyType = propertyType,
			availableFrom = availableFrom,
			tenantType = tenantType,
			ageRange = ageRange,
			gender = gender,
			sortOrder = sortOrder,
			page = page,
			versionName = context.versionName,
			versionCode = context.versionCode.toString(),
			osType = "android"
		)
	}
}
