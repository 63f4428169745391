/*
 * Runs the first step of a sharing-flat listing form. It gathers city, address, property type,
 * furnishing, size, rooms on rent and up to ten photos into one PropertyItem, validates them, and
 * then passes the item to RoomDetailsFragment. initializeObject builds the lists and adapters that
 * showViews later binds, and showViews also restores a PropertyItem passed in the "property"
 * argument. Image-picker and place-search results return through onActivityResult and update both
 * the property and the photo list. On Next, unsaved photos are handed one at a time to the hosting
 * PostSharingFlatActivity's view model, and onNextClick calls goToNextStep only when none remain.
 */
package app.flat.listing.sharing

import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatButton
import android.widget.LinearLayout
import android.widget.ImageView
import android.widget.ImageButton
import android.Manifest
import android.annotation.SuppressLint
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
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.base.BaseFragment
import app.common.AppConstants
import app.common.DynamicLinkHelper
import app.common.ImageCompressor
import app.common.LocationValidator
import app.common.UserSession
import app.common.permission.PermissionHelper
import app.search.filter.AlertMessageDialog
import app.search.filter.ImagePickerHelper
import app.subscription.CitySpinnerAdapter
import app.subscription.PropertyImageAdapter
import app.subscription.StringSpinnerAdapter
import app.ui.listener2.StateListener
import app.util.NetworkUtils
import com.esafirm.imagepicker.features.ImagePicker
import com.esafirm.imagepicker.model.Image
import com.obnozo.ui.activity.submit_post.SubmitMyPostViewModel
import com.obnozo.ui.activity.submit_post.sharing_flat.PostSharingFlatActivity
import com.obnozo.ui.pojo.City
import com.obnozo.ui.pojo.PropertyImage
import com.obnozo.ui.pojo.PropertyItem
import com.flatmate.R
import com.google.gson.Gson
import com.oneclickaway.opensource.placeautocomplete.data.api.bean.place_details.PlaceDetails
import com.oneclickaway.opensource.placeautocomplete.ui.SearchPlaceActivity
import org.json.JSONArray
import org.json.JSONException
import java.io.File

