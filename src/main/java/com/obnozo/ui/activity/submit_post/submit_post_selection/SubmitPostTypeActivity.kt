/*
 * Chooses which post-type screen to show from the role passed in the launching intent, then allows
 * moving on to a post form only after a plan-validity check. initializeObject reads the role, sets
 * sessionManager.newUserSavePost from a remote-config flag and installs one of three fragments.
 * proceedToSubmitPost asks SubmitMyPostViewModel to check the plan, and the observer registered in
 * setListeners reacts to the result. On an OK response the observer opens a form picked from the
 * type of the current fragment, so that field must track the visible fragment, which onBackPressed
 * restores after a pop.
 */
package com.obnozo.ui.activity.submit_post.submit_post_selection

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.common.AppConstants
import app.common.DynamicLinkHelper
import app.common.RemoteConfigManager
import app.common.UserRole2 as UserRole
import app.api.Result.Failure
import app.api.Result.Loading
import app.api.Result.Success
import com.obnozo.ui.activity.home.HomeActivity
import com.obnozo.ui.activity.submit_post.SubmitMyPostViewModel
import com.obnozo.ui.activity.submit_post.full_flat.PostFullFlatActivity
import com.obnozo.ui.activity.submit_post.people.PostPeopleActivity
import com.obnozo.ui.activity.submit_post.pg_hostel.PostPgHostelActivity
import com.obnozo.ui.activity.submit_post.sharing_flat.PostSharingFlatActivity
import app.submitpost.type.AskRequirementTypeFragment
import app.submitpost.type.PostTypeLandingFragment as SubmitPostTypeLandingFragment
import app.submitpost.type.PropertyTypeFragment as SubmitPostTypePropertyFragment
import app.ui.submitpost.inject.SubmitPostTypeActivityBase
import app.search.filter.LoadingDialog
import com.flatmate.R
import app.util.NetworkUtils
import es.dmoral.toasty.Toasty

class SubmitPostTypeActivity : SubmitPostTypeActivityBase() {

    /**
     * Scoped to this activity by viewModels(), so it survives configuration changes.
     */
    val viewModel by viewModels<SubmitMyPostViewModel>()
    /**
     * Holds the role string from the incoming bundle. It stays empty when none was passed, which
     * selects the landing fragment and keeps the back button visible.
     */
    var userRole: String = ""

