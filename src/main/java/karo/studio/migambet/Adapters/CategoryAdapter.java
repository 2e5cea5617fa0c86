/*
 * Binds a list of categories into row_category rows, showing each title and loading its icon with
 * Glide. The context for inflation and Glide is captured in onCreateViewHolder, which RecyclerView
 * calls before any bind for that holder.
 */
package karo.studio.migambet.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.List;

import karo.studio.migambet.Models.TOs.CategoryTO;
import karo.studio.migambet.R;
import karo.studio.migambet.ViewHolders.CategoryViewHolder;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

    private List<CategoryTO> items;
    private WeakReference<Context> mCtx;

    public CategoryAdapter(List<CategoryTO> items) {
        this.items = items;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        mCtx = new WeakReference<>(viewGroup.getContext());

        View layoutView = LayoutInflater.from(mCtx.get()).inflate(R.layout.row_category, viewGroup, false);
        return new CategoryViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder categoryViewHolder, int i) {

        // A null entry returns early, leaving the holder's current title and image as they were.
        if (items.get(i) == null)
            return;

        categoryViewHolder.title.setText(items.get(i).getTitle());
        // Glide is tied to the parent's context, so the load follows that context's lifecycle.
        Glide.with(mCtx.get())
                .load(items.get(i).getIcon())
                .into(categoryViewHolder.icon);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
