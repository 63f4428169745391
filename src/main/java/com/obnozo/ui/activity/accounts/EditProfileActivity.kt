/*
 * Lets a signed-in user edit name, email, city, role, gender and profile picture, then sends the
 * changes to the server through UserAccountViewModel. initializeObject fills the city and role
 * spinners, pre-selects values from sessionManager.userDetails and keeps the old city, role and
 * gender. The listeners set up in setListeners keep selectedCity, selectedRole and selectedGender
 * in step with the widgets and observe viewModel.profileResult. onUpdateClicked checks these
 * fields before calling updateProfile. On success, onUpdateResult stores the new details, merges
 * them into a Firestore "Users" document, logs an analytics event with old and new values and
 * closes the screen.
 */
package com.obnozo.ui.activity.accounts

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView

import com.obnozo.ui.App
import com.obnozo.ui.activity.accounts.view_models.UserAccountViewModel
import com.obnozo.ui.pojo.City
import com.obnozo.ui.pojo.UserLoginResponse
import com.obnozo.ui.pojo.UserRole
import com.flatmate.R
import com.bumptech.glide.Glide
import com.esafirm.imagepicker.features.ImagePicker
import com.esafirm.imagepicker.features.ReturnMode
import com.esafirm.imagepicker.model.Image
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson

import app.api.Result
import app.common.AnalyticsLogger
import app.common.AppConstants
import app.common.DynamicLinkHelper as SnackbarHelper
import app.common.Gender
import app.common.ImageCompressor
import app.common.UserRole2
import app.common.UserSession
import app.common.permission.PermissionHelper
import app.search.filter.AlertMessageDialog
import app.search.filter.LoadingDialog
import app.subscription.CitySpinnerAdapter
import app.subscription.UserRoleSpinnerAdapter
import app.ui.accounts.injection.EditProfileBaseActivity
import app.ui.accounts.injection.EditProfileSettingsListener
import app.util.NetworkUtils

import es.dmoral.toasty.Toasty

import java.io.File

import org.json.JSONArray
import org.json.JSONException

/**
 * Implements ImageCompressor.CompressorHost so that it can be passed as the host when
 * onActivityResult builds an ImageCompressor.
 */
class EditProfileActivity : EditProfileBaseActivity(), ImageCompressor.CompressorHost {

    private lateinit var permissionHelper: PermissionHelper
    private lateinit var roleAdapter: UserRoleSpinnerAdapter
    private lateinit var cityAdapter: CitySpinnerAdapter
    /**
     * Stays null until a picked image has been compressed, and is passed unchanged to
     * updateProfile. A later pick whose compression returns null keeps the earlier file.
     */
    private var imageFile: File? = null
    private var selectedRole: UserRole2? = null
    /**
     * An empty string means no city is chosen. The city spinner listener sets it, and
     * onUpdateClicked rejects an update while it is empty.
     */
    private var selectedCity: String = ""
    private var selectedGender: Gender? = null
    /**
     * Index 0 always holds the "select city" placeholder, so spinner positions equal list indices
     * and position 0 means no choice.
     */
    private val cities: ArrayList<City> = ArrayList()
    /**
     * The order is fixed as placeholder, agent, owner, individual. Both the role spinner listener
     * and initializeObject rely on positions 0 to 3 in this order.
     */
    private val roles: ArrayList<UserRole> = ArrayList()
    private val viewModel: UserAccountViewModel by viewModels()
    /**
     * Filled once in initializeObject before the user edits anything, and read only when building
     * the analytics bundle after a successful update.
     */
    private var oldCity: String = ""
    private var oldRole = ""
    private var oldGender = ""
    private val firestore: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Each of these getters calls findViewById on every access and caches nothing, so they only
     * work after setBinding has set the content view.
     */
    private val spSelectCity get() = findViewById<AppCompatSpinner>(R.id.spSelectCity)
    private val spUserRole get() = findViewById<AppCompatSpinner>(R.id.spUserRole)
    private val tvToolbarTitle get() = findViewById<AppCompatTextView>(R.id.tvToolbarTitle)
    private val etFullName get() = findViewById<AppCompatEditText>(R.id.etFullName)
    private val etEmailId get() = findViewById<AppCompatEditText>(R.id.etEmailId)
    private val ivUserImage get() = findViewById<ImageView>(R.id.ivUserImage)
    private val rg_gender get() = findViewById<RadioGroup>(R.id.rg_gender)
    private val rb_male get() = findViewById<RadioButton>(R.id.rb_male)
    private val rb_female get() = findViewById<RadioButton>(R.id.rb_female)
    private val rb_other get() = findViewById<RadioButton>(R.id.rb_other)
    private val adView get() = findViewById<AdView>(R.id.adView)
    private val btUpdate get() = findViewById<AppCompatButton>(R.id.btUpdate)
    private val rlChangePicture get() = findViewById<RelativeLayout>(R.id.rlChangePicture)
    private val ibBack get() = findViewById<ImageView>(R.id.ibBack)
    private val ibSelectCity get() = findViewById<ImageButton>(R.id.ibSelectCity)
    private val ibUserRole get() = findViewById<ImageButton>(R.id.ibUserRole)
    private val rootView get() = findViewById<View>(R.id.rootView)

