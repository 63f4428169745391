/*
 * Runs the third step of a sharing-flat listing flow. It reads a PropertyItem from the fragment
 * arguments and lets the user choose who the flat is for, an availability date and amenities. It
 * also takes a contact number, whether that number is shown, and a description, and writes each
 * choice back into that same object. initializeObject sets up the property and the fixed amenity
 * list with its adapter, showViews fills the controls from whatever the property already holds,
 * and setListeners sends taps to the companion functions. On Next, the property is checked,
 * completed and passed as a serialized argument to SharingFlatStepFourFragment, and the host
 * StateListener is told the step is now 4.
 */
package app.flat.listing.sharing

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.common.UserSession
import app.search.filter.DatePickerHelper
import app.subscription.SavedAmenitiesAdapter
import app.subscription.SavedAmenitiesAdapter.AmenityClickListener
import app.ui.listener2.StateListener
import com.obnozo.ui.pojo.AmenitiesItem
import com.obnozo.ui.pojo.PropertyItem
import app.common.DynamicLinkHelper
import com.flatmate.R
import java.util.ArrayList

class SharingFlatStepThreeFragment : BaseFragment(), AmenityClickListener {

    /**
     * Shared record for the whole screen. It is lateinit, so initializeObject must assign it
     * before showViews, a listener or a companion function reads it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var property: PropertyItem
    /**
     * The adapter holds this same list, so flipping itemSelected on its elements and then
     * notifying the adapter is how amenity selection reaches the screen.
     */
    private var amenities: ArrayList<AmenitiesItem> = ArrayList<AmenitiesItem>()
    private var amenitiesAdapter: SavedAmenitiesAdapter? = null

    /**
     * Assigned in onAttach from the host context and dereferenced with !! in onNextClick.
     */
    private var stepCallback: StateListener? = null

    /**
     * Each handler takes the fragment explicitly and runs inside it through apply, so property,
     * view and mActivity refer to that fragment's members.
     */
    companion object {
        @JvmStatic
        fun onNextClick(
            fragment: SharingFlatStepThreeFragment,
            v: View
        ) {
            fragment.apply {
                // Only the first missing field is reported, with looking_for checked before
                // available_from; in either case nothing is saved and no navigation happens.
                if (TextUtils.isEmpty(property.looking_for)) {
                    DynamicLinkHelper.showSnackbar(
                            view?.findViewById<View>(R.id.rootView)!!,
                            getString(R.string.select_person_type),
                            getString(R.string.okay)
                    )
                } else if (TextUtils.isEmpty(property.available_from)) {
                    DynamicLinkHelper.showSnackbar(
                            view?.findViewById<View>(R.id.rootView)!!,
                            getString(R.string.please_enter_availability),
                            getString(R.string.okay)
                    )
                } else {
                    // The checkbox is stored as the string "1" or "0", and showViews treats only
                    // "1" as checked.
                    val isShowMobileNo: String = if (view?.findViewById<AppCompatCheckBox>(R.id.cbShowMobile)!!.isChecked) {
                        "1"
                    } else {
                        "0"
                    }
                    property.is_show_mobile_no = isShowMobileNo
                    // Both fields are trimmed, so "  Nice room " is stored as "Nice room"; empty
                    // text is accepted without complaint.
                    property.description = view?.findViewById<AppCompatEditText>(R.id.etDescription)!!.text.toString().trim()
                    property.contact_no = view?.findViewById<AppCompatEditText>(R.id.etMobileNo)!!.text.toString().trim()
                    val inputManager = mActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Hides the keyboard, falling back to a new View when nothing has focus so the
                    // call still has a receiver.
                    inputManager.hideSoftInputFromWindow((if (null == mActivity!!.getCurrentFocus()) View(mActivity!!) else mActivity!!.getCurrentFocus())?.getWindowToken(), 0)
                    // Amenity names are read from the adapter only at this point, just before the
                    // property is packed for the next step.
                    property.amenities = amenitiesAdapter!!.joinSelectedAmenityNames()
                    val fragment: Fragment = SharingFlatStepFourFragment()
                    val bundle = Bundle()
                    // The next step receives the object under the same "property" key that
                    // initializeObject reads here.
                    bundle.putSerializable("property", property)
                    fragment.arguments = bundle
                    mChangeFragmentCallback!!.changeFragment(fragment, true)
                    // 4 is the number of the step being opened, reported to the host after the
                    // fragment change is requested.
                    val position = 4
                    stepCallback!!.onValueChanged(position)
                }
            }
        }

        @JvmStatic
        fun onBoysClick(
            fragment: SharingFlatStepThreeFragment,
            v: View
        ) {
            fragment.apply {
                // Index 0 selects the boys option; onGirlsClick and onAnyClick pass 1 and 2.
                selectLookingFor(0)
            }
        }

        @JvmStatic
        fun onGirlsClick(
            fragment: SharingFlatStepThreeFragment,
            v: View
        ) {
            fragment.apply {
                selectLookingFor(1)
            }
        }

        @JvmStatic
        fun onAnyClick(
            fragment: SharingFlatStepThreeFragment,
            v: View
        ) {
            fragment.apply {
                selectLookingFor(2)
            }
        }

        @JvmStatic
        fun onAvailableDateClick(
            fragment: SharingFlatStepThreeFragment,
            v: View
        ) {
            fragment.apply {
                val inputManager = mActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow((if (null == mActivity!!.getCurrentFocus()) View(mActivity!!) else mActivity!!.getCurrentFocus())?.getWindowToken(), 0)
                // The picker returns two strings. The display form goes to available_from, which
                // onNextClick checks and showViews restores, and to the label. The server form
                // goes to availableFromDate.
                DatePickerHelper.showDatePicker(requireActivity()) { dateForServerRequest, dateForDisplay ->
                    property.available_from = dateForDisplay
                    view?.findViewById<AppCompatTextView>(R.id.tvAvailableDate)!!.text = dateForDisplay
                    property.availableFromDate = dateForServerRequest
                }
            }
        }
    }

