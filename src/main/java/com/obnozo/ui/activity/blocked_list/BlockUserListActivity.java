/*
 * Screen that lists the users the current user has blocked and unblocks one on tap.
 * initializeObject creates the list and adapter, which share the same userList, fills it with ten
 * placeholders and asks MyChatViewModel for the real list. The results come back through two
 * LiveData observers registered in setListeners and are handled by the static callbacks. A tap
 * records the row position and sends an unblock request. On success the handler pushes a notice to
 * the unblocked user, removes the row and sets is_block to "0" in Firestore. clickedItemPosition
 * is the only link between the tap and its response, so it must still index the tapped row when
 * the response arrives.
 */
package com.obnozo.ui.activity.blocked_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;

import app.common.DynamicLinkHelper;
import app.common.UserSession;
import app.api.Result;
import app.push.PushSender;
import app.subscription.BlockedUsersAdapter;
import app.blocklist.hilt.BlockUserListHiltActivity;
import app.search.filter.LoadingDialog;

import com.faltenreich.skeletonlayout.SkeletonLayout;
import com.obnozo.ui.activity.chat.view_model.MyChatViewModel;
import com.obnozo.ui.pojo.BlockedUserListResponse;
import com.obnozo.ui.pojo.GenericResponse;
import com.obnozo.ui.pojo.UserDetails;
import com.flatmate.R;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import app.common.AppConstants;

public final class BlockUserListActivity extends BlockUserListHiltActivity implements BlockedUsersAdapter.UserClickListener {

    /**
     * Built over userList itself, so changing the list and then notifying the adapter updates the
     * rows.
     */
    public BlockedUsersAdapter adapter;
    public ArrayList<UserDetails> userList;
    public final Lazy chatViewModelDelegate;
    /**
     * Stays -1 until a row is tapped; onBlockUnblockResponse uses it to index userList.
     */
    public int clickedItemPosition = -1;
    public final FirebaseFirestore firestore;

