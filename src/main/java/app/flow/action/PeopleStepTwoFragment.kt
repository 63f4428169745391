/*
 * Shows the second step of a people (roommate) post form, where the user picks amenities and
 * preferences, writes a description and sets a contact number, then submits. initializeObject
 * builds the two fixed option lists and their adapters, showViews pre-fills the form from the
 * PeopleItem passed in the arguments, and setListeners wires the Next button and observes the view
 * model's submitResult. The Next click copies form values back into the shared people object and
 * launches SubmitPeopleJob. handleSubmitResult reacts to loading, failure and success states and
 * reads the action field that the click set.
 */
package app.flow.action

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
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ViewIds
import app.common.AppConstants
import app.common.DynamicLinkHelper
import app.common.UserSession
import app.api.Result
import kotlin.jvm.internal.Ref
import app.search.filter.AlertMessageDialog
import app.search.filter.LoadingDialog
import app.ui.listener2.StateListener
import app.submitpost.SendRequirementNotificationJob
import app.submitpost.SubmitPeopleJob
import app.subscription.SavedAmenitiesAdapter
import com.obnozo.ui.activity.submit_post.SubmitMyPostViewModel
import com.obnozo.ui.pojo.AmenitiesItem
import com.obnozo.ui.pojo.PeopleAddress
import com.obnozo.ui.pojo.PeopleItem
import com.obnozo.ui.pojo.SubmitPostResponse
import com.flatmate.R
import app.util.NetworkUtils
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.launch
import org.json.JSONArray

/**
 * The adapters call back into onAmenityClick with their tag, so this fragment owns the selection
 * state of both lists.
 */
class PeopleStepTwoFragment : HiltBaseFragment(), SavedAmenitiesAdapter.AmenityClickListener {

    /**
     * Must arrive as the "people" argument before showViews or handleNextClick run; both read and
     * write it directly.
     */
    private lateinit var people: PeopleItem
    private var amenitiesList = ArrayList<AmenitiesItem>()
    private var specificationsList = ArrayList<AmenitiesItem>()
    private lateinit var amenitiesAdapter: SavedAmenitiesAdapter
    private lateinit var specificationsAdapter: SavedAmenitiesAdapter
    private val viewModel: SubmitMyPostViewModel by viewModels()
    /**
     * Starts as a save and switches to edit in handleNextClick once people.id is non-empty; it is
     * never switched back, and handleSubmitResult reads it to decide whether to send the
     * notification.
     */
    private var action: String = AppConstants.actionSave

    override fun createActivityObject() {
        mActivity = activity
    }

