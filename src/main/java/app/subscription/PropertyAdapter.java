/*
 * Lists properties through data binding, using each item's id to pick a load-more row, an ad slot
 * or a property row. The session's ad setting decides between custom and Google ad layouts.
 * Property rows receive the shared listener as presenter, an owner-only status badge, a background
 * chosen by property type, and either one or three images loaded with Glide. Ad-view bindings load
 * a fresh ad request. Image-only bindings load an image and forward taps to onPropertyClick.
 */
package app.subscription;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.common.UserSession;
import app.ui.binding.AdViewBinding;
import app.ui.binding.ImageOnlyBaseBinding;
import app.ui.binding.PropertyListItemBinding;
import com.obnozo.ui.App;
import com.obnozo.ui.pojo.PropertyItem;
import com.flatmate.R;
import com.google.android.gms.ads.AdRequest;

import java.util.List;
import java.util.Objects;

public final class PropertyAdapter extends BaseBindingAdapter {

    public final List<PropertyItem> items;
    public final PropertyListener listener;

    public PropertyAdapter(List<PropertyItem> data, PropertyListener clickListener) {
        this.items = data;
        this.listener = clickListener;
    }

    public interface PropertyListener {
        void onPropertyClick(PropertyItem item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getLayoutResId(int viewType) {
        PropertyItem item = items.get(viewType);
        // An empty id marks the load-more row, "-2" an ad slot
        if (item.getId().equals("")) {
            return R.layout.row_load_more_with_binding;
        } else if (item.getId().equals("-2")) {

            // Anything but the exact string "custom", null included, falls back to the Google ad
            // layout.
            if ("custom".equals(UserSession.getInstance().isCustomAdsEnable())) {
                return R.layout.item_custom_ads_property;
            } else {
                return R.layout.item_google_ads;
            }
        } else {
            return R.layout.item_property;
        }
    }

    @Override
    public void bindItem(final int position, ViewDataBinding viewDataBinding) {
        if (viewDataBinding instanceof PropertyListItemBinding) {
            PropertyListItemBinding binding = (PropertyListItemBinding) viewDataBinding;
            binding.setPresenter(listener);

            final PropertyItem item = items.get(position);

            // Only the owner sees the listing status
            if (Objects.equals(item.getUser_id(), UserSession.getInstance().getUserDetails().getId())) {

                binding.tvPropertyStatus.setVisibility(View.VISIBLE);

                // A "0" in either status takes precedence over "2". For example, owner "2" with
                // admin "0" gives Inactive, and Active needs neither status to be "0" or "2".
                if ("0".equals(item.getOwner_status()) || "0".equals(item.getAdmin_status())) {
                    binding.tvPropertyStatus.setText("Inactive");
                    binding.tvPropertyStatus.setBackgroundResource(R.drawable.bg_red_rounded_big);
                } else if ("2".equals(item.getOwner_status()) || "2".equals(item.getAdmin_status())) {
                    binding.tvPropertyStatus.setText("Draft");
                    binding.tvPropertyStatus.setBackgroundResource(R.drawable.bg_yellow_rounded_big);
                } else {
                    binding.tvPropertyStatus.setText("Active");
                    binding.tvPropertyStatus.setBackgroundResource(R.drawable.bg_green_rounded_big);
                }

            } else {

                // Hiding the badge here means its visibility is set on every bind of a property
                // row.
                binding.tvPropertyStatus.setVisibility(View.GONE);
            }


            // Types other than pg, full and sharing leave the type label's background as it was.
            if (item.getType().equals("pg")) {
                binding.tvPropertyType.setBackgroundResource(R.drawable.rounded_top_bottom_pg);
            } else if (item.getType().equals("full")) {
                binding.tvPropertyType.setBackgroundResource(R.drawable.rounded_top_bottom_full);
            } else if (item.getType().equals("sharing")) {
                binding.tvPropertyType.setBackgroundResource(R.drawable.rounded_top_bottom_sharing);
            }

            // Three images are shown when available, except on every fourth row
            if (item.fetchImageList().size() >= 3 && position % 4 != 0) {

                // For example, with four images, positions 1, 2 and 3 take this branch, while
                // positions 0 and 4 fall to the single-image layout.
                binding.viewVertical.setVisibility(View.VISIBLE);
                binding.cvImageTwo.setVisibility(View.VISIBLE);
                binding.cvImageThree.setVisibility(View.VISIBLE);
                // Indexes 0 to 2 are in range here because the list was checked to hold at least
                // three entries.
                com.bumptech.glide.Glide.with(App.instance).load(item.fetchImageList().get(0).getImage_path()).placeholder(R.drawable.prort_plce).error(R.drawable.prort_plce)
                        .into(binding.ivImage1);

                com.bumptech.glide.Glide.with(App.instance).load(item.fetchImageList().get(1).getImage_path()).placeholder(R.drawable.prort_plce).error(R.drawable.prort_plce)
                        .into(binding.ivImage2);

                com.bumptech.glide.Glide.with(App.instance).load(item.fetchImageList().get(2).getImage_path()).placeholder(R.drawable.prort_plce).error(R.drawable.prort_plce)
                        .into(binding.ivImage3);


            } else {

                // The second and third image slots and the vertical view are hidden in this
                // layout. It covers lists with fewer than three images and every position
                // divisible by four.
                binding.viewVertical.setVisibility(View.GONE);
                binding.cvImageTwo.setVisibility(View.GONE);
                binding.cvImageThree.setVisibility(View.GONE);
                // An empty list loads the placeholder drawable itself, so ivImage1 always gets a
                // load request even without images.
                if (item.fetchImageList().size() == 0) {
                    com.bumptech.glide.Glide.with(App.instance).asDrawable().load(R.drawable.prort_plce)
                            .placeholder(R.drawable.prort_plce).error(R.drawable.prort_plce)
                            .into(binding.ivImage1);
                } else {
                    // With one or two images, or at a position divisible by four, only the first
                    // image is shown.
                    com.bumptech.glide.Glide.with(App.instance).load(item.fetchImageList().get(0).getImage_path())
                            .placeholder(R.drawable.prort_plce).error(R.drawable.prort_plce)
                            .into(binding.ivImage1);
                }

            }


        } else if (viewDataBinding instanceof AdViewBinding) {

            AdViewBinding adViewBinding = (AdViewBinding) viewDataBinding;
            AdRequest adRequest = new AdRequest.Builder().build();


            adViewBinding.adView.loadAd(adRequest);

        } else if (viewDataBinding instanceof ImageOnlyBaseBinding) {

            ImageOnlyBaseBinding imageBinding = (ImageOnlyBaseBinding) viewDataBinding;
            final PropertyItem dataItem = items.get(position);

            // In this branch the city field is the image source that Glide loads.
            com.bumptech.glide.Glide.with(App.instance).load(dataItem.getCity()).placeholder(R.drawable.prort_plce).error(R.drawable.prort_plce)
                    .into(imageBinding.imageView);


            // The lambda captures this row's item, and dispatchItemClick passes it to the
            // listener's onPropertyClick.
            imageBinding.imageView.setOnClickListener(view -> dispatchItemClick(PropertyAdapter.this, dataItem, view));

        }
    }

    private static void dispatchItemClick(PropertyAdapter adapter,
                                          PropertyItem item, View view) {
        adapter.listener.onPropertyClick(item);
    }

}