    private fun setupObservers() {
        // Observed with this activity as lifecycle owner, so results are delivered only while it
        // is at least started. Loading shows the shared LoadingDialog, and both Failure and
        // Success dismiss it.
        viewModel.planValidityResult.observe(this) {
            when (it) {
                is Loading -> LoadingDialog.instance.show(mActivity, null)
                is Failure -> {
                    LoadingDialog.instance.dismiss()
                    // mActivity is assigned in createActivityObject; the !! throws if a result
                    // arrives before that.
                    val activity = mActivity!!
                    it.errorMessage?.let { message ->
                        Toasty.error(activity, message, Toast.LENGTH_LONG, true)
                            .show()
                    }
                }
                is Success -> {
                    LoadingDialog.instance.dismiss()
                    val response = it.value!!
                    // The response code, not the Result type, decides the outcome.
                    // Payment-required logs the user out with the server message, created opens
                    // the plan usage screen, OK continues to a form, and any other code only shows
                    // the message as a toast.
                    when (response.code) {
                        AppConstants.statusPaymentRequired -> {
                            logoutUser(response.message)
                        }
                        AppConstants.statusCreated -> {
                            planUsageScreen(response.data, "post")
                        }
                        AppConstants.statusOk -> {
                            // Forwards the is_app_reopen flag from this screen's own launch
                            // bundle, defaulting to false when no bundle was passed.
                            var isAppReopen = if (intent.hasExtra("bundle")) {
                                val bundle = intent.getBundleExtra("bundle")
                                bundle!!.getBoolean("is_app_reopen", false)
                            } else false
                            // This fresh bundle carries only userRole and is_app_reopen to the
                            // next activity, not the rest of the incoming extras.
                            val bundle = Bundle()
                            bundle.putString("userRole", userRole)
                            bundle.putBoolean("is_app_reopen", isAppReopen)
                            // The target is chosen from the runtime type of fragment. The landing
                            // and requirement fragments both lead to PostPeopleActivity, while the
                            // property fragment branches on its selection.
                            if (fragment is SubmitPostTypeLandingFragment) {
                                (fragment as SubmitPostTypeLandingFragment).let { type ->
                                    val intent = Intent(
                                        type.mActivity!!,
                                        PostPeopleActivity::class.java
                                    )
                                    intent.putExtra("bundle", bundle)
                                    type.mActivity!!.startActivity(intent)
                                }

                            } else if (fragment is SubmitPostTypePropertyFragment) {
                                (fragment as SubmitPostTypePropertyFragment).let { type ->
                                    when (type.selectedType) {

                                        // selectedType 0, 1 and 2 open the full-flat, sharing-flat
                                        // and PG/hostel forms. Any other value matches no branch,
                                        // so nothing is started.
                                        0 -> {
                                            val activity = type.requireActivity()
                                            val intent = Intent(
                                                activity,
                                                PostFullFlatActivity::class.java
                                            )
                                            intent.putExtra("bundle", bundle)
                                            activity.startActivity(intent)
                                        }
                                        1 -> {
                                            val activity = type.requireActivity()
                                            val intent = Intent(
                                                activity,
                                                PostSharingFlatActivity::class.java
                                            )
                                            intent.putExtra("bundle", bundle)
                                            activity.startActivity(intent)
                                        }
                                        2 -> {
                                            val activity = type.requireActivity()
                                            val intent = Intent(
                                                activity,
                                                PostPgHostelActivity::class.java
                                            )
                                            intent.putExtra("bundle", bundle)
                                            activity.startActivity(intent)
                                        }
                                    }
                                }
                            } else if (fragment is AskRequirementTypeFragment) {
                                (fragment as AskRequirementTypeFragment).let { type ->
                                    val intent = Intent(
                                        type.mActivity!!,
                                        PostPeopleActivity::class.java
                                    )
                                    intent.putExtra("bundle", bundle)
                                    type.mActivity!!.startActivity(intent)
                                }

                            }
                        }
                        else -> {
                            // A null message shows nothing, so an unexpected code without a
                            // message only dismisses the dialog.
                            val activity = mActivity!!
                            response.message?.let { message ->
                                Toasty.error(
                                    activity,
                                    message,
                                    Toast.LENGTH_LONG,
                                    true
                                ).show()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun openHome(view: View) {
        // Skip leaves the flow by launching the home screen; this activity is not finished here.
        HomeActivity.launch(mActivity!!, null, true, null)
    }

    override fun initializeObject() {
        if (intent.hasExtra("bundle")) {
            val bundle = intent.getBundleExtra("bundle")
            userRole = bundle!!.getString("userRole", "")
        }
        // A non-empty role hides the back button, but onBackPressed still handles the system back
        // action.
        if (userRole != "") {
            findViewById<AppCompatImageView>(R.id.ibBack).visibility = View.INVISIBLE
        } else {
            findViewById<AppCompatImageView>(R.id.ibBack).visibility = View.VISIBLE
        }
        // Individual users get the requirement fragment, owners and agents get the property
        // fragment, and any other or empty role gets the landing fragment. Each receives the
        // incoming bundle as its arguments when one exists.
        val fragment = if (userRole != "" && userRole == UserRole.ROLE_INDIVIDUAL.value) {
            val isPeopleAppReopen = RemoteConfigManager()
                .remoteConfig.getBoolean(RemoteConfigManager.RemoteConfigKey.IS_PEOPLE_POST_COMP_REOPEN_APP.value)
            // newUserSavePost is set to the opposite of the remote-config flag, so a flag of true
            // gives false.
            if (isPeopleAppReopen) {
                sessionManager.newUserSavePost = false
            } else {
                sessionManager.newUserSavePost = true
            }
            AskRequirementTypeFragment().apply {
                if (intent.hasExtra("bundle")) {
                    arguments = intent.getBundleExtra("bundle")
                }
            }

        } else if (userRole != "" && (userRole == UserRole.ROLE_OWNER.value || userRole == UserRole.ROLE_AGENT.value)) {
            // Uses the same inverse mapping as the individual branch, but reads the property-post
            // flag.
            val isAppReopen = RemoteConfigManager()
                .remoteConfig.getBoolean(RemoteConfigManager.RemoteConfigKey.IS_PROPERTY_POST_COMP_REOPEN_APP.value)
            if (isAppReopen) {
                sessionManager.newUserSavePost = false
            } else {
                sessionManager.newUserSavePost = true
            }
            SubmitPostTypePropertyFragment().apply {
                if (intent.hasExtra("bundle")) {
                    arguments = intent.getBundleExtra("bundle")
                }
            }
        } else {
            SubmitPostTypeLandingFragment().apply {
                if (intent.hasExtra("bundle")) {
                    arguments = intent.getBundleExtra("bundle")
                }
            }
        }
        changeFragment(fragment, true)
    }

    override fun setListeners() {
        findViewById<AppCompatImageView>(R.id.ibBack).setOnClickListener {
            onBackClick(it)
        }
        findViewById<AppCompatTextView>(R.id.tv_skip).setOnClickListener {
            openHome(it)
        }
        // Observers are registered from setListeners, so plan results are handled only once this
        // has run.
        setupObservers()
    }

    private fun onBackClick(view: View) {
        finish()
    }


    /**
     * Returns immediately; the outcome arrives later through planValidityResult and the observer
     * in setupObservers.
     */
    fun proceedToSubmitPost() {
        // The plan check runs only when NetworkUtils.isNetworkAvailable(mActivity) is true. The three arguments are fixed for
        // every call from this screen.
        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            viewModel.checkPlanParameterValidity(
                "post",
                "0",
                "post"
            )
        } else {
            DynamicLinkHelper.showSnackbar(
                findViewById<RelativeLayout>(R.id.rootView),
                getString(R.string.error_network_connection),
                getString(R.string.okay)
            )
        }
    }

    override fun createActivityObject() {
        mActivity = this
    }

    override fun onBackPressed() {
        // With a single back-stack entry the activity finishes rather than popping that entry.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
            // After the pop, fragment is reset to the fragment tagged by the new top entry, so the
            // OK-result routing matches what is shown.
            if (supportFragmentManager.backStackEntryCount > 0) {
                val tag =
                    supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1).name!!
                fragment = supportFragmentManager.findFragmentByTag(tag)

            }
        }
    }

    /**
     * Inflates the layout that provides ibBack, tv_skip and rootView, which the other methods look
     * up by id.
     */
    override fun setBinding() {
        setContentView(R.layout.activity_submit_post_type)
    }
}
