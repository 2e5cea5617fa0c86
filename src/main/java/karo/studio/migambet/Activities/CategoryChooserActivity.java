/*
 * Screen where the user picks the categories to follow. onStart requests the category list through
 * ApiCategory, and onSuccess turns each CategoryChooser into a CategoryChooserTO shown as a chip
 * in a RecyclerView, then enables the continue button after a short delay. Tapping a chip flips
 * its clicked state and writes the followed flag back to the stored CategoryChooser with the same
 * category id. Continue marks the login preference as done and moves to MainActivity, and back
 * returns to SplashActivity.
 */
package karo.studio.migambet.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.github.ybq.android.spinkit.SpinKitView;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import karo.studio.migambet.APIs.ApiCategory;
import karo.studio.migambet.Adapters.CategoryChooserAdapter;
import karo.studio.migambet.App.ObjectBox;
import karo.studio.migambet.Interfaces.CategoryDelegate;
import karo.studio.migambet.Models.Entities.CategoryChooser;
import karo.studio.migambet.Models.Entities.CategoryChooser_;
import karo.studio.migambet.Models.TOs.CategoryChooserTO;
import karo.studio.migambet.R;
import karo.studio.migambet.utils.ItemClickSupport;
import karo.studio.migambet.utils.PreferenceLogin;

public class CategoryChooserActivity extends BaseActivity implements CategoryDelegate{

    private RecyclerView recyclerView;
    private CategoryChooserAdapter adapter;
    /**
     * Backing list shared with the adapter. Click positions index into it, so it must stay in the
     * adapter's order.
     */
    private List<CategoryChooserTO> items;
    private LinearLayout continueBtn;
    private SpinKitView spinKit;

    private Animation btnContinueAnimation;

    @Override
    protected void onStart() {
        // Runs on every start, so returning to this screen fetches the categories again and
        // rebuilds the list.
        new ApiCategory(this).getCategories();
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_chooser_category);
        initial();

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                Box<CategoryChooser> categoryBox = ObjectBox.get().boxFor(CategoryChooser.class);
                // Matches by category id. If no stored row has that id, the tap is ignored and the
                // chip keeps its state.
                CategoryChooser categoryChooser = categoryBox.query().equal(CategoryChooser_.category_id, items.get(position).getCategory_id()).build().findFirst();
                if (categoryChooser != null){

                    // Toggles both the chip state and the stored followed flag, and ApiFeedNews
                    // later sends exactly the followed categories.
                    if (items.get(position).isClicked()){
                        items.get(position).setClicked(false);
                        categoryChooser.followed = false;
                        categoryBox.put(categoryChooser);
                    }
                    else{
                        items.get(position).setClicked(true);
                        categoryChooser.followed = true;
                        categoryBox.put(categoryChooser);
                    }

                    // Redraws only the tapped chip.
                    adapter.notifyItemChanged(position);
                }
            }
        });

        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records in PreferenceLogin that setup is finished, before leaving the screen.
                new PreferenceLogin(CategoryChooserActivity.this).setBooleanLogin(true);

                startActivity(new Intent(CategoryChooserActivity.this, MainActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
                // Disabling after finish still blocks a second tap while the activity closes.
                continueBtn.setEnabled(false);

            }
        });

    }

    private void initial() {
        items = new ArrayList<>();
        spinKit = findViewById(R.id.category_chooser_spin_kit);
        recyclerView = findViewById(R.id.category_chooser_recycler);
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(this)
                .setChildGravity(Gravity.CENTER_VERTICAL)
                .setScrollingEnabled(true)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setRowStrategy(5)
                .withLastRow(true)
                .build();
        recyclerView.setLayoutManager(chipsLayoutManager);

        btnContinueAnimation= AnimationUtils.loadAnimation(this, R.anim.category_chooser_activity_underlogo_btn1_animation);
        continueBtn = findViewById(R.id.category_chooser_lin_continue);
        continueBtn.setVisibility(View.VISIBLE);
        continueBtn.setAnimation(btnContinueAnimation);
        // The button stays disabled until onSuccess has filled the list, so the user cannot
        // continue before the categories load.
        continueBtn.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(CategoryChooserActivity.this, SplashActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public void onSuccess(List<CategoryChooser> categories) {
        items.clear();
        for (int i = 0;i < categories.size(); i++){
            CategoryChooserTO item = new CategoryChooserTO(categories.get(i).text, categories.get(i).startColorHex
                    ,categories.get(i).endColorHex, categories.get(i).category_id);
            // A chip starts selected when its stored row is already followed.
            if(categories.get(i).followed)
                item.setClicked(true);
            else
                item.setClicked(false);
            items.add(item);
        }

        // Each success creates a new adapter, which replaces the previous one.
        adapter = new CategoryChooserAdapter(items);
        recyclerView.setAdapter(adapter);
        // After 500 ms the spinner is hidden, the list is shown and continue is enabled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                spinKit.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                continueBtn.setEnabled(true);
            }
        }, 500);
    }

    @Override
    public void onError(String error) {
        // On an error the spinner stays visible and continue stays disabled, because only
        // onSuccess changes them.
        Toast.makeText(CategoryChooserActivity.this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectionError() {
        // As with onError, the screen stays in its loading state; only a later successful fetch,
        // such as on the next onStart, enables continue.
        Toast.makeText(CategoryChooserActivity.this, "connection error", Toast.LENGTH_SHORT).show();
    }
}
