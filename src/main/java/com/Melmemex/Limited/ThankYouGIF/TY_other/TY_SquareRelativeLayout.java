/*
 * A RelativeLayout whose measured height is taken from the width constraint, making it square.
 */
package com.Melmemex.Limited.ThankYouGIF.TY_other;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TY_SquareRelativeLayout extends RelativeLayout {
public TY_SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        }

// height follows the width so the layout stays square
@Override
public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both specs passed up come from the width, so any height constraint from the parent is
        // ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
}
