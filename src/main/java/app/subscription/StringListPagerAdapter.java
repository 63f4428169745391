/*
 * Pages through a list of image strings in a ViewPager, creating one ImageView for each page and
 * filling it with Glide.
 */
package app.subscription;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class StringListPagerAdapter extends PagerAdapter {
    public Context context;
    public ArrayList<String> items;

    public StringListPagerAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key object, so an identity
        // comparison is enough.
        return view == object;
    }

    /**
     * Each page is one ImageView showing the image at that position.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        Glide.with(context).load(items.get(position)).into(imageView);
        // The view must be added to the container here; destroyItem removes this same object when
        // the pager drops the page.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
