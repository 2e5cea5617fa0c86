/*
 * Shows a settings menu as a bottom sheet with four rows that open the theme, category chooser,
 * hidden and about-us sheets. onCreate inflates the settings layout into the inherited
 * nestedScrollView and wires the rows, and onAttachedToWindow starts the slide-in. Every row runs
 * the same sequence: disable itself, start this sheet's dismiss animation, then show the next
 * sheet 250 ms later through a Handler on the current thread.
 */
package karo.studio.migambet.BottomSheet;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import karo.studio.migambet.R;

public class SettingSheet extends BaseSheet {
    /**
     * Kept because each next sheet is built from this context after this sheet has begun to
     * dismiss.
     */
    private Context context;


    public SettingSheet(Context context) {
        super(context, false, "تنظیمات");
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        View view = LayoutInflater.from(context).inflate(R.layout.sheet_settings, null);

        LinearLayout theme = view.findViewById(R.id.sheet_setting_theme);
        LinearLayout categories = view.findViewById(R.id.sheet_setting_categories);
        LinearLayout hidden = view.findViewById(R.id.sheet_setting_hidden);
        LinearLayout aboutUs = view.findViewById(R.id.sheet_setting_about_us);


        // Clearing first leaves the inflated settings layout as the only content of the scroll
        // view.
        nestedScrollView.removeAllViews();
        nestedScrollView.addView(view);


        // Rows start enabled each time the layout is built, since their own click disables them.
        theme.setEnabled(true);
        theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled row ignores further taps, so tapping twice within the 250 ms delay
                // still opens only one ThemeSheet.
                theme.setEnabled(false);
                dismissWithAnimation();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new ThemeSheet(context).show();
                    }
                }, 250);
            }
        });


        categories.setEnabled(true);
        categories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category, hidden and about-us rows repeat the theme row's sequence and
                // timing, each opening its own sheet.
                categories.setEnabled(false);
                dismissWithAnimation();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new CategoryChooserSheet(context).show();
                    }
                }, 250);
            }
        });


        hidden.setEnabled(true);
        hidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidden.setEnabled(false);
                dismissWithAnimation();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new HiddenSheet(context).show();
                    }
                }, 250);
            }
        });


        aboutUs.setEnabled(true);
        aboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutUs.setEnabled(false);
                dismissWithAnimation();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new AboutUsSheet(context).show();
                    }
                }, 250);
            }
        });


    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The slide-in waits 50 ms after the window attaches rather than starting inside the
        // callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSlideIn();
            }
        }, 50);
    }

}
