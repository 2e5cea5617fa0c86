/*
 * Caches the views of one news row: the title, the expanded text, the source label, a nested list
 * of categories, the rounded image and the layout that groups source and categories. Its only
 * behaviour is bind, which sends a tap anywhere on the row to the item click listener. The
 * listener gets the item, its position and two views chosen by the caller, through the same
 * callback that CommercialViewHolder uses.
 */
package karo.studio.migambet.ViewHolders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.joooonho.SelectableRoundedImageView;

import karo.studio.migambet.Adapters.NewsAdapter;
import karo.studio.migambet.Models.TOs.NewsTO;
import karo.studio.migambet.R;
import karo.studio.migambet.utils.TextViewEx;

public class NewsViewHolder extends RecyclerView.ViewHolder {

    public TextView newsTitle;
    public TextViewEx news;
    public TextView newsResource;
    /**
     * This nested RecyclerView gets no adapter or layout manager here; the binding code must set
     * them before any categories appear.
     */
    public RecyclerView newsResourceCategories;
    public SelectableRoundedImageView newsImage;
    public RelativeLayout res_and_category_container;

    public NewsViewHolder(View itemView) {
        super(itemView);
        newsTitle = itemView.findViewById(R.id.activity_main_recycler_item_news_title);
        news = itemView.findViewById(R.id.activity_main_recycler_item_news);
        newsResource = itemView.findViewById(R.id.activity_main_recycler_item_news_resource);
        newsResourceCategories = itemView.findViewById(R.id.activity_main_recycler_item_news_category);
        newsImage = itemView.findViewById(R.id.activity_main_recycler_item_image);
        res_and_category_container = itemView.findViewById(R.id.activity_main_recycler_relative);
    }

    /**
     * Each call replaces the previous row listener, so the item and position seen on tap are those
     * from the most recent bind.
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
