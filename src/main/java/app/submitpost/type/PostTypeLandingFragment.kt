/*
 * Shows two tappable rows that send the user down one of two branches. The owner row swaps in
 * PropertyTypeFragment through the animated fragment callback. The other row skips that step and
 * asks the host SubmitPostTypeActivity to go straight to submitting a post. Nothing is stored
 * here.
 */
package app.submitpost.type

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.obnozo.ui.activity.submit_post.submit_post_selection.SubmitPostTypeActivity
import com.flatmate.R
import app.databinding.ViewIds

class PostTypeLandingFragment : AmenitiesFragmentBase() {

    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.fragment_submit_post_type_landing, container, false)

    override fun createActivityObject() {
        mActivity = activity
    }

    override fun initializeObject() {
    }

    override fun setListeners() {
        view!!.findViewById<RelativeLayout>(ViewIds.rlOwnerFlat).setOnClickListener {
            mChangeFragmentCallback!!.changeFragmentWithAnimation(PropertyTypeFragment(), true)
        }

        // The mActivity cast assumes the host is a SubmitPostTypeActivity; any other host makes
        // the click throw.
        view!!.findViewById<RelativeLayout>(ViewIds.rlLookingFlat).setOnClickListener {
            (mActivity as SubmitPostTypeActivity).proceedToSubmitPost()
        }
    }

    override fun showViews() {
        // no-op
    }
}
