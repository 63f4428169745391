/*
 * Uploads one image as a multipart request. The file becomes a form part named "image" and the tag
 * is sent as a separate text body. The extension wraps the upload in SafeApiCallCoroutine to
 * return a Result.
 */
package app.data.repository

import app.api.Result
import app.api.SafeApiCallCoroutine
import com.obnozo.ui.pojo.ImageUploadResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

class UploadImageCoroutine(
    private val imageFile: File?,
    private val repository: PostApiHolder,
    private val tag: String
) {
    suspend operator fun invoke(): ImageUploadResponse {
        val requestBody: RequestBody
        val fileName: String
        // The extension always passes a non-null file, so the empty branch is reached only through
        // the constructor.
        if (imageFile != null) {
            requestBody = imageFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            fileName = imageFile.name.toString()
        } else {
            // Without a file, an "image" part is still built, with an empty body and file name.
            requestBody = "".toRequestBody("multipart/form-data".toMediaTypeOrNull())
            fileName = ""
        }

        val image = MultipartBody.Part.createFormData("image", fileName, requestBody)
        // This local shadows the tag property and holds its text as a request body.
        val tag = tag.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        return repository.postApi.uploadImage(tag, image)
    }
}

/** PostApiHolder's upload call: the request above, its outcome as a Result. */
suspend fun PostApiHolder.uploadImage(uploadType: String, image: File): Result<ImageUploadResponse> =
    SafeApiCallCoroutine { UploadImageCoroutine(image, this, uploadType)() }()
