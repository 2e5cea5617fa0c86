/*
 * Base class for the app's activities. It wraps the base context with ViewPump and, on creation,
 * applies one of five stored themes to the window, status bar and background. It also keeps an
 * active flag that is true between onResume and onPause. Because the window is drawn edge to edge,
 * subclasses call setToolbarMarginIfTranslucent to push a toolbar below the status bar.
 */
package karo.studio.migambet.Activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import karo.studio.migambet.R;
import karo.studio.migambet.utils.PreferenceTheme;
import karo.studio.migambet.utils.func;

public class BaseActivity extends AppCompatActivity {
    /**
     * Set true in onResume and false in onPause, so it tells whether the activity is in the
     * foreground.
     */
    public boolean active;

    public BaseActivity(){
        active = false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so that view inflation goes through ViewPump; this has to happen here
        // because the context is attached before onCreate.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PreferenceTheme pref = new PreferenceTheme(this);

        Window w = getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lets the window extend under the status and navigation bars, while the two cleared
            // flags stop the system from drawing translucent scrims over them.
            w.setFlags( WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS , WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS );
            w.clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION );
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Theme, status bar colour and background are applied only on Android M and newer, because
        // Context.getColor(int) and light status bar icons need API 23. On older versions the
        // theme declared in the manifest stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The flags are checked in a fixed order and the first true one wins, so if day and
            // twilight were both set, day would be applied. When none is set, no theme is applied
            // here.
            if(pref.getThemeDay()){
                setLightStatusBar();
                getWindow().setStatusBarColor(getColor(R.color.statusColorDayLight));
                // setTheme runs after super.onCreate, so it affects views inflated later, such as
                // those created by setContentView in subclasses.
                setTheme(R.style.DayLight);
                getWindow().setBackgroundDrawableResource(R.color.backgroundColorDayLight);
            }
            else if(pref.getThemeTwilight()){
                clearLightStatusBar();
                getWindow().setStatusBarColor(getColor(R.color.statusColorTwilight));
                setTheme(R.style.Twilight);
                getWindow().setBackgroundDrawableResource(R.color.backgroundColorTwilight);
            }
            else if(pref.getThemeMidNight()){
                clearLightStatusBar();
                getWindow().setStatusBarColor(getColor(R.color.statusColorMidNight));
                setTheme(R.style.MidNight);
                getWindow().setBackgroundDrawableResource(R.color.backgroundColorMidNight);
            }
            else if(pref.getThemeAurora()){
                clearLightStatusBar();
                getWindow().setStatusBarColor(getColor(R.color.statusColorAurora));
                setTheme(R.style.Aurora);
                getWindow().setBackgroundDrawableResource(R.color.backgroundColorAurora);
            }
            else if(pref.getThemeSunRise()){
                setLightStatusBar();
                getWindow().setStatusBarColor(getColor(R.color.statusColorSunrise));
                setTheme(R.style.SunRise);
                getWindow().setBackgroundDrawableResource(R.color.backgroundColorSunrise);
            }
        }
    }

    private void setLightStatusBar() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            // Dark status bar icons suit the light Day and SunRise colours. From Android O the
            // navigation bar icons are darkened too.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    private void clearLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            // Masks out only the light bits so that the icons draw light over the darker themes,
            // while the other visibility bits are kept.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    public void setToolbarMarginIfTranslucent(View toolbar) {
        if (toolbar == null) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
            // Adds the status bar height to the existing top margin, so calling this twice on the
            // same toolbar shifts it down twice. The cast requires the toolbar's parent to use
            // margin layout params.
            layoutParams.topMargin += func.getStatusBarHeight(toolbar.getContext());
            toolbar.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        active = false;
    }
}
