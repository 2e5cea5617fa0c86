/*
 * Full-screen, transparent dialog that hosts a subclass's content inside a sliding-up panel.
 * Subclasses call super.onCreate, swap their own view into nestedScrollView, and post
 * animateSlideIn after attachment. The active flag is set on attach and cleared on dismiss or
 * detach, and it gates both animation methods so they do nothing on a closed dialog. Closing runs
 * through dismissWithAnimation: the panel is hidden, then the dialog is dismissed 200 ms later.
 * Sub sheets reopen SettingSheet 250 ms after closing, and one special header title changes which
 * buttons and taps can close the sheet.
 */
package karo.studio.migambet.BottomSheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.xw.repo.widget.BounceScrollView;

import karo.studio.migambet.R;
import karo.studio.migambet.utils.NestedScrollableViewHelper;

public class BaseSheet extends Dialog {

    private Context context;
    private boolean isSubSheet;
    private String headerTitle;

    public BounceScrollView nestedScrollView;
    public FrameLayout container;
    public TextView dialogTitle;
    public ImageView close_btn,back_btn;
    public SlidingUpPanelLayout paneLayout;

    /**
     * True only while the window is attached and not dismissed; animateSlideIn and
     * dismissWithAnimation return early when it is false.
     */
    public boolean active = false;

    public BaseSheet(Context context, boolean isSubSheet, String headerTitle){
        super(context, R.style.full_screen_dialog);
        this.context = context;
        this.isSubSheet = isSubSheet;
        this.headerTitle = headerTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-limits flag lets the window extend beyond the screen bounds, and the panel fills
        // the whole area.
        if (getWindow() != null)
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Android requires window features to be requested before setContentView is called below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // With dimming cleared and a transparent background, only the panel's own views paint over
        // what lies behind the dialog.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The content must be set first, because every findViewById call below reads from this
        // layout.
        this.setContentView(LayoutInflater.from(context).inflate(R.layout.sheet_base,null));
        nestedScrollView = findViewById(R.id.list);
        dialogTitle = findViewById(R.id.sheet_base_title);
        dialogTitle.setText(headerTitle);
        close_btn = findViewById(R.id.sheet_base_close);
        back_btn = findViewById(R.id.sheet_base_back);
        paneLayout = findViewById(R.id.sliding_layout);
        container = findViewById(R.id.container);


        // Top-level sheets show only close; sub sheets show only back, which also reopens
        // SettingSheet.
        if (isSubSheet) {
            close_btn.setVisibility(View.GONE);
            back_btn.setVisibility(View.VISIBLE);

        }else{
            close_btn.setVisibility(View.VISIBLE);
            back_btn.setVisibility(View.GONE);
        }

        // The special title overrides the choice above: a sub sheet with it shows neither button,
        // and a top-level sheet with it shows only close.
        if (isSubSheet && headerTitle.equals("بروزرسانی")){
            close_btn.setVisibility(View.GONE);
            back_btn.setVisibility(View.GONE);
        }else
            if (headerTitle.equals("بروزرسانی")){
                close_btn.setVisibility(View.VISIBLE);
                back_btn.setVisibility(View.GONE);
        }

        paneLayout.setScrollableViewHelper(new NestedScrollableViewHelper());

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAnimation();
            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAnimation();

                // The 250 ms delay is longer than the 200 ms hide-then-dismiss, so SettingSheet
                // opens after this sheet has gone.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new SettingSheet(context).show();
                    }
                },250);
            }
        });

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: a sub sheet with the special title fails both tests, so a tap outside the
                // panel leaves it open; every other combination closes the sheet.
                if (!isSubSheet && headerTitle.equals("بروزرسانی")) {
                    dismissWithAnimation();
                }else if (!headerTitle.equals("بروزرسانی")) {
                    dismissWithAnimation();
                }
            }
        });

        paneLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAnimation();
            }
        });

        paneLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Dragging the panel down to COLLAPSED is treated as closing the sheet.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    dismissWithAnimation();
                }
            }
        });
    }

    /**
     * Moves the panel to its anchored position. Before attachment this is skipped, which is why
     * subclasses post it after attaching.
     */
    public void animateSlideIn() {
        if (!active) return;
        paneLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
    }

    /**
     * Hiding the panel first lets it animate away before the real dismiss 200 ms later. Calls made
     * after dismiss has run return early, because dismiss clears active.
     */
    public void dismissWithAnimation() {
        if (!active) return;
        paneLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 200);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        active = true;
    }

    @Override
    public void dismiss() {
        active = false;
        super.dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        active = false;
        super.onDetachedFromWindow();
    }


    @Override
    public void onBackPressed() {
        // Same rule as an outside tap: a sub sheet with the special title ignores back. Other sub
        // sheets also reopen SettingSheet 250 ms after closing.
        if (!isSubSheet && headerTitle.equals("بروزرسانی")) {
            dismissWithAnimation();
        }else if (!headerTitle.equals("بروزرسانی")) {
            dismissWithAnimation();
            if (isSubSheet)
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new SettingSheet(context).show();
                    }
                },250);
        }
    }
}