    override fun setBinding() {
        setContentView(R.layout.activity_edit_profile)
    }

    /**
     * Opens the picker for exactly one image from folders, with no camera and no videos. The
     * result comes back to onActivityResult, which uses ImagePicker.shouldHandle rather than
     * comparing request code 553.
     */
    private fun openImagePicker() {
        val imagePicker: ImagePicker = ImagePicker.create(this)
        imagePicker.language("in")
        imagePicker.theme(R.style.ImagePickerTheme)
        imagePicker.returnMode(ReturnMode.ALL)
        imagePicker.folderMode(true)
        imagePicker.includeVideo(false)
        imagePicker.onlyVideo(false)
        imagePicker.toolbarArrowColor(-1)
        imagePicker.toolbarFolderTitle(getString(R.string.gallery))
        imagePicker.toolbarImageTitle(getString(R.string.tap_select))
        imagePicker.toolbarDoneButtonText(getString(R.string.done))
        imagePicker.single()
        imagePicker.limit(1)
        imagePicker.showCamera(false)
        imagePicker.imageDirectory(getString(R.string.camera))
        startActivityForResult(imagePicker.getIntent(mActivity), 553)
    }

    /**
     * Sets mActivity and permissionHelper. Most methods here dereference mActivity with !!, so
     * they would throw if run before this.
     */
    override fun createActivityObject() {
        mActivity = this
        permissionHelper = PermissionHelper()
    }

    /**
     * Reacts to each emission of viewModel.profileResult. Loading shows the shared loading dialog,
     * and Failure or Success dismisses it before acting on the outcome.
     */
    private fun onUpdateResult(result: Result<*>) {
        if (result is Result.Loading) {
            LoadingDialog.instance.show(this, null)
        } else if (result is Result.Failure) {
            //dismiss progress bar.
            LoadingDialog.instance.dismiss()
            // Both !! operators throw if mActivity is unset or the failure carries no
            // errorMessage.
            val activity = mActivity!!
            Toasty.error(
                activity,
                result.errorMessage!!,
                Toast.LENGTH_LONG,
                true
            ).show()
        } else if (result is Result.Success) {
            LoadingDialog.instance.dismiss()
            // The cast assumes every successful value is a UserLoginResponse; any other type
            // throws ClassCastException.
            val loginResponse = result.value as UserLoginResponse
            // Only two response codes are handled specially; every other code falls through to the
            // error toast branch below.
            if (loginResponse.code == AppConstants.statusPaymentRequired) {
                // payment required: log the user out with the server message.
                logoutUser(loginResponse.message)
            } else if (loginResponse.code == AppConstants.statusOk) {
                // UPDATE OPERATION SUCCESSFUL.
                sessionManager.setUserDetails(loginResponse.data)
                val userData = loginResponse.data
                //-----create profile on firebase----
                val profileMap: MutableMap<String, Any?> = java.util.HashMap()
                profileMap["name"] = userData.full_name
                profileMap["email"] = userData.email_id
                profileMap["image"] = userData.image
                profileMap["phone"] = userData.mobile
                profileMap["city"] = userData.city
                profileMap["user_id"] = userData.id
                profileMap["gender"] = userData.gender
                profileMap["user_role"] = userData.role
                profileMap["timestamp"] = System.currentTimeMillis()
                // The document is keyed by the user id. SetOptions.merge writes only these keys
                // and leaves other fields intact. Completion is not observed, so a failed write
                // goes unnoticed here.
                firestore.collection("Users")
                    .document(userData.id).set(profileMap, SetOptions.merge())
                //---- analytics logging----
                val currentDetails = UserSession.getInstance().userDetails
                val bundle = Bundle()
                bundle.putString("user_id", currentDetails.id)
                bundle.putString("old_city", oldCity)
                bundle.putString("old_role", oldRole)
                bundle.putString("old_gender", oldGender)
                bundle.putString("updated_city", currentDetails.city)
                bundle.putString("updated_role", currentDetails.role)
                bundle.putString("updated_gender", currentDetails.gender)
                AnalyticsLogger.logEvent(
                    "Update User Profile",
                    bundle
                )
                // Shows the server's message, then finish closes the screen. The user only stays
                // on this screen if the update fails.
                Toasty.success(
                    mActivity!!,
                    loginResponse.message,
                    Toast.LENGTH_LONG,
                    true
                ).show()
                finish()
            } else {
                // something went wrong.
                val activity = mActivity!!
                val message = loginResponse.message
                // A null message means the user sees no feedback at all for this outcome.
                if (message != null) {
                    Toasty.error(
                        activity,
                        message,
                        Toast.LENGTH_LONG,
                        true
                    ).show()
                }
            }
        }
    }

