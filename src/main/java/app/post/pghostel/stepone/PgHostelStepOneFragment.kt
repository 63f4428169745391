/*
 * Runs the first step of posting a PG or hostel: the user picks a city, an address, a property
 * type, one or more room sharing types with rent and security, whether food is included, and up to
 * ten photos. initializeObject fills the city list and the photo list, and showViews binds their
 * adapters and either restores a PropertyItem passed under "property" or starts a new one. On
 * Next, goToNextButton checks the input, writes the rooms into the item, and either hands the
 * first photo not yet on the server to the activity's view model or moves to
 * SharingStepThreeFragment. propertyImageList is shared with PropertyImageAdapter, and its
 * trailing entry with no image_path stands for the empty slot after the real photos.
 */
package app.post.pghostel.stepone

import android.Manifest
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
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ViewIds
import app.common.AppConstants
import app.common.DynamicLinkHelper
import app.common.ImageCompressor
import app.common.LocationValidator
import app.common.UserSession
import app.common.permission.PermissionHelper
import app.base.BaseFragment
import app.search.filter.AlertMessageDialog
import app.search.filter.ImagePickerHelper
import app.ui.listener2.StateListener
import app.subscription.CitySpinnerAdapter
import app.subscription.PropertyImageAdapter
import com.obnozo.ui.activity.submit_post.SubmitMyPostViewModel
import com.obnozo.ui.activity.submit_post.pg_hostel.PostPgHostelActivity
import com.obnozo.ui.pojo.City
import com.obnozo.ui.pojo.PropertyImage
import com.obnozo.ui.pojo.PropertyItem
import com.obnozo.ui.pojo.PropertyRoom
import com.flatmate.R
import app.util.NetworkUtils
import com.google.gson.Gson
import androidx.core.content.ContextCompat
import com.esafirm.imagepicker.features.ImagePicker
import com.esafirm.imagepicker.model.Image
import androidx.fragment.app.FragmentActivity
import com.oneclickaway.opensource.placeautocomplete.data.api.bean.place_details.PlaceDetails
import com.oneclickaway.opensource.placeautocomplete.ui.SearchPlaceActivity
import java.io.File
import org.json.JSONArray
import org.json.JSONException

