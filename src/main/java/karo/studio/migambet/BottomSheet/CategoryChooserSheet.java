/*
 * Sub sheet that lists every stored CategoryChooser as a chip whose selected state mirrors its
 * followed flag. onCreate copies each entity into a CategoryChooserTO, marks followed ones as
 * clicked, and lays them out with ChipsLayoutManager. Tapping a chip looks the entity up again by
 * category_id, flips both the TO's clicked state and the entity's followed flag, saves the entity,
 * and redraws that one chip. Back returns to SettingSheet through BaseSheet.
 */
package karo.studio.migambet.BottomSheet;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import karo.studio.migambet.Adapters.CategoryChooserAdapter;
import karo.studio.migambet.App.ObjectBox;
import karo.studio.migambet.Models.Entities.CategoryChooser;
import karo.studio.migambet.Models.Entities.CategoryChooser_;
import karo.studio.migambet.Models.TOs.CategoryChooserTO;
import karo.studio.migambet.R;
import karo.studio.migambet.utils.ItemClickSupport;

public class CategoryChooserSheet extends BaseSheet {

    private Context context;

    /**
     * The box is opened at construction, so ObjectBox must already be initialised.
     */
    private Box<CategoryChooser> categoryBox = ObjectBox.get().boxFor(CategoryChooser.class);

    private List<CategoryChooser> categories;
    private List<CategoryChooserTO> items;

    private CategoryChooserAdapter adapter;

    private RecyclerView recycler;

    public CategoryChooserSheet(Context context) {
        super(context, true, "دسته بندی های دنبال شده");
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.sheet_category_chooser,null);

        categories = new ArrayList<>();
        items = new ArrayList<>();


        categories.clear();
        items.clear();
        categories = categoryBox.getAll();

        // items keeps the same order as categories. The click handler indexes items by adapter
        // position, which holds because this list is what the adapter receives.
        for (int i = 0 ; i < categories.size() ; i++){
            CategoryChooserTO to = new CategoryChooserTO(
                    categories.get(i).text,
                    categories.get(i).startColorHex,
                    categories.get(i).endColorHex,
                    categories.get(i).category_id);
            if (categories.get(i).followed){
                to.setClicked(true);
            }
            items.add(to);
        }

        recycler = view.findViewById(R.id.sheet_category_chooser_recycler);
        // Horizontal, vertically centred rows of chips with scrolling enabled; HiddenSheet uses
        // the same builder settings.
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(context)
                .setChildGravity(Gravity.CENTER_VERTICAL)
                .setScrollingEnabled(true)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setRowStrategy(6)
                .withLastRow(true)
                .build();
        recycler.setLayoutManager(chipsLayoutManager);
        adapter = new CategoryChooserAdapter(items);
        recycler.setAdapter(adapter);

        ItemClickSupport.addTo(recycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The entity is queried again by category_id, so the flag is written on the stored
                // object; if nothing matches, the tap changes nothing, not even the chip.
                CategoryChooser category = categoryBox.query().equal(CategoryChooser_.category_id, items.get(position).getCategory_id()).build().findFirst();

                if (category != null) {
                    // Example: tapping a followed chip (clicked true) sets clicked false and
                    // followed false and saves at once; a second tap sets both back to true.
                    if (items.get(position).isClicked()) {
                        items.get(position).setClicked(false);
                        category.followed = false;
                        categoryBox.put(category);
                    } else {
                        items.get(position).setClicked(true);
                        category.followed = true;
                        categoryBox.put(category);
                    }

                    // Only the tapped row is rebound, which is enough because no other item
                    // changed.
                    adapter.notifyItemChanged(position);
                }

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