    override fun initializeObject() {
        // Clearing first keeps the list from growing if this method runs again. The placeholder is
        // re-added at index 0.
        cities.clear()
        cities.add(City(getString(R.string.select_city)))
        val cityList = UserSession.getInstance().cityData
        try {
            // cityData is expected to be a JSON array string, and each element is turned into a
            // City by Gson. If parsing throws JSONException, the exception is only printed and the
            // spinner shows just the placeholder.
            val cityArray = JSONArray(cityList)
            if (cityArray.length() > 0) {
                for (i in 0 until cityArray.length()) {
                    val city = Gson().fromJson(
                        cityArray.get(i).toString(),
                        City::class.java
                    )
                    cities.add(city)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        cityAdapter = CitySpinnerAdapter(
            mActivity!!,
            R.layout.item_spinner,
            cities
        )
        spSelectCity.setAdapter(cityAdapter)
        roles.clear()
        // The placeholder role has an empty value. The role listener maps its position 0 to a null
        // selectedRole, so it can never be submitted.
        roles.add(UserRole(getString(R.string.select_ur_role), ""))
        roles.add(UserRole(getString(R.string.agent), UserRole2.ROLE_AGENT.value))
        roles.add(UserRole(getString(R.string.owner), UserRole2.ROLE_OWNER.value))
        roles.add(UserRole(getString(R.string.individual), UserRole2.ROLE_INDIVIDUAL.value))
        roleAdapter = UserRoleSpinnerAdapter(
            mActivity!!,
            R.layout.item_spinner, roles
        )
        spUserRole.setAdapter(roleAdapter)
        val maleValue = Gender.GENDER_MALE
        val femaleValue = Gender.GENDER_FEMALE
        val otherValue = Gender.GENDER_OTHER
        //-----------------------------------------------------------------
        tvToolbarTitle.setText(getString(R.string.edit_profile))
        val userDetails = sessionManager.userDetails

        // saving old values.
        oldCity = userDetails.city
        oldGender = userDetails.gender
        oldRole = userDetails.role
        etFullName.setText(userDetails.full_name)
        // Moves the cursor to the end of the pre-filled name.
        etFullName.setSelection(
            userDetails.full_name.length
        )
        etEmailId.setText(userDetails.email_id)
        val cityName = userDetails.city
        if (!TextUtils.isEmpty(cityName)) {
            // Matches by exact name; if nothing matches, the spinner stays at the placeholder.
            // selectedCity itself is not set here but by the city spinner listener when the
            // spinner reports its selection.
            val currentIndex = cities.indexOfFirst { it.name == cityName }
            if (currentIndex > -1) {
                spSelectCity.setSelection(currentIndex)
            }
        }
        // Loads with the application instance. The placeholder shows while loading and also
        // replaces an image that fails to load.
        Glide.with(App.instance!!).load(userDetails.image)
            .placeholder(R.drawable.user_placeholder)
            .error(R.drawable.user_placeholder)
            .into(ivUserImage)
        //-------Set User Role-----------------------------------------
        val roleValue = userDetails.role
        // The positions passed to setSelection must match the roles list order; for example, a
        // stored individual role selects position 3. An unrecognised role leaves selectedRole
        // null, which blocks the update until the user picks one.
        if (roleValue == UserRole2.ROLE_INDIVIDUAL.value) {
            spUserRole.setSelection(3)
            selectedRole = UserRole2.ROLE_INDIVIDUAL
        } else if (roleValue == UserRole2.ROLE_AGENT.value) {
            spUserRole.setSelection(1)
            selectedRole = UserRole2.ROLE_AGENT
        } else if (roleValue == UserRole2.ROLE_OWNER.value) {
            spUserRole.setSelection(2)
            selectedRole = UserRole2.ROLE_OWNER
        }
        //set user gender.
        val genderValue = userDetails.gender
        // An unrecognised stored gender leaves every radio button unchecked and selectedGender
        // null, so onUpdateClicked asks the user to choose.
        if (genderValue == maleValue.value) {
            rb_male.setChecked(true)
            selectedGender = maleValue
        } else if (genderValue == femaleValue.value) {
            rb_female.setChecked(true)
            selectedGender = femaleValue
        } else if (genderValue == otherValue.value) {
            rb_other.setChecked(true)
            selectedGender = otherValue
        }

        // load banner ad on this activity.....
        //----------Load Google Ads-----------------------
        val adsEnabled = sessionManager.isShowGoogleAds
        // The banner is requested only when the session flag allows ads; otherwise the AdView
        // stays empty.
        if (adsEnabled) {
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        }
    }

    /**
     * Calls super first, then handles only results that ImagePicker recognises as its own.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            val images = ImagePicker.getImages(data) as ArrayList<Image>
            // Cancelling or returning no image leaves the current preview and imageFile untouched.
            if (images.size == 0) {
                return
            }
            val bundle = Bundle()
            val originalPath = images[0].path
            val uri = Uri.fromFile(File(originalPath))
            bundle.putString("uri", uri.toString())
            // The preview shows the original file right away, while the compressed copy below is
            // what gets uploaded.
            Glide.with(mActivity!!).load(uri.toString()).placeholder(R.drawable.user_placeholder)
                .error(R.drawable.user_placeholder)
                .into(ivUserImage)

            //---now get image file object-----------
            val imageCompressor = ImageCompressor(mActivity!!, this)
            // compressImage returns a path or null. With null, imageFile keeps its previous value,
            // so the preview and the uploaded file can differ.
            val compressedImage = imageCompressor.compressImage(images[0].path)
            if (compressedImage != null) {
                imageFile = File(compressedImage)
            }
        }
    }

    override fun setListeners() {
        // Keeps selectedGender in step with the checked radio button through onGenderChecked.
        rg_gender.setOnCheckedChangeListener { group, checkedId ->
            onGenderChecked(
                group,
                checkedId
            )
        }
        spUserRole.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Positions mirror the roles list built in initializeObject; position 0 clears the
                // role.
                when (position) {
                    0 -> selectedRole = null
                    1 -> selectedRole = UserRole2.ROLE_AGENT
                    2 -> selectedRole = UserRole2.ROLE_OWNER
                    3 -> selectedRole = UserRole2.ROLE_INDIVIDUAL
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })
        // The observer is bound to this activity's lifecycle, so updateProfile results reach
        // onUpdateResult only while the activity is active.
        viewModel.profileResult.observe(this, { result -> onUpdateResult(result) })
        btUpdate.setOnClickListener({ view -> onUpdateClicked(view) })
        rlChangePicture.setOnClickListener({ view -> onChangePictureClicked(view) })
        ibBack.setOnClickListener({ view -> onBackClicked(view) })
        ibSelectCity.setOnClickListener({ view -> onSelectCityClicked(view) })
        ibUserRole.setOnClickListener({ view -> onSelectRoleClicked(view) })
        spSelectCity.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position 0 is the placeholder and maps to an empty city. Any other position
                // reads the name from cities at the same index.
                if (position != 0) {
                    selectedCity = cities[position].name
                } else {
                    selectedCity = ""
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })
    }

    /**
     * Checks the fields in a fixed order: name, city, email present, email format, role, then
     * gender. The first failure shows a snackbar and stops. For example, a name of only spaces
     * trims to empty and triggers enter_fullname, whatever the other fields hold.
     */
    private fun onUpdateClicked(view: View?) {
        val fullName = etFullName.text.toString().trim()
        val emailId = etEmailId.text.toString().trim()
        val errorMessage: String
        if (TextUtils.isEmpty(fullName)) {
            errorMessage = getString(R.string.enter_fullname)
            SnackbarHelper.showSnackbar(btUpdate, errorMessage, getString(R.string.okay))
        } else if (TextUtils.isEmpty(selectedCity)) {
            errorMessage = getString(R.string.plz_select_city)
            SnackbarHelper.showSnackbar(btUpdate, errorMessage, getString(R.string.okay))
        } else if (TextUtils.isEmpty(emailId)) {
            errorMessage = getString(R.string.enter_email)
            SnackbarHelper.showSnackbar(btUpdate, errorMessage, getString(R.string.okay))
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailId).matches()) {
            errorMessage = getString(R.string.invalid_email)
            SnackbarHelper.showSnackbar(btUpdate, errorMessage, getString(R.string.okay))
        } else if (selectedRole == null) { // SelectedUserRole null for empty role option.
            errorMessage = getString(R.string.empty_user_role)
            SnackbarHelper.showSnackbar(btUpdate, errorMessage, getString(R.string.okay))
        } else if (selectedGender == null) {
            // show empty gender field.
            errorMessage = getString(R.string.empty_user_gender)
            // Only when every check passes, and the network is available, is updateProfile called
            // with the trimmed text, selected values and imageFile.
            SnackbarHelper.showSnackbar(btUpdate, errorMessage, getString(R.string.okay))
        } else {
            //-----check network connection-------------
            if (NetworkUtils.isNetworkAvailable(mActivity!!)) {
                //---call server method----------
                viewModel.updateProfile(
                    selectedCity,
                    fullName,
                    emailId,
                    selectedRole!!.value,
                    imageFile,
                    selectedGender!!.value
                )
            } else {
                // When offline, nothing is sent and the snackbar is anchored on rootView instead
                // of btUpdate.
                val message = getString(R.string.error_network_connection)
                SnackbarHelper.showSnackbar(
                    rootView, message,
                    getString(R.string.okay)
                )
            }
        }
    }

    /**
     * Requests storage read permission with request code 12. When it is granted the picker opens.
     * When it is denied, a dialog offers a settings action through EditProfileSettingsListener.
     */
    private fun onChangePictureClicked(view: View?) {
        permissionHelper.requestPermission(
            mActivity!!,
            Manifest.permission.READ_EXTERNAL_STORAGE, 12, {
                openImagePicker()
            }) {
            AlertMessageDialog.instance.show(
                mActivity!!,
                "",
                getString(R.string.to_upload_image_allow_access),
                getString(R.string.settings),
                getString(R.string.not_now),
                EditProfileSettingsListener(this),
                true
            )
        }
    }

    /**
     * Closes the screen without saving; unsent edits are lost.
     */
    private fun onBackClicked(view: View?) {
        finish()
    }

    /**
     * Lets the arrow button open the city spinner's dropdown as if the spinner itself were tapped.
     */
    private fun onSelectCityClicked(view: View?) {
        spSelectCity.performClick()
    }

    private fun onSelectRoleClicked(view: View?) {
        spUserRole.performClick()
    }

    /**
     * Ids other than the three buttons leave selectedGender unchanged.
     */
    private fun onGenderChecked(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.rb_male -> selectedGender = Gender.GENDER_MALE
            R.id.rb_female -> selectedGender = Gender.GENDER_FEMALE
            R.id.rb_other -> selectedGender = Gender.GENDER_OTHER
        }
    }

    /**
     * Passes the grant results to permissionHelper. The granted callback opens the picker only for
     * request code 12, the code used in onChangePictureClicked.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHelper.handlePermissionResult(
            grantResults
        ) {
            // permission granted: open the image picker for the picture request.
            when (requestCode) {
                12 -> {
                    openImagePicker()
                }
            }
        }
    }


}
