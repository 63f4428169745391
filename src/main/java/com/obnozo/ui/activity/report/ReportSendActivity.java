/*
 * Lets the user report a post or a chat user, or give a reason before deleting the account, by
 * picking from reasons read from remote config. createActivityObject copies source_type from the
 * launch bundle and, for reports, the user, post and post type. initializeObject then uses
 * sourceType to choose the titles and the comma-separated reason list, so those fields must
 * already be set. setListeners wires the back and submit buttons, the description watcher and
 * observers on the chat and account view models. Submit either starts account deletion or calls
 * reportUser, and the observed Results drive the loading dialog, the toasts, and either finishing
 * the screen or going back to login.
 */
package com.obnozo.ui.activity.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ViewIds;
import app.api.Result;
import app.accounts.coroutines.DeleteAccountCoroutine;
import app.report.inject.ReportSendBaseActivity;
import app.subscription.ReportAdapter;
import app.search.filter.LoadingDialog;
import app.common.AppConstants;
import app.common.DynamicLinkHelper;
import app.common.RemoteConfigManager;

import com.obnozo.ui.activity.accounts.view_models.UserAccountViewModel;
import com.obnozo.ui.activity.chat.view_model.MyChatViewModel;
import com.obnozo.ui.activity.login_signup.LoginActivity;
import com.obnozo.ui.pojo.GenericResponse;
import com.obnozo.ui.pojo.ReportItem;
import com.flatmate.R;

