/*
 * Fetches the profile from api.getMyProfile, passing only the version name, the version code as
 * text and "android".
 */
package app.data.repository

import com.obnozo.ui.pojo.UserLoginResponse

suspend fun userProfileContinuation(repository: ApiHolder): UserLoginResponse = repository.api.getMyProfile(repository.versionName,
        repository.versionCode.toString(), "android")
