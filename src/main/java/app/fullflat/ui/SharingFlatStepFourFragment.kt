/*
 * Runs one step of a multi-step form for posting a shared flat. The user picks total floors, the
 * floor the property is on, balconies, washrooms, carpet area and tenant preferences, and each
 * choice is written into the PropertyItem passed in the fragment arguments. initializeObject must
 * run before setListeners and showViews, because it sets `property`, the option lists and the
 * adapters that both of them read. onNextClicked launches SubmitFullFlatJob in the view model's
 * scope. Its outcome comes back through `viewModel.submitResult` into onSubmitResult, which shows
 * or dismisses the loading dialog and then updates the session, logs the user out or shows an
 * error.
 */
package app.fullflat.ui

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
import androidx.lifecycle.Observer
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
import app.submitpost.SubmitFullFlatJob
import app.ui.listener2.StateListener
import app.util.NetworkUtils
import app.util.ToastHelper
import com.obnozo.ui.activity.submit_post.SubmitMyPostViewModel
import com.obnozo.ui.pojo.AmenitiesItem
import com.obnozo.ui.pojo.PropertyItem
import com.obnozo.ui.pojo.SubmitPostResponse
import com.flatmate.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class SharingFlatStepFourFragment : FullFlatFragmentBase(), SavedAmenitiesAdapter.AmenityClickListener {

    /**
     * Nullable but set in initializeObject; every later use dereferences it with `!!`, so it must
     * be created before views or clicks use it.
     */
    private var amenitiesAdapter: SavedAmenitiesAdapter? = null
    private var floorPropertyAdapter: StringSpinnerAdapter? = null
    private var totalFloorsAdapter: StringSpinnerAdapter? = null
    private var balconyAdapter: StringSpinnerAdapter? = null
    private var washroomAdapter: StringSpinnerAdapter? = null
    /**
     * Holds the form's state across steps; the spinner listeners, showViews and onNextClicked all
     * read and write it, and touching it before initializeObject throws.
     */
    private lateinit var property: PropertyItem

    private val viewModel by viewModels<SubmitMyPostViewModel>()
    /**
     * Index 0 of each option list is a prompt, so a spinner position equals the chosen count; for
     * example, position 3 in the balcony list is "3 balconies" and is stored as "3".
     */
    private val totalFloorOptions = ArrayList<String>()
    private val floorOptions = ArrayList<String>()
    private val balconyOptions = ArrayList<String>()
    private val washroomOptions = ArrayList<String>()
    /**
     * The same list instance is handed to the amenities adapter, so toggling `itemSelected` here
     * shows up once the adapter is notified.
     */
    private val amenityItems = ArrayList<AmenitiesItem>()
    /**
     * Starts as save and switches to edit in onNextClicked when the property has an id; nothing in
     * this class switches it back.
     */
    private var action = AppConstants.actionSave

    override fun initializeObject() {
        // Fails with an exception if the "property" argument is missing, because the cast is to a
        // non-null type.
        property = requireArguments().getSerializable("property") as PropertyItem
        // Clearing first keeps a repeated call from adding the eight preference items twice.
        amenityItems.clear()
        val context = mActivity!!
        amenityItems.addAll(
            listOf(
                AmenitiesItem(context.getString(R.string.family), R.drawable.ic_family),
                AmenitiesItem(context.getString(R.string.bachelors), R.drawable.ic_bird),
                AmenitiesItem(context.getString(R.string.studious), R.drawable.ic_study),
                AmenitiesItem(context.getString(R.string.working_professional), R.drawable.ic_professional),
                AmenitiesItem(context.getString(R.string.only_veg), R.drawable.ic_veg),
                AmenitiesItem(context.getString(R.string.non_alcoholic), R.drawable.ic_no_alcohol),
                AmenitiesItem(context.getString(R.string.non_smoker), R.drawable.ic_no_smoking),
                AmenitiesItem(context.getString(R.string.no_pets), R.drawable.ic_no_pets)
            )
        )
        amenitiesAdapter = SavedAmenitiesAdapter(amenityItems, this, "ameniti")
        // Clearing all four lists makes a repeated call rebuild them rather than append to them.
        listOf(totalFloorOptions, floorOptions, balconyOptions, washroomOptions).forEach { it.clear() }
        totalFloorOptions.add(getString(R.string.enter_total_floors))
        floorOptions.add(getString(R.string.enter_on_which_floor_property_is))
        balconyOptions.add(getString(R.string.enter_no_of_balconies))
        washroomOptions.add(getString(R.string.enter_no_of_washroom))
        // Adds options 1 to 40 after the prompt, giving 41 entries with positions 0 to 40.
        for (index in 1..40) {
            totalFloorOptions.add("$index ${getString(if (index == 1) R.string.floor else R.string.floors)}")
        }
        for (index in 1..10) {
            balconyOptions.add("$index ${getString(if (index == 1) R.string.balcony else R.string.balconies)}")
        }
        for (index in 1..10) {
            washroomOptions.add("$index ${getString(if (index == 1) R.string.washroom else R.string.washrooms)}")
        }
        // `mActivity` must already be set by createActivityObject, or these `!!` calls throw.
        totalFloorsAdapter = StringSpinnerAdapter(mActivity!!, R.layout.item_spinner, totalFloorOptions)
        floorPropertyAdapter = StringSpinnerAdapter(mActivity!!, R.layout.item_spinner, floorOptions)
        balconyAdapter = StringSpinnerAdapter(mActivity!!, R.layout.item_spinner, balconyOptions)
        washroomAdapter = StringSpinnerAdapter(mActivity!!, R.layout.item_spinner, washroomOptions)
    }

    override fun setListeners() {
        // Observing with the view's lifecycle owner detaches the observer when the view is
        // destroyed, so results only reach a live view.
        viewModel.submitResult.observe(viewLifecycleOwner, Observer { onSubmitResult(it) })
        requireView().findViewById<AppCompatButton>(ViewIds.btNext).setOnClickListener { onNextClicked(it) }
        // Each image button only opens the matching spinner's dropdown through the click handlers
        // below.
        requireView().findViewById<ImageButton>(ViewIds.ibTotalFloors).setOnClickListener { onTotalFloorsClicked(it) }
        requireView().findViewById<ImageButton>(ViewIds.ibFloorProperty).setOnClickListener { onFloorPropertyClicked(it) }
        requireView().findViewById<ImageButton>(ViewIds.ibBalcony).setOnClickListener { onBalconyClicked(it) }
        requireView().findViewById<ImageButton>(ViewIds.ibWashroom).setOnClickListener { onWashroomClicked(it) }

        // Selecting a total floor count rebuilds the choices for which floor the property is on
        // and stores the count.
        requireView().findViewById<AppCompatSpinner>(ViewIds.spTotalFloors).onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val activity = mActivity!!
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Hides the soft keyboard, using the focused view's window token when one exists.
                inputMethodManager.hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)
                // Rebuild the "which floor" choices up to the selected number of floors
                floorOptions.clear()
                floorOptions.add(getString(R.string.enter_on_which_floor_property_is))
                // Adds one ordinal entry per floor up to the chosen count. Position 3 gives "1st",
                // "2nd", "3rd"; 11 to 13 take "th" because of the `% 100` check, while 21 gives
                // "21st". Position 0 leaves only the prompt.
                for (index in 1 .. position){
                    floorOptions.add("$index${
                        when (if (index % 100 in 11..13) 0 else index % 10) {
                            1 -> "st"
                            2 -> "nd"
                            3 -> "rd"
                            else -> "th"
                        }
                    } ${getString(R.string.floor)}")
                }
                // The floor adapter shares `floorOptions`, so it has to be told the list was
                // rebuilt.
                floorPropertyAdapter!!.notifyDataSetChanged()
                // Restores a saved floor only if it still fits. With property_floor "5" and 3
                // floors chosen, 3 >= 5 fails and the floor spinner is not reselected.
                if (!TextUtils.isEmpty(property.property_floor) && floorOptions.size - 1 >= property.property_floor.toInt())
                    requireView().findViewById<AppCompatSpinner>(ViewIds.spFloorProperty).setSelection(property.property_floor.toInt())
                // Position 0 is the prompt, so it clears the stored value instead of saving "0".
                if (position > 0)
                    property.total_floors = position.toString() + ""
                else
                    property.total_floors = ""
            }
            override fun onNothingSelected(parent: AdapterView<*>?) { }
        }
        requireView().findViewById<AppCompatSpinner>(ViewIds.spFloorProperty).onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val activity = mActivity!!
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)
                // Same rule as the other spinners: a positive position is the floor number and the
                // prompt clears it.
                if (position > 0)
                    property.property_floor = position.toString() + ""
                else
                    property.property_floor = ""
            }
            override fun onNothingSelected(parent: AdapterView<*>?) { }
        }
        requireView().findViewById<AppCompatSpinner>(ViewIds.spBalcony).onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val activity = mActivity!!
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)
                // The balcony count is stored as a string, with the prompt position clearing it.
                if (position > 0)
                    property.no_of_balconies = position.toString() + ""
                else
                    property.no_of_balconies = ""
            }
            override fun onNothingSelected(parent: AdapterView<*>?) { }
        }
        requireView().findViewById<AppCompatSpinner>(ViewIds.spWashroom).onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val activity = mActivity!!
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)
                // The washroom count is stored as a string, with the prompt position clearing it.
                if (position > 0)
                    property.no_of_washrooms = position.toString() + ""
                else
                    property.no_of_washrooms = ""
            }
            override fun onNothingSelected(parent: AdapterView<*>?) { }
        }
    }

    override fun showViews() {
        // Adapters are attached here rather than in initializeObject, which only builds them.
        requireView().findViewById<AppCompatSpinner>(ViewIds.spTotalFloors).adapter = totalFloorsAdapter
        requireView().findViewById<AppCompatSpinner>(ViewIds.spFloorProperty).adapter = floorPropertyAdapter
        requireView().findViewById<AppCompatSpinner>(ViewIds.spBalcony).adapter = balconyAdapter
        requireView().findViewById<AppCompatSpinner>(ViewIds.spWashroom).adapter = washroomAdapter
        requireView().findViewById<RecyclerView>(ViewIds.rvAmenities).adapter = amenitiesAdapter

        // Saved preferences are comma-separated names matched exactly against item names. Names
        // with no match are ignored, and the inner break stops at the first matching item.
        if (!TextUtils.isEmpty(property.preferences)) {
            val amenities = property.preferences.split(",")
            for (amenity in amenities) {
                for(amenityItem in amenityItems) {
                    if (amenity == amenityItem.name) {
                        amenityItem.itemSelected = true
                        break
                    }
                }
            }
            amenitiesAdapter!!.notifyDataSetChanged()
        }
        if (!TextUtils.isEmpty(property.carpet_area)) {
            requireView().findViewById<AppCompatEditText>(ViewIds.etCarpetArea).setText(property.carpet_area)
        }
        // Selecting the saved total also fires the total-floors listener, which rebuilds the floor
        // options and restores property_floor. That is why the floor spinner is not set directly
        // here.
        if (!TextUtils.isEmpty(property.total_floors)) {
            val totalFloors = property.total_floors.toInt()
            requireView().findViewById<AppCompatSpinner>(ViewIds.spTotalFloors).setSelection(totalFloors)
        }
        if (!TextUtils.isEmpty(property.no_of_balconies)) {
            val balcony = property.no_of_balconies.toInt()
            requireView().findViewById<AppCompatSpinner>(ViewIds.spBalcony).setSelection(balcony)
        }
        if (!TextUtils.isEmpty(property.no_of_washrooms)) {
            val washrooms = property.no_of_washrooms.toInt()
            requireView().findViewById<AppCompatSpinner>(ViewIds.spWashroom).setSelection(washrooms)
        }
    }

    /**
     * Toggles one preference and redraws only its row; the `type` argument is not used.
     */
    override fun onAmenityClick(item: AmenitiesItem, type: String) {
        val activity = mActivity!!
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)
        item.itemSelected = !item.itemSelected
        // Finds the row by list lookup, which relies on `item` being an element of `amenityItems`.
        val position = amenityItems.indexOf(item)
        amenitiesAdapter!!.notifyItemChanged(position)
    }

    fun onNextClicked(view: View?) {
        val activity = mActivity!!
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)
        // Form values are copied into `property` before the network check, so they are kept even
        // when the submit does not happen.
        property.carpet_area = requireView().findViewById<AppCompatEditText>(ViewIds.etCarpetArea).text.toString().trim()
        // Stores what the adapter's joinSelectedAmenityNames returns; showViews later splits this
        // value on commas to restore the selection.
        property.preferences = amenitiesAdapter!!.joinSelectedAmenityNames()

        val activityLocal = mActivity!!
        if (NetworkUtils.isNetworkAvailable(activityLocal)) {
            // An existing property id means the post is being edited
            if (!TextUtils.isEmpty(property.id) )
                action = AppConstants.actionEdit
            property.fetchProperyRoomData()
            // An empty security amount is sent as "0"; any other value is passed through
            // unchanged.
            val totalSecurity = if(property.total_security=="") "0" else property.total_security

            // Runs in the view model's scope, so the job is not tied to the fragment's view. Its
            // result arrives through `submitResult`, not as a return value, and the empty-string
            // arguments fill the positional slots this step does not collect.
            viewModel.viewModelScope.launch {
                SubmitFullFlatJob(viewModel, action, property.size,  property.address, property.latitude,
                    property.longitude, property.total_rent, totalSecurity,
                    property.furnishing, property.carpet_area, property.no_of_balconies,  property.no_of_washrooms,
                    property.total_floors, property.property_floor, property.description,
                    property.amenities,  property.id, property.property_type, property.zip_code,  property.looking_for,
                    property.preferences, "", "", "", "",  "",
                    "", "", "", "",  "", property.contact_no,
                    property.is_show_mobile_no, property.photos,
                    property.city, property.available_from, property.availableFromDate)()
            }
        } else {
            // When offline, only a snackbar is shown and no submit is attempted.
            DynamicLinkHelper.showSnackbar(requireView().findViewById(ViewIds.rootView), getString(R.string.error_network_connection), getString(R.string.okay))
        }
    }

    /**
     * Handles the three result states; the loading dialog shown for Loading is dismissed on both
     * Success and Failure.
     */
    private fun onSubmitResult(result: Result<*>?) {
        when (result) {
            is Result.Loading -> {
                LoadingDialog.instance.show(mActivity!!, null)
            }
            is Result.Success -> {
                LoadingDialog.instance.dismiss()
                // The cast and the `!!` on the next line throw if the success value is null or has
                // another type.
                val externalResponse = result.value as SubmitPostResponse?

                if (externalResponse!!.code == AppConstants.statusPaymentRequired) {
                    // The payment-required code logs the user out and passes along the server
                    // message.
                    logoutUser(externalResponse.message)
                } else if (externalResponse.code == AppConstants.statusOk) {
                    // A successful post updates the session's search type and city and marks the
                    // user as having saved a post.
                    sessionManager.lookingFor = AppConstants.typeUser
                    sessionManager.userSearchCity = property.city
                    sessionManager.newUserSavePost = true
                    val latitude = property.latitude
                    val longitude = property.longitude
                    val address = property.address
                    // Location handed to the dialog's click listener; stays empty when no latitude is set
                    val bundle = Ref.ObjectRef<Bundle>()
                    if (latitude.length > 0) {
                        bundle.element = Bundle()
                        bundle.element?.putString("latitude", latitude)
                        bundle.element?.putString("longitude", longitude)
                        bundle.element?.putString("address", address)
                    }

                    // A property notification is sent only for new posts; edits skip it. `data`
                    // must be present or the `!!` throws.
                    if (action == AppConstants.actionSave) {
                        val data = externalResponse.data!!
                        viewModel.sendPropertyNotification(data.user_city, data.title, data.body, data.post_id)
                    }
                    // A single-button dialog shows the server message, and its listener receives
                    // this fragment and the location holder.
                    AlertMessageDialog.instance.show(mActivity!!, "",
                        externalResponse.message, getString(R.string.okay), "",
                        HomeNavigationClickListener(this@SharingFlatStepFourFragment, bundle), false)
                } else {
                    val activity = mActivity!!
                    val message = externalResponse.message
                    // Any other code shows the server message as a toast, or nothing when the
                    // message is null.
                    if (message != null)
                        ToastHelper.showErrorToast(activity, message, Toast.LENGTH_LONG, true).show()
                }
            }
            is Result.Failure -> {
                LoadingDialog.instance.dismiss()
                // The `!!` requires the failure to carry an error message.
                ToastHelper.showErrorToast(mActivity!!, result.errorMessage!!, Toast.LENGTH_LONG, true).show()
            }
        }
    }

    /**
     * Opens the total floors dropdown programmatically.
     */
    fun onTotalFloorsClicked(view: View?) {
        requireView().findViewById<AppCompatSpinner>(ViewIds.spTotalFloors).performClick()
    }

    /**
     * Opens the property floor dropdown programmatically.
     */
    fun onFloorPropertyClicked(view: View?) {
        requireView().findViewById<AppCompatSpinner>(ViewIds.spFloorProperty).performClick()
    }

    /**
     * Opens the balcony dropdown programmatically.
     */
    fun onBalconyClicked(view: View?) {
        requireView().findViewById<AppCompatSpinner>(ViewIds.spBalcony).performClick()
    }

    /**
     * Opens the washroom dropdown programmatically.
     */
    fun onWashroomClicked(view: View?) {
        requireView().findViewById<AppCompatSpinner>(ViewIds.spWashroom).performClick()
    }

    /**
     * `activity` is null when the fragment is not attached, which would make the later
     * `mActivity!!` uses throw.
     */
    override fun createActivityObject() {
        mActivity = activity
    }

    /**
     * Inflates without attaching to `container`, leaving attachment to the fragment framework.
     */
    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.fragment_sharing_flat_step_four, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host must implement StateListener; otherwise attaching fails at once with a
        // ClassCastException.
        if (context !is StateListener) {
            throw ClassCastException("Must implement PostFeedActivityCallback")
        }
    }
}
