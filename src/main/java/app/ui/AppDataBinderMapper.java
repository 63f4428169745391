/*
 * Resolves data-binding classes for 24 layouts. layoutIds turns a layout resource id into a local
 * index from 1 to 24, and getDataBinder switches on that index. It checks that the root view's tag
 * equals the expected layout string and constructs the matching binding, throwing on a missing or
 * wrong tag. getLayoutId goes the other way through layoutTags, which must stay aligned with the
 * same indices, and convertBrIdToString names variable ids from brNames. collectDependencies adds
 * the library's base adapters mapper.
 */
package app.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.AdBannerBinding;
import app.ui.binding.AdImageBinding;
import app.ui.binding.AmenityIconBinding;
import app.ui.binding.AmenityItemBindingImpl;
import app.ui.binding.AmenityNameBinding;
import app.ui.binding.CustomAdsBinding;
import app.ui.binding.FullscreenBindingImpl;
import app.ui.binding.FullscreenMessageItemBinding;
import app.ui.binding.LoadingItemBinding;
import app.ui.binding.NotificationItemBinding;
import app.ui.binding.PeopleDetailsBindingImpl;
import app.ui.binding.PeopleItemBinding;
import app.ui.binding.PlanDetailsBindingImpl;
import app.ui.binding.PlanDetailsItemBinding;
import app.ui.binding.PropertyDetailBindingImpl;
import app.ui.binding.PropertyImageBinding;
import app.ui.binding.PropertyListItemBindingImpl;
import app.ui.binding.PropertySpecBinding;
import app.ui.binding.ReportItemBinding;
import app.ui.binding.RoomDetailsBinding;
import app.ui.binding.SubscriptionPlanBinding;
import app.ui.binding.SubscriptionPlanItemBinding;
import app.ui.binding.TextViewItemBinding;
import app.ui.binding.UserBlockBinding;

import com.flatmate.R;

