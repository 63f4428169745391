/*
 * Shows the signed-in user's chat conversations as a live list backed by a Firestore snapshot
 * listener on Users/<current user id>/Chat, ordered by last_message_timestamp. showViews wires a
 * reversed RecyclerView to ChatUserAdapter and starts the listener through
 * callConversationListApi, which first checks the network. Each snapshot clears and rebuilds
 * dataList, the same list the adapter was built with, then switches the screen between skeleton,
 * list, empty panel and error panel. Row clicks come back through onClick and open either a chat
 * screen or a full-screen image. The one listener registration is kept in
 * mChatMessageEventListener; it is removed before a new one is added and again in onDestroy.
 */
package com.obnozo.ui.activity.chat.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.faltenreich.skeletonlayout.SkeletonLayout

import com.obnozo.ui.activity.chat.ChatActivity
import com.obnozo.ui.activity.full_screen_image.FullScreenImageActivity
import com.obnozo.ui.pojo.ChatUser
import com.flatmate.R
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SetOptions

import app.util.NetworkUtils

import app.subscription.ChatUserAdapter
import app.base.BaseFragment
import app.common.FirebaseAuthHelper

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

class ChatFragment : BaseFragment(), View.OnClickListener {
    /**
     * Only cleared and refilled in place, never replaced, because the adapter was handed this same
     * list instance in initializeObject and reads it directly.
     */
    private var dataList = ArrayList<ChatUser>()
    private var dataAdapter: ChatUserAdapter? = null
    private var mCurrentUserId: String? = null
    private val firebaseFirestore: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Kept so a retry can drop the old listener before adding a new one, and so onDestroy can stop
     * updates; without removal, callbacks would keep arriving after the fragment is gone.
     */
    private var mChatMessageEventListener: ListenerRegistration? = null
    var isActivityRunning: Boolean? = true
    /**
     * Document ids already added from the current snapshot; cleared at the start of every
     * snapshot, so it only detects repeats within one result set.
     */
    private val mMessageIds = HashSet<String>()

