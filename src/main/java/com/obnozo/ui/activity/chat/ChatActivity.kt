/*
 * Runs a one-to-one chat between the signed-in user and one other user about a single post, with
 * each side's copy of the conversation kept in Firestore under Users/{id}/Chat/{roomId}/messages.
 * Setup reads the intent extras into the user, post and type ids and builds the two room ids.
 * initApiCalling then attaches snapshot listeners for messages, the other user's block flag and
 * their last-seen time, and asks the view model for block status and post data; those LiveData
 * results come back through the handle methods, which fill the header and block flags. Sending
 * writes the message, plus a date separator when today's is missing, to both rooms and merges a
 * room summary into each. It then pushes a notification unless the other user is online in the
 * room. The block flags decide whether anything reaches the other user's room.
 */
package com.obnozo.ui.activity.chat

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.esafirm.imagepicker.features.ImagePicker
import com.esafirm.imagepicker.model.Image
import app.api.Result
import app.push.PushSender
import com.obnozo.ui.activity.chat.view_model.MyChatViewModel
import com.obnozo.ui.activity.full_screen_image.FullScreenImageActivity
import com.obnozo.ui.activity.home.HomeActivity
import com.obnozo.ui.activity.post_details.PeopleDetailsActivity
import com.obnozo.ui.activity.post_details.PropertyDetailsActivity
import com.obnozo.ui.activity.report.ReportSendActivity
import app.subscription.ChatMessageAdapter
import app.search.filter.AlertMessageDialog
import app.search.filter.ImagePickerHelper
import app.search.filter.LoadingDialog
import com.obnozo.ui.pojo.ChatMessage
import com.obnozo.ui.pojo.GenericResponse
import com.obnozo.ui.pojo.PeopleItem
import com.obnozo.ui.pojo.PropertyImage
import com.obnozo.ui.pojo.PropertyItem
import com.obnozo.ui.pojo.UserDetails
import com.obnozo.ui.pojo.UserPostBlockStatusResponse
import app.common.ActionType
import app.common.AppConstants
import app.common.DynamicLinkHelper
import app.common.ImageCompressor
import app.common.UserSession
import app.common.permission.PermissionHelper
import com.flatmate.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import dagger.hilt.android.AndroidEntryPoint
import app.util.NetworkUtils
import es.dmoral.toasty.Toasty
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.sql.Timestamp
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import android.widget.Toast

/**
 * The activity is its own click, popup-menu and compressor host; the adapter receives this
 * instance as a click listener, which routes taps on chat images to onClick.
 */
@AndroidEntryPoint
class ChatActivity : Hilt_ChatActivity(), View.OnClickListener, ImageCompressor.CompressorHost, PopupMenu.OnMenuItemClickListener {
    /**
     * Supplies the three LiveData streams observed in setListeners: post and block status, block
     * or unblock result, and report result.
     */
    private val chatViewModel: MyChatViewModel by viewModels()
    private var flatData: PropertyItem? = null
    private var peopleData: PeopleItem? = null
    /**
     * Stays null until the interstitial load succeeds and is cleared again if loading fails;
     * onBackPressed shows it only when it is set.
     */
    private  var mInterstitialAd: InterstitialAd? = null
    private lateinit var permissionUtility: PermissionHelper
    /**
     * The adapter holds this same list. loadMessages appends to it, initApiCalling clears it, and
     * notifyDataSetChanged must follow any change so the view stays in step.
     */
    var dataList: ArrayList<ChatMessage>? = null
    var dataAdapter: ChatMessageAdapter? = null
    private val firebaseFirestore: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Firestore document ids already appended to dataList. Each snapshot delivers every document
     * the query matches, not only new ones, so this set keeps messages from being added twice.
     */
    var mMessageIds = HashSet<String>()

    var mCurrentUserId: String? = null
    var mEndUserId = ""
    var postId = ""
    var postAddress: String? = ""
    var postUserId = ""
    var type = ""
    var sharedText = ""
    /**
     * Room ids take the form "{userId}-{postId}-{type}". Each room is named after the counterpart:
     * mCurrentUserPostId names the room stored under the other user, and mEndUserPostId names the
     * room stored under the current user. With current user 7, other user 9, post 42 and type T,
     * these are "7-42-T" and "9-42-T".
     */
    var mCurrentUserPostId = ""
    var mEndUserPostId = ""
    var endUserData: UserDetails? = null
    var storageRef: StorageReference? = null

    lateinit var imagePickerUtil: ImageCompressor
    /**
     * Becomes true once loadMessages sees a date separator whose text equals today's formatted
     * date. sendMessage writes a separator while it is false. The flag is set by the listener
     * picking up that new separator, not by sendMessage itself.
     */
    private var isTodayDateAdded = false
    lateinit var reportList: Array<out String>

    private var menu: Menu? = null
    /**
     * Whether the other user has blocked the current user. It is set by the Firestore block
     * listener and by the status response, and while it is true nothing is written to, or pushed
     * to, the other user.
     */
    var isBlockedToMe = false
    /**
     * Whether the current user has blocked the other user. It is set from the status response and
     * from a successful block or unblock; while it is true, sendMessage shows the unblock dialog
     * instead of sending.
     */
    var isBlockedByMe = false
    var mChatMessageEventListener: ListenerRegistration? = null
    var mChangeBlockEventListener: ListenerRegistration? = null
    var mChangeUserActiveStatusListener: ListenerRegistration? = null
    /**
     * True when the status refetch comes from the block broadcast, so handleUserPostBlockStatus
     * skips the loading dialog; initApiCalling resets it to false.
     */
    private var isApiCalledWhenBlockUnblockUser = false
    /**
     * Remembers whether the pending request was "block" or "unblock", so the result handler can
     * derive the new isBlockedByMe.
     */
    var blockUnblockType = ""

