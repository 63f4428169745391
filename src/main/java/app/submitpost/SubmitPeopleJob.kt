/*
 * Submits a people listing through postRepository.submitPeople wrapped in safeApiCall. It first
 * sets the view model's submitResult to loading and then to the call's outcome. It shares that
 * submitResult with the other submit jobs.
 */
package app.submitpost

import app.api.Result
import app.data.repository.submitPeople
import app.util.safeApiCall
import com.obnozo.ui.activity.submit_post.SubmitMyPostViewModel

/**
 * All fields are strings and are forwarded unchanged, with no validation or conversion here.
 */
internal class SubmitPeopleJob(
    private val viewModel: SubmitMyPostViewModel,
    private val title: String,
    private val description: String,
    private val price: String,
    private val address: String,
    private val city: String,
    private val area: String,
    private val occupation: String,
    private val ageRange: String,
    private val genderPreference: String,
    private val contactName: String,
    private val contactPhone: String,
    private val contactEmail: String,
    private val notes: String,
    private val amenities: String,
    private val rules: String,
    private val availableFrom: String,
    private val depositAmount: String
) {
    /**
     * This must be called from a coroutine. Each call performs one new submission.
     */
    suspend operator fun invoke() {
        viewModel.submitResult.setValue(Result.loading())
        viewModel.submitResult.setValue(
            safeApiCall {
                // The arguments are positional and all Strings, so their order must match
                // submitPeople exactly. A swap would compile and send the wrong data.
                viewModel.postRepository.submitPeople(
                    title,
                    description,
                    price,
                    address,
                    city,
                    area,
                    occupation,
                    ageRange,
                    genderPreference,
                    contactName,
                    contactPhone,
                    contactEmail,
                    notes,
                    amenities,
                    rules,
                    availableFrom,
                    depositAmount
                )
            }
        )
    }
}
