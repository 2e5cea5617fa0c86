/*
 * Shows an update prompt whose title and description come from PreferenceVersion, and starts an
 * update through the Play Core in-app update API when the submit button is tapped. The constructor
 * picks an IMMEDIATE or a FLEXIBLE update from is_force. onCreate fetches the update info,
 * registers an install-state listener that offers an Install snackbar once a download finishes,
 * and wires the button. A tap starts the Play update flow, or offers the snackbar for an update
 * that has already downloaded, or falls back to a stored link or the app's store page.
 */
package karo.studio.migambet.BottomSheet;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import karo.studio.migambet.App.AppConfig;
import karo.studio.migambet.R;
import karo.studio.migambet.utils.PreferenceVersion;

public class UpdateSheet extends BaseSheet {
    private static final String TAG = "UpdateSheet";
    private Context context;
    /**
     * The update flow's result is delivered to this activity, which is passed in separately from
     * the context.
     */
    private Activity activity;
    private boolean is_force;
    private AppUpdateManager appUpdateManager;
    /**
     * Stays one of the two AppUpdateType values chosen in the constructor, and is used both to
     * check that the update is allowed and to start the flow.
     */
    private int appUpdateType;
    private PreferenceVersion pref;

    public UpdateSheet(Context context, boolean is_force, Activity activity) {
        super(context, is_force, "بروزرسانی");
        this.context = context;
        this.is_force = is_force;
        this.activity = activity;
        // Created in the constructor because onCreate and the submit tap both read from it.
        pref = new PreferenceVersion(context);


        // A forced update uses IMMEDIATE, Play's full-screen flow. Otherwise FLEXIBLE lets the
        // download run while the app stays usable.
        if (is_force) {
            appUpdateType = AppUpdateType.IMMEDIATE;
        }else {
            appUpdateType = AppUpdateType.FLEXIBLE;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(context).inflate(R.layout.sheet_update, null);
        TextView title = view.findViewById(R.id.sheet_update_title);
        TextView description = view.findViewById(R.id.sheet_update_description);
        TextView submit = view.findViewById(R.id.sheet_update_submit);


        nestedScrollView.removeAllViews();
        nestedScrollView.addView(view);


        title.setText(pref.getUpdateTitle());
        description.setText(pref.getUpdateDescription());


        // The manager is assigned only here, which is why the snackbar action checks it for null.
        appUpdateManager = AppUpdateManagerFactory.create(context);
        // This request is made once, when the sheet is created, and its task is held for the
        // submit tap. Every tap therefore reads the info fetched here instead of fetching it
        // again.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // Reports the progress of an update download. DOWNLOADED offers the install snackbar;
        // every other status is only logged.
        InstallStateUpdatedListener stateUpdatedListener = new
                InstallStateUpdatedListener() {
                    @Override
                    public void onStateUpdate(@NonNull InstallState state) {
                        if (state.installStatus() == InstallStatus.DOWNLOADED) {
                            popupSnackBarForCompleteUpdate();
                        } else {
                            Log.i(TAG, "InstallStateUpdatedListener: state: " + state.installStatus());
                        }
                    }
                };


        // Registered before any update flow can start, so a DOWNLOADED state that arrives later
        // still reaches the listener.
        appUpdateManager.registerListener(stateUpdatedListener);

        // A second, separate info request removes the listener only when it reports the status
        // INSTALLED.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.installStatus() == InstallStatus.INSTALLED) {
                appUpdateManager.unregisterListener(stateUpdatedListener);
            }
        });


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A success listener added after the task has finished still receives its result.
                // If the fetch failed, nothing happens on tap, because no failure listener is
                // attached.
                appUpdateInfoTask.addOnSuccessListener(new
                                                               OnSuccessListener<AppUpdateInfo>() {
                                                                   @Override
                                                                   public void onSuccess(AppUpdateInfo appUpdateInfo) {
                                                                       // The Play flow runs only when an update is
                                                                       // available and the chosen type is allowed. The result
                                                                       // reaches the passed activity with MY_APP_UPDATE_CODE.
                                                                       if (appUpdateInfo.updateAvailability()
                                                                               == UpdateAvailability.UPDATE_AVAILABLE
                                                                               && appUpdateInfo.isUpdateTypeAllowed(appUpdateType)) {
                                                                           try {
                                                                               appUpdateManager.startUpdateFlowForResult(appUpdateInfo, appUpdateType,
                                                                                       activity, AppConfig.MY_APP_UPDATE_CODE);
                                                                           } catch (IntentSender.SendIntentException e) {
                                                                               e.printStackTrace();
                                                                           }
                                                                       }
                                                                       else if (appUpdateInfo.installStatus()
                                                                               == InstallStatus.DOWNLOADED) {
                                                                           popupSnackBarForCompleteUpdate();
                                                                       } else {
                                                                           // Fallback for when the Play flow cannot run and
                                                                           // nothing is waiting to install.
                                                                           Log.e(TAG, "checkForAppUpdateAvailability: something else");

                                                                           // The prefix test also matches "https", so any
                                                                           // stored web link opens through ACTION_VIEW. Any
                                                                           // other value, including an empty one, goes to the
                                                                           // store page instead.
                                                                           if (pref.getUpdateLink().startsWith("http")){
                                                                               Intent intent = new Intent(Intent
                                                                                       .ACTION_VIEW);
                                                                               intent.setData(Uri.parse(pref.getUpdateLink()));
                                                                               context.startActivity(intent);
                                                                           }else {
                                                                               final String appPackageName = context
                                                                                       .getPackageName();
                                                                               try {
                                                                                   // The market: URI needs a store app to handle it. If
                                                                                   // none is installed, ActivityNotFoundException leads
                                                                                   // to the store's web page for the same package name.
                                                                                   context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                                                               } catch (ActivityNotFoundException anfe) {
                                                                                   context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                                                               }
                                                                           }

                                                                       }
                                                                   }
                                                               });
            }
        });


    }


    /**
     * Offers to install an update that has finished downloading. LENGTH_INDEFINITE keeps the
     * snackbar visible until its action is tapped or it is dismissed.
     */
    private void popupSnackBarForCompleteUpdate() {
        Snackbar snackbar =
                Snackbar.make(paneLayout, "New app is ready!", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Install", view -> {
            if (appUpdateManager != null) {
                // completeUpdate asks Play Core to install the downloaded update, which restarts
                // the app.
                appUpdateManager.completeUpdate();
            }
        });
        snackbar.setActionTextColor(context.getResources().getColor(R.color.white));
        snackbar.show();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // As in the other sheets, the slide-in starts 50 ms after the sheet attaches to its
        // window.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSlideIn();
            }
        }, 50);
    }

}