class PgHostelStepOneFragment : BaseFragment(),
    PropertyImageAdapter.PropertyImageListener,
    ImageCompressor.CompressorHost {

    /**
     * The post being built. It is read from the arguments, or created in showViews, and then
     * passed on to the next step under the same "property" key.
     */
    private var propertyItem: PropertyItem? = null
    private var permissionHelper: PermissionHelper? = null
    /**
     * Count of real photos, not counting the empty trailing entry. The "Selected n/10" label and
     * the picker limit of 10 - imageCount both use it.
     */
    private var imageCount = 0
    private var cityAdapter: CitySpinnerAdapter? = null
    /**
     * Index 0 always holds the R.string.select_city entry, so spinner positions line up with this
     * list.
     */
    private val cityList = ArrayList<City>()
    private var imageAdapter: PropertyImageAdapter? = null
    val propertyImageList = ArrayList<PropertyImage>()
    /**
     * Index in propertyImageList of the photo that prepareImageUpload chose last. It keeps its old
     * value when no photo is pending.
     */
    var uploadImageIndex = -1
    private var activityCallback: StateListener? = null
    private var imageUriResolver: ImageCompressor? = null
    /**
     * Stays -1 until the spinner reports a selection, and 0 means the placeholder entry is
     * selected.
     */
    private var selectedCityPosition = -1
    /**
     * Set by prepareImageUpload to "first", "last", "firstlast" or "", and copied onto the
     * activity before each upload.
     */
    private var uploadImagePosition = ""

    override fun setListeners() {

        // Each sharing checkbox shows or hides its own rent and security block. A hidden block
        // keeps its text, but goToNextButton reads only the blocks whose box is checked.
        view?.findViewById<AppCompatCheckBox>(ViewIds.cbSharingSingle)!!.setOnCheckedChangeListener { compoundButton, isChecked ->
            hideKeyboard()
            val llSharingSingle = view?.findViewById<LinearLayout>(ViewIds.llSharingSingle)!!
            llSharingSingle.visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        view?.findViewById<AppCompatCheckBox>(ViewIds.cbSharingDouble)!!.setOnCheckedChangeListener { compoundButton, isChecked ->
            hideKeyboard()
            val llSharingDouble = view?.findViewById<LinearLayout>(ViewIds.llSharingDouble)!!
            llSharingDouble.visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        view?.findViewById<AppCompatCheckBox>(ViewIds.cbSharingTriple)!!.setOnCheckedChangeListener { compoundButton, isChecked ->
            hideKeyboard()
            val llSharingTripe = view?.findViewById<LinearLayout>(ViewIds.llSharingTripe)!!
            llSharingTripe.visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        view?.findViewById<AppCompatCheckBox>(ViewIds.cbSharingFour)!!.setOnCheckedChangeListener { compoundButton, isChecked ->
            hideKeyboard()
            val llSharingFour = view?.findViewById<LinearLayout>(ViewIds.llSharingFour)!!
            llSharingFour.visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        // This button always clears the address, whether it is showing the search icon or the
        // close icon.
        view?.findViewById<ImageView>(ViewIds.ibSearchAddress)!!.setOnClickListener {
            hideKeyboard()
            clearAddress()
        }

        view?.findViewById<AppCompatTextView>(ViewIds.tvSelectAddress)!!.setOnClickListener {
            openPlaceSearchActivity()
        }
        view?.findViewById<ImageButton>(ViewIds.ibSelectCity)!!.setOnClickListener {
            openCitySpinner()
        }
        view?.findViewById<AppCompatButton>(ViewIds.btNext)!!.setOnClickListener {
            goToNextButton()
        }
        view?.findViewById<AppCompatTextView>(ViewIds.tvHostel)!!.setOnClickListener {
            onHostelButtonClick()
        }
        view?.findViewById<AppCompatTextView>(ViewIds.tvPg)!!.setOnClickListener {
            onPgButtonClick()
        }

        // Fires for the initial selection and after setSelection in showViews as well as for user
        // picks. The address is cleared only when the city name differs from the one stored, so a
        // restored post with the same city keeps its address.
        view?.findViewById<AppCompatSpinner>(ViewIds.spSelectCity)!!.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    hideKeyboard()
                    selectedCityPosition = position
                    if (propertyItem!!.city != cityList.get(position).name) {
                        propertyItem!!.city = cityList.get(position).name
                        clearAddress()
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }

    }

    /**
     * Uses the window token of the focused view. When nothing has focus, a new View from the
     * activity stands in so the call still gets a view.
     */
    private fun hideKeyboard() {
        val myActivity = mActivity!!
        val imm = myActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        var view: View? = myActivity.currentFocus
        if (view == null) view = View(myActivity)
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Each checked sharing type must pass isRentValid, and an unchecked type counts as valid. The
     * checks below run in a fixed order and only the first failure is shown. For example, with a
     * city, address and type set and Single checked with rent 300, the error is
     * valid_rent_sharing_single.
     */
    private fun goToNextButton() {
        val cbSharingSingle =
            view?.findViewById<AppCompatCheckBox>(ViewIds.cbSharingSingle)
        val isSingleSharing = cbSharingSingle!!.isChecked
        var isSingleSharingValid = false
        var isOneSharingSelected = false

        if (isSingleSharing) {
            isSingleSharingValid = isRentValid(ViewIds.etRoomRentSingle)
            isOneSharingSelected = true
        } else {
            isSingleSharingValid = true
        }

        val cbSharingDouble =
            view?.findViewById<AppCompatCheckBox>(ViewIds.cbSharingDouble)
        val isDoubleSharing = cbSharingDouble!!.isChecked
        var isDoubleSharingValid = false

        if (isDoubleSharing) {
            isDoubleSharingValid = isRentValid(ViewIds.etRoomRentDouble)
            isOneSharingSelected = true
        } else {
            isDoubleSharingValid = true
        }

        val cbSharingTriple =
            view?.findViewById<AppCompatCheckBox>(ViewIds.cbSharingTriple)
        val isTripleSharing = cbSharingTriple!!.isChecked
        var isTripleSharingValid = false
        if (isTripleSharing) {
            isTripleSharingValid = isRentValid(ViewIds.etRoomRentTripe)
            isOneSharingSelected = true
        } else {
            isTripleSharingValid = true
        }

        val cbSharingFour =
            view?.findViewById<AppCompatCheckBox>(ViewIds.cbSharingFour)
        val isFourSharing = cbSharingFour!!.isChecked
        var isFourSharingValid = false
        if (isFourSharing) {
            isFourSharingValid = isRentValid(ViewIds.etRoomRentFour)
            isOneSharingSelected = true
        } else {
            isFourSharingValid = true
        }

        var errorMessage: Int? = null

        // The city still equals the placeholder text only when spinner position 0 is selected.
        if (propertyItem!!.city.equals(getString(R.string.select_city))) {
            errorMessage = R.string.plz_select_city
        } else if (TextUtils.isEmpty(propertyItem!!.address)) {
            errorMessage = R.string.enter_property_address
        } else if (TextUtils.isEmpty(propertyItem!!.property_type)) {
            errorMessage = R.string.select_property_type
        } else if (!isOneSharingSelected) {
            errorMessage = R.string.select_one_sharing_type
        } else if (isSingleSharing && !isSingleSharingValid) {
            errorMessage = R.string.valid_rent_sharing_single
        } else if (isDoubleSharing && !isDoubleSharingValid) {
            errorMessage = R.string.valid_rent_sharing_double
        } else if (isTripleSharing && !isTripleSharingValid) {
            errorMessage = R.string.valid_rent_sharing_triple
        } else if (isFourSharing && !isFourSharingValid) {
            errorMessage = R.string.valid_rent_sharing_four
        } else if (propertyImageList.size <= 1) {
            errorMessage = R.string.for_better_result_add_property_pic
        }

        // error part here only
        var isValid = false
        if (errorMessage != null) {
            showError(errorMessage)
        } else {
            isValid = true
        }

        if (isValid) {

            val cbFood =
                view?.findViewById<AppCompatCheckBox>(ViewIds.cbRentIncludesFood)
            // Stored as "1" or "0". showViews checks the box only for "1".
            propertyItem!!
                .rent_including_food = if (cbFood!!.isChecked) "1" else "0"

            // Rooms are rebuilt from the checked boxes on every Next, so unchecking a type drops
            // it from roomData.
            val list = ArrayList<PropertyRoom>()
            if (isSingleSharing) {
                val sharing = getString(R.string.single)
                val rent = view?.findViewById<AppCompatEditText>(ViewIds.etRoomRentSingle)!!.text.toString().trim()
                val security = view?.findViewById<AppCompatEditText>(ViewIds.etRoomSecuritySingle)!!.text.toString().trim()
                list.add(getPropertyRoom(sharing, rent, security))
            }
            if (isDoubleSharing) {
                val sharing = getString(R.string.double_room)
                val rent = view?.findViewById<AppCompatEditText>(ViewIds.etRoomRentDouble)!!.text.toString().trim()
                val security = view?.findViewById<AppCompatEditText>(ViewIds.etRoomSecurityDouble)!!.text.toString().trim()
                list.add(getPropertyRoom(sharing, rent, security))
            }
            if (isTripleSharing) {
                val sharing = getString(R.string.triple)

                val rent = view?.findViewById<AppCompatEditText>(ViewIds.etRoomRentTripe)!!.text.toString().trim()
                val security = view?.findViewById<AppCompatEditText>(ViewIds.etRoomSecurityTripe)!!.text.toString().trim()
                list.add(getPropertyRoom(sharing, rent, security))
            }
            if (isFourSharing) {
                val sharing = getString(R.string.four)

                val rent = view?.findViewById<AppCompatEditText>(ViewIds.etRoomRentFour)!!.text.toString().trim()
                val security = view?.findViewById<AppCompatEditText>(ViewIds.etRoomSecurityFour)!!.text.toString().trim()
                list.add(getPropertyRoom(sharing, rent, security))
            }

            propertyItem!!.roomData = list
            // The size check above has already passed, so this branch is always taken once the
            // input is valid.
            if (propertyImageList.size > 0) {
                val file =
                    prepareImageUpload(true)

                // A null file means no photo with a local path is waiting for upload, so the step
                // moves straight on. When a file is returned, this method does not advance: it
                // only starts the upload through the activity.
                if (file != null) {
                    if (!NetworkUtils.isNetworkAvailable(mActivity!!)) {
                        showError(R.string.error_network_connection)
                    } else uploadImageFile(file)
                } else {
                    goToNextStep()
                }
            }
        }
    }

    /**
     * A blank rent or security is stored as "0". showRoom reverses this for security and leaves
     * the field empty when the value is "0".
     */
    private fun getPropertyRoom(sharing: String, rent: String, security: String): PropertyRoom {
        val room = PropertyRoom()
        room.rent = if (TextUtils.isEmpty(rent)) "0" else rent
        room.room_security = if (TextUtils.isEmpty(security)) "0" else security
        room.sharing = sharing
        return room
    }

    /**
     * Accepts a rent from 500 to 9999999 inclusive. An empty field is read as 0 and fails. Text
     * that is not a whole number, or too long for a Long, is read as Long.MAX_VALUE and fails.
     */
    private fun isRentValid(etId: Int): Boolean {
        var isValid = false
        val rent = view?.findViewById<AppCompatEditText>(etId)!!.text.toString().trim()
        val intRent = (if (TextUtils.isEmpty(rent)) "0" else rent).toLongOrNull() ?: Long.MAX_VALUE
        if (intRent >= 500 && intRent <= 9999999)
            isValid = true
        return isValid
    }

    /**
     * message must not be null. The text appears in a snackbar on rootView with an Okay action.
     */
    private fun showError(message: Int?) {
        val text = getString(message!!)
        val rootView = view?.findViewById<View>(ViewIds.rootView)
        val actionText = getString(R.string.okay)
        DynamicLinkHelper
            .showSnackbar(
                rootView!!,
                text,
                actionText
            )
    }

    override fun initializeObject() {
        permissionHelper = PermissionHelper()
        imageUriResolver = ImageCompressor(this, this)
        val args = arguments
        // Without a "property" argument, propertyItem stays null and showViews creates a new one.
        if (args != null && args.containsKey("property")) {
            propertyItem =
                args.getSerializable("property") as PropertyItem
        }

        cityList.clear()
        propertyImageList.clear()
        val selection = getString(R.string.select_city)
        cityList.add(City(selection))

        val cityObject = UserSession.getInstance().getCityData()

        // The session holds the cities as a JSON array and each element is parsed by Gson. On a
        // JSONException, the list keeps the placeholder plus any cities parsed before the failure.
        try {
            val array = JSONArray(cityObject)
            var i = 0
            val len = array.length()
            while (i < len) {
                val city = Gson().fromJson(array[i].toString(), City::class.java)
                cityList.add(city)
                i++
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        cityAdapter = CitySpinnerAdapter(mActivity!!, R.layout.item_spinner, cityList)

        // This empty entry starts the list as the only slot. Photos are inserted before it, and it
        // is dropped while ten photos are present.
        propertyImageList.add(PropertyImage())
        imageAdapter = PropertyImageAdapter(propertyImageList, this)
    }

    override fun showViews() {
        view?.findViewById<AppCompatSpinner>(ViewIds.spSelectCity)!!.adapter = cityAdapter

        view?.findViewById<RecyclerView>(ViewIds.rvImage)!!.adapter = imageAdapter

        // Shows 0/10 here, and is called again below once stored photos have been restored.
        updateSelectedCount()

        if (propertyItem != null) {

            // address
            if (!TextUtils.isEmpty(propertyItem!!.address)) {
                view?.findViewById<AppCompatTextView>(ViewIds.tvSelectAddress)!!.setText(propertyItem!!.address)
                val ibSearchAddress =
                    view?.findViewById<ImageView>(ViewIds.ibSearchAddress)
                ibSearchAddress!!.setImageResource(R.drawable.ic_close_black_24dp)
            }

            // property type
            if (propertyItem!!.property_type.equals(getString(R.string.hostel))) {
                setPropertyType(0)
            } else if (propertyItem!!.property_type.equals(getString(R.string.pg))) {
                setPropertyType(1)
            }

            // room pic
            if (!TextUtils.isEmpty(propertyItem!!.photos)) {
                propertyImageList.clear()
                propertyImageList.addAll(propertyItem!!.fetchImageList())
                // imageCount is taken before the empty entry is added. For example, 4 stored
                // photos give a count of 4 and a list size of 5, while 10 stored photos get no
                // empty entry.
                imageCount = propertyImageList.size
                if (propertyImageList.size <= 9) propertyImageList.add(PropertyImage())
                imageAdapter!!.notifyDataSetChanged()
                updateSelectedCount()
            }

            // food fee
            val cbRentIncludesFood =
                view?.findViewById<CheckBox>(ViewIds.cbRentIncludesFood)
            // Checked only when the stored value is exactly "1".
            cbRentIncludesFood!!.isChecked =
                !TextUtils.isEmpty(propertyItem!!.rent_including_food) && propertyItem!!.rent_including_food == "1"

            // sharing and room data
            val list = propertyItem!!.roomData
            if (list != null && list.size > 0) {
                // Each stored room is matched to its checkbox by its sharing label, compared with
                // the localized strings. A room with any other label is ignored.
                for (i in list) {
                    if (i.sharing.equals(getString(R.string.single))) {
                        showRoom(
                            i,
                            ViewIds.cbSharingSingle,
                            ViewIds.etRoomRentSingle,
                            ViewIds.etRoomSecuritySingle,
                            ViewIds.llSharingSingle
                        )
                    } else if (i.sharing.equals(getString(R.string.double_room))) {
                        showRoom(
                            i,
                            ViewIds.cbSharingDouble,
                            ViewIds.etRoomRentDouble,
                            ViewIds.etRoomSecurityDouble,
                            ViewIds.llSharingDouble
                        )
                    } else if (i.sharing.equals(getString(R.string.triple))) {
                        showRoom(
                            i,
                            ViewIds.cbSharingTriple,
                            ViewIds.etRoomRentTripe,
                            ViewIds.etRoomSecurityTripe,
                            ViewIds.llSharingTripe
                        )
                    } else if (i.sharing.equals(getString(R.string.four))) {
                        showRoom(
                            i,
                            ViewIds.cbSharingFour,
                            ViewIds.etRoomRentFour,
                            ViewIds.etRoomSecurityFour,
                            ViewIds.llSharingFour
                        )
                    }
                }
            }
        } else {
            // A new post defaults to type "pg". Its city is filled in when the spinner reports a
            // selection.
            propertyItem = PropertyItem()
            propertyItem!!.type = "pg"
        }

        // city
        var city: String? = ""
        // The post's own city takes precedence over the user's profile city. A name not found in
        // cityList leaves the spinner where it is.
        if (propertyItem != null && !TextUtils.isEmpty(propertyItem!!.city)) {
            city = propertyItem!!.city
        } else {
            city = UserSession.getInstance()
                .userDetails.city
        }
        if (!TextUtils.isEmpty(city)) {
            val index = cityList.indexOfFirst { it.name.equals(city) }
            if (index > -1) {
                val spSelectCity =
                    view?.findViewById<AppCompatSpinner>(ViewIds.spSelectCity)
                spSelectCity!!.setSelection(index)
            }
        }
    }

    /**
     * Checks the box, fills the rent, and makes the block visible. Security is filled only when it
     * is non-empty and not "0".
     */
    private fun showRoom(
        room: PropertyRoom,
        cbId: Int,
        etRentId: Int,
        etSecurityId: Int,
        llId: Int
    ) {
        val cb = view?.findViewById<AppCompatCheckBox>(cbId)
        cb!!.isChecked = true
        val etRent = view?.findViewById<AppCompatEditText>(etRentId)
        etRent!!.setText(room.rent)
        if (!TextUtils.isEmpty(room.room_security) && room.room_security != "0") {
            val etSecurity = view?.findViewById<AppCompatEditText>(etSecurityId)
            etSecurity!!.setText(room.room_security)
        }
        val ll = view?.findViewById<LinearLayout>(llId)
        ll!!.visibility = View.VISIBLE
    }

    /**
     * Both buttons are first reset to grey, then the chosen one is highlighted and stored: 0 means
     * hostel and 1 means PG. Any other value leaves both grey and property_type unchanged.
     */
    private fun setPropertyType(i: Int) {
        val context = mActivity!!
        val nonSelectedColor =
            ContextCompat.getColor(context, R.color.tv_light_color)
        hideKeyboard()

        view?.findViewById<AppCompatTextView>(ViewIds.tvHostel)!!
            .setTextColor(nonSelectedColor)

        view?.findViewById<AppCompatTextView>(ViewIds.tvPg)!!
            .setTextColor(nonSelectedColor)

        view?.findViewById<AppCompatTextView>(ViewIds.tvHostel)!!
            .setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)

        view?.findViewById<AppCompatTextView>(ViewIds.tvPg)!!
            .setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)

        when (i) {
            0 -> {
                propertyItem!!.property_type = getString(R.string.hostel)

                view?.findViewById<AppCompatTextView>(ViewIds.tvHostel)!!
                    .setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                view?.findViewById<AppCompatTextView>(ViewIds.tvHostel)!!
                    .setBackgroundResource(R.drawable.bg_yellow_rounded_big)
            }

            1 -> {
                propertyItem!!
                    .property_type = getString(R.string.pg)

                view?.findViewById<AppCompatTextView>(ViewIds.tvPg)!!
                    .setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                view?.findViewById<AppCompatTextView>(ViewIds.tvPg)!!
                    .setBackgroundResource(R.drawable.bg_yellow_rounded_big)
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {

            @Suppress("UNCHECKED_CAST")
            val returnValues = ImagePicker.getImages(data) as ArrayList<Image>
            if (returnValues.size > 0) {

                // Removes the trailing empty entry before the new photos are appended: index 0
                // when it is the only entry, otherwise the last index.
                val index =
                    if (propertyImageList.size == 1) 0 else propertyImageList.size - 1
                propertyImageList.removeAt(index)

                for (i in returnValues.indices) {
                    val imagePath = returnValues[i].path

                    // A photo that fails to compress is skipped and does not count.
                    val newImagePath = imageUriResolver!!.compressImage(imagePath) ?: continue

                    val propertyImage = PropertyImage()
                    propertyImage.imagePathUri = Uri.parse(newImagePath)
                    propertyImage.file = File(newImagePath)
                    propertyImage.image_path = newImagePath
                    propertyImageList.add(propertyImage)
                }

                // For example, 3 photos plus the empty entry (size 4) with 2 picked gives a
                // removal at index 3, then a size of 5 and a count of 5. The empty entry is added
                // back, so the size is 6 and the label reads 5/10.
                imageCount = propertyImageList.size

                activityCallback?.onStateChanged(true)
                if (imageCount != 10) {
                    propertyImageList.add(PropertyImage())
                }

                imageAdapter!!.notifyDataSetChanged()
                updateSelectedCount()
            }
        } else if (requestCode == AppConstants.REQUEST_CODE_PICK_ADDRESS && resultCode == Activity.RESULT_OK) {

            // The address, latitude and longitude extras must all be present, because each is read
            // with !!.
            if (data == null) return
            val address =
                data.getStringExtra("address")!!
            val fetchedLatitude =
                data.getStringExtra("latitude")!!
            val fetchedLongitude =
                data.getStringExtra("longitude")!!

            view?.findViewById<AppCompatTextView>(ViewIds.tvSelectAddress)!!.setText(address)
            val ibSearchAddress =
                view?.findViewById<ImageView>(ViewIds.ibSearchAddress)
            ibSearchAddress!!.setImageResource(R.drawable.ic_close_black_24dp)
            propertyItem!!.latitude = fetchedLatitude
            propertyItem!!.longitude = fetchedLongitude
            propertyItem!!.address = address
            // The location is checked against the city only when a real city is selected, not the
            // placeholder at position 0.
            if (selectedCityPosition > 0) {
                LocationValidator().checkLocationWithinCity(
                    mActivity!!,
                    cityList[selectedCityPosition],
                    fetchedLatitude,
                    fetchedLongitude
                )
            }
        } else if (requestCode == AppConstants.REQUEST_CODE_PLACE_SEARCH_AUTOCOMPLETE && resultCode == Activity.RESULT_OK) {

            val model: PlaceDetails? =
                data?.getParcelableExtra("PLACE_DETAILS")
            Log.i(
                PgHostelStepOneFragment::class.java.simpleName,
                "onActivityResult: " + model + "  "

            )

            if (model == null) return
            // Returns without changing anything if the result lacks coordinates or a formatted
            // address.
            val fetchedLatitude: Double = model.geometry?.location?.lat?.toDouble() ?: return
            val fetchedLongitude: Double = model.geometry?.location?.lng?.toDouble() ?: return
            val address = model.formattedAddress ?: return

            view?.findViewById<AppCompatTextView>(ViewIds.tvSelectAddress)!!.setText(
                DynamicLinkHelper.formatAddress(model.name, address)
            )
            val ibSearchAddress =
                view?.findViewById<ImageView>(ViewIds.ibSearchAddress)
            ibSearchAddress!!.setImageResource(R.drawable.ic_close_black_24dp)

            propertyItem!!.latitude = fetchedLatitude.toString()
            propertyItem!!.longitude = fetchedLongitude.toString()
            // The stored address is the same place name plus address text that the field shows.
            propertyItem!!.address =
                DynamicLinkHelper.formatAddress(model.name, address)

            activityCallback?.onStateChanged(true)
            if (selectedCityPosition > 0) {
                LocationValidator().checkLocationWithinCity(
                    mActivity!!,
                    cityList[selectedCityPosition],
                    fetchedLatitude.toString(),
                    fetchedLongitude.toString()
                )
            }
        }
    }

    private fun updateSelectedCount() {
        view?.findViewById<AppCompatTextView>(ViewIds.tvSelectedCount)!!.text =
            "Selected $imageCount/10"
    }

    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(
            R.layout.fragment_pg_hostel_step_one, container,
            false
        )

    }

    /**
     * Sets mActivity, which every other method here dereferences with !!.
     */
    override fun createActivityObject() {
        mActivity = activity
        activity?.window
            ?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    private fun openCitySpinner() {
        hideKeyboard()
        view?.findViewById<AppCompatSpinner>(ViewIds.spSelectCity)!!.performClick()
    }

    private fun openPlaceSearchActivity() {
        hideKeyboard()
        // Reads cityList at selectedCityPosition, so the spinner must have reported a selection
        // first.
        val city = cityList[selectedCityPosition]
        var lat: String? = ""
        var lng: String? = ""
        var area: String? = ""

        // For the city named by R.string.other, lat, lng and area stay empty, so the search gets
        // "," as its location and an empty area.
        if (city.name != getString(R.string.other)) {
            lat = city.latitude
            lng = city.longitude
            area = city.area
        }

        val intent = Intent(mActivity!!, SearchPlaceActivity::class.java)
        val configuration = SearchPlaceActivity.Config(
            sessionManager.serverApiKey!!,
            "${lat},${lng}",
            area.toString(),
            getString(R.string.enter_property_location)
        )

        intent.putExtra("configuration", configuration)
        // From API 21 on, the address field is shared with the search screen under the name
        // "searchPlaceHolder". Older versions use a fade instead.
        if (Build.VERSION.SDK_INT >= 21) {
            val pair = Pair.create<View, String>(
                view?.findViewById(ViewIds.tvSelectAddress),
                "searchPlaceHolder"
            )

            val options = ActivityOptions.makeSceneTransitionAnimation(mActivity!!, pair).toBundle()
            startActivityForResult(intent, AppConstants.REQUEST_CODE_PLACE_SEARCH_AUTOCOMPLETE, options)

        } else {
            startActivityForResult(intent, AppConstants.REQUEST_CODE_PLACE_SEARCH_AUTOCOMPLETE)
            mActivity!!.overridePendingTransition(
                R.anim.abc_fade_in, R.anim.abc_fade_out
            )
        }

    }

    /**
     * Resets the button to the search icon, so the next tap on the address field opens a fresh
     * search.
     */
    private fun clearAddress() {
        propertyItem!!.latitude = ""
        propertyItem!!.longitude = ""
        propertyItem!!.address = ""
        view?.findViewById<AppCompatTextView>(ViewIds.tvSelectAddress)!!.setText("")
        val ibSearchAddress =
            view?.findViewById<ImageView>(ViewIds.ibSearchAddress)
        ibSearchAddress!!.setImageResource(R.drawable.ic_baseline_search_24)
    }

    private fun onHostelButtonClick() {
        activityCallback?.onStateChanged(true)
        setPropertyType(0)
    }

    private fun onPgButtonClick() {
        activityCallback?.onStateChanged(true)
        setPropertyType(1)
    }

    /**
     * Request code 12 is matched again in onRequestPermissionsResult. The picker is limited to the
     * free slots, so with 7 photos it allows 3 more.
     */
    override fun onAddImageClick() {
        permissionHelper!!.requestPermission(mActivity!!,
            Manifest.permission.READ_EXTERNAL_STORAGE, 12, {
                ImagePickerHelper.openImagePicker(
                    this,
                    mActivity!! as FragmentActivity,
                    10 - imageCount
                )
            }, {
                // When access is refused, a dialog offers to open the app's settings through
                // PgHostelSettingsClickListener.
                AlertMessageDialog.instance.show(mActivity!!, "",
                    getString(R.string.to_upload_image_allow_access),
                    getString(R.string.settings), getString(R.string.not_now),
                    PgHostelSettingsClickListener(
                        this
                    ), true
                )
            })

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement StateListener. Otherwise attaching throws a
        // ClassCastException.
        activityCallback = if (context is StateListener) {
            context
        } else {
            throw ClassCastException("Must implement PostFeedActivityCallback")
        }
    }

    /**
     * After the removal, a last entry that still has a path means the list was full and had no
     * empty entry, so one is added. For example, removing one of 10 photos gives 9 entries plus
     * the new empty one, and a count of 9.
     */
    override fun onImageClick(clickedItem: PropertyImage) {
        propertyImageList.remove(clickedItem)
        val lastIndex = propertyImageList.get(propertyImageList.size - 1)
        if (!TextUtils.isEmpty(lastIndex.image_path)) {
            propertyImageList.add(PropertyImage())
        }
        imageCount = propertyImageList.size - 1
        imageAdapter!!.notifyDataSetChanged()
        updateSelectedCount()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode, permissions,
            grantResults
        )
        // Only the grant path reopens the picker, and only for request code 12.
        permissionHelper!!.handlePermissionResult(
            grantResults,
            {
                if (requestCode == 12) {
                    ImagePickerHelper.openImagePicker(
                        this,
                        mActivity!! as FragmentActivity,
                        10 - imageCount
                    )
                }
            }
        )
    }

    fun goToNextStep() {
        // photos comes from the adapter's joined server image names, so it should be called once
        // the uploads are done.
        propertyItem!!.photos = imageAdapter!!.joinServerImageNames()!!
        val nextFragment: Fragment = SharingStepThreeFragment()
        val bundle = Bundle()
        bundle.putSerializable("property", propertyItem)
        nextFragment.arguments = bundle
        mChangeFragmentCallback!!.changeFragment(nextFragment, true)
        // Tells the host that the flow is now at step 2.
        activityCallback!!.onValueChanged(2)
    }

    fun uploadImageFile(file: File) {
        // Uploads only when hosted by PostPgHostelActivity, and otherwise returns without doing
        // anything. The position tag is stored on the activity before the upload starts.
        if (mActivity !is PostPgHostelActivity) return
        val activity = mActivity as PostPgHostelActivity
        activity.uploadPosition = uploadImagePosition
        val viewModel =
            activity.submitPostViewModel.value
        viewModel.uploadImage("flatimages", file)
    }

    /**
     * Returns the file of the first entry that has a local path and is not yet saved on the
     * server, and records its index. It also tags whether other such entries follow it. For
     * example, with pending photos at 0 and 2 the tag is "first". With only 2 pending, it is
     * "firstlast" when checkLastImage is true and "last" otherwise.
     */
    fun prepareImageUpload(checkLastImage: Boolean): File? {
        if (propertyImageList.size > 0) {
            var hasMoreImage = false
            uploadImagePosition = ""

            for (i in 0 until propertyImageList.size) {
                val image = propertyImageList[i]
                if (!TextUtils.isEmpty(image.image_path) && !image.isSaveOnServer) {
                    uploadImageIndex = i

                    val chilFile: File? = image.file

                    if (i < propertyImageList.size - 1) {

                        // every later entry is looked at; the placeholder has no path
                        for (j in i + 1 until propertyImageList.size) {
                            val nextImage =
                                propertyImageList[j]
                            if (!TextUtils.isEmpty(nextImage.image_path)
                                && !nextImage.isSaveOnServer
                            ) {
                                hasMoreImage = true
                                break
                            }
                        }
                    }

                    if (hasMoreImage) {
                        uploadImagePosition = "first"
                    } else {
                        uploadImagePosition = if (checkLastImage)
                            "firstlast"
                        else "last"
                    }
                    return chilFile
                }
            }
        }
        // No pending photo is found, so uploadImagePosition stays "" and uploadImageIndex is left
        // as it was.
        return null
    }
}
