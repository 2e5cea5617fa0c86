/*
 * Caches the header title, the follow button and a nested list of subcategories for a category
 * header row.
 */
package karo.studio.migambet.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import karo.studio.migambet.Adapters.NewsAdapter;
import karo.studio.migambet.Models.TOs.CategoryChooserTO;
import karo.studio.migambet.R;

public class SpecifiedNewsViewHolder extends RecyclerView.ViewHolder {

    public TextView headerTitle;
    public TextView headerButton;
    public RecyclerView categoryRecycler;

    public SpecifiedNewsViewHolder(View itemView) {
        super(itemView);
        headerTitle = itemView.findViewById(R.id.specified_news_header_item_text);
        headerButton = itemView.findViewById(R.id.specified_news_header_item_follow);
        categoryRecycler = itemView.findViewById(R.id.specified_news_header_item_subcategory);
    }

    /**
     * Only the follow button gets a listener, so taps elsewhere on the row do nothing here. The
     * position and categoryItem are captured at bind time and passed to onItemFollowClick
     * unchanged; a null categoryItem reaches the listener as null.
     */
    public void bind(final int position, final NewsAdapter.OnFollowClickListener listener, final CategoryChooserTO categoryItem) {
        headerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemFollowClick(position, categoryItem);
            }
        });
    }

}
