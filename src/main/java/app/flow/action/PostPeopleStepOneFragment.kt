/*
 * Runs the first step of a form where a user describes the room or flat they are looking for:
 * city, up to three addresses, property type and size, budget, who they are, availability date,
 * furnishing and profile picture. Every handler writes into the shared PeopleItem `people`, which
 * comes from the "people" argument or is created empty in showViews, so handlers must not run
 * before showViews. Multi-choice answers are stored as comma-joined strings and switched on and
 * off by the toggle helpers. onActivityResult receives place-search and image-picker results.
 * onNextClick checks the fields in a fixed order, then either uploads a new picture through the
 * host activity or calls openNextStep, which hands `people` to PeopleStepTwoFragment.
 */
package app.flow.action

import de.hdodenhof.circleimageview.CircleImageView
import androidx.core.widget.NestedScrollView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatButton
import android.widget.RelativeLayout
import android.widget.LinearLayout
import android.widget.ImageView
import android.widget.ImageButton
import android.Manifest
import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.TextView
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.esafirm.imagepicker.model.Image
import com.esafirm.imagepicker.features.ReturnMode
import com.flatmate.R
import app.util.NetworkUtils
import com.google.gson.Gson
import com.esafirm.imagepicker.features.ImagePicker
import com.bumptech.glide.Glide
import com.obnozo.ui.App
import com.obnozo.ui.activity.submit_post.people.PostPeopleActivity
import com.obnozo.ui.pojo.City
import com.obnozo.ui.pojo.PeopleAddress
import com.obnozo.ui.pojo.PeopleItem
import com.obnozo.ui.pojo.UserDetails
import com.oneclickaway.opensource.placeautocomplete.data.api.bean.place_details.PlaceDetails
import com.oneclickaway.opensource.placeautocomplete.ui.SearchPlaceActivity

import app.base.BaseFragment
import app.common.AppConstants
import app.common.DynamicLinkHelper
import app.common.ImageCompressor
import app.common.LocationValidator
import app.common.UserSession
import app.common.permission.PermissionHelper
import app.search.filter.AlertMessageDialog
import app.search.filter.DatePickerHelper
import app.subscription.CitySpinnerAdapter
import app.ui.listener2.StateListener


import org.json.JSONArray
import org.json.JSONException

import java.io.File

class PostPeopleStepOneFragment : BaseFragment(), ImageCompressor.CompressorHost {

    /**
     * Created in initializeObject and used by onChangePictureClick to ask for storage access and
     * by onRequestPermissionsResult to route the answer.
     */
    private var permissionHelper: PermissionHelper? = null
    private var cityAdapter: CitySpinnerAdapter? = null
    /**
     * Set in onAttach from the host activity; gets onStateChanged(true) on each edit and
     * onValueChanged(2) when the form moves to step two.
     */
    private var callback: StateListener? = null
    /**
     * Form model that every click handler edits. It is null until initializeObject reads the
     * argument or showViews creates an empty one, so the `!!` uses throw if a handler runs
     * earlier.
     */
    private var people: PeopleItem? = null
    /**
     * Address slots 1 to 3; null means the slot is empty. Slot 1 is required by onNextClick, and
     * all three are copied into people.roomData in slot order when Next is pressed.
     */
    private var address1: PeopleAddress? = null
    private var address2: PeopleAddress? = null
    private var address3: PeopleAddress? = null
    /**
     * Compressed copy of the picked picture. When it is non-null, Next uploads it instead of
     * moving to step two.
     */
    var imageFile: File? = null
    /**
     * True when the session's profile image URL does not contain "user_placeholder". If it is
     * false and no new picture was picked, Next shows a hint and does not advance.
     */
    var hasCustomImage: Boolean = false
    /**
     * Index 0 always holds the "select city" prompt and the real cities follow, so spinner
     * positions index this list directly and position 0 means no city.
     */
    private var cityList = ArrayList<City>()
    /**
     * Stays -1 until the spinner reports a selection. openPlaceSearch reads cityList at this
     * index, so the spinner must have fired first; values above 0 mark a real city for the
     * location check.
     */
    private var selectedCityPosition = -1
    /**
     * Set to 1, 2 or 3 just before the place search opens. onActivityResult uses it to pick the
     * slot to fill, and any other value fills nothing.
     */
    private var addressSlot = -1

