package com.Melmemex.Limited.ThankYouGIF.TY_ui;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import lal.adhish.gifprogressbar.GifView;

/**
 * Pager adapter with one page per GIF drawable id, each playing in a GifView.
 */
public class GifPagerAdapter extends ImagePagerAdapter {

    public GifPagerAdapter(Context context, ArrayList<Integer> images) {
        super(context, images);
    }

    /**
     * Only the page view differs; counting, adding and removing pages are inherited unchanged from
     * ImagePagerAdapter.
     */
    @Override
    public View createPage(int resId) {
        GifView gifView = new GifView(context);
        gifView.setImageResource(resId);
        return gifView;
    }
}
