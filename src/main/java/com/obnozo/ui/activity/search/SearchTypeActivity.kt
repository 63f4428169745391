/*
 * Lets the user pick what to search for (people or property), a city from a spinner, and
 * optionally a specific place or their current location, then hands that choice back to the caller
 * as an activity result. initializeObject seeds state from the session and the "bundle" extra,
 * builds the city list and selects the incoming city; setListeners wires every control. A picked
 * place comes back through onActivityResult, while "search near me" goes through the permission
 * helper and LocationHelper to onLocationFound, which finishes at once. latitude, longitude and
 * placeName are shared by these paths and are reset together by clearAddress.
 */
package com.obnozo.ui.activity.search

import android.Manifest
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import app.search.inject.SearchTypeSettingsClickListener
import app.subscription.CitySpinnerAdapter
import app.base.BaseActivity2
import app.search.filter.AlertMessageDialog
import app.common.AnalyticsLogger
import app.common.AppConstants
import app.common.LocationHelper
import app.common.LocationValidator
import app.common.UserSession
import app.common.DynamicLinkHelper
import app.common.permission.PermissionHelper

import com.flatmate.R
import com.obnozo.ui.pojo.City
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.oneclickaway.opensource.placeautocomplete.data.api.bean.place_details.PlaceDetails
import com.oneclickaway.opensource.placeautocomplete.ui.SearchPlaceActivity

import java.util.Locale

import org.json.JSONArray
import org.json.JSONException

