/*
 * Fetches one page of favourite people through postApi; the page value travels as a string
 * alongside the version name, the version code as text and the platform "android".
 */
package app.data.repository

import com.obnozo.ui.pojo.PeopleListResponse

class MyFavouritePeopleListCoroutine(private val repository: PostApiHolder, private val page: String) {

    suspend operator fun invoke(): PeopleListResponse {
        return repository.postApi.getMyFavPeopleList(
            page,
            repository.versionName,
            repository.versionCode.toString(),"android"
        )
    }
}
