/*
 * Adapter that shows subscription plans through data-binding items, all using the
 * item_subsc_plan_view_pager layout. The base adapter's hooks supply the item, layout, count and
 * binding step, and bindItem fills one SubscriptionPlanBinding2 from the plan at that position.
 * Each binding also gets the shared selectedPosition and the click listener, so the binding itself
 * can report a chosen plan. Counts held as strings are parsed to integers, with -1 meaning
 * unlimited, while ad flags and the current-plan flag are compared as strings.
 */
package app.subscription;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.obnozo.ui.App;
import com.obnozo.ui.pojo.PlanDetails;
import com.obnozo.ui.pojo.SubscriptionPlan;
import com.obnozo.ui.pojo.UserPlanDetails;
import com.flatmate.R;

import app.ui.binding.SubscriptionPlanBinding2;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class SubscriptionPlanAdapter extends BaseBindingAdapter {

    public final List<SubscriptionPlan> plans;
    public final PlanClickListener clickListener;
    /**
     * Starts at -1; the same value is handed to every item's binding rather than the item's own
     * index.
     */
    public int selectedPosition ;

    public interface PlanClickListener {
        void onPlanSelected(SubscriptionPlan item);
    }

    public SubscriptionPlanAdapter(List<SubscriptionPlan> data, PlanClickListener clickListener) {
        this.plans = data;
        this.clickListener = clickListener;
        this.selectedPosition=-1;
    }

    @Override
    public Object getItem(int position) {
        return plans.get(position);
    }

    @Override
    public int getLayoutResId(int position) {
        return R.layout.item_subsc_plan_view_pager;
    }

    @Override
    public void bindItem(final int position, ViewDataBinding viewDataBinding) {
        Intrinsics.checkNotNullParameter(viewDataBinding, "viewDataBinding");
        // Bindings of any other type are left as they are.
        if (viewDataBinding instanceof SubscriptionPlanBinding2) {
            SubscriptionPlanBinding2 planBinding = (SubscriptionPlanBinding2)viewDataBinding;

            planBinding.setPosition(selectedPosition);
            planBinding.setListener(this.clickListener);

            SubscriptionPlan planData = plans.get(position);

            planBinding.planValidityText.setText(String.format(App.instance.getString(R.string.plan_days), planData.getPlan_days()));
            /* check is it subscribed or not */
            if (Intrinsics.areEqual(planData.is_current_plan(), "1")) {
                TextView textView2 = planBinding.planValidTillText;
                String string = App.instance.getString(R.string.subscribed_valid_till);
                UserPlanDetails userPlan = planData.getUser_plan();
                Intrinsics.checkNotNull(userPlan);
                String activate_date = userPlan.getActivate_date();
                textView2.setText(String.format(string, activate_date));
            } else {
                planBinding.planValidTillText.setText("");
            }

            // All counts, ad icons and the details list are set only when active_post_count is
            // non-empty, otherwise those views are not touched; chat_count and call_count are
            // parsed with no such check, so a non-numeric value there throws
            // NumberFormatException.
            if (!Intrinsics.areEqual(planData.getActive_post_count(), "")) {
                    int postCount = Integer.parseInt(planData.getActive_post_count());
                    if (postCount == -1) {
                        planBinding.postCountText.setText(App.instance.getString(R.string.unlimited_posts));

                    } else {
                        // A count of 0 selects the plural form for quantity 1 while the text still
                        // formats 0; e.g. postCount 5 uses quantity 5 and shows 5.
                        int quan = postCount == 0 ? 1 : postCount;
                        planBinding.postCountText.setText(App.instance.getResources().getQuantityString(R.plurals.active_post_allowed, quan, Integer.parseInt(planData.getActive_post_count())));
                    }

                    int chatCount = Integer.parseInt(planData.getChat_count());
                    if (chatCount == -1) {
                        planBinding.chatCountText.setText(App.instance.getString(R.string.unlimited_chats));

                    } else {
                        int quan = chatCount == 0 ? 1 : chatCount;
                        planBinding.chatCountText.setText(App.instance.getResources().getQuantityString(R.plurals.chats_allowed, quan, Integer.parseInt(planData.getChat_count())));
                    }

                    int callCount = Integer.parseInt(planData.getCall_count());
                    if (callCount == -1) {
                        planBinding.callCountText.setText(App.instance.getString(R.string.unlimited_calls));

                    } else {
                        int quan = callCount == 0 ? 1 : callCount;
                        planBinding.callCountText.setText(App.instance.getResources().getQuantityString(R.plurals.calls_allowed, quan, Integer.parseInt(planData.getCall_count())));
                    }

                    // "0" shows the blue check icon; any other value, including empty, shows the
                    // red close icon.
                    if (Intrinsics.areEqual(planData.getGoogle_ads(), "0")) {
                        planBinding.googleAdsIcon.setImageResource(R.drawable.ic_correct_blue);

                    } else {
                        planBinding.googleAdsIcon.setImageResource(R.drawable.ic_close_red);
                    }

                    if (Intrinsics.areEqual(planData.getInapp_ads(), "0")) {
                        planBinding.inAppAdsIcon.setImageResource(R.drawable.ic_correct_blue);

                    } else {
                        planBinding.inAppAdsIcon.setImageResource(R.drawable.ic_close_red);
                    }

                    /*plan details list*/
                if (planData.getPlan_details()!=null && planData.getPlan_details().size()>0) {

                    planBinding.planDetailsList.setVisibility(View.VISIBLE);

                    ArrayList<PlanDetails> planDeatilsList = planData.getPlan_details();
                    PlanDetailsAdapter planDetailsAdapter = new PlanDetailsAdapter(planDeatilsList);
                    planBinding.planDetailsList.setAdapter(planDetailsAdapter);
                } else {
                    planBinding.planDetailsList.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

}
