/*
 * Loads userId's saved people into savedPeopleList, first as a loading state and then as the
 * safeApiCall outcome of the repository request.
 */
package app.home.coroutines

import app.api.Result
import com.obnozo.ui.activity.home.view_models.HomeDataViewModel
import app.data.repository.MyFavouritePeopleListCoroutine
import app.util.safeApiCall

class FavouritePeopleListCoroutine(private val viewModel: HomeDataViewModel,private val userId: String) {
    /**
     * The invoke operator lets callers run it as instance(), with no scope argument.
     */
    suspend operator fun invoke(){
        viewModel.savedPeopleList.value = Result.loading()
        viewModel.savedPeopleList.value =  safeApiCall { MyFavouritePeopleListCoroutine(viewModel.postRepository, userId)() }
    }
}
