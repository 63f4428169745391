/*
 * Collects the final details of a shared-room post and submits it, saving a new post or updating
 * an existing one. initializeObject reads the PropertyItem argument and builds the amenity list,
 * showViews copies that item's values into the form, and the click handlers write the user's
 * choices back into the same item. onNextClick checks the required fields, copies the form into
 * the item and launches SubmitPgHostelJob in the view model's scope. The outcome comes back
 * through submitResult to handleSubmitResult. The shared property must be set before showViews or
 * any handler reads it.
 */
package app.post.pghostel.stepone

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.obnozo.ui.activity.submit_post.SubmitMyPostViewModel
import com.obnozo.ui.pojo.AmenitiesItem
import com.obnozo.ui.pojo.PropertyItem
import com.obnozo.ui.pojo.SubmitPostResponse
import com.flatmate.R
import app.api.Result
import app.common.AppConstants
import app.common.DynamicLinkHelper
import app.common.UserSession
import app.databinding.ViewIds
import app.util.NetworkUtils
import app.search.filter.AlertMessageDialog
import app.search.filter.DatePickerHelper
import app.search.filter.LoadingDialog
import app.subscription.SavedAmenitiesAdapter
import app.ui.listener2.StateListener
import app.util.ToastHelper
import app.submitpost.SubmitPgHostelJob
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Last step of the sharing post form: who the place is for, availability,
 * contact number, description and amenities; submits the post.
 */
class SharingStepThreeFragment : PgHostelBaseFragment(), SavedAmenitiesAdapter.AmenityClickListener {
    /**
     * Set only in initializeObject from the "property" argument. Every handler reads and changes
     * this one object, which is sent in full on submit.
     */
    private lateinit var property: PropertyItem
    /**
     * Cleared before it is filled, so running initializeObject again does not add the eleven
     * amenities twice. The adapter shares this list, so a change to an item's itemSelected shows
     * up in the adapter too.
     */
    private val amenitiesList = ArrayList<AmenitiesItem>()
    private var amenitiesAdapter: SavedAmenitiesAdapter? = null
    private val viewModel: SubmitMyPostViewModel by viewModels()
    /**
     * Stays at actionSave for a new post. onNextClick switches it to actionEdit when the item
     * already has an id, and handleSubmitResult reads it to decide whether to send a notification.
     */
    private var action = AppConstants.actionSave
    override fun initializeObject() {
        // Throws if the argument is missing or is not a PropertyItem, because the cast is
        // unchecked.
        property = requireArguments().getSerializable("property") as PropertyItem
        amenitiesList.clear()
        val activity = mActivity
        // Each name is the localized string. Saved amenity names are later matched against these
        // exact strings in showViews.
        val amenities = arrayListOf(
            AmenitiesItem(
                activity!!.getString(R.string.washing_machine),
                R.drawable.ic_washing_machine
            ),
            AmenitiesItem(activity.getString(R.string.fridge), R.drawable.ic_fridge),
            AmenitiesItem(activity.getString(R.string.power_backup), R.drawable.ic_invert),
            AmenitiesItem(activity.getString(R.string.game_zone), R.drawable.ic_game_zone),
            AmenitiesItem(activity.getString(R.string.ac), R.drawable.ic_air_conditioner),
            AmenitiesItem(activity.getString(R.string.parking), R.drawable.ic_parking),
            AmenitiesItem(activity.getString(R.string.tv), R.drawable.ic_tv),
            AmenitiesItem(activity.getString(R.string.sofa), R.drawable.ic_sofa),
            AmenitiesItem(activity.getString(R.string.kitchen), R.drawable.ic_kitchen),
            AmenitiesItem(activity.getString(R.string.cleaner), R.drawable.ic_cleaner),
            AmenitiesItem(activity.getString(R.string.wifi), R.drawable.ic_wifi)
        )
        amenitiesList.addAll(amenities)
        amenitiesAdapter = SavedAmenitiesAdapter(amenitiesList, this, "ameniti")
    }