    // The layout's views, looked up by id (they were kotlinx synthetic properties)
    private val btInfo: AppCompatButton get() = requireView().findViewById(R.id.btInfo)
    /**
     * Like btInfo, each of these getters runs findViewById on every access, and requireView throws
     * when the fragment has no view, which is why the snapshot callback checks view before
     * touching any of them.
     */
    private val rvUserList: RecyclerView get() = requireView().findViewById(R.id.rvUserList)
    private val skeletonLayout: SkeletonLayout get() = requireView().findViewById(R.id.skeletonLayout)
    private val rl_info: RelativeLayout get() = requireView().findViewById(R.id.rl_info)
    private val tv_title_fullscreen: AppCompatTextView get() = requireView().findViewById(R.id.tv_title_fullscreen)
    private val tvInfoText: AppCompatTextView get() = requireView().findViewById(R.id.tvInfoText)
    private val iv_info_icon_fullscreen: ImageView get() = requireView().findViewById(R.id.iv_info_icon_fullscreen)
    private val iv_list_image: ImageView get() = requireView().findViewById(R.id.iv_list_image)
    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.fragment_chat, container, false)

    override fun createActivityObject() {
        mActivity = activity
    }

    override fun initializeObject() {
        dataAdapter = ChatUserAdapter(mActivity,dataList, this)
        // The id must be non-null before showViews runs, since updateSeenMessage and the listener
        // use it with !! as a Firestore document id.
        mCurrentUserId = sessionManager.userDetails.id

    }

    override fun setListeners() {
        // Retrying re-runs the whole fetch, which replaces rather than stacks the snapshot
        // listener.
        btInfo.setOnClickListener {
            callConversationListApi()
        }
    }

    override fun showViews() {
        FirebaseAuthHelper.signUp(sessionManager.userDetails.email_id)
        val linearLayoutManager = LinearLayoutManager(mActivity)
        // The query is ascending by last_message_timestamp, so with reverseLayout the last item,
        // the most recent conversation, is drawn at the top, and stackFromEnd anchors it there.
        linearLayoutManager.setReverseLayout(true)
        linearLayoutManager.setStackFromEnd(true)
        rvUserList.setHasFixedSize(true)
        rvUserList.layoutManager = linearLayoutManager

        rvUserList.adapter = dataAdapter

        callConversationListApi()
        updateSeenMessage()

    }

    /**
     * The listener is removed here rather than when the view is destroyed, so callbacks can still
     * arrive while view is null.
     */
    override fun onDestroy() {
        isActivityRunning = null
        if (mChatMessageEventListener != null) {
            mChatMessageEventListener!!.remove()
        }
        super.onDestroy()
    }

    override fun onClick(view: View?) {
        // the tags carry the clicked row's position and which part of the row was clicked
        val index = view?.getTag(R.id.rl_chat_root) as Int
        val from = view?.getTag(R.id.ivUserImage) as String
        val user = dataList[index]
        if (from == "root") {
            val bundle = Bundle()
            bundle.putString("user_id", user.getUser_id())
            bundle.putString("user_name", user.fetchUserFullName())
            bundle.putString("post_id", user.getPost_id())
            bundle.putString("post_type", user.getPost_type())
            bundle.putString("image", user.getImage())
            ChatActivity.startActivity(mActivity!!, bundle)
        } else {
            val bundle = Bundle()
            val imageList = ArrayList<String>()
            imageList.add(user.getImage())
            bundle.putStringArrayList("images", imageList)
            FullScreenImageActivity.start(mActivity!!, bundle)
        }
    }

    /**
     * Writes the current time in epoch millis, for example 1700000000000, to the timestamp field
     * of Users/<current user id>; SetOptions.merge keeps the document's other fields instead of
     * overwriting them.
     */
    private fun updateSeenMessage() {
        val timestamp = System.currentTimeMillis()
        val map: MutableMap<String, Any> = HashMap()
        map["timestamp"] = timestamp
        val collectionsReference = firebaseFirestore.collection("Users")
        collectionsReference.document(mCurrentUserId!!).set(
            map,
            SetOptions.merge()
        )

    }

    private fun setFetchUserConversationList() {
        val collectionsReference = firebaseFirestore.collection("Users")
        // Removing first keeps at most one live registration per fragment even when this runs
        // several times.
        mChatMessageEventListener?.remove()
        mChatMessageEventListener =
            collectionsReference.document(mCurrentUserId!!).collection("Chat")
                .orderBy(
                    "last_message_timestamp",
                    Query.Direction.ASCENDING
                )
                .addSnapshotListener { snapshot: QuerySnapshot?, e: FirebaseFirestoreException? ->
                    if (e != null) {
                        Log.e("FirebaseChat", "onEvent: Listen failed.", e)
                        // The error panel shows the retry button and the Firestore error text; the
                        // view check avoids requireView throwing after the view is gone.
                        if (view != null) {
                            skeletonLayout.setVisibility(View.GONE)
                            rvUserList.setVisibility(View.GONE)
                            rl_info.setVisibility(View.VISIBLE)
                            btInfo.setVisibility(View.VISIBLE)
                            tvInfoText.setText(e.localizedMessage)
                        }
                        return@addSnapshotListener
                    }
                    if (snapshot != null) {
                        // A snapshot carries the full query result each time, so the list is
                        // rebuilt from scratch rather than patched.
                        mMessageIds.clear()
                        dataList.clear()
                        for (messageSnapshot in snapshot) {
                            val model = messageSnapshot.toObject(ChatUser::class.java)
                            var messageId = messageSnapshot.id
                            Log.d("FirebaseChat=Message", "${model.getLast_message()}=$messageId")
                            // A first-seen id is appended; a repeated id instead overwrites the
                            // entry for the same user, post and post type.
                            if (!mMessageIds.contains(messageId)) {
                                mMessageIds.add(messageId)
                                dataList.add(model)

                            } else {
                                // replace the entry of the same conversation (user, post and post type)
                                var index: Int = -1
                                // The loop does not stop at a match, so index comes from the last
                                // matching entry; if nothing matches, index stays -1 and the model
                                // is dropped.
                                for (obj in dataList) {
                                    if (obj.getUser_id().equals(model.getUser_id()) && obj.getPost_id().equals(
                                            model.getPost_id()
                                        ) && obj.getPost_type().equals(model.getPost_type())
                                    ) {
                                        index = dataList.indexOf(obj)

                                    }
                                }
                                if (index != -1) {
                                    dataList.set(index,model)
                                }

                            }
                        }
                        // Notified before the view check so the adapter's data stays in step with
                        // dataList even when there is nothing on screen to update.
                        dataAdapter!!.notifyDataSetChanged()
                        if (view == null) {
                            return@addSnapshotListener
                        }
                        // An empty result shows the "no conversation yet" panel without the retry
                        // button, since the fetch itself succeeded.
                        if (dataList.isEmpty()) {
                            skeletonLayout.setVisibility(View.GONE)
                            rvUserList.setVisibility(View.GONE)
                            rl_info.setVisibility(View.VISIBLE)
                            btInfo.setVisibility(View.GONE)
                            tv_title_fullscreen.setText(getString(R.string.no_conversation_yet))
                            tvInfoText.setText(getString(R.string.open_your_post))
                            tv_title_fullscreen.setVisibility(View.VISIBLE)
                            iv_info_icon_fullscreen.setVisibility(View.VISIBLE)
                            iv_info_icon_fullscreen.setImageResource(R.drawable.ic_baseline_chat_24)
                            iv_list_image.setVisibility(View.VISIBLE)
                            iv_list_image.setImageResource(R.drawable.no_chat_list)
                        } else {
                            skeletonLayout.setVisibility(View.GONE)
                                rvUserList.setVisibility(View.VISIBLE)
                                rl_info.setVisibility(View.GONE)
                                tv_title_fullscreen.setVisibility(View.GONE)
                                iv_info_icon_fullscreen.setVisibility(View.GONE)
                                dataAdapter!!.notifyDataSetChanged()
                            }
                        }

                }
    }

    fun callConversationListApi() {
        // Offline, the listener is not registered at all; the user gets the network error text and
        // can retry through btInfo, which calls this method again.
        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            skeletonLayout.setVisibility(View.VISIBLE)
            rvUserList.setVisibility(View.GONE)
            rl_info.setVisibility(View.GONE)
            setFetchUserConversationList()
        } else {
            rl_info.setVisibility(View.VISIBLE)
            skeletonLayout.setVisibility(View.GONE)
            rvUserList.setVisibility(View.GONE)
            tvInfoText.setText(getString(R.string.error_network_connection))
        }

    }
}
