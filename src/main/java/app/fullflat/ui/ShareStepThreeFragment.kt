/*
 * Runs one step of a multi-step listing form. It reads a serialized PropertyItem from the fragment
 * arguments, fills the screen from it, and writes the user's edits back into that same object.
 * Looking-for choices are kept as a comma-joined string that three text views toggle, and the
 * availability date comes from a date picker. Amenity choices live in the itemSelected flags of a
 * fixed list shown by the adapter. On next, the step validates, copies the fields into the
 * property and passes it to the step-four fragment. initializeObject must run before showViews and
 * the click handlers, because they read the lateinit property and the adapter it creates.
 */
package app.fullflat.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.common.DynamicLinkHelper
import app.common.UserSession
import app.databinding.ViewIds
import app.search.filter.DatePickerHelper
import app.subscription.SavedAmenitiesAdapter
import app.ui.listener2.StateListener
import com.obnozo.ui.pojo.AmenitiesItem
import com.obnozo.ui.pojo.PropertyItem
import com.flatmate.R

/**
 * Also listens to the amenity adapter, so taps on amenity rows come back through onAmenityClick.
 */
class ShareStepThreeFragment : BaseFragment(),
    SavedAmenitiesAdapter.AmenityClickListener {
    /**
     * Shared, mutable form state for this step. It is set only in initializeObject, so reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var property:PropertyItem
    var amenitiesAdapter: SavedAmenitiesAdapter? = null
    /**
     * The adapter holds this same list instance, so selection flags changed here show up after the
     * adapter is notified.
     */
    val amenities = ArrayList<AmenitiesItem>()
    /**
     * Assigned in onAttach, which throws unless the context is a StateListener.
     */
    var activityCallback: StateListener? = null
    internal fun openDatePicker(
        view: View
    ) {
        hideKeyboard(mActivity!!)
        // Stores both forms of the picked date. The string is what onNextClicked validates and
        // what showViews puts back on screen.
        DatePickerHelper.showDatePicker(requireActivity()) { selectedFullDate, selectedDateString ->
            property.available_from = selectedDateString
            requireView().findViewById<AppCompatTextView>(ViewIds.tvAvailableDate).text = selectedDateString
            property.availableFromDate = selectedFullDate
        }
    }
    internal fun onNextClicked(view: View) {
        // Looking-for is checked before availability, so each press shows at most one snackbar,
        // for the first missing value.
        var isValid = false
        if(TextUtils.isEmpty(property.looking_for)){
            DynamicLinkHelper.showSnackbar(requireView().findViewById(ViewIds.rootView), getString(R.string.select_person_type), getString(R.string.okay))
        }else if(TextUtils.isEmpty(property.available_from)){
            DynamicLinkHelper.showSnackbar(requireView().findViewById(ViewIds.rootView), getString(R.string.please_enter_availability), getString(R.string.okay))
        }else{
            isValid = true
        }

        if(isValid){
            // Kept as the string "1" or "0", which showViews reads back with equals("1").
            val chekedState = if(requireView().findViewById<AppCompatCheckBox>(ViewIds.cbShowMobile).isChecked) "1" else "0"
            property.is_show_mobile_no = chekedState
            property.description = requireView().findViewById<AppCompatEditText>(ViewIds.etDescription).text.toString().trim()
            property.contact_no = requireView().findViewById<AppCompatEditText>(ViewIds.etMobileNo).text.toString().trim()

            hideKeyboard(mActivity!!)

            // showViews later splits property.amenities on commas and matches each part against
            // amenity names, so this joined value must use that format to be restored.
            property.amenities = amenitiesAdapter!!.joinSelectedAmenityNames()

            val fragment = SharingFlatStepFourFragment()
            val bundle = Bundle()
            bundle.putSerializable("property", property)
            fragment.arguments = bundle

            // The property travels to the next step in the bundle. The activity is then told that
            // step 3 was passed.
            mChangeFragmentCallback!!.changeFragment(fragment, true)
            activityCallback!!.onValueChanged(3)
        }
    }

    override fun showViews() {
        requireView().findViewById<RecyclerView>(ViewIds.rvAmenities).adapter = amenitiesAdapter

        // Runs on every showViews call, whatever the property holds.
        requireView().findViewById<AppCompatTextView>(ViewIds.tvAny).visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(ViewIds.tvFamily).visibility = View.VISIBLE

        // Highlights each saved choice by comparing it to the localized resource strings. Parts
        // that match none of the three strings are ignored. For example, a value of the girls
        // string, a comma, then the family string highlights those two views.
        if(!TextUtils.isEmpty(property.looking_for)){
            val splittedArray = property.looking_for.split(",")
            for(item in splittedArray){
                if(item == getString(R.string.boys)){
                    setSelectedStyle(requireView().findViewById<TextView>(ViewIds.tvBoys))
                }else if(item == getString(R.string.girls)){
                    setSelectedStyle(requireView().findViewById<TextView>(ViewIds.tvGirls))
                }else if(item == getString(R.string.family)){
                    setSelectedStyle(requireView().findViewById<TextView>(ViewIds.tvFamily))
                }
            }
        }

        if(!TextUtils.isEmpty(property.available_from)){
            requireView().findViewById<AppCompatTextView>(ViewIds.tvAvailableDate).text = property.available_from
        }

        // When there is no saved number, falls back to the session user's mobile and writes it
        // into the property too. onNextClicked still overwrites it from the field.
        if(!TextUtils.isEmpty(property.contact_no)){
            requireView().findViewById<AppCompatEditText>(ViewIds.etMobileNo).setText(property.contact_no)
        }else{
            val mobile = UserSession.getInstance().getUserDetails().mobile
            requireView().findViewById<AppCompatEditText>(ViewIds.etMobileNo).setText(mobile)
            property.contact_no = mobile
        }

        // A null or empty flag leaves the checkbox unchecked.
        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbShowMobile).isChecked = if(!TextUtils.isEmpty(property.is_show_mobile_no)) property.is_show_mobile_no.equals("1") else false

        // A non-empty id means an already saved property, so its own description is kept.
        // Otherwise the text is generated from the property.
        if(!TextUtils.isEmpty(property.id)){
            requireView().findViewById<AppCompatEditText>(ViewIds.etDescription).setText(property.description)
        }else{
            requireView().findViewById<AppCompatEditText>(ViewIds.etDescription).setText(property.fetchAutoGeneratedDescription())
        }

        // Marks the first amenity whose name equals each saved name. Names missing from the fixed
        // list are skipped. Flags are only set here, never cleared.
        if(!TextUtils.isEmpty(property.amenities)){
            val amenitiesNamesArray = property.amenities.split(",")
            for(amentyName in amenitiesNamesArray){
                for(item in amenities){
                    if (amentyName ==item.name){
                        item.itemSelected = true
                        break
                    }
                }
            }
            // Uses a full refresh because any number of rows may have changed.
            amenitiesAdapter!!.notifyDataSetChanged()
        }
    }

    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_sharing_flat_step_three, container, false)
    }

    override fun setListeners() {
        requireView().findViewById<AppCompatButton>(ViewIds.btNext).setOnClickListener {
            onNextClicked(it)
        }
        requireView().findViewById<AppCompatTextView>(ViewIds.tvBoys).setOnClickListener {
            onBoysClicked(it)
        }
        requireView().findViewById<AppCompatTextView>(ViewIds.tvGirls).setOnClickListener {
            onGirlsClicked(it)
        }
        requireView().findViewById<AppCompatTextView>(ViewIds.tvFamily).setOnClickListener {
            onFamilyClicked(it)
        }
        requireView().findViewById<AppCompatTextView>(ViewIds.tvAvailableDate).setOnClickListener {
            openDatePicker(it)
        }
    }

    override fun initializeObject() {
        // The cast throws if the argument is missing or is not a PropertyItem.
        property = requireArguments().getSerializable("property") as PropertyItem
        // Clearing first keeps the list at its fixed entries if initializeObject runs again on the
        // same instance.
        amenities.clear()
        amenities.addAll(onLoadAmenities(mActivity!!))
        amenitiesAdapter = SavedAmenitiesAdapter(amenities, this, "ameniti")
    }

    // builds the fixed list of amenities the user can pick from
    private fun onLoadAmenities(context: Context): ArrayList<AmenitiesItem> {
        // Insertion order here is the order the rows appear in the adapter.
        val list = ArrayList<AmenitiesItem>()
        list.add(AmenitiesItem(context.getString(R.string.washing_machine), R.drawable.ic_washing_machine))
        list.add(AmenitiesItem(context.getString(R.string.fridge), R.drawable.ic_fridge))
        list.add(AmenitiesItem(context.getString(R.string.car_parking), R.drawable.ic_car_parking))
        list.add(AmenitiesItem(context.getString(R.string.bike_parking), R.drawable.ic_bike_parking))
        list.add(AmenitiesItem(context.getString(R.string.bed), R.drawable.ic_bed))
        list.add(AmenitiesItem(context.getString(R.string.cupboared), R.drawable.ic_cupboard_pixel))
        list.add(AmenitiesItem(context.getString(R.string.tv), R.drawable.ic_tv))
        list.add(AmenitiesItem(context.getString(R.string.sofa), R.drawable.ic_sofa))
        list.add(AmenitiesItem(context.getString(R.string.ac), R.drawable.ic_air_conditioner))
        list.add(AmenitiesItem(context.getString(R.string.inverter), R.drawable.ic_invert))
        return list
    }

    override fun createActivityObject() {
        // If the fragment is not attached this is null, and the later mActivity!! calls would
        // throw.
        mActivity = getActivity()
    }

    //get selected amenity
    override fun onAmenityClick(amenitiesItem: AmenitiesItem, label: String) {
        hideKeyboard(mActivity!!)
        // Flips the flag on the list element itself. indexOf then finds its row, which assumes the
        // item came from amenities.
        amenitiesItem.itemSelected = !amenitiesItem.itemSelected
        val index = amenities.indexOf(amenitiesItem)
        amenitiesAdapter!!.notifyItemChanged(index)
    }

    /**
     * Adds value to looking_for when it is absent and removes it when present, updating the view's
     * style to match. Presence is tested with contains on the whole joined string.
     */
    fun toggleLookingFor(view: TextView, value: String) {
        hideKeyboard(mActivity!!)
        if(property.looking_for.contains(value)){
            view.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
            view.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
            // Rebuilds the string without value. For example, with "A,B" and value "A", the result
            // goes from "" to "B".
            val splittedArray = property.looking_for.split(",")
            if(splittedArray.size > 0){
                property.looking_for = ""
                for(item in splittedArray){
                    if(item != value){
                        // Only the first kept item is added without a leading comma.
                        property.looking_for += if(property.looking_for.equals("")) item else ",$item"
                    }
                }
            }else{
                property.looking_for = ""
            }
        }else{
            setSelectedStyle(view)
            // Appends with a comma separator unless the string is still empty. For example, ""
            // becomes "A", then "A,B".
            property.looking_for += if(property.looking_for.equals("")) value else ",$value"
        }
    }

    internal fun onGirlsClicked(view: View) {
        toggleLookingFor(requireView().findViewById(ViewIds.tvGirls), getString(R.string.girls))
    }

    internal fun onFamilyClicked(view: View) {
        toggleLookingFor(requireView().findViewById(ViewIds.tvFamily), getString(R.string.family))
    }

    internal fun onBoysClicked(view: View) {
        toggleLookingFor(requireView().findViewById(ViewIds.tvBoys), getString(R.string.boys))
    }

    /**
     * Also used by showViews to restore saved choices, so the selected look is defined in one
     * place.
     */
    fun setSelectedStyle(view: TextView){
        view.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
        view.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
    }

    private fun hideKeyboard(activity: Activity) {
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocus = activity.currentFocus
        // Falls back to a new unattached View when nothing has focus, so there is still a view to
        // ask for a window token.
        manager.hideSoftInputFromWindow((currentFocus ?: View(activity)).windowToken, 0)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Because attach fails without this, activityCallback is non-null for the rest of the
        // fragment's use, as onNextClicked expects.
        if (context is StateListener) activityCallback = context
        else throw ClassCastException("Must implement PostFeedActivityCallback")
    }
}
