/*
 * Confirmation sheet for hiding a source. On creation it takes the last stored Hidden record and
 * deletes every record with the same blocked value. The entry survives only if the user presses
 * confirm, which puts it back, closes the sheet and broadcasts RESOURCE_SINGLE_EVENT; closing any
 * other way leaves it deleted.
 */
package karo.studio.migambet.BottomSheet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import karo.studio.migambet.App.AppConfig;
import karo.studio.migambet.App.ObjectBox;
import karo.studio.migambet.Models.Entities.Hidden;
import karo.studio.migambet.Models.Entities.Hidden_;
import karo.studio.migambet.R;

public class BlockSheet extends BaseSheet {

    private Context context;
    /**
     * The box is opened at construction, so ObjectBox must already be initialised, as
     * AppController.onCreate does.
     */
    private Box<Hidden> hiddenBox = ObjectBox.get().boxFor(Hidden.class);

    private List<Hidden> hiddens;
    private TextView confirm;

    private Hidden lastObject = new Hidden();

    public BlockSheet(Context context) {
        super(context, false, " ");
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.sheet_block,null);

        hiddens = new ArrayList<>();
        hiddens = hiddenBox.getAll();

        // The newest entry is held back and only stored again when the user confirms
        lastObject = hiddens.get(hiddens.size() - 1);
        // Deleting by blocked value also removes older records that share the value; confirm puts
        // back only the one held object, so such duplicates collapse to a single record.
        hiddenBox.query().equal(Hidden_.blocked, lastObject.blocked).build().remove();

        confirm = view.findViewById(R.id.sheet_blocked_button);
        confirm.setEnabled(true);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before anything else, so a quick second tap cannot store
                // and broadcast twice.
                confirm.setEnabled(false);
                if (lastObject == null) return;
                hiddenBox.put(lastObject);
                dismissWithAnimation();

                // The action string from AppConfig is sent to any receiver registered for it.
                Intent intent = new Intent(AppConfig.RESOURCE_SINGLE_EVENT);
                context.sendBroadcast(intent);
            }
        });


        nestedScrollView.removeAllViews();
        nestedScrollView.addView(view);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSlideIn();
            }
        },50);
    }
}
