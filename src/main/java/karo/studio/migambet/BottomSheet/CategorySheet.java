/*
 * Top-level sheet that lists top-level categories and opens a category's news list on tap. Of all
 * stored CategoryChooser entities, only those with subCategory_id 0 become CategoryTO rows, kept
 * in box order. A tap builds an intent for SpecifiedNewsActivity carrying Specify=Category and the
 * category id, closes the sheet, and starts the activity 400 ms later.
 */
package karo.studio.migambet.BottomSheet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import karo.studio.migambet.Activities.SpecifiedNewsActivity;
import karo.studio.migambet.Adapters.CategoryAdapter;
import karo.studio.migambet.App.ObjectBox;
import karo.studio.migambet.Models.Entities.CategoryChooser;
import karo.studio.migambet.Models.TOs.CategoryTO;
import karo.studio.migambet.R;
import karo.studio.migambet.utils.ItemClickSupport;

public class CategorySheet extends BaseSheet {

    private Context context;

    private List<CategoryTO> items;

    private List<CategoryChooser> categoryChooser_data_items;

    private CategoryAdapter adapter;
    private RecyclerView categoryRecycler;

    public CategorySheet(Context context) {
        super(context, false, "دسته بندی");
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.sheet_category,null);

        Box<CategoryChooser> categoryBox = ObjectBox.get().boxFor(CategoryChooser.class);

        categoryChooser_data_items = new ArrayList<>();
        items = new ArrayList<>();

        categoryChooser_data_items = categoryBox.getAll();

        for (int i = 0 ; i < categoryChooser_data_items.size() ; i++){
            CategoryChooser item = categoryChooser_data_items.get(i);
            // subCategory_id 0 is the filter for rows. Example: entities with (category_id 3, sub
            // 0) and (category_id 7, sub 3) produce a single row, for category 3.
            if (item.subCategory_id == 0) {
                items.add(new CategoryTO(item.text, item.imageUrl, item.category_id, item.subCategory_id));
            }
        }

        categoryRecycler = view.findViewById(R.id.sheet_category_recycler);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new CategoryAdapter(items);
        categoryRecycler.setAdapter(adapter);

        ItemClickSupport.addTo(categoryRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Declared final so the delayed Runnable can capture it.
                final Intent intent = new Intent(context, SpecifiedNewsActivity.class);
                intent.putExtra("Specify","Category");
                // items is indexed rather than the entity list, because filtering makes its
                // positions differ from categoryChooser_data_items.
                intent.putExtra("Category",items.get(position).getCategory_id());
                dismissWithAnimation();
                // The 400 ms delay is longer than the 200 ms hide-and-dismiss, so the activity
                // starts after the sheet has closed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        context.startActivity(intent);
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