    // The layout's views, looked up by id (they were kotlinx synthetic properties)
    private val rvChat: RecyclerView get() = findViewById(R.id.rvChat)
    /**
     * Each getter runs findViewById on every access; nothing is cached.
     */
    private val ivUserImage: ImageView get() = findViewById(R.id.ivUserImage)
    private val llChatTop: LinearLayout get() = findViewById(R.id.llChatTop)
    private val ibImage: ImageView get() = findViewById(R.id.ibImage)
    private val ibMoreOption: ImageView get() = findViewById(R.id.ibMoreOption)
    private val ibChat: ImageView get() = findViewById(R.id.ibChat)
    private val ibBack: ImageView get() = findViewById(R.id.ibBack)
    private val etMessage: AppCompatEditText get() = findViewById(R.id.etMessage)
    private val clChat: View get() = findViewById(R.id.clChat)
    private val tvTitle: AppCompatTextView get() = findViewById(R.id.tvTitle)
    private val tvAavailableFrom: AppCompatTextView get() = findViewById(R.id.tvAavailableFrom)

    /**
     * Stores this in the inherited mActivity, which the rest of the class dereferences with !!.
     */
    override fun createActivityObject() {
        mActivity = this
    }

    override fun setBinding() {
        setContentView(R.layout.activity_chat)
    }

    /**
     * Order matters here. A missing or empty session id finishes the activity before anything is
     * built. fetchBundleData must run before initApiCalling because the listeners need mEndUserId
     * and the room ids, and the adapter must be attached before the message listener starts
     * filling dataList.
     */
    override fun initializeObject() {
        permissionUtility = PermissionHelper()
        storageRef = FirebaseStorage.getInstance().reference
        mCurrentUserId = sessionManager.userDetails.id
        reportList = resources.getStringArray(R.array.report_message_chat)

        if (mCurrentUserId == null || mCurrentUserId == "") {
            finish()
            return
        }
        imagePickerUtil = ImageCompressor(mActivity!!, this)
        fetchBundleData()

        dataList = ArrayList()
        dataAdapter = ChatMessageAdapter(mActivity, dataList, this)
        rvChat.layoutManager = LinearLayoutManager(mActivity)
        rvChat.adapter = dataAdapter


        initApiCalling()

        loadGoogleAds()
    }

