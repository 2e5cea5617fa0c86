/*
 * Turns taps on RecyclerView rows into position callbacks. The constructor stores the instance
 * under the item_click_support tag and hooks row attachment, so each row attached to the window
 * gets the one shared click listener. addTo reuses the tagged instance, so a second call on the
 * same RecyclerView adds no second attach listener, and only the listener set last is called.
 */
package karo.studio.migambet.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import karo.studio.migambet.R;

/**
 * Item clicks for a RecyclerView: every attached row gets a click listener that reports the row's
 * adapter position. One instance per RecyclerView, kept in its tag.
 */
public class ItemClickSupport {
    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A row whose adapter position is not known, for example while its item is being
            // removed, yields NO_POSITION, and the click is dropped.
            int position = recyclerView.getChildViewHolder(v).getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION)
                onItemClickListener.onItemClicked(recyclerView, position, v);
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(onClickListener);
            }

            // Detached rows keep their listener; attaching them again sets the same listener.
            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (support == null)
            support = new ItemClickSupport(view);
        return support;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
