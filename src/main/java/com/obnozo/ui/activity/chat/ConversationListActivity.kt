/*
 * Shows the signed-in user's chat conversations as a live list read from Firestore under
 * Users/<id>/Chat, and opens either a chat or a full-screen image when a row is tapped.
 * initializeObject builds the adapter. For a logged-in session it then reads the user id and any
 * shared text before callConversationListApi attaches a snapshot listener; otherwise it sends the
 * user to login. Each snapshot rebuilds dataList and switches between the skeleton, the list and
 * an info panel for errors, no network or no conversations. The listener registration is kept so
 * onDestroy can detach it.
 */
package com.obnozo.ui.activity.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ViewIds
import app.subscription.ChatUserAdapter
import app.base.BaseActivity2
import com.faltenreich.skeletonlayout.SkeletonLayout
import com.obnozo.ui.activity.full_screen_image.FullScreenImageActivity
import com.obnozo.ui.activity.login_signup.LoginActivity
import com.obnozo.ui.pojo.ChatUser
import com.flatmate.R
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import app.util.NetworkUtils
import java.util.ArrayList
import java.util.HashSet

class ConversationListActivity : BaseActivity2(), View.OnClickListener {
    /**
     * Handle of the Firestore snapshot listener. Removing it in onDestroy stops callbacks that
     * would otherwise keep touching this activity's views.
     */
    private var mChatMessageEventListener: ListenerRegistration? =
        null
    /**
     * Set only in the logged-in branch of initializeObject. setFetchUserConversationList
     * dereferences it with !!, so the listener must not be attached before it is set.
     */
    private var mCurrentUserId: String? = null
    var dataAdapter: ChatUserAdapter? = null
    /**
     * Stays empty unless the activity was started by a plain-text ACTION_SEND. The value is handed
     * to ChatActivity under "sharedText".
     */
    var sharedText: String = ""
    var dataList: ArrayList<ChatUser> =
        arrayListOf()
    val firebaseFirestore = FirebaseFirestore.getInstance()
    var isActivityRunning: Boolean? = true
    /**
     * Document ids seen in the snapshot being processed. It is cleared at the start of every
     * snapshot, together with dataList.
     */
    private val mMessageIds: HashSet<String> =
        HashSet()

    override fun createActivityObject() {
        mActivity = this
    }

    override fun setBinding() {
        setContentView(R.layout.fragment_chat)
    }

    override fun setListeners() {
        findViewById<ImageView>(ViewIds.ibBack).setOnClickListener {
            finish()
        }
        findViewById<AppCompatButton>(ViewIds.btInfo).setOnClickListener {
            callConversationListApi()

        }
    }

    override fun initializeObject() {
        findViewById<ImageView>(ViewIds.ibBack).setVisibility(View.VISIBLE)

        // The adapter is created from dataList before the login check. Each snapshot refills that
        // same list and calls notifyDataSetChanged.
        dataAdapter = ChatUserAdapter(mActivity, dataList, this)

        //Check user already logged in
        if (sessionManager.isLoggedIn) {
            mCurrentUserId = sessionManager.userDetails.id
            receiveSharedText()
            val mLayoutManager = LinearLayoutManager(mActivity)
            // A reverse layout puts position 0 at the bottom. The query sorts by
            // last_message_timestamp ascending, so the most recent conversation is drawn at the
            // top.
            mLayoutManager.setReverseLayout(true)
            mLayoutManager.setStackFromEnd(true)
            findViewById<RecyclerView>(ViewIds.rvUserList).setHasFixedSize(true)
            findViewById<RecyclerView>(ViewIds.rvUserList).layoutManager = mLayoutManager
            findViewById<RecyclerView>(ViewIds.rvUserList).adapter = dataAdapter
            callConversationListApi()
        } else {
            val intent = Intent(mActivity!!, LoginActivity::class.java)
            // NEW_TASK with CLEAR_TASK clears the existing task before LoginActivity starts, so
            // Back cannot return to this screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            mActivity!!.startActivity(intent)
        }
    }


