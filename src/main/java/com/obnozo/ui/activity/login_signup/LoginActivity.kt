/*
 * Shows the phone-number login screen. The login button is enabled only while the number field
 * holds ten characters, and a click validates the trimmed number and starts the AuthViewModel
 * login through LoginUserContinuation. setListeners observes authViewModel.loginResult, and
 * handleLoginState turns each Result into UI: a loading dialog while it is pending, then
 * VerifyOtpActivity for statusOk, SignupActivity for statusCreated, or an error toast. mActivity
 * is set in createActivityObject and then read with !! by the text watcher and the result handler,
 * so those steps depend on it having been set first.
 */
package com.obnozo.ui.activity.login_signup

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.databinding.ViewIds
import app.api.Result
import app.login.auth.LoginHiltActivity
import app.login.auth.LoginUserContinuation
import app.search.filter.LoadingDialog
import app.common.AnalyticsLogger
import app.common.AppConstants
import app.common.DynamicLinkHelper
import com.obnozo.ui.App
import com.obnozo.ui.pojo.UserLoginResponse
import com.flatmate.R
import com.google.firebase.analytics.FirebaseAnalytics
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoginActivity : LoginHiltActivity() {
    /**
     * Obtained through the activity's ViewModelProvider, so the same instance and its loginResult
     * outlive configuration changes.
     */
    private val authViewModel by viewModels<AuthViewModel>()
    // The base keeps analytics in `analytics` (mActivity is BaseActivity's get/setMActivity).
    private val firebaseAnalytics get() = analytics
    override fun createActivityObject() {
        // Read later with !! as the Context for colors, toasts and intents; the screen-view event
        // carries this class's fully qualified name.
        mActivity = this
        val bundle = Bundle()
        val className = LoginActivity::class.java.name
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, className)
        AnalyticsLogger.logEvent("LoginScreenView",bundle)
    }
    override fun initializeObject() {
        val notificationManager: NotificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Removes every notification this app has posted before logging that the login screen
        // opened.
        notificationManager.cancelAll()
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "login_open")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    override fun setListeners() {
        // Observed with this activity as owner, so results arrive only while the screen is
        // started, and the latest value is redelivered after recreation.
        authViewModel.loginResult.observe(this){
            handleLoginState(this@LoginActivity, it)
        }
        findViewById<AppCompatButton>(ViewIds.btLogin).setOnClickListener {
            onLoginClick(this@LoginActivity, it)
        }
        findViewById<AppCompatEditText>(ViewIds.etMobileNo).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
              // A null text leaves the button in whatever state it already had.
              if (s != null) {
                  // This counts raw characters, not trimmed digits, so " 123456789" enables the
                  // button, but onLoginClick trims it to nine and shows enter_mobile_number.
                  if(s.toString().length==10){
                      findViewById<AppCompatButton>(ViewIds.btLogin).setBackgroundResource(R.drawable.bt_login_bg)
                      findViewById<Button>(ViewIds.btLogin).setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                      findViewById<Button>(ViewIds.btLogin).isEnabled = true

                  }else{
                      findViewById<AppCompatButton>(ViewIds.btLogin).setBackgroundResource(R.drawable.bg_inactive_color_rounded)
                      findViewById<Button>(ViewIds.btLogin).setTextColor(ContextCompat.getColor(mActivity!!, R.color.app_black))
                      findViewById<Button>(ViewIds.btLogin).isEnabled = false

                  }
              }
            }

            override fun afterTextChanged(s: Editable?) {}
        })


    }

    override fun setBinding() {
        setContentView(R.layout.activity_login)
    }

    private fun onLoginClick(activity: LoginActivity, view : View) {
        val mobileNo = activity.findViewById<AppCompatEditText>(ViewIds.etMobileNo)
            .text.toString().trim()
        // when(true) takes the first branch whose condition holds: lengths 0, 9 or 11 give
        // enter_mobile_number, the literal "0000000000" gives invalid_mobile_number, and any other
        // ten-character value passes with null.
        val validationError: String? = when (true) {
            (mobileNo.isEmpty().or(mobileNo.length <10).or(mobileNo.length > 10)) -> App.instance!!.getString(
                R.string.enter_mobile_number)
            (mobileNo.length == 10 && mobileNo=="0000000000") -> App.instance!!.getString(R.string.invalid_mobile_number)
            else -> null
        }

        // Only one of these two blocks runs; a message is shown as a snackbar anchored at the
        // login button with an okay action.
        if (validationError != null) DynamicLinkHelper.showSnackbar(
            activity.findViewById<AppCompatButton>(ViewIds.btLogin),
            validationError,activity.getString(
                R.string.okay))
        if (validationError == null) {
            // The login request runs as a coroutine in the view model's scope
            @Suppress("UNCHECKED_CAST")
            authViewModel.viewModelScope.launch(
                block = LoginUserContinuation(authViewModel, mobileNo, null) as suspend CoroutineScope.() -> Unit
            )
        }

    }

    /**
     * Runs for each loginResult emission; both Success and Failure dismiss the shared
     * LoadingDialog that Loading showed.
     */
    private fun handleLoginState(activity: LoginActivity, response: Result<UserLoginResponse>) {
        when (response) {
            is Result.Loading -> {
                LoadingDialog.instance.show(activity,null)
            }
            is Result.Success -> {
                LoadingDialog.instance.dismiss()
                val response = response.value
                if (response!!.code == AppConstants.statusOk) {
                    // Any is_sent_code other than "0" counts as sent, so "1" gives true and "0"
                    // gives false.
                    val flagCodeSentFromServer = !response.data.is_sent_code.equals("0")

                    val userId: String = response.data.id

                    // The number is read again from the field, trimmed the same way as in
                    // onLoginClick.
                    val mobileNo = activity.findViewById<AppCompatEditText>(ViewIds.etMobileNo)
                        .text.toString().trim()
                    // The extras are nested in a Bundle under the "bundle" key, and iscalledSignup
                    // is always false from this screen.
                    val bundle = Bundle()
                    bundle.putString("mobile", mobileNo)
                    bundle.putString("userId", userId)
                    bundle.putBoolean(
                        "isCodeSentFromServer",
                        flagCodeSentFromServer
                    )
                    bundle.putBoolean("iscalledSignup", false)
                    val context = activity.mActivity!!
                    val intent = Intent(context, VerifyOtpActivity::class.java)
                    intent.putExtra("bundle", bundle)
                    context.startActivity(intent)
                }else if (response.code == AppConstants.statusCreated) {
                    val mobileNo = activity.findViewById<AppCompatEditText>(ViewIds.etMobileNo)
                        .text.toString().trim()
                    val bundle = Bundle()
                    bundle.putString("mobile", mobileNo)
                    val context = activity.mActivity!!
                    val intent = Intent(context, SignupActivity::class.java)
                    intent.putExtra("bundle", bundle)
                    context.startActivity(intent)
                } else {
                    // Any other code shows the server message as an error toast, and a null
                    // message skips the toast through the elvis return.
                    Toasty
                        .error(activity.mActivity!!, response.message ?: return,
                            Toast.LENGTH_LONG, true).show()
                    return
                }
            }
            is Result.Failure -> {
                LoadingDialog.instance.dismiss()
                // A null errorMessage returns before the toast, so the failure shows only as the
                // dismissed dialog.
                Toasty.error(activity.mActivity!!, response.errorMessage ?: return,
                        Toast.LENGTH_LONG, true).show()
            }
        }
    }

    companion object {

        fun launch(activity: Activity, bundle: Bundle?, clearPreviousActivities: Boolean) {
            val intent =
                Intent(activity, LoginActivity::class.java)
            // NEW_TASK with CLEAR_TASK finishes every activity in the existing task, so login
            // becomes the only screen on the back stack; otherwise it is pushed on top.
            if (clearPreviousActivities) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

            activity.startActivity(intent)
        }
    }
}
