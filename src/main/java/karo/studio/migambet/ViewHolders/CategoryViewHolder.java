/*
 * Caches the title text and the icon image of a category row at construction, so an adapter can
 * fill both views each time the row is rebound.
 */
package karo.studio.migambet.ViewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import karo.studio.migambet.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public ImageView icon;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.row_category_title);
        icon = itemView.findViewById(R.id.row_category_icon);
    }

}
