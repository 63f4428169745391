/*
 * Lists people through data binding, using each item's id to choose a load-more row, an ad slot or
 * a person row. Ad slots use a custom-ad layout or a Google ad layout, depending on the session's
 * ad setting. Binding then branches on the binding class. Person rows get the shared listener, an
 * owner-only status badge and a profile image. Ad-view bindings load a new ad request. Image-only
 * bindings show an image and forward taps to onPersonClick.
 */
package app.subscription;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.common.UserSession;
import app.ui.binding.AdViewBinding;
import app.ui.binding.ImageBaseBinding;
import app.ui.binding.ItemBindingBase;
import com.obnozo.ui.App;
import com.obnozo.ui.pojo.PeopleItem;
import com.flatmate.R;
import com.google.android.gms.ads.AdRequest;

import java.util.List;
import java.util.Objects;

public final class PeopleAdapter extends BaseBindingAdapter {

    public final List<PeopleItem> items;
    public final PeopleListener listener;

    public PeopleAdapter(List<PeopleItem> data, PeopleListener clickListener) {
        this.items = data;
        this.listener = clickListener;
    }

    public interface PeopleListener {
        void onPersonSelected(PeopleItem item);

        void onPersonClick(PeopleItem item);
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
        PeopleItem item = items.get(viewType);
        // An empty id marks the load-more row, "-2" an ad slot
        if (item.getId().equals("")) {
            return R.layout.row_load_more_with_binding;
        } else if (item.getId().equals("-2")) {

            // Only the exact value "custom" selects the custom layout; any other value, null
            // included, falls back to the Google ad layout.
            if ("custom".equals(UserSession.getInstance().isCustomAdsEnable())) {
                return R.layout.item_custom_ads_people;
            } else {
                return R.layout.item_google_ads;
            }
        } else {
            return R.layout.item_people;
        }
    }

    @Override
    public void bindItem(final int position, ViewDataBinding viewDataBinding) {
        if (viewDataBinding instanceof ItemBindingBase) {
            ItemBindingBase binding = (ItemBindingBase) viewDataBinding;
            binding.setActions(listener);

            final PeopleItem dataItem = items.get(position);

            // Only the owner sees the listing status
            if (Objects.equals(dataItem.getUser_id(), UserSession.getInstance().getUserDetails().getId())) {

                binding.statusText.setVisibility(View.VISIBLE);

                // A "0" in either status wins over "2". For example, owner "2" with admin "0"
                // shows Inactive, and the row reads Active only when neither status is "0" or "2".
                if ("0".equals(dataItem.getOwner_status()) || "0".equals(dataItem.getAdmin_status())) {
                    binding.statusText.setText("Inactive");
                    binding.statusText.setBackgroundResource(R.drawable.bg_red_rounded_big);
                } else if ("2".equals(dataItem.getOwner_status()) || "2".equals(dataItem.getAdmin_status())) {
                    binding.statusText.setText("Draft");
                    binding.statusText.setBackgroundResource(R.drawable.bg_yellow_rounded_big);
                } else {
                    binding.statusText.setText("Active");
                    binding.statusText.setBackgroundResource(R.drawable.bg_green_rounded_big);
                }

            } else {

                // Hiding the badge in this branch means its visibility is set on every bind of a
                // person row, whatever it was before.
                binding.statusText.setVisibility(View.GONE);
            }

            com.bumptech.glide.Glide.with(App.instance).load(dataItem.getProfile()).placeholder(R.drawable.user_placeholder).error(R.drawable.user_placeholder)
                    .into(binding.avatarImage);


        } else if (viewDataBinding instanceof AdViewBinding) {

            AdViewBinding adViewBinding = (AdViewBinding) viewDataBinding;
            // A fresh request is built on every bind, so each bind starts a new ad load.
            AdRequest adRequest = new AdRequest.Builder().build();


            adViewBinding.adView.loadAd(adRequest);

        } else if (viewDataBinding instanceof ImageBaseBinding) {

            ImageBaseBinding imageBinding = (ImageBaseBinding) viewDataBinding;
            final PeopleItem dataItem = items.get(position);

            // In this branch the city field is what Glide loads as the image source.
            com.bumptech.glide.Glide.with(App.instance).load(dataItem.getCity()).placeholder(R.drawable.prort_plce).error(R.drawable.prort_plce)
                    .into(imageBinding.imageView);


            // Taps go through dispatchItemClick, which hands the captured row item to the
            // listener's onPersonClick.
            imageBinding.imageView.setOnClickListener(view -> dispatchItemClick(PeopleAdapter.this, dataItem, view));

        }
    }

    private static void dispatchItemClick(PeopleAdapter adapter,
                                          PeopleItem item, View view) {
        adapter.listener.onPersonClick(item);
    }

}
