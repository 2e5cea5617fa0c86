// Stand-in for BounceScrollView (not served by Maven Central): a vertical scroll view, without the
// bounce.
package com.xw.repo.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class BounceScrollView extends NestedScrollView {

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