    /**
     * The adapter must tag each clicked view with its list position under rl_chat_root and a type
     * string under ivUserImage. "root" opens the conversation; any other type opens the contact's
     * image full screen.
     */
    override fun onClick(view: View?) {
        val position = view?.getTag(R.id.rl_chat_root) as Int
        val type = view?.getTag(R.id.ivUserImage) as String
        val chatUser = dataList[position]
        if (type == "root") {

            val bundle = Bundle()
            bundle.putString("user_id", chatUser.user_id)
            bundle.putString("user_name", chatUser.fetchUserFullName())
            bundle.putString("post_id", chatUser.post_id)
            bundle.putString("post_type", chatUser.post_type)
            bundle.putString("image", chatUser.image)
            bundle.putString("sharedText", sharedText)
            ChatActivity.startActivity(mActivity!!, bundle)
        } else {
            val bundle = Bundle()
            // The image is passed as a one-element list under "images", inside an extra named
            // "bundle".
            val fullImages: ArrayList<String?> = ArrayList()
            fullImages.add(chatUser.image)

            bundle.putStringArrayList("images", fullImages)
            val intent = Intent(mActivity!!, FullScreenImageActivity::class.java)
            intent.putExtra("bundle", bundle)
            mActivity!!.startActivity(intent)
        }
    }

    private fun receiveSharedText() {
        val intent = intent
        val action = intent.action
        val type = intent.type
        if (type != null) {
            // Only a text/plain ACTION_SEND with a non-null EXTRA_TEXT changes sharedText; any
            // other launch leaves it empty.
            if (Intent.ACTION_SEND == action && "text/plain" == type) {
                if (intent.getStringExtra(Intent.EXTRA_TEXT) != null) {
                    val sharedText = intent.getStringExtra(Intent.EXTRA_TEXT)
                    this.sharedText = sharedText!!
                }
            }
        }
    }

    private fun setFetchUserConversationList() {
        val mCurrentUserConversationCollection = firebaseFirestore.collection("Users")
            .document(mCurrentUserId!!).collection("Chat")

        // Each snapshot carries the whole ordered collection, not just the changes, which is why
        // the handler clears and rebuilds the list every time.
        mChatMessageEventListener =
            mCurrentUserConversationCollection
                .orderBy("last_message_timestamp", Query.Direction.ASCENDING)
                .addSnapshotListener { querySnapshot, firestoreException ->
                    if (firestoreException != null) {
                        // On a listen error the list is hidden, and the info panel shows the
                        // exception message with the retry button visible.
                        Log.e("FirebaseChat", "onEvent: Listen failed.", firestoreException)
                        findViewById<SkeletonLayout>(ViewIds.skeletonLayout).setVisibility(View.GONE)
                        findViewById<RecyclerView>(ViewIds.rvUserList).setVisibility(View.GONE)
                        findViewById<RelativeLayout>(ViewIds.rl_info).setVisibility(View.VISIBLE)
                        findViewById<AppCompatButton>(ViewIds.btInfo).setVisibility(View.VISIBLE)
                        findViewById<AppCompatTextView>(ViewIds.tvInfoText).setText(firestoreException.localizedMessage)

                    } else if (querySnapshot != null) {
                        // Both collections start empty for every snapshot, so rows from an earlier
                        // snapshot never survive.
                        mMessageIds.clear()
                        dataList.clear()
                        for (doc in querySnapshot) {
                            val chatUser = doc.toObject(ChatUser::class.java)
                            val item = doc.id
                            Log.d("FirebaseChat=Message", chatUser.last_message + "=" + item)
                            // mMessageIds is reset per snapshot, so this branch runs only if the
                            // same document id repeats within one snapshot. It then looks for a
                            // row with the same user_id, post_id and post_type and overwrites it.
                            // If no row matches, the list is left unchanged.
                            if (mMessageIds.contains(item)) {
                                var indexOfItem = -1
                                for (user in dataList) {
                                    if (user.user_id == chatUser.user_id) {
                                        if (user.post_id == chatUser.post_id) {
                                            if (user.post_type == chatUser.post_type) {
                                                indexOfItem = dataList.indexOf(user)
                                            }
                                        }
                                    }
                                }
                                if (indexOfItem != -1)
                                    dataList[indexOfItem] = chatUser
                            } else {
                                mMessageIds.add(item)
                                dataList.add(chatUser)
                            }
                        }
                        dataAdapter!!.notifyDataSetChanged()
                        // An empty collection is not treated as an error. It shows the
                        // no-conversation title, the hint text and the chat icon, with the retry
                        // button hidden.
                        if (dataList.isNullOrEmpty()) {
                            findViewById<SkeletonLayout>(ViewIds.skeletonLayout).setVisibility(View.GONE)
                            findViewById<RecyclerView>(ViewIds.rvUserList).setVisibility(View.GONE)
                            findViewById<RelativeLayout>(ViewIds.rl_info).setVisibility(View.VISIBLE)
                            findViewById<AppCompatButton>(ViewIds.btInfo).setVisibility(View.GONE)
                            findViewById<AppCompatTextView>(ViewIds.tv_title_fullscreen).setText(
                                getString(
                                    R.string.no_conversation_yet
                                )
                            )
                            findViewById<AppCompatTextView>(ViewIds.tvInfoText).setText(getString(R.string.open_your_post))
                            findViewById<AppCompatTextView>(ViewIds.tv_title_fullscreen).setVisibility(
                                View.VISIBLE
                            )
                            findViewById<ImageView>(ViewIds.iv_info_icon_fullscreen).setVisibility(
                                View.VISIBLE
                            )
                            findViewById<ImageView>(ViewIds.iv_info_icon_fullscreen).setImageResource(
                                R.drawable.ic_baseline_chat_24
                            )
                        } else {
                            findViewById<SkeletonLayout>(ViewIds.skeletonLayout).setVisibility(View.GONE)
                            findViewById<RecyclerView>(ViewIds.rvUserList).setVisibility(View.VISIBLE)
                            findViewById<RelativeLayout>(ViewIds.rl_info).setVisibility(View.GONE)
                            findViewById<AppCompatTextView>(ViewIds.tv_title_fullscreen).setVisibility(
                                View.GONE
                            )
                            findViewById<ImageView>(ViewIds.iv_info_icon_fullscreen).setVisibility(
                                View.GONE
                            )
                            dataAdapter!!.notifyDataSetChanged()

                        }
                    }
                }
    }


