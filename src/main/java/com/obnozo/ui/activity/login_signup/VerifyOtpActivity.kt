/*
 * Runs the phone-number OTP screen. It reads the mobile number, user id, role and flags from the
 * launching intent's "bundle" extra, then either uses an OTP the server already sent or runs a
 * SafetyNet attestation followed by Firebase phone verification, falling back to the server resend
 * endpoint. A code, whether typed or auto-retrieved, goes through Firebase sign-in and then the
 * server, or straight to the server through AuthViewModel.verifyOtp. The view model's loginResult
 * and genericResult drive the loading dialog, toasts, session storage, a Firestore profile merge
 * and navigation. initializeObject relies on createActivityObject having already filled activity,
 * mobile and the flags.
 */
package com.obnozo.ui.activity.login_signup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.common.AnalyticsLogger
import app.common.AppConstants
import app.common.RemoteConfigManager
import app.common.RemoteConfigManager.RemoteConfigKey
import app.common.UserRole2
import app.common.UserSession
import app.api.Result
import app.search.filter.LoadingDialog
import app.login.auth.VerifyOtpHiltActivity
import app.login.auth.sendResendOtp
import app.login.auth.verifyOtp
import com.obnozo.ui.activity.home.HomeActivity
import com.obnozo.ui.activity.submit_post.submit_post_selection.SubmitPostTypeActivity
import com.obnozo.ui.activity.subscribe_plan.SubscriptionPlanListActivity
import com.obnozo.ui.custom.otp_view.PinView
import com.obnozo.ui.pojo.GenericResponse
import com.obnozo.ui.pojo.UserLoginResponse
import app.util.NetworkUtils
import com.flatmate.R
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseException
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import java.security.SecureRandom
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import app.util.ToastHelper

/**
 * Implements LoadingDialog.TimeoutCallback so that a dialog shown with this activity as its
 * callback can trigger onTimeout, which resends the OTP through the server and restarts the
 * countdown.
 */
class VerifyOtpActivity : VerifyOtpHiltActivity(), LoadingDialog.TimeoutCallback {


    /**
     * Assigned in initializeObject and used only by signInWithCredential, so a sign-in before
     * initializeObject would hit an uninitialized lateinit property.
     */
    private lateinit var auth: FirebaseAuth
    /**
     * True between onResume and onPause. The Firebase sign-in listeners read it to decide whether
     * to act on a result.
     */
    private var isResumed = false
    /**
     * Set by resendOtp. After that, onVerifyClick always verifies through the server, because the
     * new code comes from the server endpoint rather than Firebase.
     */
    private var isResendRequested = false
    /**
     * Stays false until the countdown's onFinish runs, and onResendClick ignores taps until then.
     */
    private var canResend = false
    private var isCalledFromSignup = false
    /**
     * Comes from the launch bundle. When it is true, initializeObject skips SafetyNet and
     * Firebase, and verification sends the typed code to the server.
     */
    private var isCodeSentFromServer = false
    private val authViewModel: AuthViewModel by viewModels()

    /**
     * Used only to merge the user's profile into the "Users" collection after a successful server
     * login.
     */
    private val firestore: FirebaseFirestore = FirebaseFirestore.getInstance()

    private var mobile = ""
    private var userId = ""
    private var userRole = ""
    /**
     * Stays empty until Firebase calls onCodeSent. While it is empty, onVerifyClick cannot build a
     * Firebase credential.
     */
    private var verificationId = ""
    /**
     * Copied from the pin view in onVerifyClick and passed to the server by verifyWithServer. It
     * is still empty if Firebase completes verification before the user taps verify.
     */
    private var otp = ""
    /**
     * Holds the running countdown so that startResendTimer and onDestroy can cancel it, which
     * keeps at most one countdown updating the label.
     */
    private var resendTimer: CountDownTimer? = null


