/*
 * Runs every shared pager check on the GIF screen, with its 30 pages and 50 dp banner.
 */
package com.Melmemex.Limited.ThankYouGIF;

import com.Melmemex.Limited.ThankYouGIF.TY_ui.TY_GifActivity;

/** The GIF pager. */
public class GifActivityTest extends PagerActivityTest {
    public GifActivityTest() {
        super(TY_GifActivity.class, 30, R.drawable.ty_gif8, 50, APP_NAME + "Gif", "ty_download", APP_NAME, ".gif");
    }
}
