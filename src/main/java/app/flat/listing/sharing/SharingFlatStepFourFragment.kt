/*
 * Fourth step of the sharing-flat listing form. It collects carpet area, total floors, the
 * property's floor, balconies, washrooms and lifestyle preferences into the PropertyItem passed as
 * the "property" argument, then submits it through SubmitMyPostViewModel. initializeObject must
 * run before showViews, because showViews attaches the adapters and lists that initializeObject
 * builds. The spinner listeners write each choice straight back into the shared property, and
 * onNextClicked reads the remaining fields before it launches the request. The request's Loading,
 * Success and Failure states return through the submitResult observer to onSubmitResult.
 */
package app.flat.listing.sharing

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.api.Result
import app.common.AppConstants
import app.common.DynamicLinkHelper
import app.databinding.ViewIds
import app.search.filter.AlertMessageDialog
import app.search.filter.LoadingDialog
import app.subscription.SavedAmenitiesAdapter
import app.subscription.StringSpinnerAdapter
import app.ui.listener2.StateListener
import app.util.NetworkUtils
import app.util.ToastHelper
import com.obnozo.ui.activity.submit_post.SubmitMyPostViewModel
import com.obnozo.ui.pojo.AmenitiesItem
import com.obnozo.ui.pojo.PropertyItem
import com.obnozo.ui.pojo.SubmitPostResponse
import com.flatmate.R
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import app.submitpost.submitProperty

/**
 * Implements the amenity adapter's click listener, so taps on preference items land in
 * onAmenityClick.
 */