class SearchTypeActivity : BaseActivity2() ,
    LocationHelper.LocationCallback {

    /**
     * Stays 0.0 until a place or location is found, and clearAddress puts it back to 0.0; it is
     * returned to the caller as a string such as "0.0".
     */
    var latitude = 0.0

    var longitude = 0.0

    /**
     * Index 0 always holds the "select city" placeholder added before the JSON cities, so spinner
     * positions map one-to-one onto this list.
     */
    private val cityList: ArrayList<City> = ArrayList()

    private lateinit var cityAdapter: CitySpinnerAdapter

    var locationHelper: LocationHelper? = null

    var lookingFor: String = ""

    var selectedCity: String = ""

    var placeName = ""

    /**
     * Set only by the spinner's onItemSelected; openPlaceSearch and onActivityResult index
     * cityList with it.
     */
    var selectedCityPosition = -1

    /**
     * Snapshots of lookingFor and selectedCity taken at the end of initializeObject, compared on
     * confirm to build the analytics flags.
     */
    var oldSearchType = ""
    var oldCity = ""

    private val permissionHelper: PermissionHelper? by lazy { PermissionHelper() }

    override fun createActivityObject() {
        mActivity = this
    }

    override fun setBinding() {
        setContentView(R.layout.activity_search_type)
    }

    /**
     * Reuses the shared LocationHelper.instance, or creates it once, and rebinds it to this
     * activity and the application context before anything else runs.
     */
    override fun initializeObject() {
        if (LocationHelper.instance == null) {
            LocationHelper.instance = LocationHelper()
        }
        val helper = LocationHelper.instance!!
        val context = applicationContext ?: throw NullPointerException("Context must not be null")
        helper.activity = this
        helper.context = context
        helper.fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        if (helper.fusedLocationClient == null) {
            throw NullPointerException("must call init method before build")
        }
        locationHelper = helper

        // The session value decides which toggle is highlighted further down and is kept unless
        // the user taps the other toggle.
        lookingFor = sessionManager.lookingFor
        findViewById<AppCompatTextView>(R.id.tvToolbarTitle).text = getString(R.string.search)
        cityList.add(City(getString(R.string.select_city)))

        // The caller may pass a previous selection; coordinates arrive as strings and the address
        // is shown straight away.
        if (intent.getBundleExtra("bundle") != null) {
            val args = intent.getBundleExtra("bundle")
            selectedCity = args!!.getString("selectedCity", "")
            try {
                latitude = args.getString("latitude", "").toDouble()
            } catch (e: Exception) {
            }
            try {
                longitude = args.getString("longitude", "").toDouble()
            } catch (e: Exception) {
            }
            placeName = args.getString("address", "")
            findViewById<AppCompatTextView>(R.id.tvSelectAddress).text = placeName
        }

        // Each element of the session's city JSON array is parsed into a City with Gson and
        // appended after the placeholder; a JSONException leaves only the placeholder in the list.
        try {
            val jsonArray = JSONArray(UserSession.getInstance().getCityData())
            if (jsonArray.length() > 0) {
                for (i in 0 until jsonArray.length()) {
                    val city = Gson().fromJson(jsonArray[i].toString(), City::class.java)
                    cityList.add(city)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        cityAdapter = CitySpinnerAdapter(mActivity!!, R.layout.item_spinner, cityList)
        findViewById<AppCompatSpinner>(R.id.spSelectCity).adapter = cityAdapter

        // If the session value matches neither constant, neither toggle is highlighted and
        // lookingFor keeps that value.
        if (lookingFor == AppConstants.LOOKING_FOR_PROPERTY) {
            selectFindProperty()
        } else if (lookingFor == AppConstants.LOOKING_FOR_USER) {
            selectFindPeople()
        }

        // Finds the incoming city by name, e.g. list [placeholder, "A", "B"] with selectedCity "B"
        // gives position 2; no match ends at -1 and the spinner is left alone. Because the names
        // then match when the spinner reports that position, clearAddress is not called and the
        // address from the bundle survives.
        if (TextUtils.isEmpty(selectedCity).not()) {

            var selPosition = 0

            for (city in cityList) {
                if (city.name == selectedCity) {
                    selPosition = cityList.indexOf(city)
                    break
                } else{
                    selPosition = -1
                }
            }
            if (selPosition > -1) {
                findViewById<AppCompatSpinner>(R.id.spSelectCity).setSelection(selPosition)
            }
        }

        // Ads load only when the session flag allows them.
        if (sessionManager.isShowGoogleAds) {
            val adRequest = AdRequest.Builder().build()
            findViewById<AdView>(R.id.adView).loadAd(adRequest)
        }

        oldSearchType=lookingFor
        oldCity=selectedCity
    }

    override fun setListeners() {
        findViewById<AppCompatTextView>(R.id.tvSelectAddress).setOnClickListener {
            openPlaceSearch()
        }

        // Restores the search icon and wipes the chosen place and coordinates.
        findViewById<AppCompatImageButton>(R.id.ibClose).setOnClickListener {
            findViewById<AppCompatImageButton>(R.id.ibClose).setImageResource(R.drawable.ic_baseline_search_24)
            clearAddress()
        }

        //search near me
        findViewById<LinearLayout>(R.id.llSearchNearMe).setOnClickListener {
            // The old place is dropped first so a failed or denied lookup cannot return a stale
            // address.
            clearAddress()
            // Request code 11 must match the check in onRequestPermissionsResult; when granted,
            // updates start with this activity as callback, leading to onLocationFound or
            // onLocationError, and when denied a dialog points the user to settings.
            permissionHelper!!.requestPermission(
                mActivity!!,
                Manifest.permission.ACCESS_FINE_LOCATION,
                11,
                {
                    val helper = locationHelper!!
                    helper.locationCallback = this@SearchTypeActivity
                    helper.startLocationUpdates()
                },
                {
                    AlertMessageDialog.instance.show(
                        mActivity!!,
                        "",
                        getString(R.string.to_search_nearyby_you),
                        getString(R.string.settings),
                        getString(R.string.not_now),
                        SearchTypeSettingsClickListener(this@SearchTypeActivity),
                        true
                    )
                }
            )
        }

        //back
        findViewById<ImageView>(R.id.ibBack).setOnClickListener {
            finish()
        }

        //find people click
        findViewById<AppCompatTextView>(R.id.tvFindPeople).setOnClickListener {
            selectFindPeople()
        }

        //find property click
        findViewById<AppCompatTextView>(R.id.tvFindProperty).setOnClickListener {
            selectFindProperty()
        }

        //confirm click
        findViewById<AppCompatButton>(R.id.btLogin).setOnClickListener {
            // The placeholder name means no real city was chosen, so the user is told and the
            // screen stays open.
            if (selectedCity == getString(R.string.select_city)) {
                DynamicLinkHelper.showSnackbar(
                    findViewById<LinearLayout>(R.id.rootView),
                    getString(R.string.plz_select_city),
                    getString(R.string.okay)
                )
            } else {
                // Example: opened with property and city "A", confirmed with people and "A", gives
                // is_search_type_changed true and is_city_changed false.
                val isSearchTypeChanged = oldSearchType!=lookingFor
                val isCityChanged = oldCity!=selectedCity
                // This local shadows the field, which is why the lines below write
                // this.selectedCity; both hold the same value here.
                val selectedCity = selectedCity
                val userDetails=UserSession.getInstance().getUserDetails()
                val isCityDifferentToUserCity = selectedCity != userDetails.city

                val bundle = Bundle()
                bundle.putString("user_id", userDetails.id)
                bundle.putString("old_search_type", oldSearchType)
                bundle.putString("old_city", oldCity)
                bundle.putString("selected_search_type", lookingFor)
                bundle.putString("selected_city", selectedCity)
                bundle.putBoolean("is_search_type_changed", isSearchTypeChanged)
                bundle.putBoolean("is_city_changed", isCityChanged)
                bundle.putBoolean("is_city_different_to_user_city", isCityDifferentToUserCity)
                AnalyticsLogger.logEvent("Search Type Click", bundle)


                // The choice is saved in the session before returning the same four string extras
                // that onLocationFound returns.
                sessionManager.lookingFor = lookingFor
                sessionManager.userSearchCity = this.selectedCity
                val intent = Intent()
                intent.putExtra("selectedCity", this.selectedCity)
                intent.putExtra("latitude", latitude.toString())
                intent.putExtra("longitude", longitude.toString())
                intent.putExtra("placeName", placeName)
                setResult(RESULT_OK, intent)
                finish()
            }

        }

        findViewById<AppCompatSpinner>(R.id.spSelectCity).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            // The address is cleared only when the city name really changes, so reselecting the
            // same city keeps a picked place.
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                selectedCityPosition = position
                if (selectedCity != cityList[position].name) {
                    selectedCity = cityList[position].name
                    clearAddress()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // The image button just opens the spinner's dropdown.
        findViewById<ImageButton>(R.id.ibSelectCity).setOnClickListener {
            findViewById<AppCompatSpinner>(R.id.spSelectCity).performClick()
        }
    }

    /**
     * Opens the place autocomplete screen limited to the selected city's coordinates and area, for
     * a result handled in onActivityResult.
     */
    private fun openPlaceSearch() {
        val addressView = findViewById<AppCompatTextView>(R.id.tvSelectAddress)

        // hide the soft keyboard before opening the place search
        val activity = mActivity!!
        val inputMethodManager =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Falls back to a fresh View's window token when nothing has focus, so the call always has
        // a token.
        inputMethodManager.hideSoftInputFromWindow(
            (activity.currentFocus ?: View(activity)).windowToken,
            0
        )

        // For the "other" city the bias stays empty, giving the location text "," and an empty
        // radius; any other city sends "lat,long" and its area.
        val selectedCityModel = cityList[selectedCityPosition]
        var cityLat: String? = ""
        var cityLong: String? = ""
        var cityRadios: String? = ""

        if (!(selectedCityModel.name == getString(R.string.other))) {
            cityLat = selectedCityModel.latitude
            cityLong = selectedCityModel.longitude
            cityRadios = selectedCityModel.area
        }


        val intent = Intent(mActivity!!, SearchPlaceActivity::class.java)
        val filter = SearchPlaceActivity.Config(
            sessionManager.serverApiKey, "$cityLat,$cityLong", cityRadios.toString(),
            getString(R.string.enter_looking_location)
        )
        intent.putExtra(
            "configuration",
            filter
        )
        // On API 21 and above the address view is shared with the next screen under the name
        // "searchPlaceHolder"; older versions get a plain start with a fade.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val options = ActivityOptions.makeSceneTransitionAnimation(
                mActivity!!,
                Pair.create<View, String>(addressView, "searchPlaceHolder")
            )
            startActivityForResult(intent, AppConstants.REQUEST_CODE_PLACE_SEARCH_AUTOCOMPLETE, options.toBundle())
        } else {
            startActivityForResult(intent, AppConstants.REQUEST_CODE_PLACE_SEARCH_AUTOCOMPLETE)
            mActivity!!.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        // Only a successful place-search result is handled; cancelling leaves the current address
        // untouched.
        if (requestCode == AppConstants.REQUEST_CODE_PLACE_SEARCH_AUTOCOMPLETE && resultCode == RESULT_OK) {
            val placeDetails = data?.getParcelableExtra<PlaceDetails>("PLACE_DETAILS")
            Log.i(this::class.java.simpleName, "onActivityResult: $placeDetails  ")
            if (placeDetails != null) {
                val placeLatitude = placeDetails.geometry?.location?.lat?.toDouble()
                val placeLongitude = placeDetails.geometry?.location?.lng?.toDouble()
                // Both coordinates and a formatted address are needed; if any is missing, nothing
                // on screen or in state changes.
                if (placeLatitude != null && placeLongitude != null) {
                    placeDetails.formattedAddress?.let { formatedAddress ->
                        findViewById<AppCompatTextView>(R.id.tvSelectAddress).text =
                            DynamicLinkHelper.formatAddress(placeDetails.name, formatedAddress)

                        // placeName is read back from the view so it equals the formatted text the
                        // user sees.
                        placeName =
                            findViewById<AppCompatTextView>(R.id.tvSelectAddress).text.toString()

                        latitude = placeLatitude
                        longitude = placeLongitude

                        findViewById<AppCompatImageButton>(R.id.ibClose).setImageResource(R.drawable.ic_close_black_24dp)

                        // This second call replaces the icon set just above, so the grey close
                        // icon is the one shown.
                        findViewById<AppCompatImageButton>(R.id.ibClose).setImageResource(R.drawable.ic_close_grey_24dp)

                        // Position 0 is the placeholder and -1 means no selection, so only a real
                        // city is checked against the picked coordinates.
                        if (selectedCityPosition > 0) {
                            val locationValidator = LocationValidator()
                            locationValidator.checkLocationWithinCity(
                                mActivity!!,
                                cityList[selectedCityPosition],
                                latitude.toString(),
                                longitude.toString()
                            )
                        }
                    }
                }
            }

        }
    }

    /**
     * Starts location updates once the location permission from the near-me click is granted.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHelper!!.handlePermissionResult(grantResults) {
            // 11 is the request code used for the location permission
            if (requestCode == 11) {
                val helper = locationHelper!!
                helper.locationCallback = this@SearchTypeActivity
                helper.startLocationUpdates()
            }
        }
    }

    /**
     * Ignores late callbacks after the activity is destroyed, reverse-geocodes the first address
     * line and returns the result at once, without the confirm button's city check or analytics
     * event.
     */
    override fun onLocationFound(latLng: LatLng) {
        if (isDestroyed) return

        latitude = latLng.latitude
        longitude = latLng.longitude

        var address = ""
        // Any failure, including an empty result list whose [0] throws, leaves the address as an
        // empty string while the coordinates are still returned.
        try {
            val geocoder = Geocoder(mActivity, Locale.getDefault())
            val listAddress = geocoder.getFromLocation(latitude, longitude, 1)
            address = listAddress[0].getAddressLine(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        findViewById<AppCompatTextView>(R.id.tvSelectAddress).text = address
        placeName = address

        sessionManager.lookingFor = lookingFor
        sessionManager.userSearchCity = selectedCity
        val intent = Intent()
        intent.putExtra("selectedCity", selectedCity)
        intent.putExtra("latitude", latitude.toString())
        intent.putExtra("longitude", longitude.toString())
        intent.putExtra("placeName", placeName)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * A denied permission offers a retry of location updates, a disabled GPS offers the system
     * location settings, and a null or other error is ignored.
     */
    override fun onLocationError(error: LocationHelper.LocationCallback.ErrorType?) {
        if (isDestroyed) return

        when (error) {
            LocationHelper.LocationCallback.ErrorType.PERMISSION_DENIED -> {
                AlertMessageDialog.instance.show(mActivity!!, getString(R.string.need_permission), getString(R.string.app_need_location_permissin), getString(R.string.continue_), getString(R.string.cancel), object : AlertMessageDialog.AlertCallback {
                    override fun onSuccessClick() {
                        locationHelper!!.startLocationUpdates()
                    }

                    override fun onCancelClick() {
                    }

                },true)
            }
            LocationHelper.LocationCallback.ErrorType.GPS_DISABLED -> {
                AlertMessageDialog.instance.show(mActivity!!, getString(R.string.gps_seetings), getString(R.string.enable_gps), getString(R.string.okay), getString(R.string.cancel), object : AlertMessageDialog.AlertCallback {
                    override fun onCancelClick() {
                    }

                    override fun onSuccessClick() {
                        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }
                },true)
            }
            else -> {
            }
        }
    }

    /**
     * Highlights the people toggle, greys the property one and sets lookingFor; selectFindProperty
     * below is its mirror image.
     */
    private fun selectFindPeople() {
        findViewById<AppCompatTextView>(R.id.tvFindPeople).setBackgroundResource(R.drawable.bg_yellow_rounded_big)
        findViewById<TextView>(R.id.tvFindPeople).setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
        findViewById<TextView>(R.id.tvFindProperty).setTextColor(ContextCompat.getColor(mActivity!!, R.color.black))
        findViewById<AppCompatTextView>(R.id.tvFindProperty).setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        lookingFor = AppConstants.LOOKING_FOR_USER
    }

    private fun selectFindProperty() {
        findViewById<AppCompatTextView>(R.id.tvFindProperty).setBackgroundResource(R.drawable.bg_yellow_rounded_big)
        findViewById<TextView>(R.id.tvFindProperty).setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))
        findViewById<TextView>(R.id.tvFindPeople).setTextColor(ContextCompat.getColor(mActivity!!, R.color.black))
        findViewById<AppCompatTextView>(R.id.tvFindPeople).setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big)
        lookingFor = AppConstants.LOOKING_FOR_PROPERTY
    }

     /**
      * Resets the shown address, placeName and both coordinates together, so no stale coordinates
      * go back with an empty name.
      */
     fun clearAddress() {
        placeName = ""
        findViewById<AppCompatTextView>(R.id.tvSelectAddress).text = ""
        latitude = 0.0
        longitude = 0.0
    }
}
