/*
 * Displays one notification from an intent bundle: a title, an optional image loaded with Glide
 * and an HTML description shown in a WebView. initializeObject copies the bundle values into
 * fields and fills the views from them. It then registers an observer on the view model's
 * notificationDetails LiveData. For the "notification" source type, it also launches a fetch task
 * in the view model's scope. Each result reaches handleDetailsState, which can replace the WebView
 * content, show an error toast, or end the session and restart at login.
 */
package com.obnozo.ui.activity.notification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import app.api.Result
import com.obnozo.ui.App
import app.notification.di.FetchNotificationDetailsTask
import app.notification.di.NotificationDetailsComponentActivity
import com.obnozo.ui.activity.login_signup.LoginActivity
import com.obnozo.ui.pojo.NotificationDetailsResponse
import com.flatmate.R
import app.util.NetworkUtils
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.launch

class NotificationDetailsActivity : NotificationDetailsComponentActivity() {
    /**
     * These fields are filled only from the launch bundle in initializeObject and keep these empty
     * defaults until then.
     */
    private var appBarTitle: String = ""
    private var title: String = ""
    private var description: String = ""
    private var image: String = ""
    private var sourceType: String = ""
    private var notificationId: String = ""

    private val viewModel: NotificationViewModel by viewModels()

    override fun createActivityObject() {
        mActivity = this@NotificationDetailsActivity
    }

    override fun setBinding() {
        setContentView(R.layout.activity_notification_details)
    }

    override fun setListeners() {
        findViewById<View>(R.id.ibBack).setOnClickListener { v: View -> onBackClicked(v) }
    }

    override fun initializeObject() {
        // The "bundle" extra must be present, or this assertion throws; start() is what places it
        // under that key.
        val bundle = intent.getBundleExtra("bundle")!!
        // The default applies when the key is absent, so the toolbar falls back to the generic
        // notification string.
        appBarTitle = bundle.getString("appbar_title", getString(R.string.notification))
        title = bundle.getString("title", "")
        description = bundle.getString("description", "")
        image = bundle.getString("image", "")
        sourceType = bundle.getString("source_type", "")
        notificationId = bundle.getString("notification_id", "")
        findViewById<AppCompatTextView>(R.id.tvToolbarTitle).text = appBarTitle
        if (TextUtils.isEmpty(title)) {
            findViewById<AppCompatTextView>(R.id.tv_notification_title).visibility =
                View.GONE
        } else {
            findViewById<AppCompatTextView>(R.id.tv_notification_title).visibility =
                View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tv_notification_title).text = title
        }

        // Images whose URL contains "property_placeholder" are hidden instead of being loaded. For
        // example, an empty or placeholder URL gives no image view.
        if (!TextUtils.isEmpty(image) && !image.contains("property_placeholder")) {
            findViewById<View>(R.id.iv_notification).visibility = View.VISIBLE
            // Glide is bound to the application instance rather than this activity. The same
            // drawable is shown while loading and on failure.
            Glide.with(App.instance!!).load(image).placeholder(R.drawable.prort_plce)
                .error(R.drawable.prort_plce).into(
                findViewById<ImageView>(R.id.iv_notification)
            )
        } else {
            findViewById<View>(R.id.iv_notification).visibility = View.GONE
        }


        if (TextUtils.isEmpty(description)) {
            findViewById<WebView>(R.id.wvContent).visibility = View.GONE
        } else {
            findViewById<WebView>(R.id.wvContent).visibility = View.VISIBLE
            // The HTML is passed as base64 data, so loadData decodes it instead of reading it as
            // URL-encoded text.
            val encodedHtml = Base64.encodeToString(description.toByteArray(), Base64.NO_PADDING)
            findViewById<WebView>(R.id.wvContent).loadData(
                encodedHtml,
                "text/html",
                "base64"
            )
        }

        // The observer is registered before any fetch starts, so the fetch result has a listener.
        observeResponse()

        // Only the "notification" source fetches from the network; every other source shows just
        // the bundle content.
        if (sourceType == "notification") {
            if (NetworkUtils.isNetworkAvailable(mActivity!!)) {
                // Running in viewModelScope ties the task to the view model's lifetime rather than
                // this activity's.
                viewModel.viewModelScope.launch { FetchNotificationDetailsTask(viewModel, notificationId).invoke() }
            } else Toasty.error(mActivity!!, getString(R.string.network_error), Toast.LENGTH_LONG, true).show()
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun observeResponse() {
        viewModel.notificationDetails.observe(this) { handleDetailsState(it) }
    }

    private fun handleDetailsState(state: Result<*>) {
        when (state) {
            is Result.Failure -> {
                // A failure without a message is ignored silently.
                state.errorMessage?.let { msg ->
                    Toasty.error(mActivity!!, msg, Toast.LENGTH_LONG, true).show()
                }
            }
            is Result.Success<*> -> {
                // The success value is cast directly, so any other payload type throws here.
                val body = state.value as NotificationDetailsResponse
                when (body.code) {
                    402 -> {
                        // Sign out and send the user back to the login screen
                        Toasty.success(mActivity!!, body.message, Toast.LENGTH_LONG, true).show()
                        sessionManager.clearSession()
                        val intent = Intent(mActivity!!, LoginActivity::class.java)
                        // These flags clear the existing task, so back cannot return to this
                        // screen after sign-out.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        mActivity!!.startActivity(intent)
                        return
                    }
                    200 -> {
                        // An empty server message leaves the description from the bundle in place.
                        // A non-empty one replaces it.
                        if (!TextUtils.isEmpty(body.data.message)) {
                            findViewById<WebView>(R.id.wvContent).visibility = View.VISIBLE
                            val encodedHtml = Base64.encodeToString(body.data.message.toByteArray(), Base64.NO_PADDING)
                            findViewById<WebView>(R.id.wvContent).loadData(
                                encodedHtml,
                                "text/html",
                                "base64"
                            )
                        }
                    }
                    else -> {
                        // Any other code shows the server message as an error, if there is one.
                        body.message?.let { msg ->
                            Toasty.error(mActivity!!, msg, Toast.LENGTH_LONG, true).show()
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    companion object {
        /**
         * Pass a non-null bundle; a null one reaches the assertion in initializeObject and
         * crashes.
         */
        fun start(mActivity: Activity, mBundle: Bundle?) {
            val intent = Intent(mActivity, NotificationDetailsActivity::class.java)
            intent.putExtra("bundle", mBundle)
            mActivity.startActivity(intent)
        }
    }
}
