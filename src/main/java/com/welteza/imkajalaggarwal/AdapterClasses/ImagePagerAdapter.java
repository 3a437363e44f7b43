/*
 * Gives a view pager one page per image. Each page is a NetworkImageView built in code rather than
 * inflated, and it fetches its URL through the shared image loader. A page is added to the
 * container when it is created and removed when the pager drops it. The page view itself serves as
 * the key object that ties the two calls together.
 */
package com.welteza.imkajalaggarwal.AdapterClasses;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.welteza.imkajal.R;
import com.welteza.imkajalaggarwal.AppUtiles.ImageCacheManager;
import com.welteza.imkajalaggarwal.ModelClasses.Images;

import java.util.ArrayList;

/**
 * One full-screen page for an image.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<Images> images;

    public ImagePagerAdapter(Context context, ArrayList<Images> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // The count follows the list held from the constructor. That list is the caller's own, so
        // adding to it changes the page count.
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NetworkImageView imageview = new NetworkImageView(context);
        imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The placeholder drawable shows until the network bitmap arrives.
        imageview.setDefaultImageResId(R.drawable.pagerbg);
        imageview.setImageUrl(images.get(position).getImageUrl(), ImageCacheManager.getInstance().getImageLoader());
        container.addView(imageview);
        return imageview;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so an identity comparison matches a
        // page to its view.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This undoes the addView in instantiateItem. Without it, discarded pages would stay
        // attached to the container.
        container.removeView((View) object);
    }
}