    @Throws(ClassCastException::class)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (if (context is StateListener) context else throw ClassCastException("Must implement PostFeedActivityCallback")) as StateListener
    }

    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.fragment_post_people_step_two, container, false)
    }

    override fun initializeObject() {

        //get the people item passed in the arguments
        val args = arguments
        if (args != null) {
            people = args.getSerializable("people") as PeopleItem
        }

        // Cleared first so that running initializeObject again does not append a second copy of
        // each option.
        amenitiesList.clear()
        specificationsList.clear()

        // Relies on createActivityObject having set mActivity; the labels come from string
        // resources, so they follow the device locale.
        val context: Context = mActivity!!
        val amenities = arrayListOf(
            AmenitiesItem(
                context.getString(R.string.washing_machine),
                R.drawable.ic_washing_machine
            ),
            AmenitiesItem(
                context.getString(R.string.fridge),
                R.drawable.ic_fridge
            ),
            AmenitiesItem(
                context.getString(R.string.car_parking),
                R.drawable.ic_car_parking
            ),
            AmenitiesItem(
                context.getString(R.string.bike_parking),
                R.drawable.ic_bike_parking
            ),
            AmenitiesItem(
                context.getString(R.string.bed),
                R.drawable.ic_bed
            ),
            AmenitiesItem(
                context.getString(R.string.cupboared),
                R.drawable.ic_cupboard_pixel
            ),
            AmenitiesItem(
                context.getString(R.string.tv),
                R.drawable.ic_tv
            ),
            AmenitiesItem(
                context.getString(R.string.sofa),
                R.drawable.ic_sofa
            ),
            AmenitiesItem(
                context.getString(R.string.ac),
                R.drawable.ic_air_conditioner
            ),
            AmenitiesItem(
                context.getString(R.string.inverter),
                R.drawable.ic_invert
            ),
            AmenitiesItem(
                context.getString(R.string.no_owner_interference),
                R.drawable.ic_no_owner_interference
            ),
            AmenitiesItem(
                context.getString(R.string.no_cash_payment),
                R.drawable.ic_no_cash_payment
            )
        )

        amenitiesList.addAll(amenities)

        val specifications = arrayListOf(
            AmenitiesItem(
                context.getString(R.string.comfortable_with_brokerage),
                R.drawable.ic_brokarage
            ),
            AmenitiesItem(
                context.getString(R.string.having_pets),
                R.drawable.ic_pets
            ),
            AmenitiesItem(
                context.getString(R.string.non_alcoholic),
                R.drawable.ic_no_alcohol
            ),
            AmenitiesItem(
                context.getString(R.string.non_smoker),
                R.drawable.ic_no_smoking
            ),
            AmenitiesItem(
                context.getString(R.string.non_vegeterian),
                R.drawable.ic_meat
            )
        )
        specificationsList.addAll(specifications)

        // The tags "ameniti" and "specifi" come back in onAmenityClick and pick which list and
        // adapter to update.
        amenitiesAdapter = SavedAmenitiesAdapter(this.amenitiesList,
            this,
            "ameniti"
        )
        specificationsAdapter = SavedAmenitiesAdapter(this.specificationsList,
            this,
            "specifi"
        )
    }

    override fun setListeners() {

        viewModel.submitResult.observe(viewLifecycleOwner) { handleSubmitResult(it) }

        view?.findViewById<AppCompatButton>(ViewIds.btNext)!!.setOnClickListener { v: View ->
            handleNextClick(v)
        }
    }

    override fun showViews() {
        view?.findViewById<RecyclerView>(ViewIds.rvUserSpecification)!!.adapter = specificationsAdapter
        view?.findViewById<RecyclerView>(ViewIds.rvAmenities)!!.adapter = amenitiesAdapter
        // Fields are only pre-filled when the stored value is non-empty, so an empty description
        // leaves the layout's default text.
        if (!TextUtils.isEmpty(people.description)) {
            view?.findViewById<AppCompatEditText>(ViewIds.etDescription)!!.setText(people.description)
        }
        if (!TextUtils.isEmpty(people.contact_no)) {
            view?.findViewById<AppCompatEditText>(ViewIds.etMobileNo)!!.setText(people.contact_no)
            if (!TextUtils.isEmpty(people.is_show_mobile_no)) {
                if (people.is_show_mobile_no == "1") {
                    view?.findViewById<AppCompatCheckBox>(ViewIds.cbShowMobile)!!.isChecked =
                        true
                }
            }
        } else {
            val mobile = UserSession.instance.userDetails.mobile
            view?.findViewById<AppCompatEditText>(ViewIds.etMobileNo)!!.setText(mobile)
            people.contact_no = mobile
        }

        //set amenities
        if (!TextUtils.isEmpty(people.amenities)) {
            // Matching is exact string equality against each item name, so "TV,Sofa" selects both
            // items while "TV, Sofa" misses Sofa because of the leading space. Names that match no
            // option are ignored.
            val amenities: List<String> =
                people.amenities.split(",")
            for (s in amenities) {
                for (i in amenitiesList) {
                    if (s == i.name) {
                        i.itemSelected =
                            true
                        break
                    }
                }
            }
            // A full refresh is used because any number of rows may have changed.
            amenitiesAdapter.notifyDataSetChanged()
        }

        //set other preferences
        if (!TextUtils.isEmpty(people.preferences)) {
            val specifications: List<String> =
                people.preferences.split(",")
            for (s in specifications) {
                for (i in specificationsList) {
                    if (s == i.name) {
                        i.itemSelected =
                            true
                        break
                    }
                }
            }
            specificationsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * A null result, or one that is none of the three states, is ignored.
     */
    private fun handleSubmitResult(result: Result<*>?) {
        if (result is Result.Failure) {
            LoadingDialog.instance.dismiss()
            Toasty.error(mActivity!!, result.errorMessage!!, Toast.LENGTH_LONG, true).show()
        } else if (result is Result.Loading) {
            LoadingDialog.instance.show(mActivity!!, null)
        } else if (result is Result.Success<*>) {
            LoadingDialog.instance.dismiss()
            val responseObject = result.value as SubmitPostResponse
            // Codes other than payment-required and ok fall through to the last branch, which
            // shows the server message only when it is non-null.
            if (responseObject.code == AppConstants.statusPaymentRequired) {
                logoutUser(responseObject.message)
            } else if (responseObject.code == AppConstants.statusOk) {
                // Session values are updated before the dialog, so they are already stored when
                // the user taps through to home.
                sessionManager.setLookingFor(AppConstants.typeProperty)
                sessionManager.setUserSearchCity(people.city)
                sessionManager.setNewUserSavePost(true)
                var lat = ""
                var lng = ""
                var address = ""
                // Only the first roomData entry feeds the home bundle. For example, a first
                // address with latitude "12.9" yields a bundle with all three keys, and an empty
                // latitude leaves bundle null.
                if (!this.people.roomData.isNullOrEmpty()) {
                    val addr: PeopleAddress? = this.people.roomData!![0]
                    lat = addr?.latitude!!
                    lng = addr.longitude
                    address = addr.address
                }
                var bundle: Bundle? = null
                if (lat.isNotEmpty()) {
                    bundle = Bundle()
                    bundle.putString("latitude", lat)
                    bundle.putString("longitude", lng)
                    bundle.putString("address", address)
                }
                // The requirement notification is only sent for new posts, not edits. It runs in
                // viewModelScope, so it is tied to the view model rather than to the fragment's
                // view.
                if (action == AppConstants.actionSave) {
                    val main = responseObject.data!!
                    viewModel.viewModelScope.launch {
                        SendRequirementNotificationJob(
                            viewModel,
                            main.user_city,
                            main.title,
                            main.body,
                            main.post_id
                        )()
                    }
                }

                AlertMessageDialog.instance.show(
                    mActivity!!,
                    "",
                    responseObject.message,
                    getString(R.string.okay),
                    "",
                    GoHomeClickListener(this, Ref.ObjectRef<Bundle?>().apply { element = bundle }),
                    false
                )
            } else if (responseObject.message != null) {
                Toasty.error(
                    mActivity!!,
                    responseObject.message,
                    Toast.LENGTH_LONG,
                    true
                ).show()
            }
        }
    }

    /**
     * Writes every form value into people before the network check, so even an offline attempt
     * leaves the object updated for the next try.
     */
    private fun handleNextClick(v: View) {
        hideKeyboard()
        // Each adapter joins the names of its selected items; this is the reverse of the comma
        // split done in showViews.
        people.amenities = amenitiesAdapter.joinSelectedAmenityNames()
        people.preferences = specificationsAdapter.joinSelectedAmenityNames()
        people.description =
            view?.findViewById<AppCompatEditText>(ViewIds.etDescription)!!.text.toString().trim()
        // Each room address becomes one JSON object in an array. With no rooms, the string sent is
        // "[]".
        val addressArray = JSONArray()
        if (people.roomData != null && this.people.roomData!!.size > 0) {
            for (addr in people.roomData!!) {
                addressArray.put(addr.toJSONObject())
            }
        }
        val address = addressArray.toString()
        // The checkbox is encoded as "1" or "0", the same form showViews checks for when restoring
        // it.
        val isShowPhone =
            if (view?.findViewById<AppCompatCheckBox>(ViewIds.cbShowMobile)!!.isChecked) "1" else "0"
        this.people.is_show_mobile_no = isShowPhone
        this.people.contact_no =
            view?.findViewById<AppCompatEditText>(ViewIds.etMobileNo)!!.text.toString().trim()
        // A non-empty id means this post already exists, so the submit is sent as an edit.
        if (!TextUtils.isEmpty(this.people.id)) {
            action = AppConstants.actionEdit
        }

        if (NetworkUtils.isNetworkAvailable(mActivity!!)) {
            // The values are read into locals before launching, so the job receives the values as
            // they were at click time.
            val city = people.city
            val houseType = people.furnishing
            val rent = people.rent
            val roomArrangmnet = getString(R.string.sharing)
            val lookingFor = people.looking_for
            val availability = people.available_from
            val id = people.id
            val isShowMobileNo = this.people.is_show_mobile_no
            viewModel.viewModelScope.launch {
                SubmitPeopleJob(
                    viewModel,
                    city,
                    houseType,
                    rent,
                    roomArrangmnet,
                    lookingFor,
                    availability,
                    action,
                    address,
                    id,
                    people.description,
                    people.preferences,
                    people.contact_no,
                    isShowMobileNo,
                    people.availableFromDate,
                    people.interested_in,
                    people.flat_size,
                    people.amenities
                )()
            }
        } else {
            // When offline nothing is sent and the only feedback is a snackbar on the root view.
            DynamicLinkHelper.showSnackbar(
                view?.findViewById<View>(ViewIds.rootView)!!,
                getString(R.string.error_network_connection),
                getString(R.string.okay)
            )
        }
    }

    /**
     * Hide keyboard if device focus is on it
     */
    private fun hideKeyboard() {
        val imm =
            mActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // When nothing has focus, a fresh unattached View supplies the window token instead.
        val currentFocusedView = if (mActivity!!.currentFocus != null) mActivity!!.currentFocus else View(mActivity)
        imm.hideSoftInputFromWindow(currentFocusedView!!.windowToken, 0)
    }

    /**
     * The item's selection is toggled in place, and indexOf finds its row so that only that row is
     * redrawn. Any tag other than "specifi" is treated as the amenities list.
     */
    override fun onAmenityClick(item: AmenitiesItem, type: String) {
        hideKeyboard()
        val position: Int
        if (type.equals("specifi")) {
            item.itemSelected = !item.itemSelected
            position = specificationsList.indexOf(item)
            specificationsAdapter.notifyItemChanged(position)
        } else {
            item.itemSelected = !item.itemSelected
            position = amenitiesList.indexOf(item)
            amenitiesAdapter.notifyItemChanged(position)
        }
    }

}
