/*
 * Handles the result of connecting to the install referrer service. When the connection succeeds,
 * it reads the referrer string. If a stored flag says this install has not been saved yet, it
 * splits the string into utm_source, utm_medium and utm_campaign values and passes them, with the
 * device's Android ID, to the splash screen's view model. Any other result code is only logged.
 * The splash activity provides the content resolver, the user session setup, the network check and
 * the view model.
 */
package app.referrer

import android.os.RemoteException
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import app.common.UserSession
import app.util.NetworkUtils
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.obnozo.ui.activity.splash.SplashActivity

class ReferrerStateListener(
        private val referrerClient: InstallReferrerClient,
        private val splashActivity: SplashActivity,
    ) : InstallReferrerStateListener {
    // Handles the result code of the install referrer setup
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // Only the codes 0, 1 and 2 are matched. Any other code does nothing at all.
        when (responseCode) {
            0 -> {
                Log.d("Installation", "InstallReferrerResponse.OK")
                try {
                    if (referrerClient != null) {
                        // Reading installReferrer can throw RemoteException, which is caught at
                        // the end of this branch. The value read here is not kept, and the next
                        // read fetches it again.
                        referrerClient.installReferrer // Get the Install Referrer data
                        Log.d("Installation", "InstallReferrerResponse.OK22")
                        val referrerUrl = referrerClient.installReferrer.installReferrer

                        // A null or empty referrer string ends the work here, so nothing is
                        // tracked.
                        if (!TextUtils.isEmpty(referrerUrl)) {
                            var androidId =
                                Settings.Secure.getString(
                                    splashActivity.contentResolver,
                                    "android_id"
                                )
                            // This runs before the read of UserSession.preferences below, which
                            // depends on the session being set up.
                            SplashActivity.initUserSession(splashActivity)
                            val is_new_installed_saved: Boolean =
                                UserSession.preferences.getBoolean("is_new_installed_saved", false)
                            // Tracking goes ahead only while is_new_installed_saved is false, or
                            // while it is absent, since the default is false. Nothing in this
                            // class sets the flag.
                            if (!is_new_installed_saved) {
                                if (TextUtils.isEmpty(androidId)) {
                                    // This fixed fallback is used when Settings returns a null or
                                    // empty Android ID.
                                    androidId = "1111111111"
                                }
                                var utmSource = ""
                                var utmMedium = ""
                                var utmCampaign = ""

                                // Split the referral string using '&' to get each param
                                for (param in referrerUrl.toString().split("&")) {
                                    // Appending "" makes sure data always has at least two
                                    // elements, so data[1] never goes out of bounds. For example,
                                    // "utm_source" becomes ["utm_source", ""] and gives an empty
                                    // source, while "utm_medium=cpc" becomes ["utm_medium", "cpc",
                                    // ""]. Values are not URL-decoded. In "a=b=c" only "b" is
                                    // kept. A repeated key replaces the earlier value.
                                    val data = param.split("=") + ""

                                    // Get the UTM Source
                                    if (data[0] == "utm_source") {
                                        utmSource = data[1]
                                    } else if (data[0] == "utm_medium") {
                                        utmMedium = data[1]
                                    } else if (data[0] == "utm_campaign") {
                                        utmCampaign = data[1]
                                    }
                                }

                                // If no network is available, the parsed values are dropped and
                                // are not kept for a later try.
                                if (NetworkUtils.isNetworkAvailable(splashActivity.activity)) {
                                    splashActivity.viewModel.saveLinkTracking(
                                        androidId,
                                        utmCampaign,
                                        utmMedium,
                                        utmSource,
                                        referrerUrl
                                    )
                                }
                            }
                        }
                    }
                } catch (e: RemoteException) {
                    // Only RemoteException is caught here. Other exceptions thrown in this branch
                    // pass up to the caller.
                    Log.d("Installation", "RemoteException")
                    e.printStackTrace()
                }
            }
            // This code, like code 1, is only logged and gives no retry.
            2 ->
            Log.d("Installation", "FEATURE_NOT_SUPPORTED")

            1 ->
            Log.d("Installation", "SERVICE_UNAVAILABLE")
        }
    }

    // Nothing to do when the service disconnects
    override fun onInstallReferrerServiceDisconnected() {
    }
}