    fun callConversationListApi() {

        // Without a network the listener is not attached at all and the info panel shows the
        // network error. The listener can only be attached by a later call to this method, for
        // example from btInfo.
        if (NetworkUtils.isNetworkAvailable(mActivity!!)) {
            // The skeleton stays visible until the first snapshot or error arrives and the
            // listener hides it.
            findViewById<SkeletonLayout>(ViewIds.skeletonLayout).setVisibility(View.VISIBLE)
            findViewById<RecyclerView>(ViewIds.rvUserList).setVisibility(View.GONE)
            findViewById<RelativeLayout>(ViewIds.rl_info).setVisibility(View.GONE)
            setFetchUserConversationList()
        } else {
            findViewById<RelativeLayout>(ViewIds.rl_info).setVisibility(View.VISIBLE)
            findViewById<SkeletonLayout>(ViewIds.skeletonLayout).setVisibility(View.GONE)
            findViewById<RecyclerView>(ViewIds.rvUserList).setVisibility(View.GONE)
            findViewById<AppCompatTextView>(ViewIds.tvInfoText).setText(getString(R.string.error_network_connection))
        }

    }


    override fun onDestroy() {
        isActivityRunning = null
        // Detaching before super.onDestroy keeps Firestore from delivering snapshots to the views
        // of a destroyed activity.
        if (mChatMessageEventListener != null) mChatMessageEventListener!!.remove()

        super.onDestroy()
    }

    companion object {
        /**
         * Any bundle is forwarded as a single extra named "bundle"; a null bundle adds no extra.
         */
        fun startActivity(mActivity: Activity, bundle: Bundle?) {
            val intent = Intent(mActivity, ConversationListActivity::class.java)
            if (bundle != null) intent.putExtra("bundle", bundle)
            mActivity.startActivity(intent)
        }
    }

}