    override fun setListeners() {
        // Tied to viewLifecycleOwner, so results stop arriving once the view is destroyed and are
        // not delivered twice when the view is rebuilt.
        viewModel.submitResult.observe(viewLifecycleOwner) { result: Result<*> ->
            this.handleSubmitResult(
                result
            )
        }
        requireView().findViewById<AppCompatButton>(ViewIds.btNext)
            .setOnClickListener { view -> this.onNextClick(view) }
        requireView().findViewById<AppCompatTextView>(ViewIds.tvBoys)
            .setOnClickListener { view -> this.onBoysClick(view) }
        requireView().findViewById<AppCompatTextView>(ViewIds.tvGirls)
            .setOnClickListener { view -> this.onGirlsClick(view) }
        requireView().findViewById<AppCompatTextView>(ViewIds.tvAny)
            .setOnClickListener { view -> this.onAnyClick(view) }
        requireView().findViewById<AppCompatTextView>(ViewIds.tvAvailableDate)
            .setOnClickListener { view -> this.onAvailableDateClick(view) }
    }

    override fun showViews() {
        requireView().findViewById<RecyclerView>(ViewIds.rvAmenities).adapter = amenitiesAdapter
        // This step offers boys, girls and any. The family option from the shared layout is always
        // hidden here.
        requireView().findViewById<AppCompatTextView>(ViewIds.tvAny).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(ViewIds.tvFamily).visibility = View.GONE
        // A stored value that matches none of the three localized strings leaves every option
        // unselected, so the user must choose again before onNextClick passes.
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
            requireView().findViewById<AppCompatTextView>(ViewIds.tvAvailableDate).text =
                property.available_from
        }
        if (!TextUtils.isEmpty(property.contact_no)) {
            requireView().findViewById<AppCompatEditText>(ViewIds.etMobileNo)
                .setText(property.contact_no)
        } else {
            val mobile = UserSession.getInstance().userDetails.mobile
            requireView().findViewById<AppCompatEditText>(ViewIds.etMobileNo).setText(mobile)
            property.contact_no = mobile
        }
        // Only the exact string "1" checks the box. Any other value, or an empty one, leaves it
        // unchecked.
        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbShowMobile).isChecked =
            !TextUtils.isEmpty(property.is_show_mobile_no) && property.is_show_mobile_no
                .equals("1")
        requireView().findViewById<AppCompatEditText>(ViewIds.etDescription).setText(
            if (!TextUtils.isEmpty(property.id))
                property.description
            else
                property.fetchAutoGeneratedDescription()
        )
        if (!TextUtils.isEmpty(property.amenities)) {
            // The split does no trimming. For example, "Wifi,Fridge" selects both items, but
            // "Wifi, Fridge" selects only Wifi, because " Fridge" matches no name.
            val amenities = property.amenities.split(",")
            for (amenity in amenities) {
                for (aItem in amenitiesList) {
                    if (amenity == aItem.name) {
                        aItem.itemSelected = true
                        // Stops after the first match, so each saved name marks at most one item.
                        break
                    }
                }
            }
            amenitiesAdapter!!.notifyDataSetChanged()
        }
        requireView().findViewById<AppCompatButton>(ViewIds.btNext).text =
            if (TextUtils.isEmpty(property.id)) getString(R.string.submit) else getString(R.string.update)
    }

    override fun onAmenityClick(item: AmenitiesItem, type: String) {
        val activity = mActivity
        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // If nothing has focus, a new unattached View is used. Its window token is null, so the
        // hide request has no effect in that case.
        imm.hideSoftInputFromWindow(
            (if (activity.currentFocus == null) View(activity) else activity.currentFocus)!!.windowToken,
            0
        )
        // Flips the shared item in place and then redraws only that row.
        item.itemSelected = !item.itemSelected
        val position = amenitiesList.indexOf(item)
        amenitiesAdapter!!.notifyItemChanged(position)
    }

    private fun onNextClick(view: View) {
        var valid = false
        // Checks run in order: who the place is for, then the available date. Only the first
        // missing field gets a snackbar, and nothing is saved or sent.
        if (TextUtils.isEmpty(property.looking_for)) {
            DynamicLinkHelper.showSnackbar(
                requireView().findViewById(ViewIds.rootView),
                getString(R.string.select_person_type),
                getString(R.string.okay)
            )
        } else if (TextUtils.isEmpty(property.available_from)) {
            DynamicLinkHelper.showSnackbar(
                requireView().findViewById(ViewIds.rootView),
                getString(R.string.please_enter_availability),
                getString(R.string.okay)
            )
        } else {
            valid = true
        }
        if (valid) {
            val showMobile =
                requireView().findViewById<AppCompatCheckBox>(ViewIds.cbShowMobile).isChecked
            // Stored as "1" or "0", the same form showViews reads back.
            property.is_show_mobile_no = if (showMobile) "1" else "0"
            property.description =
                requireView().findViewById<AppCompatEditText>(ViewIds.etDescription).text.toString().trim()
            property.contact_no =
                requireView().findViewById<AppCompatEditText>(ViewIds.etMobileNo).text.toString().trim()
            // Reads the selection from the adapter, not from amenitiesList.
            property.amenities = amenitiesAdapter!!.joinSelectedAmenityNames()
            if (NetworkUtils.isNetworkAvailable(mActivity!!)) {
                // A non-empty id turns the request into an edit.
                if (!TextUtils.isEmpty(property.id)) {
                    action = AppConstants.actionEdit
                }
                property.fetchProperyRoomData()
                var totalSecurity = property.total_security
                // An empty security amount is sent as "0". The property field itself is left
                // unchanged.
                if (totalSecurity == "") {
                    totalSecurity = "0"
                }
                // Runs in viewModelScope, so the request outlives this fragment's view. Its
                // progress and result reach handleSubmitResult only through submitResult. The
                // arguments are positional, so their order must match SubmitPgHostelJob's
                // parameters, including the ten empty strings.
                viewModel.viewModelScope.launch { SubmitPgHostelJob(
                    viewModel,
                    action,
                    property.address,
                    property.latitude,
                    property.longitude,
                    property.total_rent,
                    totalSecurity,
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
                    property.rent_including_food
                )() }
            } else {
                // Without a network, the form values have already been copied into property, but
                // no request is made.
                DynamicLinkHelper.showSnackbar(
                    requireView().findViewById(ViewIds.rootView),
                    getString(R.string.error_network_connection),
                    getString(R.string.okay)
                )
            }
        }
    }

    private fun onBoysClick(view: View) {
        selectLookingFor(0)
    }

    private fun onGirlsClick(view: View) {
        selectLookingFor(1)
    }

    private fun onAnyClick(view: View) {
        selectLookingFor(2)
    }

    private fun onAvailableDateClick(view: View) {
        val activity = mActivity
        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            (if (activity.currentFocus == null) View(activity) else activity.currentFocus)!!.windowToken,
            0
        )
        // The callback gives two forms of the date. The formatted one is stored in available_from
        // and shown on screen, and the other goes to availableFromDate. Both are passed on submit.
        DatePickerHelper.showDatePicker(
            requireActivity()
        ) { selectedDate: String, selectedDateFormated: String ->
            property.available_from = selectedDateFormated
            requireView().findViewById<AppCompatTextView>(ViewIds.tvAvailableDate)
                .text = selectedDateFormated
            property.availableFromDate = selectedDate
        }
    }

    /** 0 = boys, 1 = girls, 2 = any; other values only reset the selection. */
    private fun selectLookingFor(type: Int) {
        val activity = mActivity
        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            (if (activity.currentFocus == null) View(activity) else activity.currentFocus)!!.windowToken,
            0
        )
        // All three options are reset to the unselected look first, so at most one is highlighted
        // afterwards.
        requireView().findViewById<AppCompatTextView>(ViewIds.tvBoys).setTextColor(
            ContextCompat.getColor(
                mActivity!!, R.color.tv_light_color
            )
        )
        requireView().findViewById<AppCompatTextView>(ViewIds.tvGirls).setTextColor(
            ContextCompat.getColor(
                mActivity!!, R.color.tv_light_color
            )
        )
        requireView().findViewById<AppCompatTextView>(ViewIds.tvAny).setTextColor(
            ContextCompat.getColor(
                mActivity!!, R.color.tv_light_color
            )
        )
        requireView().findViewById<AppCompatTextView>(ViewIds.tvBoys).setBackgroundResource(
            R.drawable.bg_white_border_grey_rounded_big
        )
        requireView().findViewById<AppCompatTextView>(ViewIds.tvGirls).setBackgroundResource(
            R.drawable.bg_white_border_grey_rounded_big
        )
        requireView().findViewById<AppCompatTextView>(ViewIds.tvAny).setBackgroundResource(
            R.drawable.bg_white_border_grey_rounded_big
        )
        when (type) {
            0 -> {
                requireView().findViewById<AppCompatTextView>(ViewIds.tvBoys).setTextColor(
                    ContextCompat.getColor(
                        mActivity!!, R.color.white
                    )
                )
                requireView().findViewById<AppCompatTextView>(ViewIds.tvBoys).setBackgroundResource(
                    R.drawable.bg_yellow_rounded_big
                )
                // The localized label itself is stored, which is what showViews compares against
                // when restoring the choice.
                property.looking_for = getString(R.string.boys)
            }
            1 -> {
                requireView().findViewById<AppCompatTextView>(ViewIds.tvGirls).setTextColor(
                    ContextCompat.getColor(
                        mActivity!!, R.color.white
                    )
                )
                requireView().findViewById<AppCompatTextView>(ViewIds.tvGirls).setBackgroundResource(
                    R.drawable.bg_yellow_rounded_big
                )
                property.looking_for = getString(R.string.girls)
            }
            2 -> {
                requireView().findViewById<AppCompatTextView>(ViewIds.tvAny).setTextColor(
                    ContextCompat.getColor(
                        mActivity!!, R.color.white
                    )
                )
                requireView().findViewById<AppCompatTextView>(ViewIds.tvAny).setBackgroundResource(
                    R.drawable.bg_yellow_rounded_big
                )
                property.looking_for = getString(R.string.any)
            }
        }
    }

    private fun handleSubmitResult(result: Result<*>?) {
        // A null result matches no branch and changes nothing.
        if (result is Result.Loading) {
            LoadingDialog.instance.show(mActivity!!, null)
        } else if (result is Result.Success) {
            LoadingDialog.instance.dismiss()
            val model = result.value as SubmitPostResponse
            // On this code the user is logged out with the server's message, and no success
            // handling runs.
            if (model.code == AppConstants.statusPaymentRequired) {
                logoutUser(model.message)
                return
            }
            if (model.code == AppConstants.statusOk) {
                // After a successful post, the session records that the user has saved a post and
                // sets their search type and city from this post.
                with(sessionManager) {
                    setNewUserSavePost(true)
                    setLookingFor(AppConstants.typeUser)
                    setUserSearchCity(property.city)
                }
                val latitude = property.latitude
                val longitude = property.longitude
                val address = property.address
                var bundle: Bundle? = null
                // The location bundle is built only when latitude is non-empty. Otherwise the
                // listener gets null.
                if (latitude.isNotEmpty()) {
                    val locationBundle = Bundle()
                    locationBundle.putString("latitude", latitude)
                    locationBundle.putString("longitude", longitude)
                    locationBundle.putString("address", address)
                    bundle = locationBundle
                }
                // The notification is sent only for new posts, not for edits. It uses data from
                // the response, and model.data must not be null here.
                if (action == AppConstants.actionSave) {
                    val post = model.data
                    viewModel.sendPropertyNotification(
                        post!!.user_city,
                        post.title,
                        post.body,
                        post.post_id
                    )
                }
                AlertMessageDialog.instance.show(
                    mActivity!!,
                    "",
                    model.message,
                    getString(R.string.okay),
                    "",
                    PgHostelHomeClickListener(this, Ref.ObjectRef<Bundle?>().apply { element = bundle }),
                    false
                )
            } else {
                val activity = mActivity!!
                val message = model.message
                // When the server returns an unexpected code without a message, the loading dialog
                // closes but the user sees no toast.
                if (message != null) {
                    ToastHelper.showErrorToast(
                        activity,
                        message,
                        Toast.LENGTH_LONG,
                        true
                    )
                        .show()
                }
            }
        } else if (result is Result.Failure) {
            LoadingDialog.instance.dismiss()
            // Assumes a failure always carries a message. A null message would throw here.
            ToastHelper.showErrorToast(mActivity!!, result.errorMessage!!, Toast.LENGTH_LONG, true)
                .show()
        }
    }

    override fun createActivityObject() {
        // Null when the fragment is not attached. The handlers above use mActivity!!, so they
        // assume it is set.
        mActivity = activity
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement StateListener. Any other host fails as soon as the
        // fragment is attached.
        if (context !is StateListener) {
            throw ClassCastException("Must implement PostFeedActivityCallback")
        }
    }

    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        // Passes false for attachToRoot because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_sharing_flat_step_three, container, false)
    }
}
