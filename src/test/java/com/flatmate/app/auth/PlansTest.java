/*
 * Drives the subscription plan screens through Robolectric against the test server. plans() opens
 * the plan list with the compulsory flag and the "account" origin, then waits for the Gold card;
 * choose() finds a card by its plan name among the ViewPager2's pages and clicks the first Button
 * in it; currentPlan() reads which plan name appears before the "Current plan" label. The first
 * test checks the layout and a checkout that does not succeed. The second installs the
 * PaidCheckout shadow so the purchase succeeds and leads to the thank-you screen and then home.
 * The third uses up the chat allowance to reach the plan-usage screen and its upgrade link.
 */
package com.flatmate.app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.flatmate.R;
import com.flatmate.app.AppTestBase;
import com.flatmate.app.SignedIn;
import com.google.gson.JsonParser;
import com.obnozo.ui.activity.home.HomeActivity;
import com.obnozo.ui.activity.post_details.PropertyDetailsActivity;
import com.obnozo.ui.activity.subscribe_plan.SubscriptionPlanListActivity;
import com.obnozo.ui.activity.subscribe_plan.ThankYouActivity;
import com.obnozo.ui.activity.subscribe_plan.view_model.SubscriptionPlanViewModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.api.Result;
import app.common.UserSession;

/** L1 plans and purchase, L2 plan usage, L3 thank-you after a paid order. */
public class PlansTest extends AppTestBase {

    /** The plan list as AccountFragment / VerifyOtpActivity open it. */
    static SubscriptionPlanListActivity plans(boolean compulsory) {
        // The flags go into a nested Bundle passed as the "bundle" extra, the same shape the third
        // test reads "show_next_plan" from.
        Bundle b = new Bundle();
        b.putBoolean("is_compulsary", compulsory);
        b.putString("open_from", "account");
        SubscriptionPlanListActivity list = open(new Intent(RuntimeEnvironment.getApplication(), SubscriptionPlanListActivity.class).putExtra("bundle", b));
        // Plans arrive from the server, so callers get the list only once some card text contains
        // Gold; without this wait choose() could find no pages and throw.
        idleUntil(() -> texts(list.getWindow().getDecorView()).contains("Gold"), 15000);
        return list;
    }

