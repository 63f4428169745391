package app.common

import android.net.Uri
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

/**
 * The app's message and link helpers: a snackbar with an action that dismisses it, the address
 * text of a picked place, and a Firebase short link for sharing a post.
 */
object DynamicLinkHelper {

    /** Shows message in a long snackbar on view; the action text closes it. */
    @JvmStatic
    fun showSnackbar(view: View, message: String, actionText: String) {
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
        snackbar.setAction(actionText) { snackbar.dismiss() }
        snackbar.show()
    }

    /**
     * The address shown for a picked place: the place name followed by its address, or the
     * address alone when it already starts with the name.
     */
    @JvmStatic
    fun formatAddress(name: String?, address: String?): String {
        val placeName = name?.trim().orEmpty()
        val placeAddress = address?.trim().orEmpty()
        return when {
            placeName.isEmpty() -> placeAddress
            placeAddress.isEmpty() -> placeName
            placeAddress.startsWith(placeName) -> placeAddress
            else -> "$placeName, $placeAddress"
        }
    }

    /** Builds a short link for link; onSuccess gets the short link, onFailure runs otherwise. */
    @JvmStatic
    fun createShortLink(link: String, onSuccess: (String) -> Unit, onFailure: () -> Unit) {
        val uri = Uri.parse(link)
        FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLink(uri)
            .setDomainUriPrefix(uri.scheme + "://" + uri.host)
            .buildShortDynamicLink()
            .addOnSuccessListener { shortDynamicLink -> onSuccess(shortDynamicLink.shortLink.toString()) }
            .addOnFailureListener { onFailure() }
    }
}
