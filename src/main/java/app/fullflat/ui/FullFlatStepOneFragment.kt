/*
 * Runs the first screen of posting a whole flat. The user picks a city, an address, property type,
 * furnishing, size, rent, security and up to ten photos. Every choice is written into one
 * PropertyItem, which comes from the "property" argument when editing or is created in showViews
 * otherwise. The tap handlers restyle the option views and report each edit through the host's
 * StateListener. Photos live in propertyImageList, which the image adapter shares. On Next the
 * fields are validated, then either the first pending photo is handed to the hosting activity's
 * view model for upload, or the item is passed on to the next step fragment.
 */
package app.fullflat.ui

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.esafirm.imagepicker.features.ImagePicker
import com.obnozo.ui.activity.submit_post.full_flat.PostFullFlatActivity
import com.obnozo.ui.pojo.City
import com.obnozo.ui.pojo.PropertyImage
import com.obnozo.ui.pojo.PropertyItem
import com.flatmate.R
import com.obnozo.ui.activity.submit_post.SubmitMyPostViewModel
import com.google.gson.Gson
import com.oneclickaway.opensource.placeautocomplete.data.api.bean.place_details.PlaceDetails
import com.oneclickaway.opensource.placeautocomplete.ui.SearchPlaceActivity

import app.base.BaseFragment
import app.common.ImageCompressor
import app.common.AppConstants
import app.common.LocationValidator
import app.common.UserSession
import app.common.permission.PermissionHelper
import app.search.filter.AlertMessageDialog
import app.search.filter.ImagePickerHelper
import app.subscription.CitySpinnerAdapter
import app.subscription.PropertyImageAdapter
import app.ui.listener2.StateListener
import app.common.DynamicLinkHelper
import app.util.NetworkUtils

import java.io.File

import org.json.JSONArray
import org.json.JSONException

/**
 * Acts as the image adapter's listener for photo taps and add-image taps, and is handed to
 * ImageCompressor as its host in initializeObject.
 */
