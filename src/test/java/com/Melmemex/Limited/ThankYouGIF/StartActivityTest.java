/*
 * Clicks both buttons of the start screen and checks that each starts its pager with the
 * "imagepath" extra set to 0.
 */
package com.Melmemex.Limited.ThankYouGIF;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.Melmemex.Limited.ThankYouGIF.TY_ui.TY_GifActivity;
import com.Melmemex.Limited.ThankYouGIF.TY_ui.TY_ImageActivity;
import com.Melmemex.Limited.ThankYouGIF.TY_ui.TY_StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start screen opens either pager at its first page. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Test
    public void buttonsOpenThePagers() {
        TY_StartActivity activity = Robolectric.buildActivity(TY_StartActivity.class).setup().get();
        activity.findViewById(R.id.gifs).performClick();
        // getNextStartedActivity removes the intent it returns, so the next read sees only the
        // images click.
        Intent gifs = shadowOf(activity).getNextStartedActivity();
        assertEquals(TY_GifActivity.class.getName(), gifs.getComponent().getClassName());
        // The default -1 tells a missing extra apart from the 0 the click must put in.
        assertEquals(0, gifs.getIntExtra("imagepath", -1));
        activity.findViewById(R.id.images).performClick();
        Intent images = shadowOf(activity).getNextStartedActivity();
        assertEquals(TY_ImageActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(0, images.getIntExtra("imagepath", -1));
    }
}
