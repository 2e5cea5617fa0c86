/*
 * Holds the one text view of a category chooser row, looked up by id once when the holder is built
 * so that binding code can set it without searching again.
 */
package karo.studio.migambet.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import karo.studio.migambet.R;

public class CategoryChooserViewHolder extends RecyclerView.ViewHolder {

    public TextView title;

    public CategoryChooserViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.category_chooser_recy_item_textView);
    }

}
