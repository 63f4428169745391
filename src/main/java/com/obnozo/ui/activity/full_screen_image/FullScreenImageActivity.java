/*
 * Shows a swipeable, full-screen gallery of image strings handed over in an intent bundle, with a
 * row of up to ten dots that mark the current page. start packs the caller's bundle under the
 * "bundle" extra. initializeObject reads the "images" list and "position" from it, attaches the
 * pager adapter, jumps to the starting page and shows one dot per image. setListeners links page
 * selection to updateIndicator, which repaints the dots whenever the page changes. setBinding must
 * have set the layout, and createActivityObject must have set mActivity, before initializeObject
 * runs, because it looks up views and passes mActivity to the adapter.
 */
package com.obnozo.ui.activity.full_screen_image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.databinding.ViewIds;

import app.subscription.StringListPagerAdapter;

import app.base.BaseActivity2;

import com.flatmate.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class FullScreenImageActivity extends BaseActivity2 {

    /**
     * Image strings paged through by the adapter. This is null when the bundle has no "images"
     * entry; in that case no adapter is attached and the dots are left as laid out.
     */
    public ArrayList<String> images;
    /**
     * Created only when images is non-null.
     */
    public StringListPagerAdapter pagerAdapter;
    /**
     * Starting page from the bundle. Bundle.getInt gives 0 when the key is absent, so the gallery
     * then opens on the first image.
     */
    public int position;

    @Override
    public void initializeObject() {
        // Intrinsics.checkNotNull throws if the activity was opened without the "bundle" extra, so
        // it must be launched with a non-null bundle, as start does.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        Intrinsics.checkNotNull(bundle);
        images = bundle.getStringArrayList("images");
        position = bundle.getInt("position");


        if (images!= null) {
            // getMActivity returns the activity stored by createActivityObject.
            pagerAdapter = new StringListPagerAdapter(getMActivity(), images);
            ((ViewPager) findViewById(ViewIds.viewpagerSlider)).setAdapter(pagerAdapter);
            ((ViewPager) findViewById(ViewIds.viewpagerSlider)).setCurrentItem(position);
            // Lights the dot for the starting page now. Later pages are lit by the listener added
            // in setListeners. Example: three images with position 2 open on the third image and
            // mark viewIndi3 active.
            updateIndicator(position);
        }

        // Indicator dots are shown only when there is more than one image, one dot per image
        if (images != null && images.size() > 1) {
            ((LinearLayout) findViewById(ViewIds.rl_indicator)).setVisibility(View.VISIBLE);
            // Each case makes the first n dots visible for n images. Example: five images show
            // viewIndi1 through viewIndi5. The guard above admits only sizes of two or more. Sizes
            // above ten reach default, which changes no dot while the row stays visible.
            switch (images.size()) {
                case 1:{
                    findViewById(ViewIds.viewIndi1).setVisibility(View.VISIBLE);
                    break;}
                case 0:{((LinearLayout) findViewById(ViewIds.rl_indicator)).setVisibility(View.GONE);break;}
                case 2:{
                    findViewById(ViewIds.viewIndi1).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi2).setVisibility(View.VISIBLE);
                    break;}
                case 3:{
                    findViewById(ViewIds.viewIndi1).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi2).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi3).setVisibility(View.VISIBLE);
                    break;}
                case 4:{
                    findViewById(ViewIds.viewIndi1).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi2).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi3).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi4).setVisibility(View.VISIBLE);
                    break;}
                case 5:{
                    findViewById(ViewIds.viewIndi1).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi2).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi3).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi4).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi5).setVisibility(View.VISIBLE);
                    break;}
                case 6:{
                    findViewById(ViewIds.viewIndi1).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi2).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi3).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi4).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi5).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi6).setVisibility(View.VISIBLE);
                    break;}
                case 7:{
                    findViewById(ViewIds.viewIndi1).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi2).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi3).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi4).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi5).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi6).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi7).setVisibility(View.VISIBLE);
                    break;}
                case 8:{
                    findViewById(ViewIds.viewIndi1).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi2).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi3).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi4).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi5).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi6).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi7).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi8).setVisibility(View.VISIBLE);
                    break;
                }
                case 9:{
                    findViewById(ViewIds.viewIndi1).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi2).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi3).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi4).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi5).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi6).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi7).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi8).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi9).setVisibility(View.VISIBLE);
                    break;
                }
                case 10:{
                    findViewById(ViewIds.viewIndi1).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi2).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi3).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi4).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi5).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi6).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi7).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi8).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi9).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.viewIndi10).setVisibility(View.VISIBLE);
                    break;
                }
                default:{}

            }
        }
    }

    @Override
    public void setListeners() {
        // Swiping repaints the dots through this listener. Only onPageSelected acts; scroll
        // progress and state changes are ignored.
        ViewPager viewpagerSlider = (ViewPager) findViewById(ViewIds.viewpagerSlider);
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The zero-based index of the newly selected page, matched against the cases in
                // updateIndicator.
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        // addOnPageChangeListener adds to the pager's listeners rather than replacing them, so
        // each call of setListeners attaches one more listener.
        viewpagerSlider.addOnPageChangeListener(listener);
    }

    public void _$_clearFindViewByIdCache() {}
    @Override
    public void setBinding() {
        // The platform requires requestWindowFeature before setContentView, which is why the
        // window setup comes first.
        requestWindowFeature(1);
        // Passing the same value as both flags and mask sets those bits and leaves the other
        // window flags unchanged.
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_full_screen_image);
    }
    @Override
    public void createActivityObject() {
        // mActivity is the context later given to StringListPagerAdapter in initializeObject, so
        // this must run before it.
        setMActivity(this);
    }

    public final void updateIndicator(int position) {
        // All ten dots are reset to inactive first, so the previously active dot is cleared
        // without tracking which one it was.
        findViewById(ViewIds.viewIndi1).setBackgroundResource(R.drawable.inactive_onboard_indicator);
        findViewById(ViewIds.viewIndi2).setBackgroundResource(R.drawable.inactive_onboard_indicator);
        findViewById(ViewIds.viewIndi3).setBackgroundResource(R.drawable.inactive_onboard_indicator);
        findViewById(ViewIds.viewIndi4).setBackgroundResource(R.drawable.inactive_onboard_indicator);
        findViewById(ViewIds.viewIndi5).setBackgroundResource(R.drawable.inactive_onboard_indicator);
        findViewById(ViewIds.viewIndi6).setBackgroundResource(R.drawable.inactive_onboard_indicator);
        findViewById(ViewIds.viewIndi7).setBackgroundResource(R.drawable.inactive_onboard_indicator);
        findViewById(ViewIds.viewIndi8).setBackgroundResource(R.drawable.inactive_onboard_indicator);
        findViewById(ViewIds.viewIndi9).setBackgroundResource(R.drawable.inactive_onboard_indicator);
        findViewById(ViewIds.viewIndi10).setBackgroundResource(R.drawable.inactive_onboard_indicator);
     // Only the dot at position is then marked active. Example: position 3 makes viewIndi4 active
     // and leaves the other nine inactive. A position of 10 or more matches no case, so every dot
     // stays inactive.
     switch (position) {
            case 0:
                findViewById(ViewIds.viewIndi1).setBackgroundResource(R.drawable.active_onboard_indicator);
                break;
            case 1:
                findViewById(ViewIds.viewIndi2).setBackgroundResource(R.drawable.active_onboard_indicator);
                break;
            case 2:
                findViewById(ViewIds.viewIndi3).setBackgroundResource(R.drawable.active_onboard_indicator);
                break;
            case 3:
                findViewById(ViewIds.viewIndi4).setBackgroundResource(R.drawable.active_onboard_indicator);
                break;
            case 4:
                findViewById(ViewIds.viewIndi5).setBackgroundResource(R.drawable.active_onboard_indicator);
                break;
            case 5:
                findViewById(ViewIds.viewIndi6).setBackgroundResource(R.drawable.active_onboard_indicator);
                break;
            case 6:
                findViewById(ViewIds.viewIndi7).setBackgroundResource(R.drawable.active_onboard_indicator);
                break;
            case 7:
                findViewById(ViewIds.viewIndi8).setBackgroundResource(R.drawable.active_onboard_indicator);
                break;
            case 8:
                findViewById(ViewIds.viewIndi9).setBackgroundResource(R.drawable.active_onboard_indicator);
                break;
            case 9:
                findViewById(ViewIds.viewIndi10).setBackgroundResource(R.drawable.active_onboard_indicator);
                break;
        }
    }

    /**
     * Launches the gallery from any activity. The bundle should hold an "images" string list and
     * an int "position". checkNotNullParameter throws if mActivity is null. A null bundle passes
     * here but fails later in initializeObject.
     */
    public static final void start(Activity mActivity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(mActivity, "mActivity");
        Intent intent = new Intent(mActivity, FullScreenImageActivity.class);
        // Stored under the "bundle" key that initializeObject reads back with getBundleExtra.
        intent.putExtra("bundle", bundle);
        mActivity.startActivity(intent);
    }

    public static final void onPageChanged(FullScreenImageActivity activity, int position) {
        // Static route to updateIndicator for callers holding the activity; it gives the same
        // result as calling the method directly.
        activity.updateIndicator(position);
    }

}
