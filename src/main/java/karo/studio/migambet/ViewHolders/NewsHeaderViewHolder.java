/*
 * Caches the update text and its container for the header row of a news list.
 */
package karo.studio.migambet.ViewHolders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import karo.studio.migambet.Adapters.NewsAdapter;
import karo.studio.migambet.R;

public class NewsHeaderViewHolder extends RecyclerView.ViewHolder {

    public TextView updateText;
    public LinearLayout container;

    public NewsHeaderViewHolder(View itemView) {
        super(itemView);
        updateText = itemView.findViewById(R.id.header_update_text);
        container = itemView.findViewById(R.id.activity_main_new_version);
    }

    /**
     * Only the container forwards taps, not the whole row. Each call sets a fresh listener on the
     * container and replaces the one before, so only the position from the last bind reaches
     * onItemUpdateClick.
     */
    public void bind(final int position, final NewsAdapter.OnUpdateClickListener listener) {
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemUpdateClick(position);
            }
        });
    }

}
