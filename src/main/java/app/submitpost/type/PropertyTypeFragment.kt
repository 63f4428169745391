/*
 * Lets the user pick one of three property kinds. Each row writes a fixed number into selectedType
 * and then calls notifySelection, which hands control to the host SubmitPostTypeActivity. For
 * example, tapping the sharing-flat row sets selectedType to 1 before proceeding.
 */
package app.submitpost.type

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.obnozo.ui.activity.submit_post.submit_post_selection.SubmitPostTypeActivity
import com.flatmate.R
import app.databinding.ViewIds

class PropertyTypeFragment : SubscriptionFragmentBase() {

    /**
     * The value stays -1 until a row is tapped. It is public and stays on the fragment after
     * proceeding.
     */
    var selectedType: Int = -1 // 0 full flat / 1 sharing flat / 2 PG or hostel

    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.fragment_submit_post_type_property, container, false)

    override fun createActivityObject() {
        mActivity = activity
    }

    override fun initializeObject() {
    }

    override fun setListeners() {
        view!!.findViewById<RelativeLayout>(ViewIds.rlPostFullFlat).setOnClickListener {
            selectedType = 0
            notifySelection()
        }

        view!!.findViewById<RelativeLayout>(ViewIds.rlPostSharingFlat).setOnClickListener {
            selectedType = 1
            notifySelection()
        }

        view!!.findViewById<RelativeLayout>(ViewIds.rlPostPgHostel).setOnClickListener {
            selectedType = 2
            notifySelection()
        }
    }

    override fun showViews() {
        // no-op
    }

    /**
     * proceedToSubmitPost is called with no arguments, so this call itself does not pass
     * selectedType to the activity.
     */
    private fun notifySelection() {
        (mActivity as SubmitPostTypeActivity).proceedToSubmitPost()
    }
}