import java.util.ArrayList;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {

    /**
     * Keys are layout resource ids; values are the local indices used by the switch and, minus
     * one, by layoutTags. Absent keys read as 0, which both getDataBinder overloads treat as a
     * layout this mapper does not handle.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(24);

    static {
        // A new layout needs an entry here, a case in getDataBinder and a tag at the matching
        // position in layoutTags. A value outside 1..24 would overrun layoutTags in getLayoutId.
        layoutIds.put(R.layout.activity_people_details, 1);
        layoutIds.put(R.layout.activity_property_details, 2);
        layoutIds.put(R.layout.item_add_image, 3);
        layoutIds.put(R.layout.item_amenities_save, 4);
        layoutIds.put(R.layout.item_amenities_view, 5);
        layoutIds.put(R.layout.item_blocked_users, 6);
        layoutIds.put(R.layout.item_custom_ads_people, 7);
        layoutIds.put(R.layout.item_custom_ads_property, 8);
        layoutIds.put(R.layout.item_google_ads, 9);
        layoutIds.put(R.layout.item_interested, 10);
        layoutIds.put(R.layout.item_notification, 11);
        layoutIds.put(R.layout.item_people, 12);
        layoutIds.put(R.layout.item_plan_details_boolean, 13);
        layoutIds.put(R.layout.item_plan_details_text, 14);
        layoutIds.put(R.layout.item_preference_view, 15);
        layoutIds.put(R.layout.item_property, 16);
        layoutIds.put(R.layout.item_property_specification, 17);
        layoutIds.put(R.layout.item_report_message, 18);
        layoutIds.put(R.layout.item_room, 19);
        layoutIds.put(R.layout.item_selected_image, 20);
        layoutIds.put(R.layout.item_subsc_plan, 21);
        layoutIds.put(R.layout.item_subsc_plan_view_pager, 22);
        layoutIds.put(R.layout.layout_fullscreen, 23);
        layoutIds.put(R.layout.row_load_more_with_binding, 24);
    }

    /**
     * Resolves a single root view. Unknown layout ids return null before the tag is read; known
     * ones require a tag and either build a binding or throw.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose root has no tag cannot be matched, so it fails here instead of
            // reaching the switch.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the exact tag for its layout. For R.layout.item_room the
            // index is 19 and the tag must be "layout/item_room_0", which gives a
            // RoomDetailsBinding; any other tag throws IllegalArgumentException quoting the value
            // received.
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/activity_people_details_0".equals(tag)) {
                        return new PeopleDetailsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_people_details is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/activity_property_details_0".equals(tag)) {
                        return new PropertyDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_property_details is invalid. Received: " + tag);
                }
                // Binding class names do not follow layout names: this layout maps to
                // FullscreenBindingImpl, while layout_fullscreen further down maps to
                // FullscreenMessageItemBinding.
                case 3: {
                    if ("layout/item_add_image_0".equals(tag)) {
                        return new FullscreenBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_add_image is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/item_amenities_save_0".equals(tag)) {
                        return new AmenityIconBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_amenities_save is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/item_amenities_view_0".equals(tag)) {
                        return new AmenityNameBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_amenities_view is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/item_blocked_users_0".equals(tag)) {
                        return new UserBlockBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_blocked_users is invalid. Received: " + tag);
                }
                // The two custom ad layouts resolve to different classes: AdImageBinding here and
                // CustomAdsBinding for the property variant.
                case 7: {
                    if ("layout/item_custom_ads_people_0".equals(tag)) {
                        return new AdImageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_custom_ads_people is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/item_custom_ads_property_0".equals(tag)) {
                        return new CustomAdsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_custom_ads_property is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/item_google_ads_0".equals(tag)) {
                        return new AdBannerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_google_ads is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/item_interested_0".equals(tag)) {
                        return new TextViewItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_interested is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/item_notification_0".equals(tag)) {
                        return new NotificationItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_notification is invalid. Received: " + tag);
                }
                case 12: {
                    if ("layout/item_people_0".equals(tag)) {
                        return new PeopleItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_people is invalid. Received: " + tag);
                }
                case 13: {
                    if ("layout/item_plan_details_boolean_0".equals(tag)) {
                        return new PlanDetailsItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_plan_details_boolean is invalid. Received: " + tag);
                }
                case 14: {
                    if ("layout/item_plan_details_text_0".equals(tag)) {
                        return new PlanDetailsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_plan_details_text is invalid. Received: " + tag);
                }
                // item_preference_view resolves to AmenityItemBindingImpl rather than to either of
                // the amenities bindings above.
                case 15: {
                    if ("layout/item_preference_view_0".equals(tag)) {
                        return new AmenityItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_preference_view is invalid. Received: " + tag);
                }
                case 16: {
                    if ("layout/item_property_0".equals(tag)) {
                        return new PropertyListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_property is invalid. Received: " + tag);
                }
                case 17: {
                    if ("layout/item_property_specification_0".equals(tag)) {
                        return new PropertySpecBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_property_specification is invalid. Received: " + tag);
                }
                case 18: {
                    if ("layout/item_report_message_0".equals(tag)) {
                        return new ReportItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_report_message is invalid. Received: " + tag);
                }
                case 19: {
                    if ("layout/item_room_0".equals(tag)) {
                        return new RoomDetailsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_room is invalid. Received: " + tag);
                }
                case 20: {
                    if ("layout/item_selected_image_0".equals(tag)) {
                        return new PropertyImageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_selected_image is invalid. Received: " + tag);
                }
                case 21: {
                    if ("layout/item_subsc_plan_0".equals(tag)) {
                        return new SubscriptionPlanBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_subsc_plan is invalid. Received: " + tag);
                }
                case 22: {
                    if ("layout/item_subsc_plan_view_pager_0".equals(tag)) {
                        return new SubscriptionPlanItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_subsc_plan_view_pager is invalid. Received: " + tag);
                }
                case 23: {
                    if ("layout/layout_fullscreen_0".equals(tag)) {
                        return new FullscreenMessageItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_fullscreen is invalid. Received: " + tag);
                }
                // Last index; the switch has no default, so an index without a case would fall
                // through to the null return.
                case 24: {
                    if ("layout/row_load_more_with_binding_0".equals(tag)) {
                        return new LoadingItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_load_more_with_binding is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for ids missing from layoutIds, because every index from 1 to 24 either
        // returns or throws.
        return null;
    }

    /**
     * Overload taking several root views. It returns null for a null or empty array and for
     * unknown ids; for a known id it only checks that the first view carries a tag. No binding is
     * built here for any of the 24 layouts.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is examined; the other views are not read.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Returns a one-element list holding the base adapters mapper from the data binding
        // library.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Root tags of the layouts above, indexed by case number minus one.
     */
    private static final String[] layoutTags = {
            "layout/activity_people_details_0",
            "layout/activity_property_details_0",
            "layout/item_add_image_0",
            "layout/item_amenities_save_0",
            "layout/item_amenities_view_0",
            "layout/item_blocked_users_0",
            "layout/item_custom_ads_people_0",
            "layout/item_custom_ads_property_0",
            "layout/item_google_ads_0",
            "layout/item_interested_0",
            "layout/item_notification_0",
            "layout/item_people_0",
            "layout/item_plan_details_boolean_0",
            "layout/item_plan_details_text_0",
            "layout/item_preference_view_0",
            "layout/item_property_0",
            "layout/item_property_specification_0",
            "layout/item_report_message_0",
            "layout/item_room_0",
            "layout/item_selected_image_0",
            "layout/item_subsc_plan_0",
            "layout/item_subsc_plan_view_pager_0",
            "layout/layout_fullscreen_0",
            "layout/row_load_more_with_binding_0"};

    /**
     * Names of the binding variable ids used by the bindings' setVariable (3 is the listener,
     * presenter or actions of a row).
     */
    private static final SparseArray<String> brNames = new SparseArray<String>(15);

    static {
        // Fifteen entries for keys 0 to 15, with 4 skipped, matching the capacity;
        // convertBrIdToString(4), or any id above 15, therefore returns null.
        brNames.put(0, "_all");
        brNames.put(1, "amenitiesItem");
        brNames.put(2, "position");
        brNames.put(3, "listener");
        brNames.put(5, "notification");
        brNames.put(6, "people");
        brNames.put(7, "planDetails");
        brNames.put(8, "property");
        brNames.put(9, "image");
        brNames.put(10, "specification");
        brNames.put(11, "report");
        brNames.put(12, "room");
        brNames.put(13, "plan");
        brNames.put(14, "amenityName");
        brNames.put(15, "user");
    }

    /**
     * Reverses the first getDataBinder lookup with a linear scan over the 24 entries in ascending
     * key order, comparing tag against layoutTags at the entry's value minus one. For
     * "layout/item_room_0", the entry with value 19 matches layoutTags[18], so its key
     * R.layout.item_room is returned. An unmatched or null tag yields 0.
     */
    @Override
    public int getLayoutId(String tag) {
        for (int i = 0; i < layoutIds.size(); i++) {
            if (layoutTags[layoutIds.valueAt(i) - 1].equals(tag)) {
                return layoutIds.keyAt(i);
            }
        }
        return 0;
    }

    /**
     * Returns the stored name for a binding variable id, or null for any id absent from brNames.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return brNames.get(localId);
    }
}
