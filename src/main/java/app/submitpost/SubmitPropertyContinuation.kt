/*
 * Submits a property post from the view model. It first publishes a loading state on submitResult.
 * It then runs the repository submission through safeApiCall and stores whatever that returns in
 * the same holder, so observers of submitResult see loading followed by the outcome.
 */
package app.submitpost

import app.api.Result
import app.util.safeApiCall
import app.data.repository.submitProperty
import com.obnozo.ui.activity.submit_post.SubmitMyPostViewModel

/**
 * As an extension on SubmitMyPostViewModel, it reads the model's submitResult and postRepository
 * directly. Being a suspend function, it must be called from a coroutine and returns only after
 * the repository call finishes. All 38 fields are plain strings passed on unchanged, with no
 * checks here for empty values.
 */
suspend fun SubmitMyPostViewModel.submitProperty(
    propertyField01: String,
    propertyField02: String,
    propertyField03: String,
    propertyField04: String,
    propertyField05: String,
    propertyField06: String,
    propertyField07: String,
    propertyField08: String,
    propertyField09: String,
    propertyField10: String,
    propertyField11: String,
    propertyField12: String,
    propertyField13: String,
    propertyField14: String,
    propertyField15: String,
    propertyField16: String,
    propertyField17: String,
    propertyField18: String,
    propertyField19: String,
    propertyField20: String,
    propertyField21: String,
    propertyField22: String,
    propertyField23: String,
    propertyField24: String,
    propertyField25: String,
    propertyField26: String,
    propertyField27: String,
    propertyField28: String,
    propertyField29: String,
    propertyField30: String,
    propertyField31: String,
    propertyField32: String,
    propertyField33: String,
    propertyField34: String,
    propertyField35: String,
    propertyField36: String,
    propertyField37: String,
    propertyField38: String
)  {
    // Set before the call so the loading state stays visible for the whole time the request
    // suspends; the next assignment overwrites it once the call returns.
    submitResult.value = Result.loading()
    submitResult.value = safeApiCall {
        // Each of the 38 fields is forwarded under the same name as a named argument, so the match
        // does not depend on the order of parameters in the repository function.
        postRepository.submitProperty(
            propertyField01 = propertyField01,
            propertyField02 = propertyField02,
            propertyField03 = propertyField03,
            propertyField04 = propertyField04,
            propertyField05 = propertyField05,
            propertyField06 = propertyField06,
            propertyField07 = propertyField07,
            propertyField08 = propertyField08,
            propertyField09 = propertyField09,
            propertyField10 = propertyField10,
            propertyField11 = propertyField11,
            propertyField12 = propertyField12,
            propertyField13 = propertyField13,
            propertyField14 = propertyField14,
            propertyField15 = propertyField15,
            propertyField16 = propertyField16,
            propertyField17 = propertyField17,
            propertyField18 = propertyField18,
            propertyField19 = propertyField19,
            propertyField20 = propertyField20,
            propertyField21 = propertyField21,
            propertyField22 = propertyField22,
            propertyField23 = propertyField23,
            propertyField24 = propertyField24,
            propertyField25 = propertyField25,
            propertyField26 = propertyField26,
            propertyField27 = propertyField27,
            propertyField28 = propertyField28,
            propertyField29 = propertyField29,
            propertyField30 = propertyField30,
            propertyField31 = propertyField31,
            propertyField32 = propertyField32,
            propertyField33 = propertyField33,
            propertyField34 = propertyField34,
            propertyField35 = propertyField35,
            propertyField36 = propertyField36,
            propertyField37 = propertyField37,
            propertyField38 = propertyField38
        )


    }
}