class SharingFlatStepOneFragment : BaseFragment(), PropertyImageAdapter.PropertyImageListener,
    ImageCompressor.CompressorHost {

    private lateinit var cityAdapter: CitySpinnerAdapter
    private lateinit var imagePathResolver: ImageCompressor
    private lateinit var imageAdapter: PropertyImageAdapter
    private lateinit var permissionManager: PermissionHelper
    private lateinit var roomsAdapter: StringSpinnerAdapter

    /**
     * Index 0 always holds the "select city" placeholder, so real cities start at 1.
     * selectedCityPosition indexes into this list.
     */
    private val cityList: ArrayList<City> = ArrayList()
    /**
     * Holds the chosen photos, followed by one empty PropertyImage that serves as the add tile
     * whenever fewer than ten photos are present. The adapter shares this list, so every change
     * must be followed by notifyDataSetChanged.
     */
    val propertyImageList: ArrayList<PropertyImage> = ArrayList()
    /**
     * Index 0 is the "available rooms" placeholder, and the entries after it depend on the
     * selected size. The spinner position itself is what gets stored as rooms_on_rent.
     */
    private val roomOptions: ArrayList<String> = ArrayList()

    /**
     * Set in onAttach. onStateChanged(true) is called after each user edit, and onValueChanged(2)
     * is called when moving to the next step.
     */
    private var activityCallback: StateListener? = null
    /**
     * Holds the item being built. showViews creates it when no argument supplied one, and every
     * property!! below assumes this has already happened.
     */
    private var property: PropertyItem? = null
    /**
     * Stays at -1 until the city spinner reports a selection. Any value of 0 or below means no
     * real city is chosen, and the location check is then skipped.
     */
    private var selectedCityPosition = -1
    /**
     * Counts real photos, not including the add tile. It feeds the "Selected n/10" label and the
     * picker limit of 10 minus this value.
     */
    private var selectedImageCount = 0
    /**
     * Holds -1 when no size is chosen, otherwise 0 to 4 for RK1 through BHK4. The size click
     * handlers ignore a tap on the size that is already selected.
     */
    private var selectedSizeIndex = -1
    /**
     * findPendingImageFile sets this to the list index of the file it returns.
     */
    var uploadImageIndex = -1
    /**
     * Holds "first", "last", "firstlast", or "" when nothing is pending. uploadImage copies it to
     * the host's sharingStep before starting the upload.
     */
    private var uploadingImagePosition = ""

    /**
     * Stores the host activity in mActivity, which most methods dereference with !!, and keeps the
     * soft keyboard hidden on this screen.
     */
    override fun createActivityObject() {
        mActivity = activity
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    /**
     * Binds the adapters created in initializeObject, so that method must run first. It then
     * either restores a saved property into the views or creates a new property, and finally
     * preselects the city.
     */
    @SuppressLint("SetTextI18n")
    override fun showViews() {

        spAvailableRooms.adapter = roomsAdapter
        spSelectCity.adapter = cityAdapter
        rvImage.adapter = imageAdapter

        // Shows the initial count (0/10) before any restore changes it.
        updateSelectedCount()


        if (property != null) {
            // Each saved choice is matched against the localized resource strings. A stored value
            // that matches none of them leaves that group unselected.
            val savedProperty = property!!
            if (!TextUtils.isEmpty(savedProperty.address)) {
                tvSelectAddress.text = savedProperty.address
                ibSearchAddress.setImageResource(R.drawable.ic_close_black_24dp)
            }

            when {
                savedProperty.property_type == getString(R.string.apartment) -> {
                    selectPropertyType(0)
                }
                savedProperty.property_type == getString(R.string.builder_floor) -> {
                    selectPropertyType(1)
                }
                savedProperty.property_type == getString(R.string.house_villa) -> {
                    selectPropertyType(2)
                }
                savedProperty.property_type == getString(R.string.other) -> {
                    selectPropertyType(3)
                }
            }
            when {
                savedProperty.furnishing == getString(R.string.furnished) -> {
                    highlightFurnishing(0)
                }
                savedProperty.furnishing == getString(R.string.semi_furnished) -> {
                    highlightFurnishing(1)
                }
                savedProperty.furnishing == getString(R.string.unfurnished) -> {
                    highlightFurnishing(2)
                }
            }
            when {
                // Passing false keeps the saved rooms_on_rent and the spinner position. The room
                // options for this size are filled first, so the setSelection below can reach the
                // saved index.
                savedProperty.size == getString(R.string.rk1) -> {
                    selectRoomSize(0, false)
                }
                savedProperty.size == getString(R.string.bhk1) -> {
                    selectRoomSize(1, false)
                }
                savedProperty.size == getString(R.string.bhk2) -> {
                    selectRoomSize(2, false)
                }
                savedProperty.size == getString(R.string.bhk3) -> {
                    selectRoomSize(3, false)
                }
                savedProperty.size == getString(R.string.bhk4) -> {
                    selectRoomSize(4, false)
                }
            }

            // rooms_on_rent holds the spinner position as text; for example "2" selects the third
            // entry. A non-numeric value is ignored by the empty catch, and 0 is not applied.
            if (!TextUtils.isEmpty(savedProperty.rooms_on_rent)) {
                try {
                    val roomIndex = savedProperty.rooms_on_rent.toInt()
                    if (roomIndex > 0) {
                        spAvailableRooms.setSelection(roomIndex)
                    }
                } catch (e: Exception) {
                }
            }

            // The count is taken before the add tile is appended. The tile is added only when
            // there are nine or fewer photos, so a full set of ten shows no add tile.
            if (!TextUtils.isEmpty(savedProperty.photos)) {
                propertyImageList.clear()
                propertyImageList.addAll(savedProperty.fetchImageList())
                selectedImageCount = propertyImageList.size
                if (propertyImageList.size <= 9) {
                    propertyImageList.add(PropertyImage())
                }
                imageAdapter.notifyDataSetChanged()
                updateSelectedCount()
            }
        } else {
            // A new item starts with the apartment type and the type string "sharing". rooms, size
            // and furnishing stay empty until the user picks them.
            property = PropertyItem()
            property!!.property_type = getString(R.string.apartment)
            property!!.type = "sharing"
            selectedSizeIndex = -1
        }

        // Prefers the property's own city and falls back to the logged-in user's city. The name is
        // matched exactly against cityList, and no match leaves the placeholder at position 0.
        val cityName = when {
            property != null -> {
                when {
                    !TextUtils.isEmpty(property!!.city) -> {
                        property!!.city
                    }
                    else -> {
                        UserSession.getInstance().userDetails.city
                    }
                }
            }
            else -> {
                UserSession.getInstance().userDetails.city
            }
        }

        if (!TextUtils.isEmpty(cityName)) {
            val cityIndex = cityList.indexOfFirst { it.name == cityName }
            if (cityIndex > -1) {
                spSelectCity.setSelection(cityIndex)
            }
        }
    }

    /**
     * Clears the lists first so a repeated call does not duplicate entries, then puts the
     * placeholders at index 0. Reads the property argument, parses the stored cities, and creates
     * the adapters that showViews binds.
     */
    override fun initializeObject() {
        permissionManager = PermissionHelper()
        imagePathResolver = ImageCompressor(this, this)
        if (arguments?.containsKey("property") == true) {
            property = arguments!!.getSerializable("property") as PropertyItem
        }

        cityList.clear()
        propertyImageList.clear()
        roomOptions.clear()

        cityList.add(City(getString(R.string.select_city)))
        roomOptions.add(getString(R.string.available_rooms))

        // cityData is a JSON array string. Each element is turned back into text and parsed by
        // Gson into a City, and the loop visits indices 0 to size-1. An empty array adds nothing,
        // and malformed JSON is logged, leaving only the placeholder.
        val cityArray = UserSession.getInstance().cityData
        try {
            var i = 0
            val jsonArray = JSONArray(cityArray)
            val size = jsonArray.length()
            if (size > 0) {
                while (true) {
                    val `object` = jsonArray.get(i++).toString()
                    val item = Gson().fromJson(`object`, City::class.java)
                    cityList.add(item)
                    if (i >= size) break
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        roomsAdapter = StringSpinnerAdapter(mActivity!!, R.layout.item_spinner, roomOptions)
        cityAdapter = CitySpinnerAdapter(mActivity!!, R.layout.item_spinner, cityList)
        // Starts with a single empty entry so the grid shows only the add tile.
        propertyImageList.add(PropertyImage())
        imageAdapter = PropertyImageAdapter(propertyImageList, this)
    }

    /**
     * Handles three results: picked images, an address from the requestCodeTwo screen, and a place
     * from the autocomplete search. Results with any other code, or any other result code, are
     * ignored.
     */
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            val mSelected = ImagePicker.getImages(data) as ArrayList<Image>
            if (mSelected.size > 0) {
                // Removes the trailing add tile before appending new photos. For [A, B, tile] the
                // size is 3, so index 2 is removed, and a list holding only the tile removes index
                // 0.
                val modifyIndex = when (propertyImageList.size) {
                    1 -> {
                        0
                    }
                    else -> {
                        propertyImageList.size - 1
                    }
                }
                propertyImageList.removeAt(modifyIndex)

                for (imageItem in mSelected) {
                    // Each picked path is compressed first. A null result from compressImage skips
                    // that image and the loop continues with the rest.
                    val path = imagePathResolver.compressImage(imageItem.path) ?: continue
                    val item = PropertyImage()
                    item.imagePathUri = Uri.parse(path)
                    item.file = File(path)
                    item.image_path = path
                    propertyImageList.add(item)
                }

                activityCallback?.onStateChanged(true)

                // The count is taken before the tile is re-added. The tile comes back unless
                // exactly ten entries are present.
                selectedImageCount = propertyImageList.size
                if (selectedImageCount != 10) {
                    propertyImageList.add(PropertyImage())
                }
                imageAdapter.notifyDataSetChanged()
                updateSelectedCount()
            }
        } else if (requestCode == AppConstants.requestCodeTwo && resultCode == Activity.RESULT_OK) {
            // A missing data Intent ends handling. Each of address, latitude and longitude must be
            // present, because the !! throws NullPointerException if any is absent.
            data ?: return

            val address = data.getStringExtra("address")!!
            val latitude = data.getStringExtra("latitude")!!
            val longitude = data.getStringExtra("longitude")!!
            tvSelectAddress.text = address
            ibSearchAddress.setImageResource(R.drawable.ic_close_black_24dp)

            property!!.latitude = latitude
            property!!.longitude = longitude
            property!!.address = address

            // Coordinates are checked against a city only when a real city (position above 0) is
            // selected. With the placeholder, the address is stored without the check.
            if (selectedCityPosition <= 0) {
                return
            }

            LocationValidator().checkLocationWithinCity(
                mActivity!!,
                cityList[selectedCityPosition],
                latitude,
                longitude
            )
        } else if (requestCode == AppConstants.REQUEST_CODE_PLACE_SEARCH_AUTOCOMPLETE && resultCode == Activity.RESULT_OK) {
            // A result missing latitude, longitude or formatted address returns before anything
            // changes. The coordinates go through Double and back to text, and the displayed and
            // stored address combine the place name with the formatted address.
            val result: PlaceDetails? = data?.getParcelableExtra("PLACE_DETAILS")
            Log.i(SharingFlatStepOneFragment::class.java.simpleName, "onActivityResult: $result  ")
            val latitudeNumber = result?.geometry?.location?.lat ?: return
            val latitude = latitudeNumber.toDouble()
            val longitudeNumber = result.geometry?.location?.lng ?: return
            val longitude = longitudeNumber.toDouble()
            val addressName = result.formattedAddress ?: return
            activityCallback?.onStateChanged(true)
            tvSelectAddress.text = DynamicLinkHelper.formatAddress(result.name, addressName)
            ibSearchAddress.setImageResource(R.drawable.ic_close_black_24dp)

            property!!.latitude = "$latitude"
            property!!.longitude = "$longitude"
            property!!.address = DynamicLinkHelper.formatAddress(result.name, addressName)

            if (selectedCityPosition <= 0) {
                return
            }

            LocationValidator().checkLocationWithinCity(
                mActivity!!,
                cityList[selectedCityPosition],
                latitude.toString(),
                longitude.toString()
            )
        }
    }

    /**
     * Inflates the step layout without attaching it; the container only supplies layout
     * parameters.
     */
    override fun setBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        return inflater.inflate(
            R.layout.fragment_sharing_flat_step_one,
            container,
            false
        )
    }

    /**
     * Wires every clickable view and both spinners. The spinner listeners write straight into
     * property, so property must already exist when they fire.
     */
    override fun setListeners() {
        ibSearchAddress.setOnClickListener { onSearchAddressClick(it) }
        tvSelectAddress.setOnClickListener { openPlaceSearch(it) }
        ibSelectCity.setOnClickListener { onSelectCityIconClick(it) }
        ibAvailableRooms.setOnClickListener { onAvailableRoomsIconClick(it) }
        btNext.setOnClickListener { onNextClick(it) }
        llApartment.setOnClickListener { onApartmentClick(it) }
        llBuilder.setOnClickListener { onBuilderClick(it) }
        llHouseVilla.setOnClickListener { onHouseVillaClick(it) }
        llOther.setOnClickListener { onOtherClick(it) }

        tvFurnish.setOnClickListener { onFurnishClick(it) }
        tvSemiFurnished.setOnClickListener { onSemiFurnishedClick(it) }
        tvUnfurnished.setOnClickListener { onUnfurnishedClick(it) }

        tvRK1.setOnClickListener { onRk1Click(it) }
        tvBHK1.setOnClickListener { onBhk1Click(it) }
        tvBHK2.setOnClickListener { onBhk2Click(it) }
        tvBHK3.setOnClickListener { onBhk3Click(it) }
        tvBHK4.setOnClickListener { onBhk4Click(it) }

        spSelectCity.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The position is recorded even for the placeholder. When the city name changes,
                // the address is cleared because its coordinates were picked for the previous
                // city.
                selectedCityPosition = position
                if (property!!.city != cityList[position].name) {
                    property!!.city = cityList[position].name
                    clearAddress()
                }
            }
        }
        spAvailableRooms.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The placeholder is stored as empty, which makes onNextClick ask for rooms. Any
                // other position is stored as its number; for example, position 2 becomes "2".
                property!!.rooms_on_rent = if (position == 0) "" else "$position"
            }
        }
    }

    /**
     * Requests READ_EXTERNAL_STORAGE with request code 12. PermissionResultAction(12) opens the
     * picker, and the trailing lambda shows a dialog offering settings; PermissionHelper decides
     * which of the two runs.
     */
    override fun onAddImageClick() {

        permissionManager
            .requestPermission(mActivity!!,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                12,
                PermissionResultAction(12, this@SharingFlatStepOneFragment)) {
                AlertMessageDialog.instance.show(
                    mActivity!!,
                    "",
                    getString(R.string.to_upload_image_allow_access),
                    getString(R.string.settings),
                    getString(R.string.not_now),
                    SharingFlatSettingsClickListener(this@SharingFlatStepOneFragment),
                    true
                )
            }
    }

    /**
     * Removes the tapped entry. If the new last entry has a path, the list had no add tile, so one
     * is appended. For example, removing one of ten photos gives nine photos plus a tile, and a
     * count of 9.
     */
    override fun onImageClick(item: PropertyImage) {
        propertyImageList.remove(item)
        val lastItem = propertyImageList[propertyImageList.size - 1]
        if (!TextUtils.isEmpty(lastItem.image_path)) {
            propertyImageList.add(PropertyImage())
        }
        selectedImageCount = propertyImageList.size - 1
        imageAdapter.notifyDataSetChanged()
        updateSelectedCount()
    }

    /**
     * Checks the fields in a fixed order, and only the first missing one produces a snackbar. When
     * everything is filled in, it either uploads the next unsaved photo or moves on to the next
     * step.
     */
    private fun onNextClick(view: View) {
        var isValidInput = false
        val savedProperty = property!!
        val validationMessage: String?
        when {
            savedProperty.city == getString(R.string.select_city) -> {
                validationMessage = getString(R.string.plz_select_city)
            }
            TextUtils.isEmpty(savedProperty.address) -> {
                validationMessage = getString(R.string.enter_property_address)
            }
            TextUtils.isEmpty(savedProperty.furnishing) -> {
                validationMessage = getString(R.string.plz_select_furnish)
            }
            TextUtils.isEmpty(savedProperty.size) -> {
                validationMessage = getString(R.string.plz_select_property_size)
            }
            TextUtils.isEmpty(savedProperty.rooms_on_rent) -> {
                validationMessage = getString(R.string.plz_select_available_rooms)
            }
            // A size of 1 or less means the list holds at most the add tile, so no photo has been
            // chosen.
            propertyImageList.size <= 1 -> {
                validationMessage = getString(R.string.for_better_result_add_property_pic)
            }
            else -> {
                validationMessage = null
                isValidInput = true
            }
        }

        if (validationMessage != null) {
            DynamicLinkHelper.showSnackbar(rootView, validationMessage, getString(R.string.okay))
        }

        if (isValidInput && propertyImageList.size > 0) {

            // Passing true makes a single remaining unsaved photo carry the "firstlast" tag. Only
            // one file is uploaded per call; what follows the upload is handled by the host
            // activity.
            val fileToUpload = findPendingImageFile(true)

            if (fileToUpload != null) {
                if (!NetworkUtils.isNetworkAvailable(mActivity!!)) {
                    DynamicLinkHelper.showSnackbar(
                        rootView,
                        getString(R.string.error_network_connection),
                        getString(R.string.okay)
                    )
                } else {
                    uploadImage(fileToUpload)
                }
            } else {

                goToNextStep()
            }
        }
    }

    // Returns the first image not yet saved on the server and records
    // whether further unsaved images follow it.
    fun findPendingImageFile(isOnNextClick: Boolean): File? {
        // Resets the tag to "" so that a null return leaves no stale tag. Entries without a path,
        // such as the add tile, and entries already saved are skipped.
        return if (propertyImageList.size > 0) {
            uploadingImagePosition = ""
            var loopCounter = 0
            val imageListSize = propertyImageList.size - 1

            if (imageListSize >= 0) {
                while (true) {
                    val imageItem = propertyImageList[loopCounter++]

                    if (!TextUtils.isEmpty(imageItem.image_path) && !imageItem.isSaveOnServer) {
                        uploadImageIndex = loopCounter - 1
                        val returnFile = imageItem.file
                        var shouldUploadFirst = false

                        // Looks ahead for another unsaved photo, checking up to the last
                        // index. For example, in [saved A, unsaved B, unsaved C, slot], B is
                        // returned as index 1 and C makes the tag "first".
                        if (loopCounter < propertyImageList.size) {
                            while (true) {
                                val secondItem = propertyImageList[loopCounter++]
                                if (!TextUtils.isEmpty(secondItem.image_path) && !secondItem.isSaveOnServer) {
                                    shouldUploadFirst = true
                                    break
                                }
                                if (loopCounter >= propertyImageList.size) {
                                    break
                                }
                            }
                        }

                        // The tag is "first" when another unsaved photo follows. Otherwise it is
                        // "firstlast" from the Next button and "last" from other callers; for
                        // example, a single unsaved photo found on Next gives "firstlast".
                        uploadingImagePosition = when {
                            !shouldUploadFirst -> if (isOnNextClick) "firstlast" else "last"
                            else -> "first"
                        }

                        return returnFile
                    }

                    // Ends the scan after the last index has been checked, and null is returned
                    // when nothing is pending.
                    if (loopCounter > imageListSize) {
                        break
                    }
                }
            }
            null
        } else {
            null
        }
    }

    /**
     * Stores the server image names from the adapter into photos. It then hands the serialized
     * property to RoomDetailsFragment through the "property" argument and reports step 2 to the
     * host. It expects mChangeFragmentCallback and activityCallback to be set, because the !!
     * throws otherwise.
     */
    fun goToNextStep() {
        property!!.photos = imageAdapter.joinServerImageNames()!!
        val stepTwoFragment = RoomDetailsFragment()
        val mBundle = Bundle()
        mBundle.putSerializable("property", property)
        stepTwoFragment.arguments = mBundle
        mChangeFragmentCallback!!.changeFragment(stepTwoFragment, true)
        activityCallback!!.onValueChanged(2)
    }

    /**
     * Does nothing unless the host is a PostSharingFlatActivity. The tag is copied to sharingStep
     * before the view model's uploadImage is called with "flatimages" and the file, so the host
     * can read it when the result arrives.
     */
    fun uploadImage(imageFile: File) {
        if (mActivity is PostSharingFlatActivity) {
            val mPostFlatActivity = mActivity as PostSharingFlatActivity
            mPostFlatActivity.sharingStep = uploadingImagePosition
            (mPostFlatActivity.viewModel.value as SubmitMyPostViewModel).uploadImage(
                "flatimages",
                imageFile
            )
        }
    }

    /**
     * Empties the stored coordinates and address and switches the icon back to search. It is
     * called on a city change and when the address button is tapped.
     */
    private fun clearAddress() {
        property!!.latitude = ""
        property!!.longitude = ""
        property!!.address = ""
        tvSelectAddress.text = ""
        ibSearchAddress.setImageResource(R.drawable.ic_baseline_search_24)
    }

    private fun onSearchAddressClick(view: View) {
        clearAddress()
    }

    /**
     * Opens the city spinner's dropdown from its icon; the rooms icon below does the same for its
     * spinner.
     */
    private fun onSelectCityIconClick(view: View) {
        spSelectCity.performClick()
    }

    private fun onAvailableRoomsIconClick(view: View) {
        spAvailableRooms.performClick()
    }

    private fun onOtherClick(view: View) {
        activityCallback?.onStateChanged(true)
        selectPropertyType(3)
    }

    private fun onHouseVillaClick(view: View) {
        activityCallback?.onStateChanged(true)
        selectPropertyType(2)
    }

    private fun onBuilderClick(view: View) {
        activityCallback?.onStateChanged(true)
        selectPropertyType(1)
    }

    private fun onApartmentClick(view: View) {
        activityCallback?.onStateChanged(true)
        selectPropertyType(0)
    }

    /**
     * Resets all four tiles to the unselected icon and colour, then highlights the chosen one and
     * stores its localized type string. An index outside 0 to 3 leaves every tile unselected and
     * the stored type unchanged.
     */
    private fun selectPropertyType(selectedIndex: Int) {
        ivApartment.setImageResource(R.drawable.ic_apartment)
        ivBuilder.setImageResource(R.drawable.ic_building)
        ivHouseVilla.setImageResource(R.drawable.ic_villa)
        ivOthers.setImageResource(R.drawable.ic_property_other)

        tvApartment.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        tvBuilder.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        tvHouseVilla.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        tvOthers.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))

        when (selectedIndex) {
            0 -> {
                property!!.property_type = getString(R.string.apartment)
                ivApartment.setImageResource(R.drawable.ic_apartment_selected)
                tvApartment.setTextColor(ContextCompat.getColor(mActivity!!, R.color.yellow_color))
            }
            1 -> {
                property!!.property_type = getString(R.string.builder_floor)
                ivBuilder.setImageResource(R.drawable.ic_building_selected)
                tvBuilder.setTextColor(ContextCompat.getColor(mActivity!!, R.color.yellow_color))
            }
            2 -> {
                property!!.property_type = getString(R.string.house_villa)
                ivHouseVilla.setImageResource(R.drawable.ic_villa_selected)
                tvHouseVilla.setTextColor(ContextCompat.getColor(mActivity!!, R.color.yellow_color))
            }
            3 -> {
                property!!.property_type = getString(R.string.other)
                ivOthers.setImageResource(R.drawable.ic_property_other_selected)
                tvOthers.setTextColor(ContextCompat.getColor(mActivity!!, R.color.yellow_color))
            }
        }
    }

    private fun onFurnishClick(view: View) {
        activityCallback?.onStateChanged(true)
        highlightFurnishing(0)
    }

    private fun onSemiFurnishedClick(view: View) {
        activityCallback?.onStateChanged(true)
        highlightFurnishing(1)
    }

    private fun onUnfurnishedClick(view: View) {
        activityCallback?.onStateChanged(true)
        highlightFurnishing(2)
    }

    /**
     * Follows the same reset-then-highlight pattern as selectPropertyType, for indices 0 to 2. The
     * stored furnishing is the localized label, which showViews matches again on restore.
     */
    private fun highlightFurnishing(selectedIndex: Int) {
        tvFurnish.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        tvSemiFurnished.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        tvUnfurnished.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        tvFurnish.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        tvSemiFurnished.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        tvUnfurnished.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)

        when (selectedIndex) {
            0 -> {
                property!!.furnishing = getString(R.string.furnished)
                tvFurnish.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                tvFurnish.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
            }
            1 -> {
                property!!.furnishing = getString(R.string.semi_furnished)
                tvSemiFurnished.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                tvSemiFurnished.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
            }
            2 -> {
                property!!.furnishing = getString(R.string.unfurnished)
                tvUnfurnished.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                tvUnfurnished.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
            }
        }
    }

    /**
     * Re-tapping the current size does nothing. For an item whose id is empty, roomData is
     * discarded when the size changes, while an item with an id keeps it. The other size handlers
     * follow the same rules.
     */
    private fun onRk1Click(view: View) {
        if (selectedSizeIndex != 0) {
            activityCallback?.onStateChanged(true)
            if (property!!.id.isEmpty()) {
                property!!.roomData = null
            }

            selectRoomSize(0, true)
        }
    }

    private fun onBhk1Click(view: View) {
        if (selectedSizeIndex != 1) {
            activityCallback?.onStateChanged(true)
            if (property!!.id.isEmpty()) {
                property!!.roomData = null
            }

            selectRoomSize(1, true)
        }
    }

    private fun onBhk2Click(view: View) {
        if (selectedSizeIndex != 2) {
            activityCallback?.onStateChanged(true)
            if (property!!.id.isEmpty()) {
                property!!.roomData = null
            }

            selectRoomSize(2, true)
        }
    }

    private fun onBhk3Click(view: View) {
        if (selectedSizeIndex != 3) {
            activityCallback?.onStateChanged(true)
            if (property!!.id.isEmpty()) {
                property!!.roomData = null
            }

            selectRoomSize(3, true)
        }
    }

    private fun onBhk4Click(view: View) {
        if (selectedSizeIndex != 4) {
            activityCallback?.onStateChanged(true)
            if (property!!.id.isEmpty()) {
                property!!.roomData = null
            }

            selectRoomSize(4, true)
        }
    }

    /**
     * Rebuilds the room options for the chosen size; RK1 and BHK1 both use room_on_rent_one. When
     * pickRoomSize is true, the stored rooms value is cleared and the spinner returns to the
     * placeholder, so the user must choose again for the new size.
     */
    private fun selectRoomSize(selectedIndex: Int, pickRoomSize: Boolean) {
        selectedSizeIndex = selectedIndex
        tvRK1.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        tvBHK1.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        tvBHK2.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        tvBHK3.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        tvBHK4.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        tvRK1.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        tvBHK1.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        tvBHK2.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        tvBHK3.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        tvBHK4.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)

        roomOptions.clear()
        roomOptions.add(getString(R.string.available_rooms))

        when (selectedIndex) {
            0 -> {
                property!!.size = getString(R.string.rk1)
                val values = resources.getStringArray(R.array.room_on_rent_one)
                roomOptions.addAll(values)
                tvRK1.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                tvRK1.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
            }
            1 -> {
                property!!.size = getString(R.string.bhk1)
                val values = resources.getStringArray(R.array.room_on_rent_one)
                roomOptions.addAll(values)
                tvBHK1.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                tvBHK1.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
            }
            2 -> {
                property!!.size = getString(R.string.bhk2)
                val values = resources.getStringArray(R.array.room_on_rent_two)
                roomOptions.addAll(values)
                tvBHK2.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                tvBHK2.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
            }
            3 -> {
                property!!.size = getString(R.string.bhk3)
                val values = resources.getStringArray(R.array.room_on_rent_three)
                roomOptions.addAll(values)
                tvBHK3.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                tvBHK3.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
            }
            4 -> {
                property!!.size = getString(R.string.bhk4)
                val values = resources.getStringArray(R.array.room_on_rent_four)
                roomOptions.addAll(values)
                tvBHK4.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                tvBHK4.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
            }
        }

        roomsAdapter.notifyDataSetChanged()

        if (pickRoomSize) {
            property!!.rooms_on_rent = ""
            spAvailableRooms.setSelection(0)
        }
    }

    /**
     * Shows the real photo count out of the fixed maximum of ten, for example "Selected 3/10".
     */
    private fun updateSelectedCount() {
        tvSelectedCount.text = "Selected $selectedImageCount/10"
    }

    /**
     * Builds the autocomplete configuration from the server API key, the selected city's
     * coordinates and area, and a hint. For the city named "other", empty strings are sent, so the
     * location becomes ",". The result returns with REQUEST_CODE_PLACE_SEARCH_AUTOCOMPLETE.
     */
    private fun openPlaceSearch(view: View) {
        val selectedCity = cityList[selectedCityPosition]

        val isOtherCity: Boolean = selectedCity.name == getString(R.string.other)

        var lat = ""
        var lng = ""
        var area = ""

        if (!isOtherCity) {
            lat = selectedCity.latitude
            lng = selectedCity.longitude
            area = selectedCity.area
        }

        val intent = Intent(mActivity!!, SearchPlaceActivity::class.java)
        intent.putExtra(
            "configuration", SearchPlaceActivity.Config(
                sessionManager.serverApiKey,
                "$lat,$lng",
                area.toString(),
                getString(R.string.enter_property_location)
            )
        )

        // On Lollipop and later, the address field is shared with the search screen under the name
        // "searchPlaceHolder"; older versions use a fade transition instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val textField = tvSelectAddress
            val p1: Pair<View, String> =
                Pair.create(textField, "searchPlaceHolder")
            val options =
                ActivityOptions.makeSceneTransitionAnimation(mActivity!!, p1).toBundle()
            startActivityForResult(intent, AppConstants.REQUEST_CODE_PLACE_SEARCH_AUTOCOMPLETE, options)

        } else {
            startActivityForResult(intent, AppConstants.REQUEST_CODE_PLACE_SEARCH_AUTOCOMPLETE)
            mActivity!!.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
        }

    }

    /**
     * The host must implement StateListener, or attaching throws ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is StateListener) {
            throw ClassCastException("Must implement PostFeedActivityCallback")
        }
        this.activityCallback = context
    }

    /**
     * Forwards the grant results to PermissionHelper together with an action for the returned
     * request code; only code 12 leads to any action.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionManager.handlePermissionResult(
            grantResults,
            PermissionResultAction(requestCode, this@SharingFlatStepOneFragment)
        )
    }

    /**
     * Acts as a callable that opens the image picker for request code 12. The limit is 10 minus
     * the current photo count; for example, with 3 photos the picker allows up to 7 more.
     */
    internal class PermissionResultAction(private val requestCode: Int, private val fragment: SharingFlatStepOneFragment) : () -> Unit {
        override fun invoke() {
            if (requestCode == 12) {
                with(fragment) {
                    val selectedSize = 10 - selectedImageCount
                    ImagePickerHelper.openImagePicker(this, mActivity!! as FragmentActivity, selectedSize)
                }
            }
        }
    }

    // Views of the layout (were kotlinx.android.synthetic accessors).
    private val rootView: View get() = requireView().findViewById(R.id.rootView)
    /**
     * Each getter calls findViewById on every access, and requireView throws IllegalStateException
     * when the fragment has no view.
     */
    private val spSelectCity: AppCompatSpinner get() = requireView().findViewById(R.id.spSelectCity)
    private val ibSelectCity: ImageButton get() = requireView().findViewById(R.id.ibSelectCity)
    private val tvSelectAddress: AppCompatTextView get() = requireView().findViewById(R.id.tvSelectAddress)
    private val ibSearchAddress: ImageView get() = requireView().findViewById(R.id.ibSearchAddress)
    private val llApartment: LinearLayout get() = requireView().findViewById(R.id.llApartment)
    private val llBuilder: LinearLayout get() = requireView().findViewById(R.id.llBuilder)
    private val llHouseVilla: LinearLayout get() = requireView().findViewById(R.id.llHouseVilla)
    private val llOther: LinearLayout get() = requireView().findViewById(R.id.llOther)
    private val ivApartment: ImageView get() = requireView().findViewById(R.id.ivApartment)
    private val ivBuilder: ImageView get() = requireView().findViewById(R.id.ivBuilder)
    private val ivHouseVilla: ImageView get() = requireView().findViewById(R.id.ivHouseVilla)
    private val ivOthers: ImageView get() = requireView().findViewById(R.id.ivOthers)
    private val tvApartment: AppCompatTextView get() = requireView().findViewById(R.id.tvApartment)
    private val tvBuilder: AppCompatTextView get() = requireView().findViewById(R.id.tvBuilder)
    private val tvHouseVilla: AppCompatTextView get() = requireView().findViewById(R.id.tvHouseVilla)
    private val tvOthers: AppCompatTextView get() = requireView().findViewById(R.id.tvOthers)
    private val tvFurnish: AppCompatTextView get() = requireView().findViewById(R.id.tvFurnish)
    private val tvSemiFurnished: AppCompatTextView get() = requireView().findViewById(R.id.tvSemiFurnished)
    private val tvUnfurnished: AppCompatTextView get() = requireView().findViewById(R.id.tvUnfurnished)
    private val tvRK1: AppCompatTextView get() = requireView().findViewById(R.id.tvRK1)
    private val tvBHK1: AppCompatTextView get() = requireView().findViewById(R.id.tvBHK1)
    private val tvBHK2: AppCompatTextView get() = requireView().findViewById(R.id.tvBHK2)
    private val tvBHK3: AppCompatTextView get() = requireView().findViewById(R.id.tvBHK3)
    private val tvBHK4: AppCompatTextView get() = requireView().findViewById(R.id.tvBHK4)
    private val tvSelectedCount: AppCompatTextView get() = requireView().findViewById(R.id.tvSelectedCount)
    private val rvImage: RecyclerView get() = requireView().findViewById(R.id.rvImage)
    private val btNext: AppCompatButton get() = requireView().findViewById(R.id.btNext)
    private val spAvailableRooms: AppCompatSpinner get() = requireView().findViewById(R.id.spAvailableRooms)
    private val ibAvailableRooms: ImageButton get() = requireView().findViewById(R.id.ibAvailableRooms)
}