    /** Taps the card's purchase button of the named plan. */
    static void choose(Activity list, String plan) {
        // ViewPager2 holds its pages in an inner RecyclerView, its first child, so the cards are
        // that child's children; only pages that are currently laid out are searched.
        ViewGroup pages = (ViewGroup) ((ViewGroup) list.findViewById(R.id.viewPager2)).getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            // contentEquals compares the name with the TextView's CharSequence without converting
            // it; a name that differs in case, such as "gold", does not match.
            if (plan.contentEquals(((TextView) page.findViewById(R.id.tvPlanName)).getText())) {
                button(page).performClick();
                return;
            }
        }
        // Reaching this line means no laid-out card carried the name, so the test fails instead of
        // silently clicking nothing.
        throw new AssertionError("no card for " + plan);
    }

    /**
     * Depth-first search that returns the first Button under v, v itself included, or null if
     * there is none; choose() relies on the purchase button being the first Button in the card's
     * child order.
     */
    static Button button(View v) {
        if (v instanceof Button) return (Button) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = button(((ViewGroup) v).getChildAt(i));
            if (b != null) return b;
        }
        return null;
    }

    /**
     * Cuts the screen text at the first "Current plan" label and names the highest plan found
     * before it, checking Gold, then Silver, else Free. Example: "Free\nCurrent plan\nSilver"
     * yields Free, because Silver comes after the cut. If the label is absent, indexOf returns -1
     * and substring throws.
     */
    static String currentPlan(Activity list) {
        String s = texts(list.getWindow().getDecorView());
        String before = s.substring(0, s.indexOf("Current plan"));
        return before.contains("Gold") ? "Gold" : before.contains("Silver") ? "Silver" : "Free";
    }

    @Test
    public void planListBuysAHigherPlanAndReportsTheUnpaidCheckout() {
        SignedIn.as(server, "9000000021", "Asha Rao");
        SubscriptionPlanListActivity list = plans(false);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ibBack).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.viewIndi3).getVisibility());
        assertEquals("Free", currentPlan(list));
        // job L1: the next card starts beside the current card's right edge and peeks in (the transformer moves it by 2 x offset + pageMargin)
        ViewGroup pages = (ViewGroup) ((ViewGroup) list.findViewById(R.id.viewPager2)).getChildAt(0);
        // Each card edge is the page's x inside the pager plus its viewRoot's edge within the
        // page. The assertion requires the second card to start right of the first card's end but
        // still inside the pager width, so part of it is visible.
        float right = pages.getChildAt(0).getX() + pages.getChildAt(0).findViewById(R.id.viewRoot).getRight();
        float left = pages.getChildAt(1).getX() + pages.getChildAt(1).findViewById(R.id.viewRoot).getLeft();
        assertTrue(right + " / " + left, right < left && left < pages.getWidth());

        // Without the PaidCheckout shadow the checkout does not report success, so the app takes
        // its failure path and reports the order status to the server.
        choose(list, "Silver");
        SubscriptionPlanViewModel vm = new ViewModelProvider(list).get(SubscriptionPlanViewModel.class);
        // The view model's generic response carries the update-order-status reply; waiting for
        // Success ensures the toast and message checks below see the finished call.
        idleUntil(() -> vm.getGenericResponse().getValue() instanceof Result.Success, 15000);
        assertEquals("Payment Failed", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // update-order-status reached the server with the cancelled status (the stand-in's checkout answers "Payment Cancelled")
        assertEquals("Payment cancelled", ((com.obnozo.ui.pojo.GenericResponse) ((Result.Success<?>) vm.getGenericResponse().getValue()).value).getMessage());
        // After the failed payment no screen is started, and a freshly opened list still marks
        // Free as current.
        assertEquals(null, nextStarted());
        assertEquals("Free", currentPlan(plans(false)));

        // Opened as compulsory, the list hides its back button.
        assertEquals(View.GONE, plans(true).findViewById(R.id.ibBack).getVisibility());
    }

    @Test
    @Config(shadows = PaidCheckout.class)
    public void paidOrderShowsThankYouSavesTheAdFlagsAndGoesHome() {
        SignedIn.as(server, "9000000022", "Asha Rao");
        // PaidCheckout's open() posts onPaymentSuccess to the activity on the main looper, casting
        // it to PaymentResultListener, so the list goes on to start the thank-you screen.
        choose(plans(false), "Gold");
        Intent thanks = awaitStarted(15000);
        assertEquals(ThankYouActivity.class.getName(), thanks.getComponent().getClassName());
        Activity ty = open(thanks);
        String shown = texts(ty.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Gold") && shown.contains("180 Days") && shown.contains("Unlimited posts") && shown.contains("Order no: order_"));
        // After the Gold purchase the session preferences hold "0" under user_plan_is_google_ads.
        assertEquals("0", UserSession.preferences.getString("user_plan_is_google_ads", ""));
        ty.findViewById(R.id.btDone).performClick();
        // Done starts home, and a newly opened plan list then marks Gold as current.
        assertEquals(HomeActivity.class.getName(), awaitStarted(5000).getComponent().getClassName());
        assertEquals("Gold", currentPlan(plans(false)));
    }

    @Test
    public void planUsageShowsTheExhaustedLimitAndLeadsToTheUpgrade() throws Exception {
        // The details screen needs an existing post, so another account first creates a flat post,
        // and the returned post_id goes into the screen's bundle.
        Bundle b = new Bundle();
        b.putString("id", post(SignedIn.as(server, "9000000024", "Owner One").getTokan(), "post-full-flat", "city", "Bangalore",
                "address", "MG Road").getAsJsonObject("data").get("post_id").getAsString());
        String token = SignedIn.as(server, "9000000023", "Asha Rao").getTokan();
        // Both logs come from the viewing user, with different post ids, before the details screen
        // is opened.
        post(token, "chat-started-log", "other_user_id", "7", "post_id", "101", "post_type", "flat");
        post(token, "chat-started-log", "other_user_id", "7", "post_id", "102", "post_type", "flat");
        // The free plan's two chats are used: the details screen's chat button is answered 201.
        Activity details = open(new Intent(RuntimeEnvironment.getApplication(), PropertyDetailsActivity.class).putExtra("bundle", b));
        // The chat icon becomes visible once the details have loaded; its click leads to the
        // screen started next, which is opened here.
        idleUntil(() -> details.findViewById(R.id.ivChat).getVisibility() == View.VISIBLE, 10000);
        details.findViewById(R.id.ivChat).performClick();
        Activity usage = open(awaitStarted(10000));
        String shown = texts(usage.getWindow().getDecorView());
        // The trailing newline keeps "0 chat" from matching inside a longer word such as "0
        // chats".
        assertTrue(shown, shown.contains("Your plan allows a maximum of 2 chats.") && shown.contains("2 chats allowed") && shown.contains("0 chat\n"));
        usage.findViewById(R.id.btUpgradePlan).performClick();
        Intent next = awaitStarted(5000);
        assertEquals(SubscriptionPlanListActivity.class.getName(), next.getComponent().getClassName());
        // Upgrading opens the plan list with show_next_plan set in its bundle.
        assertTrue(next.getBundleExtra("bundle").getBoolean("show_next_plan"));
    }
}
