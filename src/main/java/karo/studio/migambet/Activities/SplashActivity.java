/*
 * Runs the launch screen. It applies the saved theme and grows a circular view to three screen
 * widths. On timers, it shrinks the circle at 1.5 s, and at 2.5 s either sends a logged-in user
 * straight to MainActivity or plays an intro. The intro chains its steps through animation
 * listeners: the logo and circle slide aside, the first caption appears, its end reveals the
 * second, and that end reveals the pager, indicator and continue button. Tapping continue fades
 * everything out and opens CategoryChooserActivity after 600 ms. Every step uses the views found
 * in init, so init must run before any timer fires.
 */
package karo.studio.migambet.Activities;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import karo.studio.migambet.Adapters.SplashViewPagerAdapter;
import karo.studio.migambet.Models.TOs.SplashPagerTO;
import karo.studio.migambet.R;
import karo.studio.migambet.utils.PreferenceLogin;
import karo.studio.migambet.utils.PreferenceTheme;
import karo.studio.migambet.utils.func;

public class SplashActivity extends AppCompatActivity {

    /**
     * The circle starts as a square three screen widths across, is shrunk by shrinkCircle, and is
     * then either moved aside or faded out.
     */
    private RelativeLayout circularView;
    private LinearLayout logoLinearLayout, continueBtn;
    /**
     * These are loaded fresh in finalAnimations. The two text animations carry listeners, and each
     * listener starts the next step of the intro.
     */
    private Animation underLogoText1Animation, underLogoText2Animation, underLogoBtn1Animation;
    private TextView txt1, txt2;
    private PageIndicatorView indicator;
    private ViewPager pager;
    /**
     * Captions for the intro pager, filled once in init and handed to the adapter as this same
     * list.
     */
    private List<SplashPagerTO> items = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The theme must be set before setContentView so the inflated layout uses it. The flags
        // are checked in order and the first true one wins; if none is true, the activity keeps
        // its declared theme.
        final PreferenceTheme preferenceTheme = new PreferenceTheme(this);
        if (preferenceTheme.getThemeDay())
            setTheme(R.style.DayLight);
        else if (preferenceTheme.getThemeTwilight())
            setTheme(R.style.Twilight);
        else if (preferenceTheme.getThemeMidNight())
            setTheme(R.style.MidNight);
        else if (preferenceTheme.getThemeAurora())
            setTheme(R.style.Aurora);
        else if (preferenceTheme.getThemeSunRise())
            setTheme(R.style.SunRise);

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        setContentView(R.layout.activity_splash);

        // On API 23 and up, the status bar turns white with dark icons so the icons stay readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        }

        // Translucent status and navigation bars let the layout draw behind both bars on API 19
        // and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // On API 28 and up, this requests short-edge cutout mode on the window's attributes
        // object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

        // init sizes the circle and binds every view that the delayed tasks below touch, so it has
        // to run before they are posted.
        init();