    override fun initializeObject() {
        // Throws if there are no arguments or if "property" is missing or not a PropertyItem.
        property = requireArguments().getSerializable("property") as PropertyItem
        amenities.clear()
        // The list is rebuilt from a fixed set of ten string resources. Its names are therefore
        // localized, and showViews compares saved amenity names against them.
        amenities.addAll(
            ArrayList(
                listOf(
                    AmenitiesItem(mActivity?.getString(R.string.washing_machine)!!, R.drawable.ic_washing_machine),
                    AmenitiesItem(mActivity?.getString(R.string.fridge)!!, R.drawable.ic_fridge),
                    AmenitiesItem(mActivity?.getString(R.string.cook)!!, R.drawable.ic_cooker),
                    AmenitiesItem(mActivity?.getString(R.string.maid)!!, R.drawable.ic_maid),
                    AmenitiesItem(mActivity?.getString(R.string.wifi)!!, R.drawable.ic_wifi),
                    AmenitiesItem(mActivity?.getString(R.string.parking)!!, R.drawable.ic_parking),
                    AmenitiesItem(mActivity?.getString(R.string.tv)!!, R.drawable.ic_tv),
                    AmenitiesItem(mActivity?.getString(R.string.sofa)!!, R.drawable.ic_sofa),
                    AmenitiesItem(mActivity?.getString(R.string.gym)!!, R.drawable.ic_weightlifting),
                    AmenitiesItem(mActivity?.getString(R.string.inverter)!!, R.drawable.ic_invert)
                )
            )
        )
        // The fragment itself is the click listener, so onAmenityClick receives the taps on
        // amenity rows.
        amenitiesAdapter = SavedAmenitiesAdapter(amenities, this, "ameniti");
    }

    override fun showViews() {
        view?.findViewById<RecyclerView>(R.id.rvAmenities)!!.adapter = amenitiesAdapter
        // Maps the saved label back to a button index by comparing it with the same string
        // resources that selectLookingFor writes; an unmatched value leaves all three buttons
        // unhighlighted.
        if (!TextUtils.isEmpty(property.looking_for)) {
            if (property.looking_for == getString(R.string.boys)) {
                selectLookingFor(0)
            } else if (property.looking_for == getString(R.string.girls)) {
                selectLookingFor(1)
            } else if (property.looking_for == getString(R.string.any)) {
                selectLookingFor(2)
            }
        }
        if (!TextUtils.isEmpty(property.available_from)) {
            val text = view?.findViewById<AppCompatTextView>(R.id.tvAvailableDate)
            text!!.text = property.available_from
        }

        // When no number is saved, the session user's mobile is shown and also stored in the
        // property; onNextClick overwrites it from the field anyway.
        if (!TextUtils.isEmpty(property.contact_no)) {
            val et = view?.findViewById<AppCompatEditText>(R.id.etMobileNo)
            et!!.setText(property.contact_no)
        } else {
            val phoneNo = UserSession.getInstance().userDetails.mobile
            view?.findViewById<AppCompatEditText>(R.id.etMobileNo)!!.setText(phoneNo)
            property.contact_no = phoneNo
        }
        // An empty value, or anything other than "1", leaves the checkbox unchecked.
        view?.findViewById<AppCompatCheckBox>(R.id.cbShowMobile)!!.setChecked(if (!TextUtils.isEmpty(property.is_show_mobile_no)) property.is_show_mobile_no == "1" else false)
        // When property.id is set, the stored description is shown; otherwise the text comes from
        // fetchAutoGeneratedDescription.
        if (!TextUtils.isEmpty(property.id))
            view?.findViewById<AppCompatEditText>(R.id.etDescription)!!.setText(property.description)
        else view?.findViewById<AppCompatEditText>(R.id.etDescription)!!.setText(property.fetchAutoGeneratedDescription())

        if (!TextUtils.isEmpty(property.amenities)) {
            // For example, "Wifi,Gym" marks the first amenity named "Wifi" and the first named
            // "Gym". Names are compared exactly and untrimmed, so a name that is not in the list,
            // or one with a leading space, selects nothing.
            val preSelectedAmenites = property.amenities.split(",").toTypedArray()
            for (name in preSelectedAmenites) {
                for (i in amenities.indices) {
                    if (name == amenities[i].name) {
                        amenities[i].itemSelected = true
                        break
                    }
                }
            }
            // A single full refresh after all matches are marked, instead of one per item.
            amenitiesAdapter!!.notifyDataSetChanged()
        }
    }

