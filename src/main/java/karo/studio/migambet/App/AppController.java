/*
 * Application subclass that starts the networking library and the ObjectBox store once per
 * process, then applies the saved theme. If none of the sunrise, twilight, midnight or aurora
 * flags is set, the day flag is saved as true, so the chain below picks the day style. Day is
 * tested first, so it wins whenever several flags are set.
 */
package karo.studio.migambet.App;

import android.app.Application;

import com.androidnetworking.AndroidNetworking;

import karo.studio.migambet.R;
import karo.studio.migambet.utils.PreferenceTheme;

public class AppController extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        AndroidNetworking.initialize(getApplicationContext());
        ObjectBox.initObjectBox(this);

        PreferenceTheme theme = new PreferenceTheme(this);

        if (!theme.getThemeSunRise() && !theme.getThemeTwilight() && !theme.getThemeMidNight() && !theme.getThemeAurora()) {
            theme.setThemeDay(true);
            setTheme(R.style.DayLight);
        }

        if (theme.getThemeDay()){
            setTheme(R.style.DayLight);
        }else if (theme.getThemeTwilight()){
            setTheme(R.style.Twilight);
        }else if (theme.getThemeMidNight()){
            setTheme(R.style.MidNight);
        }else if (theme.getThemeAurora()){
            setTheme(R.style.Aurora);
        }else if (theme.getThemeSunRise()){
            setTheme(R.style.SunRise);
        }

    }
}
