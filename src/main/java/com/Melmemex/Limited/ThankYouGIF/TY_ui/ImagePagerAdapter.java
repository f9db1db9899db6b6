/*
 * Feeds a ViewPager one page per drawable id in the list. instantiateItem builds each page through
 * the overridable createPage, adds it to the container and returns the view itself as the page
 * key. isViewFromObject can therefore match keys by identity, and destroyItem can cast a key back
 * to the view to remove.
 */
package com.Melmemex.Limited.ThankYouGIF.TY_ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter with one page per drawable id, each shown in an ImageView.
 */
public class ImagePagerAdapter extends PagerAdapter {
    /**
     * The list is kept by reference, not copied, so a caller that changes it must call
     * notifyDataSetChanged before getCount is read again.
     */
    public final Context context;
    public final ArrayList<Integer> images;

    public ImagePagerAdapter(Context context, ArrayList<Integer> images) {
        this.context = context;
        this.images = images;
    }

    /**
     * Builds the view of one page; GifPagerAdapter plays the GIF instead.
     */
    public View createPage(int resId) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(resId);
        return imageView;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // position comes from the pager and must be below getCount, else get throws
        // IndexOutOfBoundsException.
        View page = createPage(images.get(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
