/*
 * Submits a person's details to postApi.postPeopleDetails and returns its SubmitPostResponse. The
 * PostApiHolder extension forwards its seventeen strings, in order, to submitPeopleContinuation.
 * The continuation passes them straight on and adds three client fields: versionName, versionCode
 * converted to text, and the literal "android". No value is checked or changed along the way, so
 * an empty string reaches the API as an empty field. Neither function catches errors, so a failed
 * call throws to the caller rather than returning a response object.
 */
package app.data.repository

import com.obnozo.ui.pojo.SubmitPostResponse

/**
 * Every parameter is a String, so a value in the wrong slot still compiles. The order here must
 * match postPeopleDetails parameter for parameter, and the three version fields always come after
 * expectedBudget.
 */
suspend fun submitPeopleContinuation(postRepository: PostApiHolder,
                                     userId: String,
                                     gender: String,
                                     occupationStatus: String,
                                     companyName: String,
                                     yearlySalary: String,
                                     religion: String,
                                     ethnicity: String,
                                     foodHabit: String,
                                     alcoholSmoking: String,
                                     aboutUs: String,
                                     dob: String,
                                     facebookLink: String,
                                     linkedinLink: String,
                                     instagramLink: String,
                                     twitterLink: String,
                                     locality: String,
                                     expectedBudget: String): SubmitPostResponse = postRepository.postApi.postPeopleDetails(userId,
        gender, occupationStatus, companyName, yearlySalary, religion, ethnicity, foodHabit, alcoholSmoking, aboutUs, dob, facebookLink, linkedinLink,
        instagramLink, twitterLink, locality, expectedBudget, postRepository.versionName, postRepository.versionCode.toString(), "android")

/** The people submit job's call, in postPeopleDetails order. */
suspend fun PostApiHolder.submitPeople(city: String, furnishing: String, rent: String, sharing: String, lookingFor: String,
                                       availableFrom: String, action: String, addressData: String, requirementId: String,
                                       description: String, preferences: String, contactNo: String, isShowMobileNo: String,
                                       availableFromDate: String, interestedIn: String, flatSize: String,
                                       amenities: String): SubmitPostResponse = submitPeopleContinuation(this, city, furnishing,
        rent, sharing, lookingFor, availableFrom, action, addressData, requirementId, description, preferences, contactNo,
        isShowMobileNo, availableFromDate, interestedIn, flatSize, amenities)
