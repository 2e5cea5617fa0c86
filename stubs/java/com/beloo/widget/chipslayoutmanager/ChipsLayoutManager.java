// Stand-in for ChipsLayoutManager (not served by Maven Central): lays chips out in wrapping rows by
// handing on to Flexbox's FlexboxLayoutManager.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.Gravity;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

public class ChipsLayoutManager extends FlexboxLayoutManager {

    public static final int HORIZONTAL = 1;

    private ChipsLayoutManager(Context context) {
        super(context, FlexDirection.ROW, FlexWrap.WRAP);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final ChipsLayoutManager manager;

        Builder(Context context) {
            manager = new ChipsLayoutManager(context);
        }

        public Builder setChildGravity(int gravity) {
            manager.setAlignItems(gravity == Gravity.CENTER_VERTICAL ? AlignItems.CENTER : AlignItems.FLEX_START);
            return this;
        }

        /** The rows always scroll with the RecyclerView. */
        public Builder setScrollingEnabled(boolean enabled) {
            return this;
        }

        /** The app asks only for rows, which the manager lays out from the start. */
        public Builder setOrientation(int orientation) {
            return this;
        }

        /** 4 spreads a row over its width, 5 and 6 centre it, anything else starts it at the start. */
        public Builder setRowStrategy(int strategy) {
            manager.setJustifyContent(strategy == 4 ? JustifyContent.SPACE_AROUND
                    : strategy == 5 || strategy == 6 ? JustifyContent.CENTER : JustifyContent.FLEX_START);
            return this;
        }

        /** The row strategy applies to the last row as to every other. */
        public Builder withLastRow(boolean withLastRow) {
            return this;
        }

        public ChipsLayoutManager build() {
            return manager;
        }
    }
}
