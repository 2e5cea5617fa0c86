/*
 * Holds the single text view of a blocked row, found by id from the inflated item view when the
 * holder is built.
 */
package karo.studio.migambet.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import karo.studio.migambet.R;

public class HiddenViewHolder extends RecyclerView.ViewHolder {

    public TextView blockedTV;

    public HiddenViewHolder(View itemView) {
        super(itemView);
        blockedTV = itemView.findViewById(R.id.blocked_recy_item_textView);
    }

}
