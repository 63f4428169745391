/*
 * Builds a multipart profile update, sends it via api.updateProfile and returns the
 * UserLoginResponse. Each text field is sent as a multipart/form-data body.
 */
package app.data.repository

import com.obnozo.ui.pojo.UserLoginResponse
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun updateProfileContinuation(imageFile: File?,repository: ApiHolder,
                                      firstName: String,
                                      lastName: String,
                                      email: String,
                                      phone: String,
                                      address: String): UserLoginResponse {
    var imagePathBody: RequestBody? = null
    val imagePath1 = ""

    // Without a file, the "image" part still exists but has an empty body and an empty file name;
    // with a file, it carries the file's contents and name.
    if (imageFile == null) {
        imagePathBody = imagePath1.toRequestBody("multipart/form-data".toMediaType())
    } else {
        imagePathBody = imageFile!!.asRequestBody("multipart/form-data".toMediaType())
    }

    // From here on, this Part shadows the imageFile parameter. The !! holds because both branches
    // above assign imagePathBody.
    var imageFile = MultipartBody.Part.createFormData("image", if(imageFile == null) "" else imageFile.name, imagePathBody!!)

    // Arguments go in this order: first name, last name, email, image part, phone, address.
    return repository.api.updateProfile(
            firstName.toRequestBody("multipart/form-data".toMediaType()),
            lastName.toRequestBody("multipart/form-data".toMediaType()),
            email.toRequestBody("multipart/form-data".toMediaType()),
            imageFile, phone.toRequestBody("multipart/form-data".toMediaType()), address.toRequestBody("multipart/form-data".toMediaType()))
}
