/*
 * Caches the category label of a news category row and the linear layout around it. Both are
 * resolved by id from the inflated item view at construction.
 */
package karo.studio.migambet.ViewHolders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import karo.studio.migambet.R;

public class NewsCategoryItemViewHolder extends RecyclerView.ViewHolder {

    public TextView category;
    public LinearLayout container;

    public NewsCategoryItemViewHolder(View itemView) {
        super(itemView);
        category = itemView.findViewById(R.id.news_category_recy_item_textView);
        container = itemView.findViewById(R.id.category_chooser_recy_item_linearLayout);
    }

}