    /**
     * The attestation response is not inspected; success only starts Firebase phone verification
     * of the mobile number with a +91 prefix, a 60-second timeout and the callbacks below.
     */
    private fun onSafetyNetSuccess(response: SafetyNetApi.AttestationResponse) {
        Log.d(TAG, "callSaftynetProcess=onSuccess")
        val firebaseAuth = FirebaseAuth.getInstance()
        val options = PhoneAuthOptions.newBuilder(firebaseAuth)
            .setPhoneNumber("+91$mobile")       // Phone number to verify
            .setTimeout(60L, TimeUnit.SECONDS) // Timeout and unit
            .setActivity(this)                 // Activity (for callback binding)
            .setCallbacks(callbacks)          // OnVerificationStateChangedCallbacks
            .build()
        // Results come back asynchronously through callbacks: onCodeSent, onVerificationCompleted
        // or onVerificationFailed.
        PhoneAuthProvider.verifyPhoneNumber(options)
    }

    /**
     * On attestation failure the exception is only logged, and the OTP is requested from the
     * server instead, with the countdown starting at once.
     */
    private fun onSafetyNetFailure(e: Exception) {
        Log.d(TAG, "callSaftynetProcess=onFail")
        resendOtp()
        startResendTimer()
    }


    /**
     * Firebase phone-auth listener for the SafetyNet path; it fills verificationId and can sign in
     * automatically.
     */
    private val callbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        override fun onCodeSent(
            id: String, forceResendingToken: PhoneAuthProvider.ForceResendingToken
        ) {
            // Closes the dialog opened in initializeObject before attestation began.
            LoadingDialog.instance.dismiss()
            // Kept so that onVerifyClick can pair it with the typed code in
            // PhoneAuthProvider.getCredential.
            verificationId = id
            Log.d(TAG, "onCodeSent")
            // On the Firebase path the resend countdown starts only once a code has actually been
            // sent.
            startResendTimer()
        }

        // Firebase verified the number without user input. A credential carrying an SMS code is
        // signed in first; otherwise the server is asked directly, with whatever otp currently
        // holds.
        override fun onVerificationCompleted(credential: PhoneAuthCredential) {
            Log.d(TAG, "onVerificationSuccess")
            val smsCode = credential.smsCode
            if (activity == null)
                return
            // Without a network the callback returns silently, and the user can still type the
            // code and tap verify later.
            if (!NetworkUtils.isNetworkAvailable(activity!!)) {
                return
            }
            // The dialog gets this activity as its timeout callback, so a stalled sign-in ends in
            // a server resend.
            LoadingDialog.instance.show(activity!!, this@VerifyOtpActivity)
            if (smsCode != null) {
                signInWithCredential(credential)
                return
            }
            verifyWithServer()
        }

        // Verification failed, for example on quota or a malformed number: the dialog closes and
        // Firebase's message is shown as a long error toast.
        override fun onVerificationFailed(e: FirebaseException) {
            Log.d(TAG, "onError=" + e.message!!)
            LoadingDialog.instance.dismiss()
            if (e.message == null)
                return
            ToastHelper.showErrorToast(activity!!, e.message!!, Toast.LENGTH_LONG, true).show()
        }

