/*
 * Shows a list of category ids as rounded chips, looking each id up in the stored CategoryChooser
 * rows to get its label and gradient colors. onCreateViewHolder inflates the rows and
 * onBindViewHolder fills them, and the store box is opened once per adapter.
 */
package karo.studio.migambet.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.objectbox.Box;

import java.lang.ref.WeakReference;
import java.util.List;

import karo.studio.migambet.App.ObjectBox;
import karo.studio.migambet.Models.Entities.CategoryChooser;
import karo.studio.migambet.Models.Entities.CategoryChooser_;
import karo.studio.migambet.Models.TOs.CategoryUnderNewsTO;
import karo.studio.migambet.R;
import karo.studio.migambet.ViewHolders.NewsCategoryItemViewHolder;

public class NewsItemCategoryAdapter extends RecyclerView.Adapter<NewsCategoryItemViewHolder> {
    private WeakReference<Context> mCtx;
    private List<CategoryUnderNewsTO> items;
    private boolean fromSpecified = false;
    /**
     * The box is opened when the adapter is constructed, so ObjectBox must already be set up by
     * then.
     */
    private Box<CategoryChooser> categoryChooserBox = ObjectBox.get().boxFor(CategoryChooser.class);

    public NewsItemCategoryAdapter(List<CategoryUnderNewsTO> items) {
        this.items = items;
    }

    /**
     * Setting fromSpecified to true enlarges the chip text; the one-argument constructor leaves it
     * false.
     */
    public NewsItemCategoryAdapter(List<CategoryUnderNewsTO> items, boolean fromSpecified) {
        this.items = items;
        this.fromSpecified = fromSpecified;
    }

    @NonNull
    @Override
    public NewsCategoryItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mCtx = new WeakReference<>(parent.getContext());
        View view = LayoutInflater.from(mCtx.get()).inflate(R.layout.row_news_category, parent, false);
        return new NewsCategoryItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCategoryItemViewHolder holder, int position) {
        CategoryUnderNewsTO item = items.get(position);
        if (item == null) {
            return;
        }
        // If no stored row matches the id, the holder is cleared of the item it showed before.
        CategoryChooser categoryChooser = categoryChooserBox.query().equal(CategoryChooser_.category_id, item.getCategory_id()).build().findFirst();
        if (categoryChooser != null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Color.parseColor throws IllegalArgumentException if either stored hex string cannot
            // be parsed.
            int[] gradientColors = new int[]{Color.parseColor(categoryChooser.startColorHex), Color.parseColor(categoryChooser.endColorHex)};
            gradientDrawable.setColors(gradientColors);
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            // A 90 px radius makes chips up to 180 px tall fully round at both ends.
            gradientDrawable.setCornerRadius(90f);
            holder.container.setBackground(gradientDrawable);
            holder.category.setText(categoryChooser.text);
            // The text size is set only when fromSpecified is true; otherwise the layout's size
            // applies.
            if (fromSpecified)
                holder.category.setTextSize(23f);
        } else {
            holder.container.setBackground(null);
            holder.category.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
