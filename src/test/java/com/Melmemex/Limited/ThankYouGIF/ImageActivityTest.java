/*
 * Runs the shared pager checks on the image screen: 98 pages, a 90 dp banner and shared copies
 * ending in .jpeg.
 */
package com.Melmemex.Limited.ThankYouGIF;

import com.Melmemex.Limited.ThankYouGIF.TY_ui.TY_ImageActivity;

/** The image pager. */
public class ImageActivityTest extends PagerActivityTest {
    public ImageActivityTest() {
        super(TY_ImageActivity.class, 98, R.drawable.ty_image8, 90, "Hands Design", "ty_download scuccessfully", APP_NAME + " Image", ".jpeg");
    }
}
