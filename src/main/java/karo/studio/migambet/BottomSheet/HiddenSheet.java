/*
 * Sub sheet that lists stored Hidden records as chips and unhides one when it is tapped. With no
 * records it shows the empty-state text in place of the list. Otherwise each record becomes a
 * HiddenTO holding its blocked value and blocked_id. A tap deletes the matching stored records,
 * removes the chip, and closes the sheet 400 ms later if no chips remain.
 */
package karo.studio.migambet.BottomSheet;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import karo.studio.migambet.Adapters.HiddenAdapter;
import karo.studio.migambet.App.ObjectBox;
import karo.studio.migambet.Models.Entities.Hidden;
import karo.studio.migambet.Models.Entities.Hidden_;
import karo.studio.migambet.Models.TOs.HiddenTO;
import karo.studio.migambet.R;
import karo.studio.migambet.utils.ItemClickSupport;

public class HiddenSheet extends BaseSheet {

    private Context context;
    private Box<Hidden> hiddenBox = ObjectBox.get().boxFor(Hidden.class);

    private TextView text;
    private RecyclerView blockedRecycler;
    private List<Hidden> hiddens;
    private List<HiddenTO> items;

    private HiddenAdapter adapter;

    public HiddenSheet(Context context) {
        super(context, true, "خبرگذاری های مخفی شده");
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.sheet_hidden,null);

        hiddens = new ArrayList<>();
        items = new ArrayList<>();

        hiddens.clear();
        items.clear();
        hiddens = hiddenBox.getAll();

        text = view.findViewById(R.id.sheet_hidden_text);
        blockedRecycler = view.findViewById(R.id.sheet_hidden_recycler);

        // Empty case: the message is shown, and the recycler is set INVISIBLE rather than GONE, so
        // it keeps its layout space.
        if (hiddens.size() == 0){
            text.setVisibility(View.VISIBLE);
            blockedRecycler.setVisibility(View.INVISIBLE);
        }else {
            text.setVisibility(View.GONE);
            blockedRecycler.setVisibility(View.VISIBLE);
            for (int i = 0; i < hiddens.size(); i++) {
                HiddenTO hidden = new HiddenTO(hiddens.get(i).blocked, hiddens.get(i).blocked_id);
                items.add(hidden);
            }

            ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(context)
                    .setChildGravity(Gravity.CENTER_VERTICAL)
                    .setScrollingEnabled(true)
                    .setOrientation(ChipsLayoutManager.HORIZONTAL)
                    .setRowStrategy(6)
                    .withLastRow(true)
                    .build();
            blockedRecycler.setLayoutManager(chipsLayoutManager);
            adapter = new HiddenAdapter(items);
            blockedRecycler.setAdapter(adapter);
        }

        ItemClickSupport.addTo(blockedRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Deletes every stored record whose blocked_id equals the tapped chip's id.
                hiddenBox.query().equal(Hidden_.blocked_id, items.get(position).getBlocked_id()).build().remove();
                // The list given to the adapter shrinks first, then the position is reported
                // removed. Later chips shift down by one; for example, removing position 1 of 3
                // moves the old position 2 to 1.
                items.remove(position);
                adapter.notifyItemRemoved(position);

                // The 400 ms wait lets the removal animation play before the sheet closes itself
                // once the last chip is gone.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (items.size() == 0){
                            dismissWithAnimation();
                        }
                    }
                },400);
            }
        });


        nestedScrollView.removeAllViews();
        nestedScrollView.addView(view);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The slide-in is posted 50 ms after attach, when active is already true.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSlideIn();
            }
        },50);
    }
}
