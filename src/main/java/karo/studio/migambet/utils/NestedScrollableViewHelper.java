/*
 * Tells the sliding panel how far its inner scroll view is from the edge that matters for the
 * current drag direction.
 */
package karo.studio.migambet.utils;

import android.view.View;

import com.sothree.slidinguppanel.ScrollableViewHelper;
import com.xw.repo.widget.BounceScrollView;

public class NestedScrollableViewHelper extends ScrollableViewHelper {

    @Override
    public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {
        if (scrollableView != null) {
            if (isSlidingUp) {
                return scrollableView.getScrollY();
            } else {
                if (scrollableView instanceof BounceScrollView) {
                    BounceScrollView scrollView = (BounceScrollView) scrollableView;
                    int scrollY = scrollView.getScrollY();
                    int offset = scrollView.getChildAt(0).getBottom();
                    int parentVSpace = scrollView.getHeight();
                    // This is the space left below the viewport. For example, a child bottom of
                    // 1500, a height of 800 and scrollY 400 give 1500 - (800 + 400) = 300. When
                    // sliding down, any view that is not a BounceScrollView gives 0, and so does a
                    // null view.
                    return offset - (parentVSpace + scrollY);
                }
            }
        }
        return 0;
    }

}
