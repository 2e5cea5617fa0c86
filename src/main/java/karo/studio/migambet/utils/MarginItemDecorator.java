/*
 * Gives every RecyclerView item the same bottom gap, in pixels. The super call zeroes the offsets
 * first, so the top, left and right gaps stay at 0.
 */
package karo.studio.migambet.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MarginItemDecorator extends RecyclerView.ItemDecoration {
    int margin;

    public MarginItemDecorator(int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = margin;
    }
}