import app.util.NetworkUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ReportSendActivity extends ReportSendBaseActivity implements ReportAdapter.ReportListener {

    /**
     * Created in initializeObject and then used by the description watcher, the submit handler and
     * the click handler, which all assume it is already set.
     */
    public ReportAdapter reportAdapter;
    /**
     * Same list the adapter holds; selection flags are changed in place on these objects and the
     * adapter is notified afterwards.
     */
    public ArrayList<ReportItem> reportItems;
    /**
     * Resolved on the first getValue from this activity's ViewModelStore, so the instance survives
     * configuration changes.
     */
    public final Lazy chatViewModel = new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(MyChatViewModel.class),
            () -> getViewModelStore(),
            () -> getDefaultViewModelProviderFactory()
    );

    public final Lazy accountViewModel = new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(UserAccountViewModel.class),
            () -> getViewModelStore(),
            () -> getDefaultViewModelProviderFactory()
    );
    /**
     * Compared against "post", "chat" and "delete_account"; any other value, including the empty
     * default, leaves the titles unchanged and builds the reason list from an empty string.
     */
    public String sourceType = "";
    public String userId = "";
    public String postId = "";
    public String postType = "";

    public void _$_clearFindViewByIdCache() {
    }

    public static final void onBackClicked(ReportSendActivity reportActivity, View view) {
        reportActivity.finish();
    }

    public static final void onChatReportResponse(ReportSendActivity reportActivity, Result it) {
        reportActivity.handleUserReport(it);
    }

    /**
     * Loading shows the dialog. Failure dismisses it and toasts the error message when it is
     * non-null. Success branches on the response code.
     */
    public final void handleUserReport(Result<GenericResponse> it) {
        AppCompatActivity mActivity;
        String errorMessage;
        if (it instanceof Result.Failure) {
            LoadingDialog.instance.dismiss();
            mActivity = getMActivity();
            Intrinsics.checkNotNull(mActivity);
            errorMessage = ((Result.Failure) it).errorMessage;
            if (errorMessage != null) {
                Toasty.error(mActivity, errorMessage, Toast.LENGTH_LONG, true).show();
            }
        } else if (it instanceof Result.Loading) {
            LoadingDialog loadingDialog = LoadingDialog.instance;
            AppCompatActivity mActivity2 = getMActivity();
            Intrinsics.checkNotNull(mActivity2);
            loadingDialog.show(mActivity2, null);
        } else if (it instanceof Result.Success) {
            LoadingDialog.instance.dismiss();
            GenericResponse response = (GenericResponse) ((Result.Success) it).value;
            int code = response.getCode();
            int i = AppConstants.statusPaymentRequired;
            // A payment-required code logs the user out with the server message instead of showing
            // a toast.
            if (code == AppConstants.statusPaymentRequired) {
                logoutUser(response.getMessage());
            } else {
                int statusOk = AppConstants.statusOk;
                // Only statusOk closes the screen; any other code keeps it open so the user can
                // submit again.
                if (response.getCode() == AppConstants.statusOk) {
                    AppCompatActivity mActivity3 = getMActivity();
                    Intrinsics.checkNotNull(mActivity3);
                    String msg = response.getMessage();
                    Toasty.success(mActivity3, msg, Toast.LENGTH_LONG, true).show();
                    finish();
                } else {
                    mActivity = getMActivity();
                    Intrinsics.checkNotNull(mActivity);
                    errorMessage = response.getMessage();
                    if (errorMessage != null) {
                        Toasty.error(mActivity, errorMessage, Toast.LENGTH_LONG, true).show();
                    }
                }
            }
        }
    }

    /**
     * Unlike handleUserReport, this treats both statusPaymentRequired and statusOk as success, and
     * both lead to clearing the session and opening login.
     */
    public static final void onDeleteAccountResponse(ReportSendActivity reportActivity, Result it) {
        if (it instanceof Result.Failure) {
            LoadingDialog.instance.dismiss();
            AppCompatActivity mActivity6 = reportActivity.getMActivity();
            Intrinsics.checkNotNull(mActivity6);
            String errorMessage = ((Result.Failure) it).errorMessage;
            if (errorMessage != null) {
                Toasty.error(mActivity6, errorMessage, Toast.LENGTH_LONG, true).show();
            }
        } else if (it instanceof Result.Loading) {
            LoadingDialog loadingDialog = LoadingDialog.instance;
            AppCompatActivity mActivity7 = reportActivity.getMActivity();
            Intrinsics.checkNotNull(mActivity7);
            loadingDialog.show(mActivity7, null);
        } else if (it instanceof Result.Success) {
            LoadingDialog.instance.dismiss();
            GenericResponse genericResponse = (GenericResponse) ((Result.Success) it).value;
            int statusPaymentRequired = AppConstants.statusPaymentRequired;
            int statusOk = AppConstants.statusOk;
            if (genericResponse.getCode() == AppConstants.statusPaymentRequired || genericResponse.getCode() == AppConstants.statusOk) {
                AppCompatActivity mActivity8 = reportActivity.getMActivity();
                Intrinsics.checkNotNull(mActivity8);
                String str2 = genericResponse.getMessage();
                Toasty.success(mActivity8, str2, Toast.LENGTH_LONG, true).show();
                // The session is cleared before the login screen starts, so that screen opens
                // signed out.
                reportActivity.getSessionManager().clearSession();
                Activity mActivity9 = reportActivity.getMActivity();
                Intrinsics.checkNotNull(mActivity9);
                Intent intent2 = new Intent(mActivity9, LoginActivity.class);
                // New task and clear task, so the user cannot go back after leaving
                intent2.setFlags(268468224);
                mActivity9.startActivity(intent2);
                return;
            } else {
                AppCompatActivity mActivity10 = reportActivity.getMActivity();
                Intrinsics.checkNotNull(mActivity10);
                String errorMessage = genericResponse.getMessage();
                if (errorMessage != null) {
                    Toasty.error(mActivity10, errorMessage, Toast.LENGTH_LONG, true).show();
                }
            }
        }
    }

    /**
     * The observers use this activity as lifecycle owner, so they deliver only while it is started
     * and are dropped when it is destroyed.
     */
    @Override
        public  void setListeners() {
            ((ImageView) findViewById(ViewIds.ibBack)).setOnClickListener(view -> onBackClicked(this,view));
            // Report replies from the chat view model pass through onUserReportResponse into
            // handleUserReport.
            getChatViewModel().getResponseReportUser().observe(this,  response -> onUserReportResponse(this, response));
            ((UserAccountViewModel) accountViewModel.getValue()).genericResult.observe(this,  it -> onDeleteAccountResponse(this, it));
            ((AppCompatEditText) findViewById(ViewIds.etDescription)).addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                }

                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                // Typing the first character of a description selects the "other reason" option
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    // Acts only when the text length is exactly one, which covers the first typed
                    // character and also deleting back down to one character. Longer or empty text
                    // leaves the selection alone, so clearing the field in onReportClick does not
                    // reselect anything.
                    if (String.valueOf(charSequence).length() > 0) {

                        if (String.valueOf(charSequence).length() == 1) {
                            ReportSendActivity reportSendActivity = ReportSendActivity.this;
                            Object obj = reportSendActivity.reportItems;
                            Intrinsics.checkNotNull(obj);
                            Iterator it = ((List) obj).iterator();
                            // i4 tracks each item's position, so only rows whose flag actually
                            // changes are redrawn through notifyItemChanged.
                            for (int i4 = 0; it.hasNext(); i4++) {
                                Object next = it.next();
                                ReportItem reportItem = (ReportItem) next;
                                // Matching is by display text, so this only takes effect when the
                                // remote config list contains the exact other_reason string.
                                if (Intrinsics.areEqual(reportItem.getMessage(), reportSendActivity.getString(R.string.other_reason))) {
                                    if (!reportItem.getItemSelected()) {
                                        reportItem.setItemSelected(true);
                                        RecyclerView.Adapter adapter = reportSendActivity.reportAdapter;
                                        Intrinsics.checkNotNull(adapter);
                                        adapter.notifyItemChanged(i4);
                                    }
                                } else if (reportItem.getItemSelected()) {
                                    reportItem.setItemSelected(false);
                                    RecyclerView.Adapter adapter2 = reportSendActivity.reportAdapter;
                                    Intrinsics.checkNotNull(adapter2);
                                    adapter2.notifyItemChanged(i4);
                                }
                            }
                        }
                    }
                }
            });
            ((AppCompatButton) findViewById(ViewIds.btReport)).setOnClickListener(view -> onSubmitClicked(this,view));
        }

    public static final void onUserReportResponse(ReportSendActivity reportSendActivity, Result result) {
        reportSendActivity.handleUserReport(result);
    }

    /**
     * Checks run in this order: a reason must be chosen, "other reason" needs a description, then
     * NetworkUtils.isNetworkAvailable must pass. Only after all three is a request sent.
     */
    public static final void onSubmitClicked(ReportSendActivity reportActivity, View view) {
        String string;
        String str;
          String otherReason = "";

          ReportAdapter adapter = reportActivity.reportAdapter;
          Intrinsics.checkNotNull(adapter);
          // If several items were selected, the last one wins; if none was, otherReason stays
          // empty.
          for (ReportItem reportItem : adapter.items) {
            if (reportItem.getItemSelected()) {
              otherReason = reportItem.getMessage();
            }
          }

          // An item with an empty message also lands here, for example the single empty item
          // produced by splitting an empty config string.
          if (otherReason.length() == 0) {
              DynamicLinkHelper dynamicLinkHelper = DynamicLinkHelper.INSTANCE;
              LinearLayout linearLayout = (LinearLayout) reportActivity.findViewById(ViewIds.rootView);
              String string2 = reportActivity.getString(R.string.plz_select_an_option);
              String string3 = reportActivity.getString(R.string.okay);
              dynamicLinkHelper.showSnackbar(linearLayout, string2, string3);
          } else if (Intrinsics.areEqual(otherReason, reportActivity.getString(R.string.other_reason)) && (StringsKt.trim((CharSequence) String.valueOf(((AppCompatEditText) reportActivity.findViewById(ViewIds.etDescription)).getText()))
                  .toString().length() == 0)) {
              // Reached when other_reason is chosen and the description is blank after trimming,
              // for example three spaces.
              DynamicLinkHelper dynamicLinkHelper2 = DynamicLinkHelper.INSTANCE;
              LinearLayout linearLayout2 = (LinearLayout) reportActivity.findViewById(ViewIds.rootView);
              String string4 = reportActivity.getString(R.string.plz_enter_comments);
              String string5 = reportActivity.getString(R.string.okay);
              dynamicLinkHelper2.showSnackbar(linearLayout2, string4, string5);
          } else if (!NetworkUtils.isNetworkAvailable(reportActivity.getMActivity())) {
              DynamicLinkHelper dynamicLinkHelper3 = DynamicLinkHelper.INSTANCE;
              LinearLayout linearLayout3 = (LinearLayout) reportActivity.findViewById(ViewIds.rootView);
              string = reportActivity.getString(R.string.error_network_connection);
              str = reportActivity.getString(R.string.okay);
              dynamicLinkHelper3.showSnackbar(linearLayout3, string, str);
          } else {
              // The untrimmed description replaces the other_reason label; trimming is used only
              // for the emptiness check, so "  spam " is sent with its spaces.
              if (Intrinsics.areEqual(otherReason, reportActivity.getString(R.string.other_reason))) {
                  otherReason = String.valueOf(((AppCompatEditText) reportActivity.findViewById(ViewIds.etDescription)).getText());
              }
              // On this path userId, postId and postType were never read from the bundle and stay
              // empty, and only the reason is passed on.
              if (Intrinsics.areEqual(reportActivity.sourceType, "delete_account")) {
                  UserAccountViewModel viewModel = (UserAccountViewModel) reportActivity.accountViewModel.getValue();
                  // Runs the account deletion in the view model's scope
                  BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteAccountCoroutine(viewModel, otherReason, null));
              } else {
                  // Post and chat reports share this call; the ids come from the launch bundle and
                  // default to empty strings when missing.
                  reportActivity.getChatViewModel().reportUser(otherReason, reportActivity.userId, reportActivity.postId, reportActivity.postType);
              }
          }
      }

    @Override
    public void initializeObject() {
      // Stays empty when sourceType matches none of the three cases below.
      String str = "";
      // A new list is made on each call, which drops any earlier selection.
      reportItems = new ArrayList();

      if (Intrinsics.areEqual(sourceType, "post")) {
            str = new RemoteConfigManager().remoteConfig.getString(RemoteConfigManager.RemoteConfigKey.REPORT_POST_MESSAG.value);
          ((AppCompatTextView) findViewById(ViewIds.tvToolbarTitle)).setText(getString(R.string.report_post));
          ((AppCompatTextView) findViewById(ViewIds.tv_report_title)).setText(getString(R.string.help_us_to_report));
      } else if (Intrinsics.areEqual(sourceType, "chat")) {
            str = new RemoteConfigManager().remoteConfig.getString(RemoteConfigManager.RemoteConfigKey.REPORT_CHAT_MESSAG.value);
          ((AppCompatTextView) findViewById(ViewIds.tvToolbarTitle)).setText(getString(R.string.report_user));
          ((AppCompatTextView) findViewById(ViewIds.tv_report_title)).setText(getString(R.string.help_us_to_report));
      } else if (Intrinsics.areEqual(sourceType, "delete_account")) {
            // Only the delete_account case relabels the submit button.
            str = new RemoteConfigManager().remoteConfig.getString(RemoteConfigManager.RemoteConfigKey.DELETE_ACOUNT_MESSAGE.value);
          ((AppCompatTextView) findViewById(ViewIds.tvToolbarTitle)).setText(getString(R.string.delete_account));
          ((AppCompatButton) findViewById(ViewIds.btReport)).setText(getString(R.string.delete_));
          ((AppCompatTextView) findViewById(ViewIds.tv_report_title)).setText(getString(R.string.why_you_want_to_delete));
      }

      // Splits on every comma without trimming or dropping empties: "Spam,Fake,Other" gives three
      // items, "Spam, Fake" gives " Fake" with a leading space, and an empty string gives one
      // empty item.
      Iterable splitStrings = StringsKt.split(str, new String[]{","}, false, 0);
      for (Iterator it = splitStrings.iterator(); it.hasNext();) {
        String splitStr = (String) it.next();
          Iterable arrayList = reportItems;
          Intrinsics.checkNotNull(arrayList);
          ReportItem reportItem = new ReportItem(splitStr);
            ((List) arrayList).add(reportItem);
      }

      Intrinsics.checkNotNull(reportItems);
      // The adapter gets this same list and this activity as its listener, so row clicks come back
      // to onReportClick.
      reportAdapter = new ReportAdapter(reportItems, this);
        ((RecyclerView) findViewById(ViewIds.rvList)).setAdapter(reportAdapter);
    }

