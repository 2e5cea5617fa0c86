/*
 * Caches the image, title and expanded-text views of a commercial row, and lets an adapter attach
 * a tap handler through bind.
 */
package karo.studio.migambet.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.joooonho.SelectableRoundedImageView;

import karo.studio.migambet.Adapters.NewsAdapter;
import karo.studio.migambet.Models.TOs.NewsTO;
import karo.studio.migambet.R;
import karo.studio.migambet.utils.TextViewEx;

public class CommercialViewHolder extends RecyclerView.ViewHolder {

    public SelectableRoundedImageView imageView;
    public TextView title;
    public TextViewEx commercial;

    public CommercialViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.commercial_item_image);
        title = itemView.findViewById(R.id.commercial_item_title);
        commercial = itemView.findViewById(R.id.commercial_item_text);
    }

    /**
     * A new listener replaces any earlier one on the whole row. The callback therefore reports the
     * item and position from the latest bind, and that position does not follow later moves until
     * bind runs again. The text and image passed to the listener are the caller's arguments, not
     * this holder's fields.
     */
    public void bind(final NewsTO item, final int position, final NewsAdapter.OnItemClickListener listener, final TextView text, final SelectableRoundedImageView image) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClickNewsAll(item, position, text, image);
            }
        });
    }

}
