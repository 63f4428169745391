/*
 * Submits a PG or hostel listing through postRepository.submitPgHostel wrapped in safeApiCall. It
 * posts loading on the view model's submitResult and then the call's outcome. It shares that
 * submitResult with the full-flat and people jobs.
 */
package app.submitpost

import app.api.Result
import app.data.repository.submitPgHostel
import app.util.safeApiCall
import com.obnozo.ui.activity.submit_post.SubmitMyPostViewModel

/**
 * Each value is a string that is forwarded as given. Values such as bedCount, rentAmount and
 * depositAmount are not parsed or range-checked here, so callers must supply what the repository
 * expects.
 */
internal class SubmitPgHostelJob(
    private val viewModel: SubmitMyPostViewModel,
    private val title: String,
    private val description: String,
    private val price: String,
    private val address: String,
    private val city: String,
    private val area: String,
    private val roomType: String,
    private val bedCount: String,
    private val genderPreference: String,
    private val occupation: String,
    private val ageRange: String,
    private val foodPolicy: String,
    private val smoking: String,
    private val pets: String,
    private val curfew: String,
    private val visitorPolicy: String,
    private val rentAmount: String,
    private val depositAmount: String,
    private val availableFrom: String,
    private val contactName: String,
    private val contactPhone: String,
    private val contactEmail: String,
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
    private val notes: String,
    private val rules: String
) {
    /**
     * This must be called from a coroutine. Each call sends one new submission, so repeated calls
     * post duplicates.
     */
    suspend operator fun invoke() {
        // Loading is published before the request starts, so observers can show progress until the
        // result replaces it.
        viewModel.submitResult.setValue(Result.loading())
        viewModel.submitResult.setValue(
            safeApiCall {
                // The arguments are passed by position. Their order must match submitPgHostel's
                // parameter order exactly. Because every parameter is a String, a misplaced
                // argument such as curfew in place of visitorPolicy still compiles and is sent
                // silently.
                viewModel.postRepository.submitPgHostel(
                    title,
                    description,
                    price,
                    address,
                    city,
                    area,
                    roomType,
                    bedCount,
                    genderPreference,
                    occupation,
                    ageRange,
                    foodPolicy,
                    smoking,
                    pets,
                    curfew,
                    visitorPolicy,
                    rentAmount,
                    depositAmount,
                    availableFrom,
                    contactName,
                    contactPhone,
                    contactEmail,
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
                    notes,
                    rules
                )
            }
        )
    }
}