        // By 1.5 s the circle has been laid out at its oversized size, so its measured size is the
        // starting point of the 500 ms shrink. The shrink ends before the 2.5 s branch below.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shrinkCircle();
            }
        }, 1500);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Logged-in users skip the intro: the fade-outs are started, MainActivity is
                // opened at once, and this activity finishes without waiting for the fades.
                if (loggedInOrNot()) {
                    circularView.animate()
                            .alpha(0.0f)
                            .translationY(getResources().getDimension(R.dimen._12sdp))
                            .setDuration(400).start();
                    logoLinearLayout.animate().alpha(0.0f)
                            .translationY(getResources().getDimension(R.dimen._12sdp))
                            .setStartDelay(50).start();
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                } else
                    finalAnimations();
            }
        }, 2500);
    }

    private void init() {
        circularView = findViewById(R.id.hide_circular_view);

        // Both sizes are read from the screen width, so the view is a square. Example: a 1080 px
        // wide screen gives a 3240 px diameter and margins of -(3240 - 1080) / 2 = -1080 px on
        // every side.
        double height = func.getScreenWidth(this);
        double width = func.getScreenWidth(this);

        double diameter = (height * 3);

        // Oversized view, centred by negative margins so it overflows the screen on every side
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) circularView.getLayoutParams();

        params.height = params.width = (int) (diameter);
        params.leftMargin = params.rightMargin = -(int) ((diameter - width) / 2);
        params.topMargin = params.bottomMargin = -(int) ((diameter - height) / 2);

        circularView.setLayoutParams(params);

        logoLinearLayout = findViewById(R.id.logo_linear_layout);

        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);

        continueBtn = findViewById(R.id.splash_screen_lin_continue);
        // The button is enabled here and disabled on the first tap, so a second tap cannot start
        // the fade-out and the next activity twice.
        continueBtn.setEnabled(true);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fadeOutAnimation();
                continueBtn.setEnabled(false);
            }
        });

        indicator = findViewById(R.id.pageIndicatorView);
        pager = findViewById(R.id.splash_ViewPager);

        // Three captions, each broken over two lines by a newline.
        items.add(new SplashPagerTO("دسترسی سریع به تیتر\n" + " اخبار روز ایران و جهان"));
        items.add(new SplashPagerTO("ساخت فید اختصاصی از \n" + " اخبار مورد علاقه"));
        items.add(new SplashPagerTO("امکان مسدود کردن خبرگذاری های \n" + " غیر معتبر از نظر شما"));

        SplashViewPagerAdapter adapter = new SplashViewPagerAdapter(items, this);

        pager.setAdapter(adapter);
    }

    private boolean loggedInOrNot() {
        // Reads the stored login flag; this value alone decides between MainActivity and the
        // intro.
        return new PreferenceLogin(this).getBooleanLogin();
    }

    private void shrinkCircle() {

        // Both animators start from the current measured size, three screen widths after init, and
        // end at the _90sdp dimension. Each one writes a single side into the layout params and
        // calls requestLayout so the new size is applied on every frame.
        final ValueAnimator heightAnimation = ValueAnimator.ofInt(
                circularView.getMeasuredHeight(),
                (int) getResources().getDimension(R.dimen._90sdp));
        final ValueAnimator widthAnimation = ValueAnimator.ofInt(circularView.getMeasuredWidth(),
                (int) getResources().getDimension(R.dimen._90sdp));

        heightAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = circularView.getLayoutParams();
                layoutParams.height = value;
                circularView.requestLayout();
            }
        });

        widthAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = circularView.getLayoutParams();
                layoutParams.width = value;
                circularView.requestLayout();
            }
        });

        widthAnimation.setDuration(500);
        heightAnimation.setDuration(500);

        // Started back to back with equal 500 ms durations, so both sides shrink together and the
        // view stays square.
        heightAnimation.start();
        widthAnimation.start();

    }

    private void finalAnimations() {
        underLogoText1Animation = AnimationUtils.loadAnimation(this, R.anim.splash_activity_underlogo_text1_animation);
        underLogoText2Animation = AnimationUtils.loadAnimation(this, R.anim.splash_activity_underlogo_text2_animation);
        underLogoBtn1Animation = AnimationUtils.loadAnimation(this, R.anim.splash_activity_underlogo_btn1_animation);

        // No start() call is needed because a ViewPropertyAnimator begins on the next frame by
        // itself. The logo and circle slide up and sideways over 500 ms.
        logoLinearLayout.animate().translationY(getResources().getDimension(R.dimen._minus10sdp)).translationX(getResources().getDimension(R.dimen._82sdp)).setDuration(500);
        // The vertical offset is the sum of two negative dimensions, which lifts the circle
        // further than the logo.
        circularView.animate().translationY(getResources().getDimension(R.dimen._minus60sdp) + getResources().getDimension(R.dimen._minus45sdp))
                .translationX(getResources().getDimension(R.dimen._90sdp)).setDuration(500);

        // txt1 appears once the 500 ms slide is over. Its listener, attached just below, is
        // already in place by the time this runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                txt1.setVisibility(View.VISIBLE);
                txt1.setAnimation(underLogoText1Animation);
                Log.d("Splash", "visible");
            }
        }, 500);

        // Each end callback reveals the next element, so the captions, then the pager, indicator
        // and button, appear strictly one after another.
        underLogoText1Animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                txt2.setVisibility(View.VISIBLE);
                txt2.setAnimation(underLogoText2Animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        underLogoText2Animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                pager.setVisibility(View.VISIBLE);
                // The indicator fades up to full alpha after a 200 ms delay instead of being shown
                // at once.
                indicator.animate().alpha(1f).setStartDelay(200).start();
                continueBtn.setVisibility(View.VISIBLE);
                continueBtn.setAnimation(underLogoBtn1Animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void fadeOutAnimation() {
        // Each view fades and drops by _12sdp, with start delays from 0 to 200 ms, giving a
        // staggered exit.
        circularView.animate()
                .alpha(0.0f)
                .translationY(getResources().getDimension(R.dimen._12sdp))
                .setDuration(400).start();
        logoLinearLayout.animate().alpha(0.0f)
                .translationY(getResources().getDimension(R.dimen._12sdp))
                .setStartDelay(50).start();
        pager.animate().alpha(0.0f)
                .translationY(getResources().getDimension(R.dimen._12sdp))
                .setStartDelay(60).start();
        indicator.animate().alpha(0.0f)
                .translationY(getResources().getDimension(R.dimen._12sdp))
                .setStartDelay(150).start();
        continueBtn.animate().alpha(0.0f)
                .translationY(getResources().getDimension(R.dimen._12sdp))
                .setStartDelay(200).start();

        // The 600 ms wait lets the staggered fades run before CategoryChooserActivity opens and
        // this activity finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, CategoryChooserActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        }, 600);

    }

}