class FullFlatStepOneFragment : BaseFragment(), PropertyImageAdapter.PropertyImageListener,
    ImageCompressor.CompressorHost {

    /**
     * Handles the storage permission request made in onAddImageClick, and also receives the grant
     * results forwarded from onRequestPermissionsResult.
     */
    private lateinit var permissionRequester: PermissionHelper
    private var cityAdapter: CitySpinnerAdapter? = null
    // this is adapter for image with max limit of 10
    private var imageAdapter: PropertyImageAdapter? = null
    /**
     * Host activity, set in onAttach. It receives onStateChanged(true) after each user edit and
     * onValueChanged(2) when the flow moves on.
     */
    private var callback: StateListener? = null
    /**
     * Item being built or edited. It stays null until initializeObject finds a "property" argument
     * or showViews creates a new one. Most handlers dereference it with !!, so they must not run
     * before showViews.
     */
    private var propertyItem: PropertyItem? = null
    /**
     * Built in initializeObject. Its compressImage returns a path for each picked image, or null,
     * and a null makes onActivityResult skip that pick.
     */
    private var imagePathResolver: ImageCompressor? = null
    /**
     * Count of real photos, not counting the empty add slot. It drives the "Selected n/10" label
     * and the picker limit of 10 - imageCount.
     */
    private var imageCount: Int = 0

    /**
     * Index 0 always holds the "Select city" placeholder, so spinner positions line up with this
     * list, and any position above 0 is a real city.
     */
    private var cityList: ArrayList<City> = ArrayList()
    /**
     * This is the same list instance the image adapter displays, so every change here must be
     * followed by notifyDataSetChanged. A trailing empty PropertyImage acts as the add slot
     * whenever fewer than ten photos are held.
     */
    var propertyImageList: ArrayList<PropertyImage> = ArrayList()
    /**
     * Holds 0 to 6 in the order used by selectRoomSize, or -1 when no size is chosen. The size
     * handlers compare against it to ignore repeat taps.
     */
    private var selectedRoomIndex = -1
    /**
     * Set by getImageFileToUpload to the list index of the photo file it returned.
     */
    var selectedImagePosition = -1
    /**
     * Stays -1 until the spinner reports a selection. onSelectAddressClick indexes cityList with
     * it directly.
     */
    private var selectedCityPosition = -1
    /**
     * Upload marker: "first", "last", "firstlast", or empty when nothing is pending. uploadImage
     * copies it to the host's uploadStep.
     */
    private var uploadImagePosition = ""

    /**
     * Inflates without attaching. The container only supplies layout parameters here.
     */
    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_full_flat_step_one, container, false)
    }

    /**
     * Wires every tap target to its handler through view!!, so this needs the fragment's view to
     * exist.
     */
    override fun setListeners() {
        view!!.findViewById<ImageView>(R.id.ibSearchAddress).setOnClickListener {
            onSearchAddressClick(it)
        }
        view!!.findViewById<AppCompatTextView>(R.id.tvSelectAddress).setOnClickListener { onSelectAddressClick(it) }
        view!!.findViewById<ImageButton>(R.id.ibSelectCity).setOnClickListener { onSelectCityClick(it) }
        view!!.findViewById<AppCompatButton>(R.id.btNext).setOnClickListener { onNextClick(it) }
        view!!.findViewById<LinearLayout>(R.id.llApartment).setOnClickListener { onApartmentClick(it) }
        view!!.findViewById<LinearLayout>(R.id.llBuilder).setOnClickListener { onBuilderClick(it) }
        view!!.findViewById<LinearLayout>(R.id.llHouseVilla).setOnClickListener { onHouseVillaClick(it) }
        view!!.findViewById<LinearLayout>(R.id.llOther).setOnClickListener { onOtherClick(it) }
        view!!.findViewById<AppCompatTextView>(R.id.tvFurnish).setOnClickListener { onFurnishClick(it) }
        view!!.findViewById<AppCompatTextView>(R.id.tvSemiFurnished).setOnClickListener { onSemiFurnishedClick(it) }
        view!!.findViewById<AppCompatTextView>(R.id.tvUnfurnished).setOnClickListener { onUnfurnishedClick(it) }
        view!!.findViewById<AppCompatTextView>(R.id.tvRK1).setOnClickListener { onRk1Click(it) }
        view!!.findViewById<AppCompatTextView>(R.id.tvBHK1).setOnClickListener { onBhk1Click(it) }
        view!!.findViewById<AppCompatTextView>(R.id.tvBHK2).setOnClickListener { onBhk2Click(it) }
        view!!.findViewById<AppCompatTextView>(R.id.tvBHK3).setOnClickListener { onBhk3Click(it) }
        view!!.findViewById<AppCompatTextView>(R.id.tvBHK4).setOnClickListener { onBhk4Click(it) }
        view!!.findViewById<AppCompatTextView>(R.id.tvIndependentRoom).setOnClickListener { onIndependentRoomClick(it) }
        view!!.findViewById<AppCompatTextView>(R.id.tvBHK4Plus).setOnClickListener { onBhk4PlusClick(it) }
        // Spinner positions map one to one onto cityList, including the placeholder at position 0.
        view!!.findViewById<AppCompatSpinner>(R.id.spSelectCity).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                hideKeyboard()
                selectedCityPosition = position
                // Picking a different city wipes the address, because an address chosen under the
                // old city would no longer match it. Selecting the same name again keeps the
                // address.
                if (propertyItem!!.city != cityList[position].name) {
                    propertyItem!!.city = cityList[position].name
                    clearAddress()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}

        }

    }

    /**
     * When nothing has focus, a new unattached View is used instead. Its window token is null.
     */
    private fun hideKeyboard() {
        val activity = mActivity!!
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocus = activity.currentFocus
        manager.hideSoftInputFromWindow((currentFocus ?: View(activity)).windowToken, 0)
    }

    /**
     * The search icon turns into a close icon once an address is set (see showViews and
     * onActivityResult). Tapping it always clears the address and turns the icon back to search.
     */
    private fun onSearchAddressClick(view: View) {
        hideKeyboard()
        clearAddress()
    }

    /**
     * Opens the place search, biased toward the city chosen in the spinner.
     */
    private fun onSelectAddressClick(view: View) {
        hideKeyboard()
        val city = cityList[selectedCityPosition]
        var latitude: String? = ""
        var longitude: String? = ""
        var cityName: String? = ""

        // The "other" entry sends no bias. Latitude, longitude and area all stay empty, so the
        // location string becomes just "," and the area becomes "".
        if (city.name != getString(R.string.other)) {
            latitude = city.latitude
            longitude = city.longitude
            cityName = city.area
        }

        val intent = Intent(mActivity!!, SearchPlaceActivity::class.java)
        // Arguments, in order: the server API key, "latitude,longitude", the city's area, and the
        // hint text. The result comes back under REQUEST_CODE_PLACE_SEARCH_AUTOCOMPLETE in
        // onActivityResult.
        val searchConfiguration = SearchPlaceActivity.Config(sessionManager.serverApiKey,
            ""+latitude+","+longitude, ""+cityName,
            getString(R.string.enter_property_location))
        intent.putExtra("configuration", searchConfiguration)
        // On Lollipop and later, the address label is shared with the search screen under the name
        // "searchPlaceHolder" for a scene transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Add custom transition
            val placeHolder: Pair<View, String> = Pair.create(this.view?.findViewById<View>(R.id.tvSelectAddress), "searchPlaceHolder")
            val activityOptions = ActivityOptions.makeSceneTransitionAnimation(mActivity!!, placeHolder)
            startActivityForResult(intent, AppConstants.REQUEST_CODE_PLACE_SEARCH_AUTOCOMPLETE, activityOptions.toBundle())
        } else {
            startActivityForResult(intent, AppConstants.REQUEST_CODE_PLACE_SEARCH_AUTOCOMPLETE)
            // Older platforms get a plain fade in and out instead.
            mActivity!!.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
        }
    }

    /**
     * The arrow icon opens the city spinner's dropdown, just as tapping the spinner itself would.
     */
    private fun onSelectCityClick(view: View) {
        hideKeyboard()
        this.view!!.findViewById<AppCompatSpinner>(R.id.spSelectCity).performClick()
    }

    /**
     * Checks the fields in a fixed order and shows a snackbar for the first failure only. Only a
     * fully valid form goes on to upload or to the next step.
     */
    private fun onNextClick(view: View) {
        var totalRent = this.view!!.findViewById<AppCompatEditText>(R.id.etRoomRent).text.toString().trim()
        val isValid = when {
            // A city still equal to the placeholder text means the user never chose one.
            propertyItem!!.city == getString(R.string.select_city) -> {
                DynamicLinkHelper.showSnackbar(this.view!!.findViewById(R.id.rootView), getString(R.string.plz_select_city), getString(R.string.okay))
                false
            }
            TextUtils.isEmpty(propertyItem!!.address) -> {
                DynamicLinkHelper.showSnackbar(this.view!!.findViewById(R.id.rootView), getString(R.string.enter_property_address), getString(R.string.okay))
                false
            }
            TextUtils.isEmpty(propertyItem!!.furnishing) -> {
                DynamicLinkHelper.showSnackbar(this.view!!.findViewById(R.id.rootView), getString(R.string.plz_select_furnish), getString(R.string.okay))
                false
            }
            TextUtils.isEmpty(propertyItem!!.size) -> {
                DynamicLinkHelper.showSnackbar(this.view!!.findViewById(R.id.rootView), getString(R.string.plz_select_property_size), getString(R.string.okay))
                false
            }
            TextUtils.isEmpty(totalRent) -> {
                DynamicLinkHelper.showSnackbar(this.view!!.findViewById(R.id.rootView), getString(R.string.please_enter_total_rent), getString(R.string.okay))
                false
            }
            else -> {
                if (TextUtils.isEmpty(totalRent)) {
                    totalRent = "0"
                }
                // Text that is not a whole number becomes Long.MAX_VALUE and so fails the maximum
                // check. For example "12a" gives the max_rent message, while "450" gives the
                // min_rent message.
                val rent = totalRent.toLongOrNull() ?: Long.MAX_VALUE
                when {
                    rent < 500 -> {
                        DynamicLinkHelper.showSnackbar(this.view!!.findViewById(R.id.rootView), getString(R.string.min_rent), getString(R.string.okay))
                        false
                    }
                    // The accepted rent runs from 500 to 9999999, both ends included.
                    rent > 9999999 -> {
                        DynamicLinkHelper.showSnackbar(this.view!!.findViewById(R.id.rootView), getString(R.string.max_rent), getString(R.string.okay))
                        false
                    }
                    // The list always holds the add slot while below ten photos, so a size of 1 or
                    // less means no photo at all. At least one photo is required.
                    propertyImageList.size <= 1 -> {
                        DynamicLinkHelper.showSnackbar(this.view!!.findViewById(R.id.rootView), getString(R.string.for_better_result_add_property_pic), getString(R.string.okay))
                        false
                    }
                    else -> {
                        // Rent and security are stored only after every check passes. Security may
                        // be stored as an empty string.
                        propertyItem!!.total_rent = totalRent
                        propertyItem!!.total_security = this.view!!.findViewById<AppCompatEditText>(R.id.etRoomSecurity).text.toString().trim()
                        true
                    }
                }
            }
        }

        if (isValid) {
            hideKeyboard()
            if (propertyImageList.size > 0) {
                // Passes true as isLast and gets back the first photo not yet saved on the server,
                // or null.
                val file = getImageFileToUpload(true)
                if (file != null) {
                    // check network connectivity
                    if (!NetworkUtils.isNetworkAvailable(mActivity!!)) {
                        DynamicLinkHelper.showSnackbar(this.view!!.findViewById(R.id.rootView), getString(R.string.error_network_connection), getString(R.string.okay))
                    } else {
                        // image is selected -- now we will upload images
                        uploadImage(file)
                    }
                } else {
                    // Runs when nothing is pending, for example when every photo of an edited item
                    // is already on the server.
                    proceedToNextStep()
                }
            }
        }

    }


    /**
     * The furnishing indexes are Furnished 0, Semi furnished 1 and Unfurnished 2. Unlike the size
     * handlers, these report a change even when the current option is tapped again.
     */
    private fun onUnfurnishedClick(view: View) {
        callback?.onStateChanged(true)
        selectFurnishing(2)
    }

    /**
     * The property type indexes are Apartment 0, Builder floor 1, House/villa 2 and Other 3,
     * matching selectPropertyType.
     */
    private fun onHouseVillaClick(view: View) {
        callback?.onStateChanged(true)
        selectPropertyType(2)
    }

    private fun onBuilderClick(view: View) {
        callback?.onStateChanged(true)
        selectPropertyType(1)
    }

    private fun onFurnishClick(view: View) {
        callback?.onStateChanged(true)
        selectFurnishing(0)
    }

    private fun onOtherClick(view: View) {
        callback?.onStateChanged(true)
        selectPropertyType(3)
    }

    private fun onSemiFurnishedClick(view: View) {
        callback?.onStateChanged(true)
        selectFurnishing(1)
    }

    private fun onApartmentClick(view: View) {
        callback?.onStateChanged(true)
        selectPropertyType(0)
    }

    /**
     * Size handlers run only when the size actually changes. They drop roomData and, through
     * resetRentals = true, rooms_on_rent, both recorded for the previous size.
     */
    private fun onRk1Click(view: View) {
        if (selectedRoomIndex != 0) {
            callback?.onStateChanged(true)
            propertyItem!!.roomData = null
            selectRoomSize(0, true)
        }
    }

    private fun onBhk1Click(view: View) {
        if (selectedRoomIndex != 1) {
            callback?.onStateChanged(true)
            propertyItem!!.roomData = null
            selectRoomSize(1, true)
        }
    }

    private fun onBhk2Click(view: View) {
        if (selectedRoomIndex != 2) {
            callback?.onStateChanged(true)
            propertyItem!!.roomData = null
            selectRoomSize(2, true)
        }
    }

    private fun onBhk3Click(view: View) {
        if (selectedRoomIndex != 3) {
            callback?.onStateChanged(true)
            propertyItem!!.roomData = null
            selectRoomSize(3, true)
        }
    }

    private fun onBhk4Click(view: View) {
        if (selectedRoomIndex != 4) {
            callback?.onStateChanged(true)
            propertyItem!!.roomData = null
            selectRoomSize(4, true)
        }
    }

    private fun onIndependentRoomClick(view: View) {
        if (selectedRoomIndex != 5) {
            callback?.onStateChanged(true)
            propertyItem!!.roomData = null
            selectRoomSize(5, true)
        }
    }

    private fun onBhk4PlusClick(view: View) {
        if (selectedRoomIndex != 6) {
            callback?.onStateChanged(true)
            propertyItem!!.roomData = null
            selectRoomSize(6, true)
        }
    }

    /**
     * Attaches the adapters and city list built in initializeObject, then either restores an
     * edited item into the views or creates a new item, and finally selects a city.
     */
    override fun showViews() {
        view!!.findViewById<AppCompatSpinner>(R.id.spSelectCity).adapter = cityAdapter
        view!!.findViewById<RecyclerView>(R.id.rvImage).adapter = imageAdapter
        // Shows the count before edit data loads. It is called again after the photos are
        // restored.
        updateSelectedCount()
        // edit flat mode
        if (propertyItem != null) {
            // update address
            if (!TextUtils.isEmpty(propertyItem!!.address)) {
                // A stored address is shown with the close icon, so the search button then acts as
                // a clear button.
                view!!.findViewById<AppCompatTextView>(R.id.tvSelectAddress).text = propertyItem!!.address
                view!!.findViewById<ImageView>(R.id.ibSearchAddress).setImageResource(R.drawable.ic_close_black_24dp)
            }
            when {
                // Stored values are matched exactly against the string resources. A value that
                // matches none leaves every option unhighlighted and the field unchanged.
                propertyItem!!.property_type == getString(R.string.apartment) -> {
                    selectPropertyType(0)
                }
                propertyItem!!.property_type == getString(R.string.builder_floor) -> {
                    selectPropertyType(1)
                }
                propertyItem!!.property_type == getString(R.string.house_villa) -> {
                    selectPropertyType(2)
                }
                propertyItem!!.property_type == getString(R.string.other) -> {
                    selectPropertyType(3)
                }
            }
            when {
                propertyItem!!.furnishing == getString(R.string.furnished) -> {
                    selectFurnishing(0)
                }
                propertyItem!!.furnishing == getString(R.string.semi_furnished) -> {
                    selectFurnishing(1)
                }
                propertyItem!!.furnishing == getString(R.string.unfurnished) -> {
                    selectFurnishing(2)
                }
            }
            when {
                propertyItem!!.size == getString(R.string.rk1) -> {
                    // Passes false so that restoring the stored size keeps the item's
                    // rooms_on_rent.
                    selectRoomSize(0, false)
                }
                propertyItem!!.size == getString(R.string.bhk1) -> {
                    selectRoomSize(1, false)
                }
                propertyItem!!.size == getString(R.string.bhk2) -> {
                    selectRoomSize(2, false)
                }
                propertyItem!!.size == getString(R.string.bhk3) -> {
                    selectRoomSize(3, false)
                }
                propertyItem!!.size == getString(R.string.bhk4) -> {
                    selectRoomSize(4, false)
                }
                propertyItem!!.size == getString(R.string.independent_room) -> {
                    selectRoomSize(5, false)
                }
                propertyItem!!.size == getString(R.string.bhk4_plus) -> {
                    selectRoomSize(6, false)
                }
            }
            // add property photos
            if (!TextUtils.isEmpty(propertyItem!!.photos)) {
                // update imageList
                propertyImageList.clear()
                // The add slot is appended only for 9 or fewer photos. For example, 4 photos give
                // a list of 5 with imageCount 4, while 10 photos give a list of 10 with no slot.
                propertyImageList.addAll(propertyItem!!.fetchImageList())
                imageCount = propertyImageList.size
                if (propertyImageList.size <= 9) {
                    propertyImageList.add(PropertyImage())
                }
                imageAdapter!!.notifyDataSetChanged()
                updateSelectedCount()
            }
            if (!TextUtils.isEmpty(propertyItem!!.total_rent)) {
                view!!.findViewById<AppCompatEditText>(R.id.etRoomRent).setText(propertyItem!!.total_rent)
            }
            // A security of "0" is treated as none, and the field is left empty.
            if (!TextUtils.isEmpty(propertyItem!!.total_security) && propertyItem!!.total_security != "0") {
                view!!.findViewById<AppCompatEditText>(R.id.etRoomSecurity).setText(propertyItem!!.total_security)
            }
        } else {
            // A new item starts as an apartment with type "full". The property type views are not
            // restyled here.
            propertyItem = PropertyItem()
            propertyItem!!.property_type = getString(R.string.apartment)
            propertyItem!!.type = "full"
            // Makes the first size tap on a new item count as a change.
            selectedRoomIndex = -1
        }
        // auto select city
        val city = if (propertyItem != null) {
            if (!TextUtils.isEmpty(propertyItem!!.city)) {
                propertyItem!!.city
            } else {
                UserSession.getInstance().userDetails.city
            }
        } else {
            UserSession.getInstance().userDetails.city
        }
        if (!TextUtils.isEmpty(city)) {
            // Matches by exact name. A miss (-1) leaves the spinner where it was.
            val position = cityList.indexOfFirst { city == it.name }
            // position found
            if (position > -1) {
                // When the spinner listener fires for this position, it finds the same city name
                // and so keeps any restored address.
                view!!.findViewById<AppCompatSpinner>(R.id.spSelectCity).setSelection(position)
            }
        }
    }

    /**
     * Must run before showViews, which attaches the adapters and city list built here.
     */
    override fun initializeObject() {
        permissionRequester = PermissionHelper()
        imagePathResolver = ImageCompressor(this, this)
        // get property object if available
        if (arguments != null) {
            if (arguments!!.containsKey("property")) {
                // Edit mode uses the same "property" key that proceedToNextStep writes for the
                // next fragment.
                propertyItem = arguments!!.getSerializable("property") as PropertyItem
            }
        }
        // Both lists are cleared first so a repeated call does not duplicate entries.
        cityList.clear()
        propertyImageList.clear()
        cityList.add(City(getString(R.string.select_city)))
        // The stored city data is a JSON array. Each element is re-serialised and parsed on its
        // own into a City with Gson.
        val cityListString = UserSession.getInstance().cityData
        // add all city from local data
        try {
            val jsonArray = JSONArray(cityListString)
            val jsonLength = jsonArray.length()
            if (jsonLength > 0) {
                for (i in 0 until jsonLength) {
                    val itemModel = Gson().fromJson(jsonArray.get(i).toString(), City::class.java)
                    cityList.add(itemModel)
                }
            }
        } catch (e: JSONException) {
            // On malformed JSON the list keeps the placeholder plus any cities parsed before the
            // error.
            e.printStackTrace()
        }

        cityAdapter = CitySpinnerAdapter(mActivity!!, R.layout.item_spinner, cityList)
        // this is max 10 image display adapter
        propertyImageList.add(PropertyImage())
        // The adapter holds this same list reference, which is why the rest of the fragment
        // mutates propertyImageList in place.
        imageAdapter = PropertyImageAdapter(propertyImageList, this)
    }

    override fun createActivityObject() {
        // mActivity is set here, and every later mActivity!! depends on this having run.
        mActivity = activity
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    /**
     * Request code 12 is the same code onRequestPermissionsResult checks before opening the
     * picker.
     */
    override fun onAddImageClick() {
        permissionRequester.requestPermission(mActivity!!,
            "android.permission.READ_EXTERNAL_STORAGE",
            12, {
                // The picker is capped at the free slots. For example, imageCount 7 allows 3 more.
                val spaceRemaining = 10 - imageCount
                ImagePickerHelper.openImagePicker(this, mActivity!! as FragmentActivity, spaceRemaining)
            }, {
                // On denial, a dialog offers to open the app settings, whose click is handled by
                // AppSettingsClickListener.
                AlertMessageDialog.instance.show(
                    mActivity!!,
                    "",
                    getString(R.string.to_upload_image_allow_access),
                    getString(R.string.settings),
                    getString(R.string.not_now),
                    AppSettingsClickListener(this),
                    true
                )
            })
    }

    /**
     * this will select property type(Apartment,.....etc)
     */
    private fun selectPropertyType(option: Int) {
        // Resets all four icons and labels, then highlights the chosen one with its selected icon
        // and yellow text. An unknown option returns after the reset, with nothing highlighted and
        // property_type unchanged.
        hideKeyboard()
        view!!.findViewById<ImageView>(R.id.ivApartment).setImageResource(R.drawable.ic_apartment)
        view!!.findViewById<ImageView>(R.id.ivBuilder).setImageResource(R.drawable.ic_building)
        view!!.findViewById<ImageView>(R.id.ivHouseVilla).setImageResource(R.drawable.ic_villa)
        view!!.findViewById<ImageView>(R.id.ivOthers).setImageResource(R.drawable.ic_property_other)
        view!!.findViewById<AppCompatTextView>(R.id.tvApartment).setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        view!!.findViewById<AppCompatTextView>(R.id.tvBuilder).setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        view!!.findViewById<AppCompatTextView>(R.id.tvHouseVilla).setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        view!!.findViewById<AppCompatTextView>(R.id.tvOthers).setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        var selectedView : View? = null
        when (option) {
            0 -> {
                // The display string is stored, and showViews compares against this same string
                // when restoring.
                propertyItem!!.property_type = getString(R.string.apartment)
                view!!.findViewById<ImageView>(R.id.ivApartment).setImageResource(R.drawable.ic_apartment_selected)
                selectedView = view?.findViewById(R.id.tvApartment)
            }
            1 -> {
                propertyItem!!.property_type = getString(R.string.builder_floor)
                view!!.findViewById<ImageView>(R.id.ivBuilder).setImageResource(R.drawable.ic_building_selected)
                selectedView = view?.findViewById(R.id.tvBuilder)
            }
            2 -> {
                propertyItem!!.property_type = getString(R.string.house_villa)
                view!!.findViewById<ImageView>(R.id.ivHouseVilla).setImageResource(R.drawable.ic_villa_selected)
                selectedView = view?.findViewById(R.id.tvHouseVilla)
            }
            3 -> {
                propertyItem!!.property_type = getString(R.string.other)
                view!!.findViewById<ImageView>(R.id.ivOthers).setImageResource(R.drawable.ic_property_other_selected)
                selectedView = view?.findViewById(R.id.tvOthers)
            }
            else -> return
        }
        (selectedView as AppCompatTextView).setTextColor(ContextCompat.getColor(mActivity!!, R.color.yellow_color))
    }

    /**
     * this will select furnish option(Furnish,......etc)
     */
    private fun selectFurnishing(option: Int) {
        // Greys and outlines all three options, then gives the chosen one white text and a yellow
        // background. An unknown option leaves all three plain and furnishing unchanged.
        hideKeyboard()
        var selectedView: View? = null
        view!!.findViewById<AppCompatTextView>(R.id.tvFurnish).setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        view!!.findViewById<AppCompatTextView>(R.id.tvSemiFurnished).setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        view!!.findViewById<AppCompatTextView>(R.id.tvUnfurnished).setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        view!!.findViewById<AppCompatTextView>(R.id.tvFurnish).setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        view!!.findViewById<AppCompatTextView>(R.id.tvSemiFurnished).setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        view!!.findViewById<AppCompatTextView>(R.id.tvUnfurnished).setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        when (option) {
            0 -> {
                propertyItem!!.furnishing = getString(R.string.furnished)
                view!!.findViewById<AppCompatTextView>(R.id.tvFurnish).setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                selectedView = view?.findViewById(R.id.tvFurnish)
            }
            1 -> {
                propertyItem!!.furnishing = getString(R.string.semi_furnished)
                view!!.findViewById<AppCompatTextView>(R.id.tvSemiFurnished).setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                selectedView = view?.findViewById(R.id.tvSemiFurnished)
            }
            2 -> {
                propertyItem!!.furnishing = getString(R.string.unfurnished)
                view!!.findViewById<AppCompatTextView>(R.id.tvUnfurnished).setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                selectedView = view?.findViewById(R.id.tvUnfurnished)

            }
            else -> return
        }
        (selectedView as AppCompatTextView).setBackgroundResource(R.drawable.bg_yellow_rounded_big)
    }

    /**
     * this will select property size(1RK,1BHK,2BHK,......etc)
     */
    private fun selectRoomSize(option: Int, resetRentals: Boolean) {
        hideKeyboard()
        // Stored before the range check. An option outside 0..6 still updates selectedRoomIndex,
        // while no view is highlighted and size keeps its old value.
        selectedRoomIndex = option
        var selectedView: View? = null
        view!!.findViewById<AppCompatTextView>(R.id.tvIndependentRoom).setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        view!!.findViewById<AppCompatTextView>(R.id.tvBHK4Plus).setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        view!!.findViewById<AppCompatTextView>(R.id.tvRK1).setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        view!!.findViewById<AppCompatTextView>(R.id.tvBHK1).setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        view!!.findViewById<AppCompatTextView>(R.id.tvBHK2).setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        view!!.findViewById<AppCompatTextView>(R.id.tvBHK3).setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        view!!.findViewById<AppCompatTextView>(R.id.tvBHK4).setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        view!!.findViewById<AppCompatTextView>(R.id.tvIndependentRoom).setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        view!!.findViewById<AppCompatTextView>(R.id.tvBHK4Plus).setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        view!!.findViewById<AppCompatTextView>(R.id.tvRK1).setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        view!!.findViewById<AppCompatTextView>(R.id.tvBHK1).setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        view!!.findViewById<AppCompatTextView>(R.id.tvBHK2).setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        view!!.findViewById<AppCompatTextView>(R.id.tvBHK3).setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        view!!.findViewById<AppCompatTextView>(R.id.tvBHK4).setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        // These are parallel arrays indexed by option: 0 is 1RK, 1 to 4 are BHK1 to BHK4, 5 is
        // independent room and 6 is 4+ BHK. The same order is used by the click handlers and by
        // showViews.
        val sizeValue: Array<Int> = arrayOf(R.string.rk1, R.string.bhk1, R.string.bhk2, R.string.bhk3,
            R.string.bhk4, R.string.independent_room, R.string.bhk4_plus)


        val roomSize: Array<Int> =
            arrayOf(R.id.tvRK1, R.id.tvBHK1, R.id.tvBHK2, R.id.tvBHK3,
                R.id.tvBHK4, R.id.tvIndependentRoom, R.id.tvBHK4Plus)
        when (option) {
            in 0..6 -> {
                propertyItem!!.size = getString(sizeValue[option])
                view!!.findViewById<AppCompatTextView>(roomSize[option]).setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                selectedView = view?.findViewById(roomSize[option])
                (selectedView as AppCompatTextView).setBackgroundResource(R.drawable.bg_yellow_rounded_big)
            }
        }
        // Only user taps pass true. Restoring in showViews keeps the saved rooms_on_rent.
        if (resetRentals) {
            propertyItem!!.rooms_on_rent = ""
        }
    }

    /**
     * For example, with 10 photos and no slot, removing one leaves 9 real photos; the slot is
     * re-added and the count becomes 9. With 4 photos plus the slot, removing one leaves 3 plus
     * the slot, and the count becomes 3.
     */
    private fun onImageRemove(item: PropertyImage) {
        // we do not remove "addImage" button
        propertyImageList.remove(item)
        // The last entry has a path only when the list was full at ten with no add slot.
        if (!TextUtils.isEmpty(propertyImageList[propertyImageList.size - 1].image_path)) {
            propertyImageList.add(PropertyImage())
        }
        // Subtracting one assumes the add slot is now present at the end.
        imageCount = propertyImageList.size - 1
        imageAdapter!!.notifyDataSetChanged()
        updateSelectedCount()
    }

    /**
     * this will called before transition to the next step
     */
    fun proceedToNextStep() {
        // Stores the adapter's joined server image names, which must not be null here.
        propertyItem!!.photos = imageAdapter!!.joinServerImageNames()!!
        // move to next step
        val nextFragment: Fragment = ShareStepThreeFragment()
        val bundle = Bundle()
        // Passes the item under the same "property" key that initializeObject reads.
        bundle.putSerializable("property", propertyItem)
        nextFragment.arguments = bundle
        // Asks the host to swap in the next step. Afterwards the step value 2 is reported to the
        // StateListener.
        mChangeFragmentCallback!!.changeFragment(nextFragment, true)
        callback!!.onValueChanged(2)
    }

    /**
     * Tapping a photo removes it from the list.
     */
    override fun onImageClick(item: PropertyImage) {
        onImageRemove(item)
    }

    /**
     * The host must implement StateListener. Any other host fails here with a ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is StateListener) {
            callback = context
        } else {
            throw ClassCastException("Must implement PostFeedActivityCallback")
        }
    }

    /**
     * Wipes the coordinates, the stored address and the label, and turns the icon back to search.
     */
    private fun clearAddress() {
        propertyItem!!.latitude = ""
        propertyItem!!.longitude = ""
        propertyItem!!.address = ""
        view!!.findViewById<AppCompatTextView>(R.id.tvSelectAddress).text = ""
        view!!.findViewById<ImageView>(R.id.ibSearchAddress).setImageResource(R.drawable.ic_baseline_search_24)
    }

    /**
     * Builds text such as "Selected 3/10" from imageCount.
     */
    private fun updateSelectedCount(){
        val text = StringBuilder("Selected ")
            .append(imageCount).append("/10")
            .toString()
        view!!.findViewById<AppCompatTextView>(R.id.tvSelectedCount).text = text
    }

    /**
     * Grant results go through permissionRequester, whose success block reopens the picker with
     * the same limit as onAddImageClick.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permission: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults)
        permissionRequester.handlePermissionResult(grantResults) {
            // Only request code 12, the storage request, leads to the picker.
            if (requestCode == 12) {
                val spaceRemaining = 10 - imageCount
                ImagePickerHelper.openImagePicker(this, mActivity!! as FragmentActivity, spaceRemaining)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Image picker results are checked first, and every other request code falls through to
        // the else branch.
        if(ImagePicker.shouldHandle(requestCode, resultCode, data))
        {
            val images =  ImagePicker.getImages(data)!!
            if (images.size > 0) {
                // Both branches give the last index, so this always drops the trailing add slot
                // before the new photos are appended.
                val position = if (propertyImageList.size == 1) 0 else propertyImageList.size -1
                propertyImageList.removeAt(position)
                for (image in images) {
                    // Each pick is compressed first, and the compressed path is used for the URI,
                    // the file and image_path.
                    val compressedPath = imagePathResolver!!.compressImage(image.path)
                    if (compressedPath==null) continue
                    val option = PropertyImage()
                    option.imagePathUri = Uri.parse(compressedPath)
                    option.file = File(compressedPath)
                    option.image_path =compressedPath
                    // add the selected image to the list on the last index
                    propertyImageList.add(option)
                }
                callback?.onStateChanged(true)
                // For example, 3 photos plus the slot with 2 picks: the slot is removed, the list
                // grows to 5, imageCount becomes 5, and a new slot makes the list 6.
                imageCount = propertyImageList.size
                // The add slot is re-added unless exactly ten photos are now held.
                if (imageCount != 10) {
                    propertyImageList.add(PropertyImage())
                }
                imageAdapter!!.notifyDataSetChanged()
                updateSelectedCount()
            }
        }
        else
        {
            when (requestCode) {
                // This result carries the address, latitude and longitude as string extras. A
                // result other than RESULT_OK is ignored.
                AppConstants.REQUEST_CODE_SELECT_LOCATION -> {
                    when {
                        resultCode == Activity.RESULT_OK -> {
                            if (data == null) return
                            val address = data.getStringExtra("address")!!
                            val latitude = data.getStringExtra("latitude")!!
                            val longitude = data.getStringExtra("longitude")!!
                            view!!.findViewById<AppCompatTextView>(R.id.tvSelectAddress).text = address
                            view!!.findViewById<ImageView>(R.id.ibSearchAddress).setImageResource(R.drawable.ic_close_black_24dp)
                            propertyItem!!.latitude = latitude
                            propertyItem!!.longitude = longitude
                            propertyItem!!.address = address
                            // validate the selected location against the selected city
                            if (selectedCityPosition > 0) {
                                LocationValidator().checkLocationWithinCity(
                                    mActivity!!,
                                    cityList[selectedCityPosition], latitude, longitude
                                )
                            }
                        }
                    }
                }
                // The place search returns a PlaceDetails extra. A cancelled search changes
                // nothing.
                AppConstants.REQUEST_CODE_PLACE_SEARCH_AUTOCOMPLETE -> {
                    if (resultCode != Activity.RESULT_OK) return
                    val details: PlaceDetails? =
                        data?.getParcelableExtra("PLACE_DETAILS")
                    Log.i(
                        FullFlatStepOneFragment::class.java.simpleName,
                        "onActivityResult: $details  "
                    )
                    // Any missing piece aborts the handler before the item or the views are
                    // touched.
                    if (null == details || null == details.geometry || null == details.geometry!!.location
                        || null == details.geometry!!.location!!.lat
                        || null == details.geometry!!.location!!.lng
                        || null == details.formattedAddress
                    ) return
                    // The coordinates are converted to Double and later stored as strings through
                    // concatenation.
                    val latitude = details.geometry!!.location!!.lat!!.toDouble()
                    val longitude = details.geometry!!.location!!.lng!!.toDouble()
                    val address = details.formattedAddress
                    callback?.onStateChanged(true)
                    // The label and the stored address both get the place name combined with its
                    // formatted address.
                    view!!.findViewById<AppCompatTextView>(R.id.tvSelectAddress).text =
                        DynamicLinkHelper.formatAddress(details.name, address!!)
                    view!!.findViewById<ImageView>(R.id.ibSearchAddress).setImageResource(R.drawable.ic_close_black_24dp)
                    propertyItem!!.latitude = "" + latitude
                    propertyItem!!.longitude = "" + longitude
                    propertyItem!!.address = DynamicLinkHelper.formatAddress(details.name, address)
                    // validate the selected location against the selected city
                    if (selectedCityPosition <= 0) return
                    LocationValidator().checkLocationWithinCity(
                        mActivity!!, cityList[selectedCityPosition], "" + latitude,
                        "" + longitude
                    )
                }
            }
        }
    }

    /**
     * Finds the first photo that has a path and is not yet saved on the server, and sets the
     * upload marker. For example, with [saved A, new B, new C, slot] and isLast true, it returns
     * B's file, sets selectedImagePosition to 1 and the marker to "first". With only B pending,
     * the marker is "firstlast", or "last" when isLast is false.
     */
    fun getImageFileToUpload(isLast: Boolean): File? {
        if (propertyImageList.size > 0) {
            // The marker is reset first, so it stays empty when nothing is pending.
            uploadImagePosition = ""
            for (i in propertyImageList.indices) {
                // Skips the add slot, which has no path, and photos already on the server.
                if (!TextUtils.isEmpty(propertyImageList[i].image_path) && !propertyImageList[i].isSaveOnServer) {
                    selectedImagePosition = i
                    val file = propertyImageList[i].file
                    var isMore = false
                    // The look-ahead checks every later entry. The add slot has no path and is
                    // skipped by the check.
                    for (j in i + 1 until propertyImageList.size) {
                        if (!TextUtils.isEmpty(propertyImageList[j].image_path) && !propertyImageList[j].isSaveOnServer) {
                            isMore = true
                            break
                        }
                    }
                    uploadImagePosition = if (!isMore) {
                        if (isLast) "firstlast" else "last"
                    } else "first"
                    return file
                }
            }
        }
        // Returned when nothing is pending. selectedImagePosition keeps its previous value in that
        // case.
        return null
    }

    /**
     * Does nothing unless the fragment is hosted by PostFullFlatActivity.
     */
    fun uploadImage(file: File?) {
        if (mActivity is PostFullFlatActivity) {
            val instance: PostFullFlatActivity = mActivity as PostFullFlatActivity
            // The marker from getImageFileToUpload is handed over before the view model's upload
            // is started.
            instance.uploadStep = uploadImagePosition
            Log.d("uploadingImagePosition=", "$uploadImagePosition=1")
            (instance.viewModel.value as SubmitMyPostViewModel).uploadImage("flatimages", file!!);
        }
    }

}
