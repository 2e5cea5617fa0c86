/*
 * Sub sheet that shows the about-us layout. Because it is built with isSubSheet true, its back
 * button and back press close it and then reopen SettingSheet through BaseSheet. onCreate replaces
 * the base sheet's scroll content with the inflated layout.
 */
package karo.studio.migambet.BottomSheet;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import karo.studio.migambet.R;
import karo.studio.migambet.utils.TextViewEx;

public class AboutUsSheet extends BaseSheet {

    private Context context;

    public AboutUsSheet(Context context) {
        super(context, true, "درباره ما");
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.sheet_about_us,null);

        TextViewEx text = view.findViewById(R.id.sheet_about_text);

        nestedScrollView.removeAllViews();
        nestedScrollView.addView(view);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The slide-in is posted 50 ms later, after super.onAttachedToWindow has set active;
        // animateSlideIn does nothing while active is false.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSlideIn();
            }
        },50);
    }
}
