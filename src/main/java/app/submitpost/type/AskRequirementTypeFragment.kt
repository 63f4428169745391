/*
 * Records which option the user ticks in the radio group and, when Done is tapped, acts on it. If
 * a choice exists and the network is up, it first sends that choice to the server through the host
 * activity's view model. It then sets sessionManager.lookingFor and routes to the next step, or
 * shows an error toast if nothing was picked. The host must be a SubmitPostTypeActivity, because
 * the Done handler casts mActivity to that class.
 */
package app.submitpost.type

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.viewModelScope
import app.base.BaseFragment
import app.common.AppConstants
import app.databinding.ViewIds
import app.submitpost.updateUserNeed
import app.util.NetworkUtils
import app.util.ToastHelper
import com.obnozo.ui.activity.submit_post.submit_post_selection.SubmitPostTypeActivity
import com.flatmate.R
import kotlinx.coroutines.launch

/**
 * Posting type entry point.
 *
 * Asks what the user is looking for:
 *   1) requirement = "flat"     -> hands over to SubmitPostTypeActivity.
 *   2) requirement = "flatmate" -> PropertyTypeFragment.
 */
class AskRequirementTypeFragment : BaseFragment() {

    /**
     * An empty string means no choice has been made yet. In that state the server update is
     * skipped and the Done button falls through to the error toast.
     */
    private var requirementType = ""

    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.fragment_ask_requirement_type, container, false)

    override fun createActivityObject() {
        mActivity = activity
    }

    override fun initializeObject() {
    }

    override fun setListeners() {
        // This listener only stores the choice. Nothing is sent or navigated until Done is tapped,
        // so the user can change the choice freely beforehand.
        view!!.findViewById<RadioGroup>(ViewIds.rg_looking_for)
            .setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.rb_flat_pg -> requirementType = "flat"
                    R.id.rb_flatmate -> requirementType = "flatmate"
                }
            }

        view!!.findViewById<AppCompatButton>(ViewIds.btDone).setOnClickListener {
            // Store the user's need on the server when online.
            val postTypeActivity = mActivity as SubmitPostTypeActivity
            val userNeed = requirementType
            // The server update is skipped both when nothing is chosen and when the device is
            // offline. Either way, the navigation below still runs, so being offline does not
            // block the flow.
            if (userNeed.isNotEmpty() && NetworkUtils.isNetworkAvailable(postTypeActivity.mActivity)) {
                postTypeActivity.viewModel.apply {
                    // The update is launched in the view model's scope rather than the fragment's.
                    // This lets it keep running after the fragment is replaced just below, and the
                    // code does not wait for its result.
                    viewModelScope.launch { updateUserNeed(userNeed) }
                }
            }

            when (requirementType) {
                "flatmate" -> {
                    // lookingFor is written before the fragment change so the saved session value
                    // already matches the choice when PropertyTypeFragment starts.
                    sessionManager.lookingFor = AppConstants.typeUser
                    mChangeFragmentCallback!!.changeFragment(
                        PropertyTypeFragment(), true
                    )
                }
                "flat" -> {
                    sessionManager.lookingFor = AppConstants.typeProperty
                    (mActivity as SubmitPostTypeActivity).proceedToSubmitPost()

                }
                else -> ToastHelper.showErrorToast(
                    mActivity!!,
                    getString(R.string.select_a_option),
                    Toast.LENGTH_LONG,
                    true
                ).show()
            }
        }
    }

    override fun showViews() {
        // no-op
    }
}