    /**
     * Builds the city list as the prompt plus one City per element of the session's cached JSON
     * array, each parsed with Gson. For example, a three-element array gives four spinner entries.
     * Malformed JSON is printed and skipped, leaving the prompt and any cities parsed before the
     * failure.
     */
    override fun initializeObject() {
        permissionHelper = PermissionHelper()
        cityList.clear()
        cityList.add(City(getString(R.string.select_city)))
        val cities = UserSession.getInstance().cityData
        try {
            val jsonArray = JSONArray(cities)
            var i = 0
            val len = jsonArray.length()
            // Runs only when the array is non-empty. The index is incremented after each add, and
            // the loop stops once it reaches the length.
            if (len > 0) {
                while (true) {
                    val city = Gson().fromJson(jsonArray.get(i).toString(), City::class.java)
                    cityList.add(city)
                    if (++i >= len) {
                        break
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Needs mActivity to be set already; the `!!` throws otherwise.
        cityAdapter = CitySpinnerAdapter(mActivity!!, R.layout.item_spinner, cityList)

        // get people data from bundle if passed
        if (arguments != null && arguments!!.containsKey("people")) {
            // Same key that openNextStep writes, so an existing post arrives here pre-filled.
            people = arguments!!.getSerializable("people") as PeopleItem
        }
    }

    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_post_people_step_one, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement StateListener. Attaching to any other context fails right away
        // with ClassCastException.
        if (context is StateListener) {
            callback = context
        } else {
            throw ClassCastException("Must implement PostFeedActivityCallback")
        }
    }

    override fun createActivityObject() {
        mActivity = activity
        // keep the keyboard hidden
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    override fun setListeners() {
        // Each view gets a listener that forwards to a private handler. All handlers dereference
        // `people` with `!!`.
        rlChangePicture.setOnClickListener { v -> onChangePictureClick(v) }
        ibClose1.setOnClickListener { v -> clearAddress1Click(v) }
        tvSelectAddress1.setOnClickListener { v -> onAddress1Click(v) }
        ibClose2.setOnClickListener { v -> onClearAddress2Click(v) }
        tvSelectAddress2.setOnClickListener { v -> onAddress2Click(v) }
        ibClose3.setOnClickListener { v -> onClearAddress3Click(v) }
        tvSelectAddress3.setOnClickListener { v -> onAddress3Click(v) }
        btNext.setOnClickListener { v -> onNextClick(v) }
        ibSelectCity.setOnClickListener { v -> onSelectCityClick(v) }
        spSelectCity.onItemSelectedListener  = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position is stored first, so later place searches and location checks use
                // the newly chosen city.
                selectedCityPosition = position
                (mActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                        (mActivity!!.currentFocus ?: View(mActivity)).windowToken, 0)

                // Addresses are cleared only when the city name actually changes, since they were
                // picked for the old city. Reselecting the same name keeps them, including
                // showViews restoring a saved post's city. Choosing position 0 stores the prompt
                // text, which onNextClick reports as "no city".
                if (people!!.city != cityList[position].name) {
                    people!!.city = cityList[position].name
                    clearAddress1()
                    clearAddress2()
                    clearAddress3()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        tvBoys.setOnClickListener { v -> onBoysClick(v) }
        tvGirls.setOnClickListener { v -> onGirlsClick(v) }
        tvFamily.setOnClickListener { v -> onFamilyClick(v) }
        tvAny.setOnClickListener { v -> onAnyClick(v) }
        tvAvailableDate.setOnClickListener { v -> onAvailableDateClick(v) }
        tvFurnish?.setOnClickListener { v -> onFurnishClick(v) }
        tvSemiFurnished?.setOnClickListener { v -> onSemiFurnishedClick(v) }
        tvUnfurnished?.setOnClickListener { v -> onUnfurnishedClick(v) }
        tvFullFlat.setOnClickListener { v -> onFullFlatClick(v) }
        tvSharingFlat.setOnClickListener { v -> onSharingFlatClick(v) }
        tvPgHostel.setOnClickListener { v -> onPgHostelClick(v) }
        tvRK1?.setOnClickListener { v -> onRk1Click(v) }
        tvBHK1?.setOnClickListener { v -> onBhk1Click(v) }
        tvBHK2?.setOnClickListener { v -> onBhk2Click(v) }
        tvBHK3?.setOnClickListener { v -> onBhk3Click(v) }
        tvBHK4?.setOnClickListener { v -> onBhk4Click(v) }
    }

    private fun onClearAddress3Click(v: View?) {
        clearAddress3()
    }

    /**
     * Fills the form from `people` when it exists and otherwise starts an empty PeopleItem. It
     * then restores the city selection, underlines the picture label and loads the user's current
     * image. It uses cityAdapter from initializeObject.
     */
    override fun showViews() {
        tvBasicDetails.text = getString(R.string.add_basic_details)
        spSelectCity.adapter = cityAdapter
        // load peopleItem data
        if (people != null) {
            etRoomRent.setText(people!!.rent)
            tvAvailableDate.text = people!!.available_from
            // checkValue is a substring test on the comma-joined string. Full flat also reveals
            // the size row and highlights each size found in flat_size; sizes are only highlighted
            // when full flat is set.
            if (checkValue(getString(R.string.full_flat), people!!.interested_in)) {
                tvFullFlat.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                tvFullFlat.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
                tvTxtPropertySize.visibility = View.VISIBLE
                llPropertySize.visibility = View.VISIBLE
                if (checkValue(getString(R.string.rk1), people!!.flat_size)) {
                    tvRK1.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                    tvRK1.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
                }
                if (checkValue(getString(R.string.bhk1), people!!.flat_size)) {
                    tvBHK1.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                    tvBHK1.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
                }
                if (checkValue(getString(R.string.bhk2), people!!.flat_size)) {
                    tvBHK2.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                    tvBHK2.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
                }
                if (checkValue(getString(R.string.bhk3), people!!.flat_size)) {
                    tvBHK3.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                    tvBHK3.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
                }
                if (checkValue(getString(R.string.bhk4), people!!.flat_size)) {
                    tvBHK4.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                    tvBHK4.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
                }
            }

            if (checkValue(getString(R.string.sharing_flat), people!!.interested_in)) {
                tvSharingFlat.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                tvSharingFlat.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
            }
            if (checkValue(getString(R.string.pg_hostel), people!!.interested_in)) {
                tvPgHostel.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                tvPgHostel.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
            }

            // Both this screen's labels and the male/female variants map to the same button.
            // updateLookingFor then rewrites looking_for with this screen's label, so a stored
            // "male" value is saved back as the boys label.
            if (people!!.looking_for == getString(R.string.boys) || people!!.looking_for == getString(R.string.male)) {
                updateLookingFor(0)
            } else if (people!!.looking_for == getString(R.string.girls) || people!!.looking_for == getString(R.string.female)) {
                updateLookingFor(1)
            } else if (people!!.looking_for == getString(R.string.family_couple)) {
                updateLookingFor(2)
            } else if (people!!.looking_for == getString(R.string.other)) {
                updateLookingFor(3)
            }

            if (checkValue(getString(R.string.unfurnished), people!!.furnishing)) {
                tvUnfurnished.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                tvUnfurnished.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
            }
            if (checkValue(getString(R.string.semi_furnished), people!!.furnishing)) {
                tvSemiFurnished.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                tvSemiFurnished.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
            }
            // The semi-furnished text is removed from a copy before testing for furnished, so a
            // furnished match can only come from a separate entry and not from inside the
            // semi-furnished text.
            var tempfurnish = people!!.furnishing
            if (checkValue(getString(R.string.semi_furnished), tempfurnish)) {
                tempfurnish = tempfurnish!!.replace(getString(R.string.semi_furnished), "")
            }
            if (checkValue(getString(R.string.furnished), tempfurnish)) {
                tvFurnish.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                tvFurnish.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
            }

            // Only the first three entries fill slots 1 to 3. Later entries match no `when`
            // branch, so they are not held in any slot and drop out when Next rebuilds roomData.
            if (people!!.roomData != null && people!!.roomData!!.size > 0) {
                var i = 0
                for (address in people!!.roomData!!) {
                    when (i++) {
                        0 -> {

                            Log.d("address=", address.address)
                            address1 = address
                            tvSelectAddress1.text = address.address
                            // A grey close icon marks slots loaded from a saved post; addresses
                            // picked in this session get the black icon in onActivityResult.
                            ibClose1.setImageResource(R.drawable.ic_close_grey_24dp)
                        }
                        1 -> {
                            Log.d("address2=", address.address)
                            address2 = address
                            tvSelectAddress2.text = address.address
                            ibClose2.setImageResource(R.drawable.ic_close_grey_24dp)
                        }
                        2 -> {
                            Log.d("address3=", address.address)
                            address3 = address
                            tvSelectAddress3.text = address.address
                            ibClose3.setImageResource(R.drawable.ic_close_grey_24dp)
                        }
                    }
                }
            }
        } else
            people = PeopleItem()

        // Posted so the scroll to the top runs after layout, when the content height is known.
        nsvPeople.post { nsvPeople.fullScroll(View.FOCUS_UP) }


        // Defaults to the signed-in user's city. A post with a non-empty id uses its own city
        // instead. A name with no match (-1) leaves the spinner where it is.
        var cityName = UserSession.getInstance().userDetails.city
        if (people != null && people!!.id != "") cityName = people!!.city
        if (!TextUtils.isEmpty(cityName)) {
            val i = cityList.indexOfFirst{item -> item.name == cityName}
            if (i > -1) spSelectCity.setSelection(i)
        }

        val content = tv_profile_picture.text.toString()
        val spannableString2 = SpannableString(content)
        // The underline spans the whole label, from index 0 to its length.
        spannableString2.setSpan(UnderlineSpan(), 0, content.length, 0)
        tv_profile_picture.text = spannableString2

        val userDetails: UserDetails = sessionManager.userDetails
        Glide.with(App.instance!!)
                .load(userDetails.image)
                .placeholder(R.drawable.user_placeholder)
                .error(R.drawable.user_placeholder)
                .into(ivUserImage)
        // Computed from the session image URL, not from whether Glide loaded it.
        hasCustomImage = !sessionManager.userDetails.image.contains("user_placeholder")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A place result is used only with an OK result code; a cancelled search leaves every slot
        // as it was.
        if (AppConstants.REQUEST_CODE_PLACE_SEARCH_AUTOCOMPLETE != null && requestCode == AppConstants.REQUEST_CODE_PLACE_SEARCH_AUTOCOMPLETE && resultCode == Activity.RESULT_OK) {
            val placeDetails = data?.getParcelableExtra<PlaceDetails?>("PLACE_DETAILS")
            Log.i(PostPeopleStepOneFragment::class.java.simpleName, "onActivityResult: " + placeDetails+"  ")
            if (placeDetails != null) {
                // The nested lets go on only when latitude, longitude and formatted address are
                // all present. If any is missing, the result is ignored without a message.
                placeDetails.geometry?.location?.lat?.toDouble()?.let { latitude ->
                    placeDetails.geometry?.location?.lng?.toDouble()?.let { longitude ->
                        placeDetails.formattedAddress?.let { address ->
                            callback?.onStateChanged(true)
                            // The check runs only for a real city (position above 0). Its result
                            // is not read here, so the address below is stored either way.
                            if (selectedCityPosition > 0)
                                LocationValidator().checkLocationWithinCity(mActivity!!, cityList[selectedCityPosition], latitude.toString(), longitude.toString())

                            // Each branch shows the same formatted name-plus-address string that
                            // it stores, and keeps the coordinates as strings. For example, slot 2
                            // replaces any earlier address2 with a new PeopleAddress.
                            when (addressSlot) {
                                1 -> {
                                    tvSelectAddress1.text = DynamicLinkHelper.formatAddress(placeDetails.name, address)
                                    ibClose1.setImageResource(R.drawable.ic_close_black_24dp)
                                    address1 = PeopleAddress()
                                    address1!!.latitude = latitude.toString()
                                    address1!!.longitude = longitude.toString()
                                    address1!!.address = DynamicLinkHelper.formatAddress(placeDetails.name, address)
                                }
                                2 -> {
                                    tvSelectAddress2.text = DynamicLinkHelper.formatAddress(placeDetails.name, address)
                                    ibClose2.setImageResource(R.drawable.ic_close_black_24dp)
                                    address2 = PeopleAddress()
                                    address2!!.latitude = latitude.toString()
                                    address2!!.longitude = longitude.toString()
                                    address2!!.address = DynamicLinkHelper.formatAddress(placeDetails.name, address)
                                }
                                3 -> {
                                    tvSelectAddress3.text = DynamicLinkHelper.formatAddress(placeDetails.name, address)
                                    ibClose3.setImageResource(R.drawable.ic_close_black_24dp)
                                    address3 = PeopleAddress()
                                    address3!!.latitude = latitude.toString()
                                    address3!!.longitude = longitude.toString()
                                    address3!!.address = DynamicLinkHelper.formatAddress(placeDetails.name, address)
                                }
                            }
                        }
                    }
                }
            }
        } else if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            // Only the first picked image is used; an empty list ends the method with no change.
            val images = ImagePicker.getImages(data) as ArrayList<Image>
            if (images.size == 0) return
            val bundle = Bundle()
            // The preview loads the original file right away. Only the compressed path is kept for
            // upload, and if compression returns null, imageFile keeps its previous value.
            val imageUri = Uri.fromFile(File(images[0].path))
            bundle.putString("uri", imageUri.toString())
            val hostActivity = mActivity!!
            Glide.with(hostActivity)
                    .load(imageUri.toString())
                    .placeholder(R.drawable.user_placeholder)
                    .error(R.drawable.user_placeholder)
                    .into(ivUserImage)
            val imgPath = ImageCompressor(this, this).compressImage(images[0].path)
            if (imgPath != null) {
                imageFile = File(imgPath)
            }
        }
    }



    /**
     * show error if field is empty
     */
    private fun onNextClick(v: View) {
        // Rent is read from the field on every press, so typed changes need no listener.
        people!!.rent = etRoomRent.text.toString()
        // An empty field becomes "0" so it is not read as an unparsable value. The zero check
        // below then reports the missing budget.
        if (TextUtils.isEmpty(people!!.rent!!)) people!!.rent = "0"
        // Text that is not a valid Int, such as "12a" or "99999999999", becomes Int.MAX_VALUE and
        // fails the maximum check. Example: "" becomes "0" and then 0, so the budget error shows;
        // "450" fails the 500 minimum; "15000" passes.
        val rentValue = people!!.rent!!.toIntOrNull() ?: Int.MAX_VALUE
        // roomData is rebuilt from the slots on each press, skipping empty ones. With slot 2 empty
        // and slots 1 and 3 filled, it holds two entries in the order 1, 3.
        people!!.roomData = ArrayList()
        if (address1 != null) people!!.roomData!!.add(address1!!)
        if (address2 != null) people!!.roomData!!.add(address2!!)
        if (address3 != null) people!!.roomData!!.add(address3!!)
        // Only the first failing rule is reported, in this order: city, address 1, property type,
        // flat size (when full flat is chosen), budget zero, budget range, who they are,
        // availability, furnishing.
        var error: Int? = null
        if (people!!.city == getString(R.string.select_city)) error = R.string.plz_select_city
        else if (address1 == null) error = R.string.please_select_address1
        else if (TextUtils.isEmpty(people!!.interested_in)) error = R.string.select_inteested_type
        else if (!TextUtils.isEmpty(people!!.interested_in) && people!!.interested_in!!.contains(getString(R.string.full_flat)) && TextUtils.isEmpty(people!!.flat_size)) error = R.string.select_flat_size
        else if (rentValue == 0) error = R.string.please_enter_budget
        else if (rentValue < 500) error = R.string.min_budget
        else if (rentValue > 9999999) error = R.string.max_rent
        else if (TextUtils.isEmpty(people!!.looking_for)) error = R.string.please_select_looking_for
        else if (TextUtils.isEmpty(people!!.available_from)) error = R.string.please_enter_availability
        else if (TextUtils.isEmpty(people!!.furnishing)) error = R.string.plz_select_furnish

        if (error != null) {
            DynamicLinkHelper.showSnackbar(rootView, getString(error), getString(R.string.okay))
        } else {
            (mActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow((mActivity!!.currentFocus ?: View(mActivity)).windowToken, 0)

            // A newly picked picture has to be uploaded first. This branch starts the profile
            // update but does not call openNextStep itself.
            if (imageFile != null) {
                // network check
                if (NetworkUtils.isNetworkAvailable(mActivity!!)) {
                    val profileImage = imageFile!!
                    // update user profile information
                    if (mActivity is PostPeopleActivity) {
                        // The session's current city, name, email, role and gender are sent
                        // unchanged with only the new image. If the host is not
                        // PostPeopleActivity, nothing is sent.
                        val updateData: UserDetails = UserSession.getInstance().userDetails
                        (mActivity as PostPeopleActivity).userAccountViewModel.value.updateProfile(updateData.city, updateData.full_name, updateData.email_id, updateData.role, profileImage, updateData.gender)
                    }
                } else {
                    DynamicLinkHelper.showSnackbar(rootView, getString(R.string.error_network_connection), getString(R.string.okay))
                }
            } else {
                // With no new picture, the form advances only if the existing profile image is not
                // the placeholder.
                if (hasCustomImage) openNextStep() else DynamicLinkHelper.showSnackbar(rootView, getString(R.string.for_better_result_add_req_pic), getString(R.string.okay))
            }

        }
    }

    /**
     * Puts `people` under the "people" key that initializeObject reads, asks the host to switch to
     * PeopleStepTwoFragment, and reports step 2 to the callback. It needs mChangeFragmentCallback
     * and callback to be non-null.
     */
    fun openNextStep() {
        val peopleStepTwoFragment: Fragment = PeopleStepTwoFragment()
        val bundle = Bundle()
        bundle.putSerializable("people", people)
        peopleStepTwoFragment.arguments = bundle
        mChangeFragmentCallback!!.changeFragment(peopleStepTwoFragment, true)
        callback!!.onValueChanged(2)
    }


    private fun onChangePictureClick(v: View) {
        // Asks for storage read access with request code 12. If granted, the picker opens; if
        // refused, a dialog offers the settings screen.
        permissionHelper!!.requestPermission(mActivity!!, Manifest.permission.READ_EXTERNAL_STORAGE, 12,
                {
                    openImagePicker()
                },
                {
                    AlertMessageDialog.instance.show(mActivity!!, "", getString(R.string.to_upload_image_allow_access),
                            getString(R.string.settings), getString(R.string.not_now), OpenSettingsClickListener(this), true)
                })
    }

    private fun onAddress1Click(v: View) {
        // The slot is set before launching, because the result arrives later in onActivityResult
        // with no other hint of which slot it belongs to.
        addressSlot = 1
        openPlaceSearch(tvSelectAddress1)
    }

    private fun onAddress2Click(v: View) {
        addressSlot = 2
        openPlaceSearch(tvSelectAddress2)
    }

    private fun onAddress3Click(v: View) {
        addressSlot = 3
        openPlaceSearch(tvSelectAddress3)
    }

    /**
     * Opens the place search biased toward the selected city's coordinates and area. For the
     * "other" city, lat, lng and radius stay empty, so the location string sent is just ",". It
     * needs a valid selectedCityPosition.
     */
    private fun openPlaceSearch(searchView: AppCompatTextView) {
        (mActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow((mActivity!!.currentFocus ?: View(mActivity)).windowToken, 0)
        var lat = ""
        var lng = ""
        var radius = ""
        val cc = cityList[selectedCityPosition]
        if (resources.getString(R.string.other) != cc.name) {
            lat = cc.latitude
            lng = cc.longitude
            radius = cc.area
        }

        // Configuration
        val intent = Intent(mActivity!!, SearchPlaceActivity::class.java)
        // The config holds the session's API key, a "lat,lng" location string, the radius and the
        // hint text.
        val searchConfiguration = SearchPlaceActivity.Config(
                sessionManager.serverApiKey, lat + "," + lng, radius.toString(),
                getString(R.string.enter_looking_location)
        )

        intent.putExtra("configuration", searchConfiguration)

        // transition name to recreate transition between two activities
        val searchViewTransitionName = "searchPlaceHolder"
        // use a shared element transition on Lollipop and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A shared-element transition links this text view to the search screen through the
            // name "searchPlaceHolder". The target must use the same transition name for the two
            // views to animate together.
            val p = android.util.Pair.create<View, String>(
                    searchView, searchViewTransitionName)
            val transitionActivityOptions = ActivityOptions.makeSceneTransitionAnimation(mActivity!!, p).toBundle()
            startActivityForResult(intent, AppConstants.REQUEST_CODE_PLACE_SEARCH_AUTOCOMPLETE!!, transitionActivityOptions)
        } else {
            // else start normal activity
            startActivityForResult(intent, AppConstants.REQUEST_CODE_PLACE_SEARCH_AUTOCOMPLETE!!)
            // Without shared elements, a fade in and fade out is used instead.
            mActivity!!.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
        }
    }

    private fun clearAddress1Click(v: View) {
        clearAddress1()
    }

    private fun onClearAddress2Click(v: View) {
        clearAddress2()
    }

    /**
     * Restores the search icon, empties the text and nulls the slot, so Next skips it. Clearing
     * slot 1 makes Next report the missing first address.
     */
    private fun clearAddress1() {
        ibClose1.setImageResource(R.drawable.ic_baseline_search_24)
        tvSelectAddress1.text = ""
        address1 = null
    }

    private fun clearAddress2() {
        ibClose2.setImageResource(R.drawable.ic_baseline_search_24)
        tvSelectAddress2.text = ""
        address2 = null
    }
    private fun clearAddress3() {
        ibClose3.setImageResource(R.drawable.ic_baseline_search_24)
        tvSelectAddress3.text = ""
        address3 = null
    }

    private fun onAnyClick(v: View) {
        // Each of the four "looking for" buttons marks the form changed, then selects its index: 0
        // boys, 1 girls, 2 family/couple, 3 other.
        callback!!.onStateChanged(true)
        updateLookingFor(3)
    }

    private fun onFamilyClick(v: View) {
        callback!!.onStateChanged(true)
        updateLookingFor(2)
    }

    private fun onGirlsClick(v: View) {
        callback!!.onStateChanged(true)
        updateLookingFor(1)
    }

    private fun onBoysClick(v: View) {
        callback!!.onStateChanged(true)
        updateLookingFor(0)
    }

    /**
     * Single choice: all four buttons are reset first, then the chosen one is highlighted and its
     * label written to looking_for. An index outside 0 to 3 leaves every button reset and
     * looking_for unchanged.
     */
    private fun updateLookingFor(lookingFor: Int) {
        (mActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow((mActivity!!.currentFocus ?: View(mActivity)).windowToken, 0)
        // reset all
        tvBoys.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        tvGirls.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        tvFamily.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        tvAny.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        tvBoys.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        tvGirls.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        tvAny.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        tvFamily.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        // check clicked

        if (lookingFor == 0) {
            tvBoys.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
            tvBoys.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
            people!!.looking_for = getString(R.string.boys)
        } else if (lookingFor == 1) {
            tvGirls.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
            tvGirls.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
            people!!.looking_for = getString(R.string.girls)
        } else if (lookingFor == 2) {
            tvFamily.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
            tvFamily.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
            people!!.looking_for = getString(R.string.family_couple)
        } else if (lookingFor == 3) {
            tvAny.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
            tvAny.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
            people!!.looking_for = getString(R.string.other)
        }
    }

    private fun onSelectCityClick(v: View) {
        // The image button only opens the spinner's dropdown; the selection itself is handled by
        // the spinner listener.
        callback!!.onStateChanged(true)
        (mActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow((mActivity!!.currentFocus ?: View(mActivity)).windowToken, 0)
        spSelectCity.performClick()
    }

    /**
     * Opens the picker for one image with no camera and no video, using request code 553. The
     * result comes back to onActivityResult through ImagePicker.shouldHandle.
     */
    fun openImagePicker() {
        val builder = ImagePicker.create(this)
        builder
            .language("in")
            .theme(R.style.ImagePickerTheme)
            .returnMode(ReturnMode.ALL)
            .folderMode(true)
            .includeVideo(false)
            .onlyVideo(false)
            .toolbarArrowColor(-1)
            .toolbarFolderTitle(getString(R.string.gallery))
            .toolbarImageTitle(getString(R.string.tap_select))
            .toolbarDoneButtonText(getString(R.string.done))
            .single()
            .limit(1)
            .showCamera(false)
            .imageDirectory(getString(R.string.camera))
        startActivityForResult(builder.getIntent(mActivity!!), 553)
    }

    private fun onAvailableDateClick(v: View) {
        callback!!.onStateChanged(true)
        (mActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow((mActivity!!.currentFocus ?: View(mActivity)).windowToken, 0)
        // The formatted date is both shown and stored in available_from, which onNextClick checks.
        // The raw date goes to availableFromDate.
        DatePickerHelper.showDatePicker(requireActivity()){selectedDate, selectedDateFormated ->
            people!!.available_from = selectedDateFormated
            tvAvailableDate.text = selectedDateFormated
            people!!.availableFromDate = selectedDate}
    }

    /**
     * Switches "furnished" on or off inside the comma-joined furnishing string. The two outer
     * branches differ only in whether the semi-furnished text is removed before testing for
     * furnished. With labels F, S and U, "U,F" becomes "U" when F is removed, and an empty string
     * becomes "F" when F is added.
     */
    private fun onFurnishClick(v: View?) {
        callback!!.onStateChanged(true)
        (mActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow((mActivity!!.currentFocus ?: View(mActivity)).windowToken, 0)
        if (checkValue(getString(R.string.semi_furnished), people!!.furnishing)) {
            if (checkValue(getString(R.string.furnished), people!!.furnishing!!.replace(getString(R.string.semi_furnished), ""))) {
                tvFurnish?.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
                tvFurnish?.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
                // Removal splits on commas and rebuilds the string without entries equal to the
                // furnished label. Other entries keep their order, and duplicates of that label
                // are all dropped.
                val fArr = people!!.furnishing!!.split(",").toTypedArray()
                if (fArr.size > 0) {
                    people!!.furnishing = ""
                    for (s in fArr) {
                        if (s != getString(R.string.furnished)) {
                            if (people!!.furnishing != "") {
                                people!!.furnishing += "," + s
                            } else {
                                people!!.furnishing = s
                            }
                        }
                    }
                } else {
                    people!!.furnishing = ""
                }
            } else {
                tvFurnish?.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                tvFurnish?.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
                // Adding appends with a comma unless the string is empty, so no leading comma
                // appears.
                if (people!!.furnishing != "") {
                    people!!.furnishing = people!!.furnishing + "," + getString(R.string.furnished)
                } else {
                    people!!.furnishing = getString(R.string.furnished)
                }
            }
        } else {
            if (checkValue(getString(R.string.furnished), people!!.furnishing)) {
                tvFurnish?.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
                tvFurnish?.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
                val fArr = people!!.furnishing!!.split(",").toTypedArray()
                if (fArr.size > 0) {
                    people!!.furnishing = ""
                    for (s in fArr) {
                        if (s != getString(R.string.furnished)) {
                            if (people!!.furnishing != "") {
                                people!!.furnishing += "," + s
                            } else {
                                people!!.furnishing = s
                            }
                        }
                    }
                } else {
                    people!!.furnishing = ""
                }
            } else {
                tvFurnish?.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
                tvFurnish?.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
                if (people!!.furnishing != "") {
                    people!!.furnishing = people!!.furnishing + "," + getString(R.string.furnished)
                } else {
                    people!!.furnishing = getString(R.string.furnished)
                }
            }
        }
    }

    /**
     * Same add-or-remove scheme for the semi-furnished label. Example: "F" becomes "F,S" on the
     * first click and back to "F" on the second.
     */
    private fun onSemiFurnishedClick(v: View) {
        callback!!.onStateChanged(true)
        (mActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow((mActivity!!.currentFocus ?: View(mActivity)).windowToken, 0)
        if (checkValue(getString(R.string.semi_furnished), people!!.furnishing)) {
            tvSemiFurnished?.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
            tvSemiFurnished?.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
            val fArr = people!!.furnishing!!.split(",").toTypedArray()
            if (fArr.size > 0) {
                people!!.furnishing = ""
                for (s in fArr) {
                    if (s != getString(R.string.semi_furnished)) {
                        if (people!!.furnishing != "") {
                            people!!.furnishing += "," + s
                        } else {
                            people!!.furnishing = s
                        }
                    }
                }
            } else {
                people!!.furnishing = ""
            }
        } else {
            tvSemiFurnished?.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
            tvSemiFurnished?.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
            people!!.furnishing = if (people!!.furnishing == "") getString(R.string.semi_furnished) else people!!.furnishing + "," + getString(R.string.semi_furnished)
        }
    }

    /**
     * Same add-or-remove scheme for the unfurnished label. furnishing must already be non-null,
     * since the first check uses `!!`.
     */
    private fun onUnfurnishedClick(v: View) {
        callback!!.onStateChanged(true)
        (mActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow((mActivity!!.currentFocus ?: View(mActivity)).windowToken, 0)
        if (checkValue(getString(R.string.unfurnished), people!!.furnishing)) {
            tvUnfurnished?.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
            tvUnfurnished?.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
            val fArr = people!!.furnishing!!.split(",").toTypedArray()
            if (fArr.size > 0) {
                people!!.furnishing = ""
                for (s in fArr) {
                    if (s != getString(R.string.unfurnished)) {
                        if (people!!.furnishing != "") {
                            people!!.furnishing += "," + s
                        } else {
                            people!!.furnishing = s
                        }
                    }
                }
            } else {
                people!!.furnishing = ""
            }
        } else {
            tvUnfurnished?.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
            tvUnfurnished?.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
            people!!.furnishing = if (people!!.furnishing == "") getString(R.string.unfurnished) else people!!.furnishing + "," + getString(R.string.unfurnished)
        }
    }

    /**
     * Substring test on the comma-joined text. str must be non-null, because `!!` throws
     * otherwise.
     */
    private fun checkValue(checkValue: String, str: String?): Boolean {
        return str!!.contains(checkValue)
    }

    private fun onFullFlatClick(v: View) {
        // Each property-type button marks the form changed, then toggles its label in
        // interested_in.
        callback!!.onStateChanged(true)
        toggleInterestedIn(tvFullFlat, getString(R.string.full_flat))
    }

    private fun onSharingFlatClick(v: View) {
        callback!!.onStateChanged(true)
        toggleInterestedIn(tvSharingFlat, getString(R.string.sharing_flat))
    }

    private fun onPgHostelClick(v: View) {
        callback!!.onStateChanged(true)
        toggleInterestedIn(tvPgHostel, getString(R.string.pg_hostel))
    }

    private fun onRk1Click(v: View) {
        callback!!.onStateChanged(true)
        toggleFlatSize(tvRK1, mActivity!!.getString(R.string.rk1))
    }

    private fun onBhk1Click(v: View) {
        callback!!.onStateChanged(true)
        toggleFlatSize(tvBHK1, mActivity!!.getString(R.string.bhk1))
    }

    private fun onBhk2Click(v: View) {
        callback!!.onStateChanged(true)
        toggleFlatSize(tvBHK2, mActivity!!.getString(R.string.bhk2))
    }

    private fun onBhk3Click(v: View) {
        callback!!.onStateChanged(true)
        toggleFlatSize(tvBHK3, mActivity!!.getString(R.string.bhk3))
    }

    private fun onBhk4Click(v: View) {
        callback!!.onStateChanged(true)
        toggleFlatSize(tvBHK4, mActivity!!.getString(R.string.bhk4))
    }

    /**
     * Adds or removes a label in interested_in with the same comma scheme as furnishing. Example:
     * "" becomes "Full", then "Full,Sharing"; removing Full gives "Sharing". interested_in must be
     * non-null.
     */
    private fun toggleInterestedIn(btn: TextView, interestedData: String) {
        (mActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow((mActivity!!.currentFocus ?: View(mActivity)).windowToken, 0)
        if (people!!.interested_in!!.contains(interestedData)) {
            btn.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
            btn.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
            val fArr = people!!.interested_in!!.split(",").toTypedArray()
            if (fArr.size > 0) {
                people!!.interested_in = ""
                for (s in fArr) {
                    if (s != interestedData) {
                        if (people!!.interested_in != "") {
                            people!!.interested_in += "," + s
                        } else {
                            people!!.interested_in = s
                        }
                    }
                }
            } else {
                people!!.interested_in = ""
            }
            // Full flat clears flat_size both when it is turned on and when it is turned off, so
            // the size choice always starts empty; the size row is shown or hidden to match.
            if (interestedData == getString(R.string.full_flat)) {
                clearFlatSize()
                tvTxtPropertySize.visibility = View.GONE
                llPropertySize.visibility = View.GONE
            }
        } else {
            btn.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
            btn.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
            people!!.interested_in = if (people!!.interested_in == "") interestedData else people!!.interested_in + "," + interestedData
            if (interestedData == getString(R.string.full_flat)) {
                clearFlatSize()
                tvTxtPropertySize.visibility = View.VISIBLE
                llPropertySize.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Adds or removes one size in the comma-joined flat_size. For example, "1BHK" plus "2BHK"
     * gives "1BHK,2BHK". flat_size must be non-null.
     */
    private fun toggleFlatSize(btn: TextView, flatSize: String) {
        (mActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow((mActivity!!.currentFocus ?: View(mActivity)).windowToken, 0)
        if (people!!.flat_size!!.contains(flatSize)) {
            btn.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
            btn.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
            val fArr = people!!.flat_size!!.split(",").toTypedArray()
            if (fArr.size > 0) {
                people!!.flat_size = ""
                for (s in fArr) {
                    if (s != flatSize) {
                        if (people!!.flat_size != "") {
                            people!!.flat_size += "," + s
                        } else {
                            people!!.flat_size = s
                        }
                    }
                }
            } else {
                people!!.flat_size = ""
            }
        } else {
            btn.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
            btn.setBackgroundResource(R.drawable.bg_yellow_rounded_big)
            people!!.flat_size = if (people!!.flat_size == "") flatSize else people!!.flat_size + "," + flatSize
        }
    }

    /**
     * Resets both the model and all five size buttons, so highlighted buttons and flat_size stay
     * in step after full flat is toggled.
     */
    private fun clearFlatSize() {
        (mActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow((mActivity!!.currentFocus ?: View(mActivity)).windowToken, 0)
        people!!.flat_size = ""
        tvRK1?.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        tvBHK1?.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        tvBHK2?.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        tvBHK3?.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))
        tvBHK4?.setTextColor(ContextCompat.getColor(mActivity!!, R.color.tv_light_color))

        tvRK1?.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        tvBHK1?.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        tvBHK2?.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        tvBHK3?.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        tvBHK4?.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A new TwelveCallback carries the request code; it opens the picker only for the storage
        // request (12) made by onChangePictureClick.
        permissionHelper!!.handlePermissionResult(grantResults, TwelveCallback(requestCode, this))
    }

    // Views of the layout (were kotlinx.android.synthetic accessors).
    private val rootView: View get() = requireView().findViewById(R.id.rootView)
    /**
     * Each access runs findViewById again on requireView(), so using these before the view exists
     * or after it is destroyed throws IllegalStateException.
     */
    private val nsvPeople: NestedScrollView get() = requireView().findViewById(R.id.nsvPeople)
    private val tvBasicDetails: AppCompatTextView get() = requireView().findViewById(R.id.tvBasicDetails)
    private val rlChangePicture: RelativeLayout get() = requireView().findViewById(R.id.rlChangePicture)
    private val ivUserImage: CircleImageView get() = requireView().findViewById(R.id.ivUserImage)
    private val tv_profile_picture: AppCompatTextView get() = requireView().findViewById(R.id.tv_profile_picture)
    private val spSelectCity: AppCompatSpinner get() = requireView().findViewById(R.id.spSelectCity)
    private val ibSelectCity: ImageButton get() = requireView().findViewById(R.id.ibSelectCity)
    private val tvSelectAddress1: AppCompatTextView get() = requireView().findViewById(R.id.tvSelectAddress1)
    private val tvSelectAddress2: AppCompatTextView get() = requireView().findViewById(R.id.tvSelectAddress2)
    private val tvSelectAddress3: AppCompatTextView get() = requireView().findViewById(R.id.tvSelectAddress3)
    private val ibClose1: ImageView get() = requireView().findViewById(R.id.ibClose1)
    private val ibClose2: ImageView get() = requireView().findViewById(R.id.ibClose2)
    private val ibClose3: ImageView get() = requireView().findViewById(R.id.ibClose3)
    private val tvFullFlat: AppCompatTextView get() = requireView().findViewById(R.id.tvFullFlat)
    private val tvSharingFlat: AppCompatTextView get() = requireView().findViewById(R.id.tvSharingFlat)
    private val tvPgHostel: AppCompatTextView get() = requireView().findViewById(R.id.tvPgHostel)
    private val tvTxtPropertySize: AppCompatTextView get() = requireView().findViewById(R.id.tvTxtPropertySize)
    private val llPropertySize: LinearLayout get() = requireView().findViewById(R.id.llPropertySize)
    private val tvRK1: AppCompatTextView get() = requireView().findViewById(R.id.tvRK1)
    private val tvBHK1: AppCompatTextView get() = requireView().findViewById(R.id.tvBHK1)
    private val tvBHK2: AppCompatTextView get() = requireView().findViewById(R.id.tvBHK2)
    private val tvBHK3: AppCompatTextView get() = requireView().findViewById(R.id.tvBHK3)
    private val tvBHK4: AppCompatTextView get() = requireView().findViewById(R.id.tvBHK4)
    private val etRoomRent: AppCompatEditText get() = requireView().findViewById(R.id.etRoomRent)
    private val tvBoys: AppCompatTextView get() = requireView().findViewById(R.id.tvBoys)
    private val tvGirls: AppCompatTextView get() = requireView().findViewById(R.id.tvGirls)
    private val tvFamily: AppCompatTextView get() = requireView().findViewById(R.id.tvFamily)
    private val tvAny: AppCompatTextView get() = requireView().findViewById(R.id.tvAny)
    private val tvAvailableDate: AppCompatTextView get() = requireView().findViewById(R.id.tvAvailableDate)
    private val tvFurnish: AppCompatTextView get() = requireView().findViewById(R.id.tvFurnish)
    private val tvSemiFurnished: AppCompatTextView get() = requireView().findViewById(R.id.tvSemiFurnished)
    private val tvUnfurnished: AppCompatTextView get() = requireView().findViewById(R.id.tvUnfurnished)
    private val btNext: AppCompatButton get() = requireView().findViewById(R.id.btNext)
}