    public BlockUserListActivity() {
        ViewModelFactoryProvider factoryProducer = new ViewModelFactoryProvider(this);

        // Nothing is created here: the view model is built on the first getValue call, using the
        // activity's ViewModelStore and default factory through the two provider functions.
        chatViewModelDelegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MyChatViewModel.class), new ViewModelStoreProvider(this), factoryProducer);

        FirebaseFirestore instance = FirebaseFirestore.getInstance();
        firestore = instance;
    }

    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public void createActivityObject() {
        setMActivity(this);
    }

    @Override
    public void setBinding() {
        setContentView(R.layout.activity_list);
    }

    @Override
    public void setListeners() {
        ((AppCompatButton) findViewById(R.id.btInfo)).setOnClickListener(view -> onInfoClicked(BlockUserListActivity.this, view));
        ((ImageView) findViewById(R.id.ibBack)).setOnClickListener(view -> onBackClicked(BlockUserListActivity.this, view));

        // Both observers use this activity as lifecycle owner, so LiveData only delivers results
        // while the activity is started.
        getChatViewModel().getResponseBlockedUserList().observe(this, result -> onBlockedUserListChanged(BlockUserListActivity.this, result));
        getChatViewModel().getResponseBlockUnblock().observe(this, result -> onBlockUnblockResponse(BlockUserListActivity.this, result));
    }

    /**
     * The info button reloads the list, which also refills the placeholders.
     */
    public static final void onInfoClicked(BlockUserListActivity activity, View view) {
        activity.loadBlockedUsers();
    }

    public static final void onBackClicked(BlockUserListActivity activity, View view) {
        activity.finish();
    }

    public static final void onBlockedUserListChanged(BlockUserListActivity activity, Result result) {

        // A failed request shows the info panel with the error text and hides the skeleton.
        if (result instanceof Result.Failure) {
            ((SkeletonLayout) activity.findViewById(R.id.skeletonLayout)).showOriginal();
            ((RelativeLayout) activity.findViewById(R.id.rl_info)).setVisibility(View.VISIBLE);
            ((SkeletonLayout) activity.findViewById(R.id.skeletonLayout)).setVisibility(View.GONE);

            ((AppCompatTextView) activity.findViewById(R.id.tvInfoText)).setText(((Result.Failure) result).errorMessage);
        } else if (result instanceof Result.Loading) {
            ((SkeletonLayout) activity.findViewById(R.id.skeletonLayout)).showSkeleton();
            ((RelativeLayout) activity.findViewById(R.id.rl_info)).setVisibility(View.GONE);
            ((SkeletonLayout) activity.findViewById(R.id.skeletonLayout)).setVisibility(View.VISIBLE);

        } else if (result instanceof Result.Success) {
            ((SkeletonLayout) activity.findViewById(R.id.skeletonLayout)).showOriginal();
            // A success result is assumed to carry a BlockedUserListResponse; the server code
            // inside decides what happens next.
            BlockedUserListResponse blockedUserListResponse = (BlockedUserListResponse) ((Result.Success) result).value;

            // A payment-required code logs the user out with the server message instead of showing
            // the list.
            if (blockedUserListResponse.getCode() == AppConstants.statusPaymentRequired) {
                activity.logoutUser(blockedUserListResponse.getMessage());
            } else if (blockedUserListResponse.getCode() == AppConstants.statusOk) {

                // The placeholders are replaced by the real entries before the adapter is told to
                // redraw.
                activity.userList.clear();
                activity.userList.addAll(blockedUserListResponse.getData().getList_data());

                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }

                // If the server returned no entries, the empty-state panel is shown.
                activity.updateEmptyState();
            } else {
                // Any other code shows a toast with the server message, if one was given.
                String message = blockedUserListResponse.getMessage();
                if (message != null) {
                    es.dmoral.toasty.Toasty.error(activity.getMActivity(), message, Toast.LENGTH_LONG, true).show();
                }
            }
        }
    }

    public static final void onBlockUnblockResponse(BlockUserListActivity activity, Result response) {
        String errorMessage;

        if (response instanceof Result.Failure) {
            // LoadingDialog.instance is shared: Loading shows it, and Failure and Success both
            // dismiss it.
            LoadingDialog.instance.dismiss();
            errorMessage = ((Result.Failure) response).errorMessage;
        } else if (response instanceof Result.Loading) {
            LoadingDialog loadingDialog = LoadingDialog.instance;
            loadingDialog.show(activity.getMActivity(), null);
            // Loading returns early, so the toast check at the end is never reached.
            return;
        } else if (!(response instanceof Result.Success)) {
            return;
        } else {
            LoadingDialog.instance.dismiss();

            GenericResponse blockUnblockResponse = (GenericResponse) ((Result.Success) response).value;
            if (blockUnblockResponse.getCode() == AppConstants.statusPaymentRequired) {
                activity.logoutUser(blockUnblockResponse.getMessage());
                return;
            } else if (blockUnblockResponse.getCode() == AppConstants.statusOk) {
                UserDetails userDetails = UserSession.getInstance().getUserDetails();

                // Relies on clickedItemPosition from onUserClick still pointing at the tapped row.
                UserDetails blockedUser = activity.userList.get(activity.clickedItemPosition);

                // Tell the unblocked user about the change
                PushSender pushSender = new PushSender();
                // The push names the current user as sender and is addressed to the token stored
                // on the unblocked user.
                pushSender.messageBody = "";
                pushSender.title = userDetails.fetchUserFullName();
                pushSender.dataPayload.put("type", "blockUnblock");
                pushSender.dataPayload.put("user_id", userDetails.getId());
                pushSender.dataPayload.put("user_name", userDetails.fetchUserFullName());
                pushSender.recipientToken = blockedUser.getFcm_token();

                pushSender.send();

                // The row leaves the list before notifyItemRemoved is called with the same index,
                // so the adapter sees a list that is already one shorter.
                activity.userList.remove(activity.clickedItemPosition);
                activity.adapter.notifyItemRemoved(activity.clickedItemPosition);

                activity.updateEmptyState();

                String currentUserId = userDetails.getId();
                // blockedUser keeps its reference after being removed from the list, so its id is
                // still available here.
                String blockedUserId = blockedUser.getBlocked_user_id();

                HashMap<String, Object> updates = new HashMap<>();
                // The merge write only changes is_block, stored as the string "0", and leaves
                // other fields in that blocked_user document as they are.
                updates.put("is_block", "0");
                activity.firestore.collection("Users")
                        .document(currentUserId)
                        .collection("blocked_user")
                        .document(blockedUserId)
                        .set(updates, SetOptions.merge());

                // Success returns early, so no toast is shown.
                return;
            } else {
                errorMessage = blockUnblockResponse.getMessage();
            }
        }

        // Failures without a message end quietly.
        if (errorMessage == null) {
            return;
        }
        es.dmoral.toasty.Toasty.error(activity.getMActivity(), errorMessage, Toast.LENGTH_LONG, true).show();
    }

    @Override
    public void initializeObject() {
        ((AppCompatTextView) findViewById(R.id.tvToolbarTitle)).setText(getString(R.string.blocked_users));

        // The list must exist before the adapter, which keeps a reference to it.
        userList = new ArrayList<>();
        adapter = new BlockedUsersAdapter(userList, this);

        RecyclerView recyclerView = findViewById(R.id.rvList);
        recyclerView.setAdapter(adapter);

        loadBlockedUsers();
    }

    public final void loadBlockedUsers() {
        // Placeholder items shown while the list loads
        ArrayList<UserDetails> skeletonList = new ArrayList<UserDetails>();
        // With the do-while, i runs from 1 to 10 and the loop stops once i < 10 fails, so exactly
        // ten placeholders are added.
        final int n = 10;
        int i = 0;
        do {
            i++;
            UserDetails userDetails = new UserDetails();

            // Placeholders are marked by the id "-1".
            userDetails.setId("-1");
            skeletonList.add(userDetails);
        } while (i < n);

        userList.clear();
        userList.addAll(skeletonList);

        // The result arrives later through the observer registered in setListeners.
        getChatViewModel().blockedUsersList();
    }

    /**
     * Only the empty case is handled; when entries exist the method changes no visibility.
     */
    public final void updateEmptyState() {
        if (userList.isEmpty()) {
            RelativeLayout rlInfo = findViewById(R.id.rl_info);
            rlInfo.setVisibility(View.VISIBLE);

            AppCompatButton btInfo = findViewById(R.id.btInfo);
            // The retry button is hidden because an empty list is a normal state, not an error.
            btInfo.setVisibility(View.GONE);

            SkeletonLayout skeletonLayout = findViewById(R.id.skeletonLayout);
            skeletonLayout.setVisibility(View.GONE);

            AppCompatTextView tv_title_fullscreen = findViewById(R.id.tv_title_fullscreen);
            tv_title_fullscreen.setText(getString(R.string.no_one_blocked));

            AppCompatTextView tv_subtitle = findViewById(R.id.tvInfoText);
            tv_subtitle.setText(getString(R.string.add_here_whom));

            // Same view as tv_title_fullscreen above, now made visible.
            AppCompatTextView tvTitle = findViewById(R.id.tv_title_fullscreen);
            tvTitle.setVisibility(View.VISIBLE);

            ImageView iv_list_image = findViewById(R.id.iv_list_image);
            iv_list_image.setVisibility(View.VISIBLE);
            iv_list_image.setImageResource(R.drawable.no_block);
        }
    }

    /**
     * The first call creates or fetches the view model through the lazy delegate; later calls
     * return the same instance.
     */
    public final MyChatViewModel getChatViewModel() {
        return (MyChatViewModel) this.chatViewModelDelegate.getValue();
    }

    @Override
    public void onUserClick(UserDetails item) {
        // indexOf returns the first entry equal to item, which is the row the response handler
        // will remove.
        clickedItemPosition = userList.indexOf(item);

        String user_id = item.getBlocked_user_id();
        String mode = "unblock";
        String reason = "";

        // When NetworkUtils.isNetworkAvailable returns false, a snackbar is shown and no request is sent.
        if (NetworkUtils.isNetworkAvailable(getMActivity())) {
            // The view model is called with mode "unblock" and an empty reason; the outcome
            // reaches onBlockUnblockResponse.
            getChatViewModel().blockUnblockUser(user_id, mode, reason);
        } else {
            DynamicLinkHelper dynamicLinkHelper = DynamicLinkHelper.INSTANCE;
            CoordinatorLayout clChat = (CoordinatorLayout) BlockUserListActivity.this.findViewById(R.id.clChat);
            String message = getMActivity().getString(R.string.error_network_connection);
            String actionText = BlockUserListActivity.this.getString(R.string.okay);
            dynamicLinkHelper.showSnackbar(clChat, message, actionText);
        }
    }
}