/**
 * Every item whose message equals the clicked one is selected and every other item is cleared, so
 * two items with the same text would be selected together.
 */
@Override
public void onReportClick(ReportItem reportItem) {
  Iterable reportItems = this.reportItems;
  Intrinsics.checkNotNull(reportItems);
    for (Iterator it = reportItems.iterator(); it.hasNext();) {
    Object obj = it.next();
    ReportItem reportItem2 = (ReportItem) obj;
      reportItem2.setItemSelected(Intrinsics.areEqual(reportItem2.getMessage(), reportItem.getMessage()));
  }

  // Choosing other_reason focuses the description. Any other choice empties it, which fires
  // onTextChanged with length zero and so changes nothing.
  if (Intrinsics.areEqual(reportItem.getMessage(), getString(R.string.other_reason))) {
      ((AppCompatEditText) findViewById(ViewIds.etDescription)).requestFocus();
  } else {
      ((AppCompatEditText) findViewById(ViewIds.etDescription)).setText("");
      ((AppCompatEditText) findViewById(ViewIds.etDescription)).clearFocus();
  }

  // The whole list is redrawn because any number of flags may have flipped.
  RecyclerView.Adapter  reportAdapter2 = this.reportAdapter;
  Intrinsics.checkNotNull(reportAdapter2);
  (reportAdapter2).notifyDataSetChanged();
}

    @Override
    public void createActivityObject() {
        // Set first so that getMActivity returns this activity in the handlers, which check it
        // with checkNotNull.
        setMActivity(this);
        // Without a bundle every field keeps its empty default, and submit then goes to reportUser
        // with empty ids.
        if (getIntent().getBundleExtra("bundle") != null) {
            Bundle bundleExtra = getIntent().getBundleExtra("bundle");
            Intrinsics.checkNotNull(bundleExtra);
            String string = bundleExtra.getString("source_type", "");
            sourceType = string;
            // Account deletion has no target, so the ids are read only for the other source types.
            if (!Intrinsics.areEqual(string, "delete_account")) {
                String string2 = bundleExtra.getString("user_id", "");
                userId = string2;
                String string3 = bundleExtra.getString("post_id", "");
                postId = string3;
                String string4 = bundleExtra.getString("post_type", "");
                postType = string4;
            }
        }
    }

    public final MyChatViewModel getChatViewModel() {
        return (MyChatViewModel) chatViewModel.getValue();
    }

    /**
     * Expects a bundle holding the keys createActivityObject reads: source_type and, for reports,
     * user_id, post_id and post_type. The bundle is nested under the "bundle" extra.
     */
    public static final void launch(Activity mActivity, Bundle bundle) {
        Intent intent = new Intent(mActivity, ReportSendActivity.class);
        intent.putExtra("bundle", bundle);
        mActivity.startActivity(intent);
    }

    @Override
    public void setBinding() {
        setContentView(R.layout.activity_send_report);
    }
}
