/*
 * Registers an account from the constructor's fields and returns the api's login response. invoke
 * picks one of two api calls by comparing two string literals: the social call sends every field
 * as a multipart RequestBody, and the plain call sends raw strings.
 */
package app.data.repository

import com.obnozo.ui.pojo.UserLoginResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class RegisterCoroutine(
    private val repository: ApiHolder,
    private val firstName: String,
    private val lastName: String,
    private val email: String,
    private val mobile: String,
    private val password: String,
    private val confirmPassword: String,
    private val gender: String,
    private val dateOfBirth: String
) {
    suspend operator fun invoke(): UserLoginResponse {
        if ("samplebrand" == "develop_ci") {
            // Each field is wrapped as a RequestBody typed multipart/form-data. The two slots
            // after mobile get empty strings, and the part named "image" has an empty file name
            // and an empty body. Password, confirmation, gender and birth date follow in that
            // order.
            return repository.api.registerUserSocial(
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), firstName),
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), lastName),
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), email),
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), mobile),
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), ""),
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), ""),
                MultipartBody.Part.createFormData("image", "", RequestBody.create(
                    "multipart/form-data".toMediaTypeOrNull(), "")),
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), password),
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), confirmPassword),
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), gender),
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), dateOfBirth)
            )
        } else {
            // Raw strings go in constructor order, ending with the platform "android"; unlike the
            // other calls in this package, no version name or code is sent.
            return repository.api.registerUser(
                firstName,
                lastName,
                email,
                mobile,
                password,
                confirmPassword,
                gender,
                dateOfBirth,
                "android"
            )
        }
    }
}
