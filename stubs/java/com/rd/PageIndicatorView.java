// Stand-in for PageIndicatorView (not served by Maven Central): one dot per page of the ViewPager
// named by app:piv_viewPager, the current page's dot filled.
package com.rd;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import karo.studio.migambet.R;

public class PageIndicatorView extends View {

    private final int pagerId;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageIndicatorView);
        pagerId = a.getResourceId(R.styleable.PageIndicatorView_piv_viewPager, View.NO_ID);
        a.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        pager = getRootView().findViewById(pagerId);
        if (pager != null)
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    invalidate();
                }
            });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pager == null || pager.getAdapter() == null)
            return;
        int count = pager.getAdapter().getCount();
        float radius = getHeight() / 2f;
        float start = (getWidth() - (count * 3 - 1) * radius * 2) / 2f + radius;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == pager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
            // Colours are fixed here, whereas the library's view takes its selected and unselected
            // colours from attributes.
            paint.setColor(i == pager.getCurrentItem() ? Color.DKGRAY : Color.GRAY);
            canvas.drawCircle(start + i * radius * 6, radius, radius * 0.8f, paint);
        }
    }
}
