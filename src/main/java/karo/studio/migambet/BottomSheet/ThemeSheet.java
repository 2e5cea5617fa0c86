/*
 * Lets the user pick one of five themes stored through PreferenceTheme and applies a new choice by
 * recreating the host activity. onCreate inflates the theme layout, binds five rows and five check
 * images, puts the layout in the inherited nestedScrollView and then calls init. init marks the
 * stored theme with a check and gives each row a click listener. A tap on a theme that is not
 * already stored saves it, starts the dismiss animation and recreates the activity 400 ms later.
 */
package karo.studio.migambet.BottomSheet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import karo.studio.migambet.R;
import karo.studio.migambet.utils.PreferenceTheme;

public class ThemeSheet extends BaseSheet {

    private Context context;
    /**
     * One tappable row per theme; night is backed by the MidNight preference and northernLight by
     * the Aurora preference.
     */
    private RelativeLayout twilight, day, night, northernLight, sunRise;
    /**
     * Check images paired with the rows by name, for example dayCheck with day and
     * northernLightCheck with northernLight.
     */
    private ImageView dayCheck, twilightCheck, nightCheck, northernLightCheck, sunRiseCheck;


    public ThemeSheet(Context context) {
        super(context, true, "تغییر قالب");
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.sheet_theme, null);
        day = view.findViewById(R.id.sheet_theme_day);
        twilight = view.findViewById(R.id.sheet_theme_twilight);
        night = view.findViewById(R.id.sheet_theme_night);
        northernLight = view.findViewById(R.id.sheet_theme_northern_light);
        sunRise = view.findViewById(R.id.sheet_theme_sun_rise);
        dayCheck = view.findViewById(R.id.sheet_theme_day_check);
        twilightCheck = view.findViewById(R.id.sheet_theme_twilight_check);
        nightCheck = view.findViewById(R.id.sheet_theme_night_check);
        northernLightCheck = view.findViewById(R.id.sheet_theme_northern_light_check);
        sunRiseCheck = view.findViewById(R.id.sheet_theme_sun_rise_check);


        nestedScrollView.removeAllViews();
        nestedScrollView.addView(view);


        // Must run after the findViewById calls above, because init reads every row and check
        // field.
        init();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSlideIn();
            }
        }, 50);
    }


    private void init() {

        // One preference object is shared by all five listeners, and each click reads the stored
        // value again at tap time.
        PreferenceTheme pref = new PreferenceTheme(context);

        // The first true flag wins, in the order day, twilight, midnight, aurora, sunrise. If both
        // day and midnight read true, only day gets the check. If none reads true, no branch runs
        // and every check image keeps whatever the layout gave it.
        if (pref.getThemeDay()) {
            dayCheck.setImageResource(R.drawable.ic_check);
            // Rows that are not selected get R.color.opacity in place of the check icon.
            twilightCheck.setImageResource(R.color.opacity);
            nightCheck.setImageResource(R.color.opacity);
            northernLightCheck.setImageResource(R.color.opacity);
            sunRiseCheck.setImageResource(R.color.opacity);
        } else if (pref.getThemeTwilight()) {
            dayCheck.setImageResource(R.color.opacity);
            twilightCheck.setImageResource(R.drawable.ic_check);
            nightCheck.setImageResource(R.color.opacity);
            northernLightCheck.setImageResource(R.color.opacity);
            sunRiseCheck.setImageResource(R.color.opacity);
        } else if (pref.getThemeMidNight()) {
            dayCheck.setImageResource(R.color.opacity);
            twilightCheck.setImageResource(R.color.opacity);
            nightCheck.setImageResource(R.drawable.ic_check);
            northernLightCheck.setImageResource(R.color.opacity);
            sunRiseCheck.setImageResource(R.color.opacity);
        } else if (pref.getThemeAurora()) {
            dayCheck.setImageResource(R.color.opacity);
            twilightCheck.setImageResource(R.color.opacity);
            nightCheck.setImageResource(R.color.opacity);
            northernLightCheck.setImageResource(R.drawable.ic_check);
            sunRiseCheck.setImageResource(R.color.opacity);
        } else if (pref.getThemeSunRise()) {
            dayCheck.setImageResource(R.color.opacity);
            twilightCheck.setImageResource(R.color.opacity);
            nightCheck.setImageResource(R.color.opacity);
            northernLightCheck.setImageResource(R.color.opacity);
            sunRiseCheck.setImageResource(R.drawable.ic_check);
        }


        // Each row's listener has the same shape; only the getter and setter differ.
        day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the theme that is already stored returns at once, so there is no
                // dismissal and no recreate.
                if (pref.getThemeDay()) {
                    return;
                }
                // The choice is stored before the delayed recreate, so it is already saved when
                // the activity is rebuilt.
                pref.setThemeDay(true);
                dismissWithAnimation();
                // The 400 ms delay lets the dismiss animation start before the activity is
                // recreated.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reStartToMainActivity();
                    }
                }, 400);
            }
        });


        twilight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pref.getThemeTwilight()) {
                    return;
                }
                pref.setThemeTwilight(true);
                dismissWithAnimation();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reStartToMainActivity();
                    }
                }, 400);
            }
        });


        night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The night row checks and stores the MidNight flag.
                if (pref.getThemeMidNight()) {
                    return;
                }
                pref.setThemeMidNight(true);
                dismissWithAnimation();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reStartToMainActivity();
                    }
                }, 400);
            }
        });


        northernLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The northern-light row checks and stores the Aurora flag.
                if (pref.getThemeAurora()) {
                    return;
                }
                pref.setThemeAurora(true);
                dismissWithAnimation();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reStartToMainActivity();
                    }
                }, 400);
            }
        });


        sunRise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pref.getThemeSunRise()) {
                    return;
                }
                pref.setThemeSunRise(true);
                dismissWithAnimation();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reStartToMainActivity();
                    }
                }, 400);
            }
        });


    }


    /**
     * The context passed to the constructor must be an Activity, or this cast throws
     * ClassCastException. Activity.recreate destroys the current instance and builds a new one.
     */
    private void reStartToMainActivity() {
        ((Activity) context).recreate();
    }


}