        // Adds nothing beyond the superclass; auto-retrieval timing out leaves the user to type
        // the code.
        override fun onCodeAutoRetrievalTimeOut(verificationId: String) {
            super.onCodeAutoRetrievalTimeOut(verificationId)
        }
    }

    override fun setBinding() {
        // Inflates the OTP layout that every findViewById in this class expects.
        setContentView(R.layout.activity_otp)
    }

    /**
     * The launcher must pass a "bundle" extra, since bundle!! throws without it. Missing string
     * keys default to "" and missing booleans to false.
     */
    override fun createActivityObject() {
        activity = this@VerifyOtpActivity
        val bundle = intent.getBundleExtra("bundle")
        mobile = bundle!!.getString("mobile", "")
        userId = bundle.getString("userId", "")
        userRole = bundle.getString("userRole", "")
        isCalledFromSignup = bundle.getBoolean("iscalledSignup")
        isCodeSentFromServer = bundle.getBoolean("isCodeSentFromServer", false)

        // Logs a screen-view event carrying the same launch values plus the class name as
        // screen_name.
        val bundleAnalytics = Bundle().apply {
            putString("mobile", mobile)
            putString("userId", userId)
            putString("userRole", userRole)
            putBoolean("iscalledSignup", isCalledFromSignup)
            putBoolean("isCodeSentFromServer", isCodeSentFromServer)
            putString("screen_name", VerifyOtpActivity::class.java.getName())

        }
        AnalyticsLogger.logEvent("VerifyScreenView", bundleAnalytics)
    }

    /**
     * Picks one of three start paths: server code already sent (only the countdown), Play services
     * usable (SafetyNet then Firebase), or Play services unusable (server resend).
     */
    override fun initializeObject() {

        auth = FirebaseAuth.getInstance()

        findViewById<AppCompatTextView>(R.id.tvOtpSentAt).text =
            "${getString(R.string.we_have_sent_an_otp)} $mobile"
        if (!isCodeSentFromServer) {
            val googleAPI = GoogleApiAvailability.getInstance()
            // Checks Play services against a minimum client version. Any result other than
            // SUCCESS, such as missing or outdated services, takes the server resend path.
            val result = googleAPI.isGooglePlayServicesAvailable(activity!!, 13000000)
            if (result == ConnectionResult.SUCCESS) {
                // Registering this activity as timeout callback means a hung attestation
                // eventually falls back to onTimeout.
                LoadingDialog.instance.show(activity!!, this)
                val client = SafetyNet.getClient(this)
                // A fresh random 16-byte nonce per attestation request, filled from SecureRandom.
                val nonce = ByteArray(16)
                val random = SecureRandom.getInstance("SHA1PRNG")
                random.nextBytes(nonce)
                sessionManager
                // The API key comes from the preferences entry "server_key_nonce", and the literal
                // default is used when that entry is absent.
                val task = client.attest(
                    nonce,
                    UserSession.preferences.getString("server_key_nonce", "YOUR_SAFETYNET_API_KEY")
                )
                // These Task listeners are bound to the activity, so Play services removes them
                // when the activity stops.
                task.addOnSuccessListener(this) { response ->
                    onSafetyNetSuccess(response)
                }
                    .addOnFailureListener(this) { e ->
                        onSafetyNetFailure(e)
                    }
            } else {
                resendOtp()
                startResendTimer()
            }
        } else {
            startResendTimer()
        }

    }

    /**
     * Both LiveData observers are bound to this activity's lifecycle, so results arriving while it
     * is stopped are delivered after it restarts.
     */
    override fun setListeners() {

        authViewModel.loginResult.observe(this) { handleVerifyResponse(it) }
        authViewModel.genericResult.observe(this) { handleResendResponse(it) }

        findViewById<PinView>(R.id.pinView).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (s == null)
                    return
                // Only a full six-character code enables the verify button and hides the keyboard.
                // Deleting one digit, leaving five, greys the button out and disables it again.
                if (s.toString().length == 6) {
                    findViewById<AppCompatButton>(R.id.btVerifyOtp).setBackgroundResource(R.drawable.bt_login_bg)
                    findViewById<AppCompatButton>(R.id.btVerifyOtp).setTextColor(
                        ContextCompat.getColor(
                            activity!!, R.color.white
                        )
                    )
                    findViewById<AppCompatButton>(R.id.btVerifyOtp).isEnabled = true

                    //to close the keyboard if pinbox is full
                    val currentActivity = activity!!
                    // currentFocus can be null, so a new View stands in to supply a window token
                    // for hideSoftInputFromWindow.
                    val view = currentActivity.currentFocus ?: View(currentActivity)
                    val imm =
                        currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)

                } else {
                    findViewById<AppCompatButton>(R.id.btVerifyOtp).setBackgroundResource(R.drawable.bg_inactive_color_rounded)
                    findViewById<AppCompatButton>(R.id.btVerifyOtp).setTextColor(
                        ContextCompat.getColor(
                            activity!!, R.color.app_black
                        )
                    )
                    findViewById<AppCompatButton>(R.id.btVerifyOtp).isEnabled = false
                }
            }
        })
        // The button is enabled only by the watcher above, but onVerifyClick still checks the
        // length itself.
        findViewById<AppCompatButton>(R.id.btVerifyOtp).setOnClickListener { view ->
            onVerifyClick(view)
        }
        // Taps are ignored until the countdown's onFinish sets canResend.
        findViewById<AppCompatTextView>(R.id.btResendOtp).setOnClickListener { onResendClick(it) }
    }

    /**
     * Handles the verifyOtp result: Loading shows the dialog without a timeout callback, Failure
     * toasts the error, and Success either logs the user in and navigates or shows the server
     * message.
     */
    private fun handleVerifyResponse(response: Result<UserLoginResponse>) {
        when (response) {
            is Result.Loading -> LoadingDialog.instance.show(this, null)
            is Result.Failure -> {
                LoadingDialog.instance.dismiss()
                val context = activity!!
                // A Failure with a null errorMessage just closes the dialog without a toast.
                response.errorMessage?.let {
                    ToastHelper.showErrorToast(context, it, Toast.LENGTH_LONG, true).show()
                }
            }
            is Result.Success -> {
                LoadingDialog.instance.dismiss()
                val response = response.value
                val loginInfo = response.data
                // Any code other than AppConstants.statusOk skips all session writes and falls
                // through to the message toast at the end.
                if (response.code == AppConstants.statusOk) {
                    val userSession = UserSession.getInstance()!!
                    // An empty city gets a default before it is stored in the session and mirrored
                    // to Firestore.
                    if (loginInfo.city.isEmpty()) {
                        loginInfo.city = "Bangalore"
                    }

                    // The session token is read from the response field tokan and stored under
                    // "auth_token".
                    UserSession.editor.putString("auth_token", loginInfo.tokan)
                    UserSession.editor.putString("full_name", loginInfo.full_name)
                    UserSession.editor.putString("mobile", loginInfo.mobile)
                    UserSession.editor.putString("email", loginInfo.email_id)
                    UserSession.editor.putString("user_city", loginInfo.city)
                    UserSession.editor.putString("user_id", loginInfo.id)
                    UserSession.editor.putString("profile_path", loginInfo.image)
                    UserSession.editor.putString("user_role", loginInfo.role)
                    UserSession.editor.putString("user_gender", loginInfo.gender)
                    UserSession.editor.putString("is_active_post", loginInfo.is_active_post)
                    // With no plan object, both ad flags are stored as "1".
                    if (loginInfo.user_plan != null) {

                        UserSession.editor.putString(
                            "user_plan_is_google_ads", loginInfo.user_plan!!.google_ads
                        )
                        UserSession.editor.putString(
                            "user_plan_is_inapp_ads", loginInfo.user_plan!!.inapp_ads
                        )
                    } else {
                        UserSession.editor.putString("user_plan_is_google_ads", "1")
                        UserSession.editor.putString("user_plan_is_inapp_ads", "1")
                    }
                    UserSession.editor.putBoolean("isLoggedIn", true)
                    // commit writes synchronously, so the next screen reads the new login state
                    // from preferences.
                    UserSession.editor.commit()
                    userSession.setUserSearchCity(loginInfo.user_search_city)


                    val data1 = response.data
                    // Mirror the user's profile into Firestore, merging with any existing document
                    val user: MutableMap<String, Any?> = HashMap()
                    user["name"] = data1.full_name
                    user["email"] = data1.email_id
                    user["image"] = data1.image
                    user["phone"] = data1.mobile
                    user["city"] = data1.city
                    user["user_id"] = data1.id
                    user["gender"] = data1.gender
                    user["user_role"] = data1.role
                    user["timestamp"] = System.currentTimeMillis()
                    // Merge mode keeps any existing fields not in this map, and the document id is
                    // the server's user id. The write is not awaited, so navigation does not wait
                    // for Firestore.
                    firestore.collection("Users").document(data1.id).set(
                        user, SetOptions.merge()
                    )
                    // Signup flow: logs sign_up, and when a role is known it sets the search type
                    // and the post flag and opens the post-type screen. Without a role it falls
                    // through to HomeActivity.
                    if (isCalledFromSignup) {

                            val bundleAnalytics = Bundle().apply {
                                putString("method", "mobile")
                                putString("LookingFor",sessionManager.getLookingFor())
                                putString("userRole",userRole)
                                putString("userId",userId)
                                putString("mobile",mobile)
                                putString("subsc_plan_id",response.data.subsc_plan_id)

                            }
                            AnalyticsLogger.logEvent("sign_up", bundleAnalytics)


                        if (userRole != "") {
                            // ROLE_INDIVIDUAL users are set to look for properties; every other
                            // role is set to look for users.
                            sessionManager.setLookingFor(
                                if (userRole == UserRole2.ROLE_INDIVIDUAL.value) {
                                    AppConstants.typeProperty
                                } else {
                                    AppConstants.typeUser
                                }
                            )
                            // Owners and agents read the property remote-config flag; all other
                            // roles read the people flag.
                            val isPostCompulsoryReopen = if (userRole != "") {
                                if (userRole == UserRole2.ROLE_OWNER.value || userRole == UserRole2.ROLE_AGENT.value) {
                                    RemoteConfigManager().remoteConfig
                                        .getBoolean(RemoteConfigKey.IS_PROPERTY_POST_COMP_REOPEN_APP.value)
                                } else {
                                    RemoteConfigManager().remoteConfig
                                        .getBoolean(RemoteConfigKey.IS_PEOPLE_POST_COMP_REOPEN_APP.value)
                                }
                            } else {
                                RemoteConfigManager().remoteConfig
                                    .getBoolean(RemoteConfigKey.IS_PEOPLE_POST_COMP_REOPEN_APP.value)
                            }
                            // The stored flag is the inverse of the remote-config value: true from
                            // remote config stores false.
                            if (isPostCompulsoryReopen) {
                                sessionManager.setNewUserSavePost(false)
                            }else{
                                sessionManager.setNewUserSavePost(true)
                            }

                            val bundle = Bundle()
                            bundle.putString("userRole", userRole)
                            val intent =
                                Intent(activity!!, SubmitPostTypeActivity::class.java).apply {
                                    putExtra("bundle", bundle)
                                    // CLEAR_TASK with NEW_TASK clears the whole back stack, so
                                    // Back cannot return to this OTP screen.
                                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                }
                            activity!!.startActivity(intent)
                            return
                        }
                    }else{

                     // Login flow: user_need "flatmate" selects typeUser, while "flat" or any
                     // other value selects typeProperty.
                     sessionManager.setNewUserSavePost(true)
                    sessionManager.setLookingFor(if (response.data.user_need == "flat") {
                        AppConstants.typeProperty
                    } else if (response.data.user_need == "flatmate") {
                        AppConstants.typeUser
                    } else {
                        AppConstants.typeProperty
                    }
                    )
                    val bundleAnalytics = Bundle().apply {
                        putString("method", "mobile")
                        putString("LookingFor",sessionManager.getLookingFor())
                        putString("userRole",userRole)
                        putString("userId",userId)
                        putString("mobile",mobile)
                        putString("subsc_plan_id",response.data.subsc_plan_id)

                    }
                    AnalyticsLogger.logEvent("login", bundleAnalytics)

                        // A subsc_plan_id of "0" sends the user to a compulsory plan list in a
                        // fresh task; any other id goes on to HomeActivity.
                        if(response.data.subsc_plan_id =="0"){
                            val bundle = Bundle()
                            bundle.putBoolean("is_compulsary", true) // can be true or false
                            val intent =Intent(activity!!, SubscriptionPlanListActivity::class.java).apply {
                                putExtra("bundle", bundle)
                                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                            activity!!.startActivity(intent)
                            return
                        }
                    }
                    // Reached after a login with a plan, or after a signup without a role.
                    HomeActivity.launch(
                        activity!!, null, true, null
                    )
                    return
                }
                // An HTTP success with a non-OK code shows the server's message, if there is one.
                val context = activity!!
                val message = response.message
                if (message != null) {
                    ToastHelper.showErrorToast(context, message, Toast.LENGTH_LONG, true).show()
                }
            }
        }
    }

    /**
     * Handles sendResendOtp results. The resend link hidden during Loading becomes visible again
     * only in the countdown's onFinish.
     */
    private fun handleResendResponse(response: Result<GenericResponse>) {
        when (response) {
            is Result.Loading -> {
                findViewById<AppCompatTextView>(R.id.btResendOtp).visibility = View.GONE
                LoadingDialog.instance.show(this, null)
            }
            is Result.Failure -> {
                LoadingDialog.instance.dismiss()
                ToastHelper.showErrorToast(activity!!, response.errorMessage!!, Toast.LENGTH_LONG, true).show()
            }
            is Result.Success -> {
                LoadingDialog.instance.dismiss()
                val response = response.value
                if (response.code == AppConstants.statusOk) {
                    // A status-OK response only shows the server's message; the new code is then
                    // typed and verified as usual.
                    ToastHelper.showSuccessToast(activity!!, response.message!!, Toast.LENGTH_LONG, true).show()
                    return
                }

                val context = activity!!
                val message = response.message
                if (message != null) {
                    ToastHelper.showErrorToast(context, message, Toast.LENGTH_LONG, true).show()
                }
            }
        }
    }

    /**
     * Verifies the typed code through the server or through Firebase, depending on how the code
     * was sent.
     */
    private fun onVerifyClick(view: View) {

        val enteredOtp = findViewById<PinView>(R.id.pinView).text.toString()
        // Any length other than six does nothing, which backs up the disabled button.
        if (enteredOtp.length != 6)
            return

        val currentActivity = activity!!
        val focusView = currentActivity.currentFocus ?: View(currentActivity)
        val imm =
            currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(focusView.windowToken, 0)

        otp = enteredOtp

        if (activity == null)
            return

        LoadingDialog.instance.show(activity!!, null)

        // Once any server resend has happened, verification goes through the server from then on,
        // even if Firebase also sent a code.
        if (isResendRequested) {
            isCodeSentFromServer = true
        }
        if (isCodeSentFromServer) {
            verifyWithServer()
        } else if (verificationId.isNotEmpty()) {
            // Pairs the id from onCodeSent with the typed code to sign in locally before the
            // server call.
            val credential = PhoneAuthProvider.getCredential(verificationId, enteredOtp)
            signInWithCredential(credential)
        }
    }

    /**
     * Works only after the countdown has finished, and restarts the countdown after each
     * successful send request.
     */
    private fun onResendClick(view: View) {
        if (!canResend) {
            return
        }
        // With no network, an error toast is shown and neither the resend nor the timer runs.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            resendOtp()
            startResendTimer()
        } else {
            val message = getString(R.string.error_network_connection)
            if (message != null) {
                ToastHelper.showErrorToast(activity!!, message, Toast.LENGTH_LONG, true).show()
            }
        }
    }

    /**
     * Runs alongside the success and failure listeners of the same task. When the screen is
     * resumed, a successful sign-in goes on to verifyWithServer.
     */
    private fun onSignInComplete(task: Task<AuthResult>) {
        Log.d(TAG, "signInWithPhoneAuth=oncomplete")
        if (!isResumed)
            return
        Log.d(TAG, "signInWithPhoneAuth=oncomplete222")
        LoadingDialog.instance.dismiss()
        if (task.isSuccessful) {
            verifyWithServer()
        } else {
            // An invalid-credentials exception means a wrong or expired code and gets its own
            // message; every other exception gets the generic one.
            val message = if (task.exception is FirebaseAuthInvalidCredentialsException) {
                getString(R.string.invalid_code_enterd)
            } else {
                getString(R.string.something_wrong)
            }
            if (message != null) {
                ToastHelper.showErrorToast(activity!!, message, Toast.LENGTH_LONG, true).show()
            }
        }
    }

    /**
     * Closes the dialog and logs. Whether the invalid-code toast appears depends on isResumed.
     */
    private fun onSignInFailure(e: Exception) {
        Log.d(TAG, "signInWithPhoneAuth=onFailure")
        LoadingDialog.instance.dismiss()
        if (!isResumed) {
            val message = getString(R.string.invalid_code_enterd)
            if (message != null) {
                ToastHelper.showErrorToast(activity!!, message, Toast.LENGTH_LONG, true).show()
            }
        }
    }

    /**
     * Also closes the dialog, then branches on the returned user and on isResumed.
     */
    private fun onSignInSuccess(authResult: AuthResult) {
        Log.d(TAG, "signInWithPhoneAuth=onSucess")
        LoadingDialog.instance.dismiss()
        if (authResult.user != null && !isResumed) {
            verifyWithServer()
        } else {
            if (!isResumed) {
                LoadingDialog.instance.dismiss()
            }
        }
    }

    /**
     * Closes any dialog and marks that a server code was requested, which switches onVerifyClick
     * to server verification. It then hides the keyboard and starts sendResendOtp, whose result
     * arrives through genericResult.
     */
    private fun resendOtp() {
        LoadingDialog.instance.dismiss()
        isResendRequested = true

        val currentActivity = activity!!
        val view = currentActivity.currentFocus ?: View(currentActivity)
        val imm =
            currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        val viewModel = authViewModel
        viewModel.viewModelScope.launch {
            viewModel.sendResendOtp(mobile)
        }
    }

    /**
     * Copies the fields into locals before launching, so the request uses the values as they were
     * at call time. The result arrives through loginResult.
     */
    private fun verifyWithServer() {
        val viewModel = authViewModel
        val userIdLoc = userId
        val mobileLoc = mobile
        UserSession.getInstance()
        // Reads the stored messaging token from the "firebase" preference key.
        val firebaseToken = UserSession.preferences.getString("firebase", "")
        // fall back to a dummy token when no FCM token has been stored yet
        val fbToken = if (firebaseToken.isNullOrEmpty()) "111111111" else firebaseToken
        val otpLoc = otp
        val codeSentFromServer = isCodeSentFromServer
        val appVersionName = "2.1.76"
        val appVersionCode = 76.toString()
        viewModel.viewModelScope.launch {
            // codeSentFromServer tells verifyOtp whether the code was issued by the server or
            // already checked by Firebase.
            viewModel.verifyOtp(
                userIdLoc,
                mobileLoc,
                fbToken,
                otpLoc,
                codeSentFromServer,
                appVersionName,
                appVersionCode
            )
        }
    }

    /**
     * Of the three listeners, only the complete listener is activity-scoped; the failure and
     * success listeners stay registered even after the activity stops.
     */
    private fun signInWithCredential(credential: PhoneAuthCredential) {
        auth.signInWithCredential(credential).addOnCompleteListener(this) { task ->
            onSignInComplete(task)
        }.addOnFailureListener { e ->
            onSignInFailure(e)
        }.addOnSuccessListener { authResult ->
            onSignInSuccess(authResult)
        }
    }


    /**
     * Cancels any previous countdown so two timers never update the same label. It then counts
     * down AppConstants.RESEND_OTP_TIMER milliseconds in one-second ticks.
     */
    private fun startResendTimer() {
        resendTimer?.cancel()
        resendTimer = object : CountDownTimer(AppConstants.RESEND_OTP_TIMER, 1000) {
            override fun onTick(millisUntilFinished: Long) {

                // The timer is cancelled on restart and in onDestroy. These checks keep it from
                // touching views once the activity is gone.
                if (activity == null) return
                if (this@VerifyOtpActivity.isDestroyed) return

                // Seconds are zero-padded below ten: 45000 ms shows "00:45" and 7000 ms shows
                // "00:07".
                val seconds = millisUntilFinished / 1000
                findViewById<RelativeLayout>(R.id.rlResendOtp).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.tvResendOtpTime).text =
                    if (seconds >= 10) "00:$seconds"
                    else "00:0$seconds"
            }

            override fun onFinish() {

                if (activity == null) return
                if (this@VerifyOtpActivity.isDestroyed) return

                // Unlocks onResendClick; the following lines swap the countdown label for the
                // accent-coloured resend link.
                canResend = true

                findViewById<AppCompatTextView>(R.id.btResendOtp)
                    .setTextColor(ContextCompat.getColor(activity!!, R.color.colorAccent))

                findViewById<AppCompatTextView>(R.id.btResendOtp).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlResendOtp).visibility = View.INVISIBLE
            }
        }.start()
    }

    /**
     * LoadingDialog.instance is shared, so it is dismissed here along with the timer to keep it
     * from outliving this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        resendTimer?.cancel()
        LoadingDialog.instance.dismiss()
    }

    override fun onPause() {
        super.onPause()
        // Cleared so that sign-in callbacks arriving in the background take the paused branches.
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    /**
     * Called by LoadingDialog when a dialog shown with this callback times out; it requests a
     * server OTP and restarts the countdown.
     */
    override fun onTimeout() {
        resendOtp()
        startResendTimer()
    }

    companion object {
        /**
         * Log tag for every Log.d call in this class.
         */
        val TAG = VerifyOtpActivity::class.simpleName
    }

}
