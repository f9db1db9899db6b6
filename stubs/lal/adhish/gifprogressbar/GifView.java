/*
 * Small replacement for the GifView of the gifprogressbar library (not served here): an image view
 * that plays a GIF resource in a loop.
 */
package lal.adhish.gifprogressbar;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

public class GifView extends ImageView {

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageResource(int resId) {
        try {
            Drawable gif = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), resId));
            setImageDrawable(gif);
            // A GIF with more than one frame decodes to an AnimatedImageDrawable; a single frame
            // is a still image.
            if (gif instanceof AnimatedImageDrawable) {
                ((AnimatedImageDrawable) gif).setRepeatCount(AnimatedImageDrawable.REPEAT_INFINITE);
                ((AnimatedImageDrawable) gif).start();
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Not a GIF resource: " + resId, e);
        }
    }
}
