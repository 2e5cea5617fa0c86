/*
 * Lists hidden entries in row_blocked rows, setting each row's text from the item's blocked value.
 * It also opens an ObjectBox Box for the Hidden entity when the adapter is built.
 */
package karo.studio.migambet.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.objectbox.Box;

import java.lang.ref.WeakReference;
import java.util.List;

import karo.studio.migambet.App.ObjectBox;
import karo.studio.migambet.Models.Entities.Hidden;
import karo.studio.migambet.Models.TOs.HiddenTO;
import karo.studio.migambet.R;
import karo.studio.migambet.ViewHolders.HiddenViewHolder;

public class HiddenAdapter extends RecyclerView.Adapter<HiddenViewHolder> {

    private List<HiddenTO> items;
    private WeakReference<Context> mCtx;

    /**
     * This is obtained as the adapter is constructed, so ObjectBox.get() must already be
     * initialised by then.
     */
    private Box<Hidden> hiddenBox = ObjectBox.get().boxFor(Hidden.class);

    public HiddenAdapter(List<HiddenTO> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public HiddenViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The parent RecyclerView's context is used for inflation.
        mCtx = new WeakReference<>(viewGroup.getContext());

        View layoutView = LayoutInflater.from(mCtx.get()).inflate(R.layout.row_blocked, viewGroup, false);
        return new HiddenViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull HiddenViewHolder hiddenViewHolder, int i) {
        // A null entry is skipped, so a reused row keeps whatever text it showed before.
        if (items.get(i) == null)
            return;

        hiddenViewHolder.blockedTV.setText(items.get(i).getBlocked());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
