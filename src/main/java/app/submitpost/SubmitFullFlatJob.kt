/*
 * Holds every field of a full-flat listing as a string. When invoked, it submits them through
 * postRepository.submitFullFlat wrapped in safeApiCall. It posts a loading result on the view
 * model's submitResult, then the call's outcome. SubmitPeopleJob and SubmitPgHostelJob write to
 * the same submitResult, so an observer of it cannot tell which job produced a given result.
 */
package app.submitpost

import app.api.Result
import app.data.repository.submitFullFlat
import app.util.safeApiCall
import com.obnozo.ui.activity.submit_post.SubmitMyPostViewModel

/**
 * Every value is passed on exactly as given. No field is checked, trimmed or converted here, so
 * callers must supply the formats the repository expects.
 */
internal class SubmitFullFlatJob(
    private val viewModel: SubmitMyPostViewModel,
    private val title: String,
    private val description: String,
    private val price: String,
    private val address: String,
    private val city: String,
    private val area: String,
    private val bedrooms: String,
    private val bathrooms: String,
    private val furnishing: String,
    private val availableFrom: String,
    private val rentAmount: String,
    private val depositAmount: String,
    private val contactName: String,
    private val contactPhone: String,
    private val contactEmail: String,
    private val genderPreference: String,
    private val occupation: String,
    private val ageRange: String,
    private val smoking: String,
    private val pets: String,
    private val cooking: String,
    private val parking: String,
    private val internet: String,
    private val electricity: String,
    private val water: String,
    private val heating: String,
    private val kitchen: String,
    private val wifi: String,
    private val airConditioning: String,
    private val geyser: String,
    private val gym: String,
    private val security: String,
    private val powerBackup: String,
    private val nearbyTransport: String,
    private val amenities: String,
    private val notes: String
) {
    /**
     * Each call sends a new submission. Calling it twice posts the listing twice.
     */
    suspend operator fun invoke() {
        // The loading state is set before the suspend call, so observers see it for the whole
        // wait.
        viewModel.submitResult.setValue(Result.loading())
        viewModel.submitResult.setValue(
            safeApiCall {
                // The arguments are passed by position. Their order must match submitFullFlat's
                // parameter order exactly. Because they are all Strings, swapping two of them
                // still compiles and sends the wrong values.
                viewModel.postRepository.submitFullFlat(
                    title,
                    description,
                    price,
                    address,
                    city,
                    area,
                    bedrooms,
                    bathrooms,
                    furnishing,
                    availableFrom,
                    rentAmount,
                    depositAmount,
                    contactName,
                    contactPhone,
                    contactEmail,
                    genderPreference,
                    occupation,
                    ageRange,
                    smoking,
                    pets,
                    cooking,
                    parking,
                    internet,
                    electricity,
                    water,
                    heating,
                    kitchen,
                    wifi,
                    airConditioning,
                    geyser,
                    gym,
                    security,
                    powerBackup,
                    nearbyTransport,
                    amenities,
                    notes
                )
            }
        )
    }
}