class SharingFlatStepFourFragment : SharingFlatBaseFragment(),
    SavedAmenitiesAdapter.AmenityClickListener {

    /**
     * Read from the fragment arguments. Every spinner listener and the Next button change this
     * same object, so it holds the whole form state that goes into submitProperty.
     */
    private lateinit var property: PropertyItem
    private lateinit var totalFloorsAdapter: StringSpinnerAdapter
    private lateinit var floorAdapter: StringSpinnerAdapter
    private lateinit var balconyAdapter: StringSpinnerAdapter
    private lateinit var washroomAdapter: StringSpinnerAdapter
    private lateinit var amenitiesAdapter: SavedAmenitiesAdapter
    /**
     * Each option list keeps a prompt string at index 0, so a spinner position equals the count it
     * shows: position 3 is "3 floors", and position 0 means nothing is chosen.
     */
    private val totalFloorOptions = ArrayList<String>()
    private val floorOptions = ArrayList<String>()
    private val balconyOptions = ArrayList<String>()
    private val washroomOptions = ArrayList<String>()
    /**
     * Passed to amenitiesAdapter as its item list. Toggling itemSelected on an element here
     * changes what that adapter redraws after a notify call.
     */
    private val amenityItems = ArrayList<AmenitiesItem>()
    private val submitViewModel by viewModels<SubmitMyPostViewModel>()
    /**
     * Starts as the save action and becomes the edit action in onNextClicked once the property has
     * an id. It also decides whether onSubmitResult sends the new-post notification.
     */
    private var pendingAction: String = AppConstants.actionSave

    fun getViewModel(): SubmitMyPostViewModel = submitViewModel

    override fun setBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View = inflater.inflate(R.layout.fragment_sharing_flat_step_four, container, false)

    override fun createActivityObject() { mActivity = activity }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time with a ClassCastException when the host context does not implement
        // StateListener.
        if (context !is StateListener) {
            throw ClassCastException("Must implement PostFeedActivityCallback")
        }
    }

    override fun initializeObject() {
        property = requireArguments().getSerializable("property") as PropertyItem
        // Clearing first stops the lists from doubling if initializeObject runs again on the same
        // fragment instance.
        amenityItems.clear()
        amenityItems.addAll(
            ArrayList<AmenitiesItem>().apply {
                add(AmenitiesItem(mActivity!!.getString(R.string.night_owl), R.drawable.ic_night_owl))
                add(AmenitiesItem(mActivity!!.getString(R.string.early_bird), R.drawable.ic_bird))
                add(AmenitiesItem(mActivity!!.getString(R.string.studious), R.drawable.ic_study))
                add(AmenitiesItem(mActivity!!.getString(R.string.fitness_freak), R.drawable.ic_weightlifting))
                add(AmenitiesItem(mActivity!!.getString(R.string.party_lover), R.drawable.ic_party_lover))
                add(AmenitiesItem(mActivity!!.getString(R.string.non_alcoholic), R.drawable.ic_no_alcohol))
                add(AmenitiesItem(mActivity!!.getString(R.string.music_lover), R.drawable.ic_music_lover))
                add(AmenitiesItem(mActivity!!.getString(R.string.non_smoker), R.drawable.ic_no_smoking))
            },
        )
        amenitiesAdapter = SavedAmenitiesAdapter(amenityItems, this, "ameniti")
        // floorOptions gets only its prompt here; the total-floors listener fills it once a
        // building height is picked.
        listOf(totalFloorOptions, floorOptions, balconyOptions, washroomOptions).forEach { it.clear() }
        totalFloorOptions.add(getString(R.string.enter_total_floors))
        floorOptions.add(getString(R.string.enter_on_which_floor_property_is))
        balconyOptions.add(getString(R.string.enter_no_of_balconies))
        washroomOptions.add(getString(R.string.enter_no_of_washroom))
        // Forty entries after the prompt give spinner positions 0 to 40, with position N meaning N
        // floors.
        for (count in 1..40) {
            totalFloorOptions.add(
                "$count " + if (count == 1) {
                    getString(R.string.floor)
                } else {
                    getString(R.string.floors)
                },
            )
        }
        for (count in 1..10) {
            balconyOptions.add(
                "$count " + if (count == 1) {
                    getString(R.string.balcony)
                } else {
                    getString(R.string.balconies)
                },
            )
        }
        for (count in 1..10) {
            washroomOptions.add(
                "$count " + if (count == 1) {
                    getString(R.string.washroom)
                } else {
                    getString(R.string.washrooms)
                },
            )
        }
        totalFloorsAdapter = StringSpinnerAdapter(mActivity!!, R.layout.item_spinner, totalFloorOptions)
        floorAdapter = StringSpinnerAdapter(mActivity!!, R.layout.item_spinner, floorOptions)
        balconyAdapter = StringSpinnerAdapter(mActivity!!, R.layout.item_spinner, balconyOptions)
        washroomAdapter = StringSpinnerAdapter(mActivity!!, R.layout.item_spinner, washroomOptions)
    }

    override fun showViews() {
        requireView().findViewById<AppCompatSpinner>(ViewIds.spTotalFloors).adapter = totalFloorsAdapter
        requireView().findViewById<AppCompatSpinner>(ViewIds.spFloorProperty).adapter = floorAdapter
        requireView().findViewById<AppCompatSpinner>(ViewIds.spBalcony).adapter = balconyAdapter
        requireView().findViewById<AppCompatSpinner>(ViewIds.spWashroom).adapter = washroomAdapter
        requireView().findViewById<RecyclerView>(ViewIds.rvAmenities).adapter = amenitiesAdapter
        // Preferences are stored as comma-separated localized amenity names. Each name marks the
        // first item with an equal name, and unmatched names are ignored.
        if (!TextUtils.isEmpty(property.preferences)) {
            property.preferences.split(",").forEach { amenityName ->
                amenityItems.firstOrNull { it.name == amenityName }?.let { it.itemSelected = true }
            }
            amenitiesAdapter.notifyDataSetChanged()
        }
        if (!TextUtils.isEmpty(property.carpet_area)) {
            requireView().findViewById<AppCompatEditText>(ViewIds.etCarpetArea).setText(property.carpet_area)
        }
        // The stored count is used directly as the spinner position, which works because index 0
        // is the prompt; for example, "5" selects "5 floors". The property floor is not restored
        // here, because floorOptions is only filled by the total-floors listener.
        if (!TextUtils.isEmpty(property.total_floors)) {
            requireView().findViewById<AppCompatSpinner>(ViewIds.spTotalFloors).setSelection(property.total_floors.toInt())
        }
        if (!TextUtils.isEmpty(property.no_of_balconies)) {
            requireView().findViewById<AppCompatSpinner>(ViewIds.spBalcony).setSelection(property.no_of_balconies.toInt())
        }
        if (!TextUtils.isEmpty(property.no_of_washrooms)) {
            requireView().findViewById<AppCompatSpinner>(ViewIds.spWashroom).setSelection(property.no_of_washrooms.toInt())
        }
    }

    override fun setListeners() {
        with(getViewModel()) {
            // The observer is tied to the fragment's view lifecycle and handles Loading, Success
            // and Failure from submitProperty.
            submitResult.observe(viewLifecycleOwner, ::onSubmitResult)
        }
        requireView().findViewById<AppCompatButton>(ViewIds.btNext).setOnClickListener(::onNextClicked)
        requireView().findViewById<ImageButton>(ViewIds.ibTotalFloors).setOnClickListener(::onTotalFloorsIconClicked)
        requireView().findViewById<ImageButton>(ViewIds.ibFloorProperty).setOnClickListener(::onFloorIconClicked)
        requireView().findViewById<ImageButton>(ViewIds.ibBalcony).setOnClickListener(::onBalconyIconClicked)
        requireView().findViewById<ImageButton>(ViewIds.ibWashroom).setOnClickListener(::onWashroomIconClicked)
        // Rebuilds the floor choices for the chosen total: position N yields N entries after the
        // prompt, so the property's floor cannot exceed the building's height.
        requireView().findViewById<AppCompatSpinner>(ViewIds.spTotalFloors).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Hides the keyboard before handling the choice. When nothing has focus, a new
                // View stands in to supply the window token.
                val imm = mActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow((mActivity!!.currentFocus ?: View(mActivity!!)).windowToken, 0)
                floorOptions.clear()
                floorOptions.add(getString(R.string.enter_on_which_floor_property_is))
                for (count in 1..position) {
                    floorOptions.add(
                        "$count" + when (if (count % 100 in 11..13) 0 else count % 10) {
                            1 -> "st "
                            2 -> "nd "
                            3 -> "rd "
                            else -> "th "
                        } + getString(R.string.floor),
                    )
                }
                floorAdapter.notifyDataSetChanged()
                // Reapplies a saved property floor only if it fits the rebuilt list. Floor 7 fits
                // a total of 7 (size 8, 8 - 1 >= 7) but not a total of 6.
                if (!TextUtils.isEmpty(property.property_floor) && (floorOptions.size - 1) >= property.property_floor.toInt()) {
                    requireView().findViewById<AppCompatSpinner>(ViewIds.spFloorProperty).setSelection(property.property_floor.toInt())
                }
                // Position 0 is the prompt, so the field is cleared to an empty string instead of
                // storing "0". The other three listeners follow the same rule.
                property.total_floors = if (position > 0) "$position" else ""
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        requireView().findViewById<AppCompatSpinner>(ViewIds.spFloorProperty).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val imm = mActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow((mActivity!!.currentFocus ?: View(mActivity!!)).windowToken, 0)
                property.property_floor = if (position > 0) "$position" else ""
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        requireView().findViewById<AppCompatSpinner>(ViewIds.spBalcony).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val imm = mActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow((mActivity!!.currentFocus ?: View(mActivity!!)).windowToken, 0)
                property.no_of_balconies = if (position > 0) "$position" else ""
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        requireView().findViewById<AppCompatSpinner>(ViewIds.spWashroom).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val imm = mActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow((mActivity!!.currentFocus ?: View(mActivity!!)).windowToken, 0)
                property.no_of_washrooms = if (position > 0) "$position" else ""
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Lets the icon beside each spinner open that spinner's dropdown through performClick.
     */
    private fun onTotalFloorsIconClicked(view: View) {
        requireView().findViewById<AppCompatSpinner>(ViewIds.spTotalFloors).performClick()
    }

    private fun onFloorIconClicked(view: View) {
        requireView().findViewById<AppCompatSpinner>(ViewIds.spFloorProperty).performClick()
    }

    private fun onBalconyIconClicked(view: View) {
        requireView().findViewById<AppCompatSpinner>(ViewIds.spBalcony).performClick()
    }

    private fun onWashroomIconClicked(view: View) {
        requireView().findViewById<AppCompatSpinner>(ViewIds.spWashroom).performClick()
    }

    override fun onAmenityClick(amenityItem: AmenitiesItem, type: String) {
        val imm = mActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow((mActivity!!.currentFocus ?: View(mActivity!!)).windowToken, 0)
        // Toggles the selection in place, then redraws only that item's row, found by indexOf in
        // the shared list.
        amenityItem.itemSelected = !amenityItem.itemSelected
        amenitiesAdapter.notifyItemChanged(amenityItems.indexOf(amenityItem))
    }

    private fun onNextClicked(view: View) {
        val imm = mActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow((mActivity!!.currentFocus ?: View(mActivity!!)).windowToken, 0)
        // Carpet area is the only value typed into a text box, so it is read here rather than in a
        // listener, with surrounding whitespace trimmed.
        property.carpet_area = requireView().findViewById<AppCompatEditText>(ViewIds.etCarpetArea).text.toString().trim()
        // Rebuilds preferences from the adapter's current selection, replacing the string that
        // showViews restored from.
        property.preferences = amenitiesAdapter.joinSelectedAmenityNames()
        if (NetworkUtils.isNetworkAvailable(mActivity!!)) {
            // A non-empty id marks an already-saved property, so the request uses the edit action.
            // Nothing in this fragment switches it back to save.
            if (!TextUtils.isEmpty(property.id)) {
                pendingAction = AppConstants.actionEdit
            }
            property.fetchProperyRoomData()
            with(getViewModel()) {
                // Runs in the view model's scope, so the call is not tied to this fragment's view.
                // Its states come back through submitResult, observed in setListeners.
                viewModelScope.launch {
                    // Arguments are positional. The literal "0" and the run of empty strings fill
                    // slots this step does not collect, so any change must follow submitProperty's
                    // parameter order exactly.
                    submitProperty(
                        pendingAction,
                        property.size,
                        property.rooms_on_rent,
                        property.address,
                        property.latitude,
                        property.longitude,
                        property.total_rent,
                        "0",
                        property.furnishing,
                        property.carpet_area,
                        property.no_of_balconies,
                        property.no_of_washrooms,
                        property.total_floors,
                        property.property_floor,
                        property.description,
                        property.amenities,
                        property.id,
                        property.fetchProperyRoomData(),
                        property.property_type,
                        property.zip_code,
                        property.looking_for,
                        property.preferences,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        property.contact_no,
                        property.is_show_mobile_no,
                        property.photos,
                        property.city,
                        property.available_from,
                        property.availableFromDate,
                    )
                }
            }
        } else {
            // Without a network nothing is sent, and pendingAction stays as it was.
            DynamicLinkHelper.showSnackbar(
                requireView().findViewById(ViewIds.rootView),
                getString(R.string.error_network_connection),
                getString(R.string.okay),
            )
        }
    }

    /**
     * Loading shows the shared loading dialog, and both Success and Failure dismiss it before
     * reporting the outcome.
     */
    private fun onSubmitResult(result: Result<*>) {
        when (result) {
            is Result.Success -> {
                LoadingDialog.instance.dismiss()
                val submitPostResponse = result.value!! as SubmitPostResponse
                // A payment-required code logs the user out with the response message instead of
                // showing the success dialog.
                if (submitPostResponse.code == AppConstants.statusPaymentRequired) {
                    logoutUser(submitPostResponse.message)
                } else if (submitPostResponse.code == AppConstants.statusOk) {
                    // Records in the session that the user saved a post, sets the looking-for
                    // type, and sets the search city to the property's city.
                    sessionManager.setNewUserSavePost(true)
                    sessionManager.setLookingFor(AppConstants.typeUser)
                    sessionManager.setUserSearchCity(property.city)
                    val locationLatitude = property.latitude
                    val locationLongitude = property.longitude
                    val locationAddress = property.address
                    var bundle: Bundle? = null
                    // The location extras are built only when a latitude exists; with an empty
                    // latitude, the click listener receives a null bundle.
                    if (locationLatitude.isNotEmpty()) {
                        bundle = Bundle()
                        bundle.putString("latitude", locationLatitude)
                        bundle.putString("longitude", locationLongitude)
                        bundle.putString("address", locationAddress)
                    }
                    // Only a save sends the property notification, and it needs a non-null data
                    // payload from the response; edits skip it.
                    if (pendingAction == AppConstants.actionSave) {
                        val postResponse = submitPostResponse.data!!
                        getViewModel().sendPropertyNotification(
                            postResponse.user_city,
                            postResponse.title,
                            postResponse.body,
                            postResponse.post_id,
                        )
                    }
                    // The dialog's button is handled by SharingFlatHomeClickListener, which
                    // receives this fragment and the bundle wrapped in a Ref.ObjectRef.
                    AlertMessageDialog.instance.show(
                        mActivity!!,
                        "",
                        submitPostResponse.message,
                        getString(R.string.okay),
                        "",
                        SharingFlatHomeClickListener(this, Ref.ObjectRef<Bundle?>().apply { element = bundle }),
                        false,
                    )
                } else {
                    // When the response has no message, the elvis return leaves the method without
                    // showing a toast.
                    ToastHelper.showErrorToast(mActivity!!, submitPostResponse.message ?: return, Toast.LENGTH_LONG, true).show()
                }
            }

            is Result.Loading -> {
                // Shown while submitProperty is running, and dismissed by either the Success
                // branch or the Failure branch.
                LoadingDialog.instance.show(mActivity!!, null)
            }

            is Result.Failure -> {
                LoadingDialog.instance.dismiss()
                ToastHelper.showErrorToast(mActivity!!, result.errorMessage!!, Toast.LENGTH_LONG, true).show()
            }
        }
    }
}