    /**
     * Loads an interstitial only when the session allows ads; the callback stores the loaded ad or
     * clears the field.
     */
    private fun loadGoogleAds() {
        val showAds=sessionManager.isShowGoogleAds
        if(showAds){
            val adRequest = AdRequest.Builder().build()

            InterstitialAd.load(this@ChatActivity, getString(R.string.app_interstitial_unit_id), adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd

                }
            })
        }
    }

    /**
     * user_id and post_id are required, and !! throws if either is absent. post_type wins when
     * present; otherwise notification_type is mapped to the flat or flatmate type, and any other
     * notification type leaves type unchanged.
     */
    private fun fetchBundleData() {
        val bundle = intent.getBundleExtra("bundle")
        if (bundle != null) {
            mEndUserId = bundle.getString("user_id")!!
            postId = bundle.getString("post_id")!!
            if (bundle.getString("post_type") != null) {
                type = bundle.getString("post_type")!!
            } else if (bundle.getString("notification_type") != null) {
                val notificationType = bundle.getString("notification_type")!!
                if (notificationType == ActionType.CHAT_PROPERTY.value) {
                    type = AppConstants.POST_TYPE_FLAT
                } else if (notificationType == ActionType.CHAT_PEOPLE.value) {
                    type = AppConstants.POST_TYPE_FLATMATE
                }
            }
            // These ids depend on mCurrentUserId and type, so they are rebuilt each time this
            // runs, including from onNewIntent.
            mCurrentUserPostId = "$mCurrentUserId-$postId-$type"
            mEndUserPostId = "$mEndUserId-$postId-$type"

            val name = bundle.getString("user_name")
            findViewById<AppCompatTextView>(R.id.tvUserName).text = name
            try {
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // The notification id is the sum of the two numeric ids: other user 9 and post 42
                // cancel notification 51. Non-numeric ids throw NumberFormatException, which the
                // catch below absorbs, and the cancel is skipped.
                val id = Integer.parseInt(mEndUserId) + Integer.parseInt(postId)
                notificationManager.cancel(id)
            } catch (e: Exception) {
            }
            // Text shared into the app prefills the message box; a non-empty sharedText also
            // changes what onBackPressed does.
            if (bundle.getString("sharedText") != null) {
                sharedText = bundle.getString("sharedText", "")
                findViewById<AppCompatEditText>(R.id.etMessage).setText(sharedText)
            }
        }
    }

    /**
     * Runs at setup, on retry and from onNewIntent. It empties the list, the id set and the date
     * flag, and removes earlier listeners before registering new ones, so a second run does not
     * leave old listeners feeding this screen. Resetting isApiCalledWhenBlockUnblockUser lets this
     * status fetch show the loading dialog.
     */
    private fun initApiCalling() {
        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            dataList!!.clear()
            mMessageIds.clear()
            isTodayDateAdded = false
            mChatMessageEventListener?.remove()
            mChangeBlockEventListener?.remove()
            mChangeUserActiveStatusListener?.remove()
            loadMessages()
            fetchOppositeUserDetails()
            isApiCalledWhenBlockUnblockUser = false
            registerBlockChangesListener()
            fetchUserDataPostDataBlockUnblockStatus()
        } else {
            // While offline, the dialog's retry button calls initApiCalling again and its cancel
            // button closes the chat.
            checkNetworkAndShowDialog()
        }
    }

    private fun checkNetworkAndShowDialog() {
        AlertMessageDialog.instance.show(
            mActivity!!,
            getString(R.string.network_error),
            getString(R.string.error_network_connection),
            getString(R.string.retry), getString(R.string.cancel),
            object : AlertMessageDialog.AlertCallback {
                override fun onSuccessClick() {
                    initApiCalling()
                }
                override fun onCancelClick() {
                    finish()
                }
            }, false)
    }

    /**
     * Callers invoke this only when dataList is empty at send time, that is, before the first
     * message of a conversation that has nothing loaded.
     */
    private fun saveChatStartedLog() {
        chatViewModel.saveChatStartedLog(mEndUserId, postId, type)
    }

    override fun setListeners() {
        // Does nothing until the status response has filled endUserData; then it opens the one
        // profile image full screen.
        ivUserImage.setOnClickListener {
            val user = endUserData
            if (user != null) {
                val bundle = Bundle()
                val imagesList= ArrayList<String>()
                imagesList.add(user.image)
                bundle.putStringArrayList("images", imagesList)
                val intent = Intent(mActivity!!, FullScreenImageActivity::class.java)
                intent.putExtra("bundle", bundle)
                mActivity!!.startActivity(intent)
            }
        }
        // Opens the details screen matching the post type; the tap is ignored until the status
        // response has set flatData or peopleData.
        llChatTop.setOnClickListener(View.OnClickListener {
            if (type == AppConstants.POST_TYPE_FLAT) {
                if (flatData != null) {
                    val bundle = Bundle()
                    bundle.putString("id", postId)
                    val intent = Intent(mActivity!!, PropertyDetailsActivity::class.java)
                    intent.putExtra("bundle", bundle)
                    mActivity!!.startActivityForResult(
                        intent,
                        AppConstants.REQUEST_CODE_PROPERTY_DETAILS.toInt()
                    )
                }
            } else if (type == AppConstants.POST_TYPE_FLATMATE) {
                if (peopleData != null) {
                    val bundle = Bundle()
                    bundle.putString("id", postId)
                    val intent = Intent(mActivity!!, PeopleDetailsActivity::class.java)
                    intent.putExtra("bundle", bundle)
                    mActivity!!.startActivityForResult(
                        intent,
                        AppConstants.REQUEST_CODE_PEOPLE_DETAILS.toInt()
                    )
                }
            }
        })
        // Request code 12 is matched again in onRequestPermissionsResult; the two lambdas route
        // grant and denial into onPermissionResponse.
        ibImage.setOnClickListener {
            permissionUtility.requestPermission(
                mActivity!!, Manifest.permission.READ_EXTERNAL_STORAGE,
                12,
                {onPermissionResponse(true)}
            ) { onPermissionResponse(false) }
        }
        ibMoreOption.setOnClickListener { setPopupMenuItem() }

        // Trimmed empty input shows a snackbar. Otherwise, when online, an empty list first logs
        // the chat start, then the text is sent as a plain "message".
        ibChat.setOnClickListener {
            val message = etMessage.text.toString().trim()
            if (TextUtils.isEmpty(message)) {
                DynamicLinkHelper.showSnackbar(
                    clChat, getString(R.string.message_empty),
                    getString(R.string.okay)
                )
            } else {
                if (NetworkUtils.isNetworkAvailable(mActivity)) {
                    if (dataList!!.isEmpty()) {
                        saveChatStartedLog()
                    }
                    sendMessage(message, "message", "")
                } else {
                    DynamicLinkHelper.showSnackbar(
                        clChat, getString(R.string.error_network_connection),
                        getString(R.string.okay)
                    )
                }
            }
        }
        ibBack.setOnClickListener { onBackPressed() }

        // The three observers are tied to this activity's lifecycle and hand each Result to its
        // handler.
        chatViewModel.responsePostBlockStatus.observe(this) {
            handleUserPostBlockStatus(it)
        }
        chatViewModel.responseBlockUnblock.observe(this) {
            handleUserBlockUnblock(it)
        }
        chatViewModel.responseReportUser.observe(this) {
            handleUserReport(it)
        }

    }

    /* Popup menu item or image selection related methods */

    private fun onPermissionResponse(status: Boolean) {
        // On denial, offers a shortcut to this app's system settings page so storage access can be
        // granted there.
        if (status) {
            showImageSelectionDialog()
        } else {
            AlertMessageDialog.instance.show(
                mActivity!!,
                "",
                getString(R.string.to_upload_image_allow_access),
                getString(R.string.settings), getString(R.string.not_now),
                object : AlertMessageDialog.AlertCallback {
                    override fun onSuccessClick() {
                        // Open this app's system settings page
                        val context: Context = mActivity!!
                        val intent = Intent()
                        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                        // The "package:" URI selects this app's own details page.
                        intent.data = Uri.fromParts("package", context.packageName, null)
                        context.startActivity(intent)
                    }
                    override fun onCancelClick() {
                    }
                }, true)
        }
    }

    /**
     * The picker's result comes back through onActivityResult, where ImagePicker.shouldHandle
     * claims it.
     */
    fun showImageSelectionDialog() {
        ImagePickerHelper.openImagePicker(null,mActivity!!,1)
    }


    /**
     * The block or unblock entry is added in code, with its label chosen from isBlockedByMe,
     * before menu_chat is inflated. Because it has no id, onMenuItemClick recognizes it by its
     * title.
     */
    private fun setPopupMenuItem() {
        val popup = PopupMenu(this, ibMoreOption)
        menu = popup.menu
        menu!!.add(if (isBlockedByMe) getString(R.string.unblock_user) else getString(R.string.block_user))
        popup.setOnMenuItemClickListener(this@ChatActivity)
        popup.inflate(R.menu.menu_chat)
        popup.show()
    }

    /**
     * The report item is matched by id; block and unblock are matched by comparing the item title
     * with the same string resources used to build it.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_report_user) {
            // With no other user id the click is consumed and nothing opens.
            if (TextUtils.isEmpty(mEndUserId)) {
                return true
            }
            val bundle = Bundle()
            bundle.putString("source_type", "chat")
            bundle.putString("post_type", type)
            bundle.putString("post_id", postId)
            bundle.putString("user_id", mEndUserId)
            val intent = Intent(mActivity!!, ReportSendActivity::class.java)
            intent.putExtra("bundle", bundle)
            mActivity!!.startActivity(intent)
            true
        } else {
            val title = item.title.toString()
            if (title == getString(R.string.block_user)) {
                showUserblockDialog()
                return true
            }
            if (title == getString(R.string.unblock_user)) {
                blockUnblockUser("unblock", "")
                return true
            }
            // Any other item falls through to the standard options handler.
            return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Confirms before sending the "block" request.
     */
    private fun showUserblockDialog() {
        AlertMessageDialog.instance.show(
            mActivity!!,
            getString(R.string.block_user),
            getString(R.string.are_you_sure_want_to_block),
            getString(R.string.block), getString(R.string.cancel),
            object : AlertMessageDialog.AlertCallback {
                override fun onSuccessClick() {
                    blockUnblockUser("block", "")
                }
                override fun onCancelClick() {
                }
            }, true)
    }

    /**
     * Shown by sendMessage while the current user has blocked the other user; confirming sends
     * "unblock".
     */
    private fun showUserUnblockDialog() {
        AlertMessageDialog.instance.show(
            mActivity!!,
            getString(R.string.user_blocked),
            getString(R.string.you_have_blocked_this_user),
            getString(R.string.unblock), getString(R.string.cancel),
            object : AlertMessageDialog.AlertCallback {
                override fun onSuccessClick() {
                    blockUnblockUser("unblock", "")
                }
                override fun onCancelClick() {

                }
            },true)
    }

    /**
     * Records the request type before calling the view model, since handleUserBlockUnblock reads
     * it to set the new state. All callers here pass an empty reason.
     */
    private fun blockUnblockUser(blockUnblockType: String, reason: String) {
        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            this.blockUnblockType = blockUnblockType
            chatViewModel.blockUnblockUser(mEndUserId, blockUnblockType, reason)
        } else {
            DynamicLinkHelper.showSnackbar(
                clChat, mActivity!!.getString(R.string.error_network_connection),
                getString(R.string.okay)
            )
        }
    }

    /**
     * The compressor callbacks are empty; onActivityResult uses compressImage's return value
     * directly instead.
     */
    override fun onImagePickSuccess() {

    }

    override fun onImagePickSuccess(imageArray: ArrayList<PropertyImage>?) {

    }

    override fun onImagePickError(error: String?) {

    }

    private fun fetchUserDataPostDataBlockUnblockStatus() {
        chatViewModel.fetchUserPostBlockStatus(mEndUserId, postId, type)
    }

    /**
     * Loading shows the dialog unless the broadcast triggered this fetch. Success with the logout
     * code signs out; success with the success code fills the block flags, user data and post
     * header; any other code shows its message. Failure only dismisses the dialog.
     */
    private fun handleUserPostBlockStatus(result: Result<UserPostBlockStatusResponse>) {
        when (result) {
            is Result.Loading -> {
                if (!isApiCalledWhenBlockUnblockUser)
                    LoadingDialog.instance.show(mActivity!!, null)
            }
            is Result.Success -> {
                LoadingDialog.instance.dismiss()
                val response = result.value
                if (response.code == AppConstants.RESPONSE_CODE_LOGOUT) {
                    logoutUser(response.message)
                } else if (response.code == AppConstants.RESPONSE_CODE_SUCCESS) {

                    val blockStatus = response.data.block_status
                    isBlockedByMe = blockStatus.blockedByMe
                    isBlockedToMe = blockStatus.blockedToMe
                    endUserData = response.data.user_data
                    val textView = findViewById<AppCompatTextView>(R.id.tvUserName)
                    textView.text = endUserData?.full_name

                    if (ivUserImage != null)
                        // Glide shows the placeholder while loading and on error.
                        Glide.with(mActivity!!).load(endUserData!!.image)
                            .placeholder(R.drawable.user_placeholder).error(R.drawable.user_placeholder).into(ivUserImage)

                    // For a flat post the header shows only when the address is non-empty, and the
                    // address also feeds postAddress for room summaries.
                    if (type == AppConstants.POST_TYPE_FLAT) {
                        flatData = response.data.property
                        if (llChatTop != null) {
                            llChatTop.visibility = if (flatData!!.address!!.isNotEmpty()) View.VISIBLE else View.GONE
                        } else {
                            llChatTop.visibility = View.GONE
                        }
                        if (tvTitle != null) {
                            tvTitle.text = flatData!!.fetchPropertyTitle()
                        }
                        postAddress = flatData!!.address
                        if (tvAavailableFrom != null) {
                            tvAavailableFrom.text = flatData!!.address
                        }
                        postUserId = flatData?.user_id ?: ""
                    } else if (type == AppConstants.POST_TYPE_FLATMATE) {
                        // For a flatmate post the header shows when the rent is non-empty, and the
                        // address comes from the first roomData entry if there is one; with no
                        // entries, postAddress keeps its previous value.
                        peopleData = response.data.requirment
                        if (llChatTop != null) {
                            if (peopleData!!.rent.isNotEmpty()) {
                                llChatTop.visibility = View.VISIBLE
                            } else {
                                llChatTop.visibility = View.GONE
                            }
                        } else {
                            llChatTop.visibility = View.GONE
                        }
                        if (tvTitle != null) {
                            // A rent of "5000" gives the title "Need a flat. Budget is 5000".
                            tvTitle.text = "Need a flat. Budget is " + peopleData!!.rent
                        }
                        postUserId = peopleData?.user_id ?: ""
                        if (tvAavailableFrom != null) {
                            val roomData = peopleData?.roomData
                            if (roomData != null) {
                                if (roomData.size > 0) {
                                    val location = peopleData?.roomData!![0]
                                    tvAavailableFrom.text = location.address
                                    postAddress = location.address
                                }
                            }
                        }
                    }
                } else {
                    response.message?.let { Toasty.error(mActivity!!, it, Toast.LENGTH_LONG, true).show() }
                }
            }
            is Result.Failure -> {
                LoadingDialog.instance.dismiss()
            }
        }

    }

    /**
     * Loading always shows the dialog. On success, the new block state is derived and announced,
     * and the flag is mirrored in Firestore for the other user's listener.
     */
    private fun handleUserBlockUnblock(result: Result<GenericResponse>) {

        when (result) {
            is Result.Loading -> {
                LoadingDialog.instance.show(mActivity!!,null)
            }
            is Result.Success -> {
                LoadingDialog.instance.dismiss()
                val response = result.value
                if (response.code == AppConstants.RESPONSE_CODE_LOGOUT) {
                    logoutUser(response.message)
                } else if (response.code == AppConstants.RESPONSE_CODE_SUCCESS) {
                    // "block" gives true and "unblock" gives false.
                    isBlockedByMe = blockUnblockType == "block"
                    Toasty.success(mActivity!!,response.message, Toast.LENGTH_LONG, true).show()

                    val myData = UserSession.getInstance().userDetails
                    // A push with BLOCK_UNBLOCK type and an empty body goes to the other user's
                    // token, using the sender's name as the title.
                    val pushUtil = PushSender()
                    pushUtil.messageBody = ""
                    pushUtil.title = myData.fetchUserFullName()
                    pushUtil.dataPayload["notification_type"] = ActionType.BLOCK_UNBLOCK.value
                    pushUtil.recipientToken = endUserData?.fcm_token
                    pushUtil.send()

                    // The flag is stored as "1" when blocked and "0" otherwise;
                    // registerBlockChangesListener on the other side compares with "1".
                    changeBlockUnlockStatusOnFirebase(if (isBlockedByMe)"1"else "0")
                }
                else {
                    response.message?.let { Toasty.error(mActivity!!, it, Toast.LENGTH_LONG, true).show() }
                }
            }
            is Result.Failure -> {
                LoadingDialog.instance.dismiss()
            }
        }
    }

    private fun changeBlockUnlockStatusOnFirebase(status: String) {/* Stores the block flag of the other user under the current user's node */
        val hashMap = HashMap<String, Any>()
        hashMap["is_block"] = status
        // Merge keeps other fields of this document. The path is Users/{me}/blocked_user/{them},
        // which is the document the other user's block listener watches.
        firebaseFirestore.collection("Users").document(mCurrentUserId!!).collection("blocked_user").document(mEndUserId).set(hashMap, SetOptions.merge())
    }

    /**
     * Loading and failure do nothing visible here; success toasts the server message or signs out
     * on the logout code.
     */
    private fun handleUserReport(result: Result<GenericResponse>) {
        when (result) {
            is Result.Loading -> {
            }
            is Result.Success -> {
                val response = result.value
                if (response.code == AppConstants.RESPONSE_CODE_LOGOUT) {
                    logoutUser(response.message)
                } else if (response.code == AppConstants.RESPONSE_CODE_SUCCESS) {
                    Toasty.success(mActivity!!,response.message, Toast.LENGTH_LONG, true).show()
                } else {
                    response.message?.let { Toasty.error(mActivity!!, it, Toast.LENGTH_LONG, true).show() }
                }

            }
            is Result.Failure -> {
            }
        }
    }

    /**
     * Receives CHAT_BLOCK_ACTION only while the activity is resumed, and refetches status quietly
     * by setting the flag before fetching.
     */
    var blockUnblockReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (NetworkUtils.isNetworkAvailable(mActivity)) {
                isApiCalledWhenBlockUnblockUser = true
                fetchUserDataPostDataBlockUnblockStatus()
            }
        }
    }

    /**
     * Watches the other user's own document and shows its "timestamp" as relative time. Listen
     * errors and documents without a timestamp leave the label as it was.
     */
    private fun fetchOppositeUserDetails() {
        val reference = firebaseFirestore.collection("Users").document(mEndUserId)
        mChangeUserActiveStatusListener = reference.addSnapshotListener { value, e ->
            if (e != null) {
                return@addSnapshotListener
            }
            if (value != null && value.getLong("timestamp") != null) {
                val timeInMillis = value.getLong("timestamp")
                if (timeInMillis != null) {
                    val onlineTime = getFormatedTime(timeInMillis)
                    // Snapshot callbacks can arrive after destruction, so the view is left
                    // untouched then.
                    if (!isDestroyed && onlineTime != null) {
                        findViewById<AppCompatTextView>(R.id.tvOnlineTime).text = onlineTime
                    }
                }
            }
        }
    }

    private fun registerBlockChangesListener() {
        // Reads the flag the other user wrote about the current user. Only "1" counts as blocked,
        // and a missing field leaves isBlockedToMe unchanged.
        val reference = firebaseFirestore.collection("Users").document(mEndUserId).collection("blocked_user").document(mCurrentUserId!!)
        mChangeBlockEventListener = reference.addSnapshotListener { value, e ->
            if (e != null) {
                return@addSnapshotListener
            }
            if (value != null && value.get("is_block", String::class.java) != null) {
                isBlockedToMe = value.get("is_block", String::class.java) == "1"
            }
        }
    }

    /* Fetch User data & Flat data and people data related methods*/

    private fun loadMessages() {
        // Reads the current user's own copy of the room, ordered by ascending timestamp so date
        // separators fall just before their messages.
        val reference = firebaseFirestore.collection("Users").document(mCurrentUserId!!).collection("Chat").document(mEndUserPostId).collection("messages")
        mChatMessageEventListener = reference.orderBy("timestamp", Query.Direction.ASCENDING)
            .addSnapshotListener { value, e ->
                if (e != null) {
                    Log.e("FirebaseChat", "onEvent: Listen failed.", e)
                    return@addSnapshotListener
                }
                if (value != null) {
                    // Every document in the snapshot is visited, including ones already shown;
                    // only unseen ids are appended, but the date check runs for all of them.
                    for (document in value) {
                        val user = document.toObject(ChatMessage::class.java)
                        val id = document.id
                        Log.d("FirebaseChat=Message", user.message + "=" + id)
                        if (!mMessageIds.contains(id)) {
                            mMessageIds.add(id)
                            dataList!!.add(user)
                        }
                        if (user.type == "date") {
                            // The separator's message text is the dd-MMM-yyyy date it was written
                            // with, so equal text means today already has a separator.
                            if (getFormatedDate(System.currentTimeMillis()) == user.message) {
                                isTodayDateAdded = true
                            }
                        }
                    }
                    // Scrolls to the last item only when there are at least two.
                    if (dataList != null && dataList!!.size > 1) {
                        rvChat.scrollToPosition(dataList!!.size - 1)
                    }
                    dataAdapter!!.notifyDataSetChanged()
                    // Opening a non-empty room marks it seen and sets isOnline to true, which the
                    // other user's send path reads to skip push notifications.
                    if (!dataList!!.isEmpty()) {
                        updateOnlineStatusForLoggedUser(true)
                    }
                }
            }
    }

    /* Upload image on firebase related methods*/

    private fun onUploadedImageUri(uri: Uri) {
        // The readable text is stored as the message and the download URL goes in image_path; the
        // message type is "image".
        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            if (dataList!!.isEmpty()) {
                saveChatStartedLog()
            }
            sendMessage("User sent an image...Please update your app to view it.", "image", uri.toString())
        } else {
            DynamicLinkHelper.showSnackbar(clChat, getString(R.string.error_network_connection), getString(R.string.okay))
        }
    }

    /* Send message related methods*/

    private fun sendMessage(message: String, messageType: String, imagePath: String) {
        // Sending while blocked by me opens the unblock dialog. Without endUserData nothing is
        // sent and the input text stays in the box, because the return comes before it is cleared.
        if (isBlockedByMe) {
            showUserUnblockDialog()
            return
        }
        if (endUserData == null) return
        findViewById<AppCompatEditText>(R.id.etMessage).setText("")
        val sendTime = System.currentTimeMillis()

        // One map is reused: first for the optional date separator, then overwritten with the
        // actual message fields.
        val endNodeCommonData = HashMap<String, Any>()
        endNodeCommonData["from"] = mCurrentUserId!!
        endNodeCommonData["image_path"] = imagePath

        if (!isTodayDateAdded) {
            val todayDate = getFormatedDate(System.currentTimeMillis())
            // The separator's timestamp is 100 ms earlier so it sorts just before the message: a
            // send at 1000 gives a separator at 900.
            endNodeCommonData["timestamp"] = sendTime - 100
            endNodeCommonData["type"] = "date"
            endNodeCommonData["message"] = todayDate

            /*  current user side chat date: for opposite user  */
            if (!isBlockedToMe) {
                // The separator reaches the other user's room only when they have not blocked the
                // current user; the own room always gets it.
                firebaseFirestore.collection("Users").document(mEndUserId).collection("Chat").document(mCurrentUserPostId).collection("messages")
                    .add(endNodeCommonData)
            }
            /*  current user side chat date: for own user  */
            firebaseFirestore.collection("Users").document(mCurrentUserId!!).collection("Chat").document(mEndUserPostId).collection("messages")
                .add(endNodeCommonData)
        }

        endNodeCommonData["timestamp"] = sendTime
        endNodeCommonData["type"] = messageType
        endNodeCommonData["message"] = message

        /* Add other details in end user chat room data */
        val setPropertyData = HashMap<String, Any?>()
        // The summary merged into the other user's room describes the current user, since that is
        // whom the other user is chatting with.
        val myDetails = sessionManager.userDetails

        setPropertyData["name"] = myDetails.fetchUserFullName()
        setPropertyData["email"] = myDetails.email_id
        setPropertyData["image"] = myDetails.image
        setPropertyData["phone"] = myDetails.mobile
        setPropertyData["city"] = myDetails.city
        setPropertyData["user_id"] = myDetails.id
        setPropertyData["post_id"] = postId
        setPropertyData["post_type"] = type
        // The title is taken from the header text, so it stays empty until the status response has
        // filled it.
        setPropertyData["post_title"] = findViewById<AppCompatTextView>(R.id.tvTitle).text.toString()
        setPropertyData["last_message"] = message
        setPropertyData["last_message_timestamp"] = System.currentTimeMillis()
        setPropertyData["type"] = messageType
        setPropertyData["address"] = postAddress
        setPropertyData["post_user_id"] = postUserId
        setPropertyData["oppsite_chatRoom"] = mEndUserPostId
        // The recipient's room starts unseen; the own room also receives false here, and
        // loadMessages turns it back to true when its listener fires.
        setPropertyData["seen"] = false
        if (!isBlockedToMe) {
            firebaseFirestore.collection("Users").document(mEndUserId).collection("Chat").document(mCurrentUserPostId).collection("messages")
                .add(endNodeCommonData)
            firebaseFirestore.collection("Users").document(mEndUserId).collection("Chat").document(mCurrentUserPostId)
                .set(setPropertyData, SetOptions.merge())
        }
        // Own chat room shows the other user's details
        val ownData = endUserData!!
        // The same map is overwritten with the other user's profile for the own room summary, and
        // isOnline is added only here.
        setPropertyData["name"] = ownData.fetchUserFullName()
        setPropertyData["email"] = ownData.email_id
        setPropertyData["image"] = ownData.image
        setPropertyData["phone"] = ownData.mobile
        setPropertyData["city"] = ownData.city
        setPropertyData["user_id"] = ownData.id
        setPropertyData["isOnline"] = true
        firebaseFirestore.collection("Users").document(mCurrentUserId!!).collection("Chat").document(mEndUserPostId).collection("messages")
            .add(endNodeCommonData)
        firebaseFirestore.collection("Users").document(mCurrentUserId!!).collection("Chat").document(mEndUserPostId)
            .set(setPropertyData, SetOptions.merge())

        var newMessage = message
        // Image messages are shortened to "User sent Image" for the push body.
        if (message == "User sent an image...Please update your app to view it.") newMessage = "User sent Image"
        if (!isBlockedToMe) {
            checkOnlineStatusSendPushNotification(newMessage)
        }
    }

    private fun checkOnlineStatusSendPushNotification(message: String) {/* Sends a push notification unless the other user is online in this chat room */
        val reference =
            firebaseFirestore.collection("Users").document(mEndUserId).collection("Chat").document(mCurrentUserPostId)
        // A push goes out unless the other user's room says isOnline is true: a failed read, a
        // missing document, a missing field or false all lead to sendPushNotificationToOtherUser.
        reference.get().addOnCompleteListener(OnCompleteListener<DocumentSnapshot?> { task ->
            if (task.isSuccessful) {
                val value = task.result
                if (value != null && value.exists()) {
                    if (value.get("isOnline", Boolean::class.javaObjectType) != null) {
                        val isOnline = value.get("isOnline", Boolean::class.javaObjectType)!!
                        if (isOnline) {
                        } else {
                            sendPushNotificationToOtherUser(message)
                        }
                    } else {
                        sendPushNotificationToOtherUser(message)
                    }
                } else {
                    sendPushNotificationToOtherUser(message)
                }
            } else {
                sendPushNotificationToOtherUser(message)
            }
        })
    }

    private fun sendPushNotificationToOtherUser(message: String) {
        // Pushes only when the other user's is_login is "1". Any type other than the flat type is
        // sent as a people chat.
        val endUserData = endUserData
        if (endUserData != null) {
            if (endUserData.is_login == "1") {
                val myData = sessionManager.userDetails
                val notificationType = if (type == AppConstants.POST_TYPE_FLAT) {
                    ActionType.CHAT_PROPERTY.value
                } else {
                    ActionType.CHAT_PEOPLE.value
                }
                val pushUtil = PushSender()
                pushUtil.messageBody = message
                // The tag joins post id and sender id, for example "42-7".
                pushUtil.tag = postId + "-" + myData.id
                pushUtil.title = myData.fetchUserFullName()
                pushUtil.dataPayload["notification_type"] = notificationType
                pushUtil.dataPayload["post_id"] = postId
                pushUtil.dataPayload["user_id"] = myData.id
                pushUtil.dataPayload["user_name"] = myData.fetchUserFullName()
                pushUtil.recipientToken = endUserData.fcm_token
                pushUtil.send()
            }
        }
    }

    /* All common methods */
    private fun getFormatedDate(timeInMilliSec: Long): String {
        // Its dd-MMM-yyyy output is both the text of date separators and what loadMessages
        // compares against.
        return DateFormat.format("dd-MMM-yyyy", Timestamp(timeInMilliSec)).toString()
    }

    fun getFormatedTime(timeInMillis: Long): String {
        // Relative time at minute resolution; a difference under a minute in either direction
        // reads as "Active".
        var onlineTime = DateUtils.getRelativeTimeSpanString(timeInMillis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
        if (onlineTime == "0 minutes ago" || onlineTime == "In 0 minutes") {
            onlineTime = "Active"
        }
        return onlineTime
    }


    // Marks the own chat room as seen and stores the online state
    private fun updateOnlineStatusForLoggedUser(isOnline: Boolean) {
        // Merge updates only these two fields of the own room summary.
        val map = HashMap<String, Any>()
        map["isOnline"] = isOnline
        map["seen"] = true
        firebaseFirestore.collection("Users").document(mCurrentUserId!!).collection("Chat").document(mEndUserPostId).set(map, SetOptions.merge())
            .addOnFailureListener { e -> Log.d("onFailure", "==" + e.message) }
    }

    /**
     * Pairs with unregisterReceiver in onPause, so block broadcasts are handled only while the
     * chat is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        // Android 13+ needs the exported flag; the block broadcast comes from this app only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(blockUnblockReceiver, IntentFilter(AppConstants.CHAT_BLOCK_ACTION), Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(blockUnblockReceiver, IntentFilter(AppConstants.CHAT_BLOCK_ACTION))
        }
    }

    override fun onPause() {
        super.onPause()
        // Mirrors loadMessages: isOnline is flipped only for rooms that have messages.
        if (!dataList!!.isEmpty()) {
            updateOnlineStatusForLoggedUser(false)
        }
        unregisterReceiver(blockUnblockReceiver)
    }

    override fun onBackPressed() {
        val showAds=sessionManager.isShowGoogleAds
        // The ad is shown if it loaded, and the back step below still runs right after.
        if(showAds and (mInterstitialAd!=null)){
            mInterstitialAd?.show(mActivity!!)
        }

        // A chat opened with shared text returns to the home screen instead of simply finishing.
        if (sharedText.isNotEmpty()) {
            HomeActivity.launch(mActivity!!,null,true,null)
        } else
            super.onBackPressed()
    }

    /**
     * Detaches the three Firestore listeners so no callbacks reach a finished activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mChatMessageEventListener != null) {
            mChatMessageEventListener?.remove()
        }
        if (mChangeBlockEventListener != null) {
            mChangeBlockEventListener?.remove()
        }
        if (mChangeUserActiveStatusListener != null) {
            mChangeUserActiveStatusListener?.remove()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            // Only the first picked image is used; it is compressed, and its returned path is
            // uploaded.
            val images = ImagePicker.getImages(data) as ArrayList<Image>
            val imagePath = imagePickerUtil.compressImage(images[0].path)
            // Compression runs before this check, so a destroyed activity starts no upload.
            if (isDestroyed) {
                return
            }
            if (imagePath != null) {

                // The overlay stays visible until the upload succeeds or fails.
                findViewById<RelativeLayout>(R.id.rlImaageUploading).visibility = View.VISIBLE
                try {
                    val stream = FileInputStream(File(imagePath))
                    val now = Calendar.getInstance()
                    val year = now[Calendar.YEAR]
                    val month = now[Calendar.MONTH]
                    val day = now[Calendar.DAY_OF_MONTH]
                    var imgNameStr = "" + System.currentTimeMillis()
                    // Calendar.MONTH counts from zero, hence the +1; a file is stored as
                    // chatimages/{year}/{month}/{day}/{userId}/{millis}.
                    val userPath = "/" + "chatimages/" + year + "/" + (month + 1) + "/" + day + "/" + mCurrentUserId + "/" + imgNameStr
                    val riversRef = storageRef!!.child(userPath)
                    val uploadTask = riversRef.putStream(stream)
                    uploadTask.addOnFailureListener {
                        if (isDestroyed) {
                            return@addOnFailureListener
                        }
                        findViewById<RelativeLayout>(R.id.rlImaageUploading).visibility = View.GONE
                    }
                    // After the upload succeeds, the download URL is requested, and only its
                    // success sends the image message.
                    uploadTask.addOnSuccessListener {
                        if (isDestroyed) {
                            return@addOnSuccessListener
                        }
                        findViewById<RelativeLayout>(R.id.rlImaageUploading).visibility = View.GONE
                        val downloadUrl = riversRef.downloadUrl
                        downloadUrl.addOnSuccessListener { uri -> onUploadedImageUri(uri) }
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 12 is the one used by the image button.
        permissionUtility.handlePermissionResult(grantResults) {
            if (requestCode == 12) {
                showImageSelectionDialog()
            }
        }
    }

    /**
     * Reuses this screen for another conversation: it swaps in the new intent, rereads the ids,
     * and restarts the listeners through initApiCalling.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        fetchBundleData()
        initApiCalling()
    }

    override fun onClick(v: View?) {
        // The clicked view carries its image URL as a tag keyed by R.id.llChatImage.
        val image_url: String? = v!!.getTag(R.id.llChatImage) as String
        val bundle = Bundle()
        val imagesList= ArrayList<String>()
        imagesList.add(image_url!!)
        bundle.putStringArrayList("images", imagesList)
        val intent = Intent(mActivity!!, FullScreenImageActivity::class.java)
        intent.putExtra("bundle", bundle)
        mActivity!!.startActivity(intent)
    }

    companion object {
        /**
         * The bundle is optional here, but fetchBundleData reads ids only from it, so a missing
         * bundle leaves them empty.
         */
        fun startActivity(activity: Activity, bundle: Bundle?) {
            val intent = Intent(activity, ChatActivity::class.java)
            if (bundle != null) {
                intent.putExtra("bundle", bundle)
            }
            activity.startActivity(intent)
        }
    }
}