    override fun createActivityObject() {
        // mActivity can be null if the fragment has no activity, and most methods here dereference
        // it with !!.
        this.mActivity = this.activity
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement StateListener, otherwise attaching throws ClassCastException.
        if (context is StateListener) {
            stepCallback = context
        } else {
            throw ClassCastException("Must implement PostFeedActivityCallback")
        }
    }

    override fun onAmenityClick(
        item: AmenitiesItem,
        type: String
    ) {
        val inputManager = mActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow((if (null == mActivity!!.getCurrentFocus()) View(mActivity!!) else mActivity!!.getCurrentFocus())?.getWindowToken(), 0)
        // Flips the selection on the shared list element; indexOf then finds its row so that only
        // that row is redrawn.
        item.itemSelected = !item.itemSelected
        val index: Int = amenities.indexOf(item)
        amenitiesAdapter!!.notifyItemChanged(index)
    }

    /**
     * First resets all three options to the unselected style, then highlights the one for pos. A
     * pos outside 0..2 returns after the reset and leaves looking_for unchanged.
     */
    fun selectLookingFor(pos: Int) {
        val inputManager = mActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow((if (null == mActivity!!.getCurrentFocus()) View(mActivity!!) else mActivity!!.getCurrentFocus())?.getWindowToken(), 0)
        view?.findViewById<AppCompatTextView>(R.id.tvBoys)!!.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        view?.findViewById<AppCompatTextView>(R.id.tvGirls)!!.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        view?.findViewById<AppCompatTextView>(R.id.tvAny)!!.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        view?.findViewById<AppCompatTextView>(R.id.tvBoys)!!.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        view?.findViewById<AppCompatTextView>(R.id.tvGirls)!!.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        view?.findViewById<AppCompatTextView>(R.id.tvAny)!!.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        val lookingFor: String
        when (pos) {
            0 -> {
                view?.findViewById<AppCompatTextView>(R.id.tvBoys)!!.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                view?.findViewById<AppCompatTextView>(R.id.tvBoys)!!.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
                lookingFor = getString(R.string.boys)
            }
            1 -> {
                view?.findViewById<AppCompatTextView>(R.id.tvGirls)!!.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                view?.findViewById<AppCompatTextView>(R.id.tvGirls)!!.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
                lookingFor = getString(R.string.girls)
            }
            2 -> {
                view?.findViewById<AppCompatTextView>(R.id.tvAny)!!.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                view?.findViewById<AppCompatTextView>(R.id.tvAny)!!.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
                lookingFor = getString(R.string.any)
            }
            else -> return
        }
        // Stores the localized label, not the index, which is why showViews has to compare strings
        // to restore it.
        property.looking_for = lookingFor
    }

    override fun setListeners() {
        // Each listener passes this fragment into the matching companion handler.
        view?.findViewById<AppCompatButton>(R.id.btNext)!!.setOnClickListener { view ->
            onNextClick(this, view)
        }
        view?.findViewById<AppCompatTextView>(R.id.tvBoys)!!.setOnClickListener { view ->
            onBoysClick(this, view)
        }
        view?.findViewById<AppCompatTextView>(R.id.tvGirls)!!.setOnClickListener { view ->
            onGirlsClick(this, view)
        }
        view?.findViewById<AppCompatTextView>(R.id.tvAny)!!.setOnClickListener { view ->
            onAnyClick(this, view)
        }
        view?.findViewById<AppCompatTextView>(R.id.tvAvailableDate)!!.setOnClickListener { view ->
            onAvailableDateClick(this, view)
        }
    }

    /**
     * Inflates without attaching; container only supplies layout parameters.
     */
    override fun setBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View = inflater.inflate(R.layout.fragment_sharing_flat_step_three, container, false)
}
