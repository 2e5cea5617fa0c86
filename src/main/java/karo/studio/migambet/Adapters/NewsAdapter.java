/*
 * Feeds a RecyclerView with news rows of four kinds, chosen per item from its news_type string: an
 * update header, an ad, a regular feed entry, and a page header for a source, bookmarks or
 * category screen. getItemViewType maps the type to a number from 1 to 4. onCreateViewHolder
 * inflates the matching layout and stores the parent's context, and onBindViewHolder fills the
 * holder and passes clicks to the listener interfaces declared at the end of the class. The
 * category header reads stored CategoryChooser rows through getSubcategories to build a nested
 * chip list whose taps open SpecifiedNewsActivity. Theme preferences pick the header colors and
 * button drawables.
 */
package karo.studio.migambet.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.bumptech.glide.Glide;
import com.joooonho.SelectableRoundedImageView;

import io.objectbox.Box;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import karo.studio.migambet.Activities.SpecifiedNewsActivity;
import karo.studio.migambet.App.ObjectBox;
import karo.studio.migambet.Models.Entities.CategoryChooser;
import karo.studio.migambet.Models.Entities.CategoryChooser_;
import karo.studio.migambet.Models.TOs.CategoryChooserTO;
import karo.studio.migambet.Models.TOs.CategoryTO;
import karo.studio.migambet.Models.TOs.CategoryUnderNewsTO;
import karo.studio.migambet.Models.TOs.NewsTO;
import karo.studio.migambet.R;
import karo.studio.migambet.ViewHolders.CommercialViewHolder;
import karo.studio.migambet.ViewHolders.NewsHeaderViewHolder;
import karo.studio.migambet.ViewHolders.NewsViewHolder;
import karo.studio.migambet.ViewHolders.SpecifiedNewsViewHolder;
import karo.studio.migambet.utils.ItemClickSupport;
import karo.studio.migambet.utils.PreferenceTheme;
import karo.studio.migambet.utils.PreferenceVersion;
import karo.studio.migambet.utils.TextJustifyUtils;
import karo.studio.migambet.utils.func;

/**
 * Headers, ads and feed entries all sit in the one items list, so the adapter position is the
 * index into items for every view type, with no extra rows added.
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set anew from the parent in each onCreateViewHolder. Every bind, image load and click
     * handler reads it, so nothing may read it before the first holder is created.
     */
    private WeakReference<Context> mCtx;
    private List<NewsTO> items;
    private List<CategoryUnderNewsTO> categories = new ArrayList<>();
    private OnItemClickListener allNewsListener;
    private OnUpdateClickListener updateClickListener;
    private OnFollowClickListener followClickListener;
    /**
     * Category shown by the type-4 header. Only the second constructor sets it, and both the
     * category branch of onBindViewHolder and getSubcategories dereference it.
     */
    private CategoryChooserTO categoryItem;
    private Activity activity;
    /**
     * Nested chip adapter for the category header. A bind rebuilds it only when subcategories
     * exist; otherwise the earlier instance, or null on the first bind, is attached.
     */
    private NewsItemCategoryAdapter categoryAdapter;
    /**
     * Highest position bound so far among feed rows. It starts at 0, so the row at position 0
     * animates.
     */
    private int previous_position = 0;

    /**
     * Sets updateClickListener for the type-1 header; followClickListener and categoryItem stay
     * null.
     */
    public NewsAdapter(List<NewsTO> items, OnItemClickListener allNewsListener, OnUpdateClickListener updateClickListener, Activity activity) {
        this.items = items;
        this.allNewsListener = allNewsListener;
        this.updateClickListener = updateClickListener;
        this.activity = activity;
    }

    /**
     * Sets followClickListener and categoryItem for the type-4 category header;
     * updateClickListener stays null.
     */
    public NewsAdapter(List<NewsTO> items, CategoryChooserTO categoryItem, OnItemClickListener allNewsListener, OnFollowClickListener followClickListener, Activity activity) {
        this.items = items;
        this.allNewsListener = allNewsListener;
        this.followClickListener = followClickListener;
        this.categoryItem = categoryItem;
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // A null news_type makes this String switch throw NullPointerException. Any unmatched
        // value, such as SourceNews or BookMarks, becomes type 4.
        switch (items.get(position).getNews_type()) {
            case "update":
                return 1;
            case "ad":
                return 2;
            case "feed":
                return 3;
            default:
                return 4;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each new holder refreshes the weak context, so later binds use the context of the most
        // recent parent.
        mCtx = new WeakReference<>(parent.getContext());
        if (viewType == 1) {
            View view = LayoutInflater.from(mCtx.get()).inflate(R.layout.row_news_header_update, parent, false);
            return new NewsHeaderViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(mCtx.get()).inflate(R.layout.row_commercial, parent, false);
            return new CommercialViewHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(mCtx.get()).inflate(R.layout.row_specified_news, parent, false);
            return new SpecifiedNewsViewHolder(view);
        }
        // Type 3 gets the plain news row here, as does any value other than 1, 2 or 4.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Each cast matches its case because onCreateViewHolder built the holder for that same
        // view type.
        switch (holder.getItemViewType()) {
            case 1: {
                NewsHeaderViewHolder newsHeaderViewHolder = (NewsHeaderViewHolder) holder;
                PreferenceVersion preferenceVersion = new PreferenceVersion(mCtx.get());
                // The header text puts the stored version number between two fixed phrases.
                newsHeaderViewHolder.updateText.setText("به " + preferenceVersion.getVersionNumber() + " آپدیت کنید");
                // bind receives the adapter position at bind time and the update listener, which
                // is null when the category constructor built the adapter.
                newsHeaderViewHolder.bind(newsHeaderViewHolder.getAdapterPosition(), updateClickListener);
                break;
            }
            case 2: {
                CommercialViewHolder commercialViewHolder = (CommercialViewHolder) holder;
                // The item is read by bind position, and a null entry leaves the holder as it was.
                NewsTO item = items.get(position);
                if (item == null) {
                    return;
                }
                commercialViewHolder.title.setText(item.getTitle());
                commercialViewHolder.commercial.setText(item.getNews());
                // isImage must equal the string "true" exactly; any other value hides the image,
                // which a reused holder may still show. An ad also needs an image URL starting
                // with "http".
                commercialViewHolder.imageView.setVisibility(View.GONE);
                if (item.isImage().equals("true")) {
                    if (item.getImage_url().startsWith("http")) {
                        commercialViewHolder.imageView.setVisibility(View.VISIBLE);
                        // The image fills the parent's width and is half the screen width tall, so
                        // a 1080 px wide screen gives a 540 px tall image.
                        commercialViewHolder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                func.getScreenWidth(activity) / 2));
                        Glide.with(mCtx.get()).load(item.getImage_url()).into(commercialViewHolder.imageView);
                    }
                }
                // The click listener receives the title and image views together with the item and
                // its position.
                commercialViewHolder.bind(item, commercialViewHolder.getAdapterPosition(), allNewsListener,
                        commercialViewHolder.title, commercialViewHolder.imageView);
                break;
            }
            case 3: {
                NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
                NewsTO item = items.get(position);
                if (item == null) {
                    return;
                }
                // When isImage is not exactly "true", this bind leaves the image's visibility
                // unchanged.
                if (item.isImage().equals("true")) {
                    newsViewHolder.newsImage.setVisibility(View.VISIBLE);
                    newsViewHolder.newsImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            func.getScreenWidth(activity) / 2));
                    Glide.with(mCtx.get()).load(item.getImage_url()).into(newsViewHolder.newsImage);
                    // The image and the title need distinct transition names, so the image gets
                    // the title plus "0". Two items with equal titles share the same names.
                    ViewCompat.setTransitionName(newsViewHolder.newsImage, item.getTitle() + "0");
                    ViewCompat.setTransitionName(newsViewHolder.newsTitle, item.getTitle());
                } else {
                    ViewCompat.setTransitionName(newsViewHolder.newsTitle, item.getTitle());
                }
                // Keeps this holder out of the recycled pool, so a feed row's holder is not handed
                // to another position.
                newsViewHolder.setIsRecyclable(false);
                newsViewHolder.newsTitle.setText(item.getTitle());
                String text = TextJustifyUtils.countWordsUsingSplit(item.getDescription(), 35);
                newsViewHolder.news.setText(text + "\n", true);
                // A blank or whitespace-only source hides the source-and-category container. trim
                // needs a non-null source.
                if (item.getSource().trim().equals("")) {
                    newsViewHolder.res_and_category_container.setVisibility(View.GONE);
                } else
                    newsViewHolder.newsResource.setText(item.getSource());
                // A row animates only when its position is at or beyond the furthest one bound, so
                // rows animate while scrolling down but not while scrolling back up. After binding
                // 8, binding 5 is skipped, while binding 9 animates and moves the mark to 9.
                if (previous_position <= position) {
                    newsViewHolder.itemView.startAnimation(AnimationUtils.loadAnimation(mCtx.get(),
                            R.anim.recycler_news_animation_from_bottom));
                    previous_position = position;
                }
                newsViewHolder.bind(item, newsViewHolder.getAdapterPosition(), allNewsListener,
                        newsViewHolder.newsTitle, newsViewHolder.newsImage);
                break;
            }
            case 4: {
                // The first theme flag that is true picks the title color. If none is true, the
                // color stays as before.
                PreferenceTheme theme = new PreferenceTheme(mCtx.get());
                SpecifiedNewsViewHolder specifiedNewsViewHolder = (SpecifiedNewsViewHolder) holder;
                if (theme.getThemeDay())
                    specifiedNewsViewHolder.headerTitle.setTextColor(mCtx.get().getResources().getColor(R.color.titleColorDayLight));
                else if (theme.getThemeTwilight())
                    specifiedNewsViewHolder.headerTitle.setTextColor(mCtx.get().getResources().getColor(R.color.titleColorTwilight));
                else if (theme.getThemeMidNight())
                    specifiedNewsViewHolder.headerTitle.setTextColor(mCtx.get().getResources().getColor(R.color.titleColorMidNight));
                else if (theme.getThemeAurora())
                    specifiedNewsViewHolder.headerTitle.setTextColor(mCtx.get().getResources().getColor(R.color.titleColorAurora));
                else if (theme.getThemeSunRise())
                    specifiedNewsViewHolder.headerTitle.setTextColor(mCtx.get().getResources().getColor(R.color.titleColorSunrise));
                // SourceNews and BookMarks headers hide the follow button and show either the
                // source or a fixed title. Every other type-4 item is handled as a category
                // header.
                if (items.get(position).getNews_type().equals("SourceNews")) {
                    specifiedNewsViewHolder.headerButton.setVisibility(View.GONE);
                    specifiedNewsViewHolder.headerTitle.setText(items.get(position).getSource());
                } else if (items.get(position).getNews_type().equals("BookMarks")) {
                    specifiedNewsViewHolder.headerButton.setVisibility(View.GONE);
                    specifiedNewsViewHolder.headerTitle.setText("نشان شده ها");
                } else {
                    // This branch needs categoryItem, which only the second constructor sets.
                    specifiedNewsViewHolder.headerTitle.setText(categoryItem.getTitle());
                    specifiedNewsViewHolder.bind(specifiedNewsViewHolder.getAdapterPosition(), followClickListener, categoryItem);
                    // getSubcategories queries the store on each call, which happens twice here
                    // when the list is non-empty.
                    if (getSubcategories().size() > 0) {
                        categoryAdapter = new NewsItemCategoryAdapter(getSubcategories(), true);
                        specifiedNewsViewHolder.categoryRecycler.setVisibility(View.VISIBLE);
                    }
                    // Chips flow in vertical rows and are centered vertically within each row.
                    ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(mCtx.get())
                            .setChildGravity(Gravity.CENTER_VERTICAL)
                            .setScrollingEnabled(true)
                            .setOrientation(RecyclerView.VERTICAL)
                            .build();
                    specifiedNewsViewHolder.categoryRecycler.setLayoutManager(chipsLayoutManager);
                    specifiedNewsViewHolder.categoryRecycler.setAdapter(categoryAdapter);
                    // The click handler fetches the subcategory list again and indexes it with the
                    // tapped position, so it reads the stored rows as they are at tap time.
                    ItemClickSupport.addTo(specifiedNewsViewHolder.categoryRecycler)
                            .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                                @Override
                                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                                    CategoryUnderNewsTO item = getSubcategories().get(position);
                                    // Opens SpecifiedNewsActivity with Specify set to Category and
                                    // the tapped chip's category id.
                                    Intent intent = new Intent(mCtx.get(), SpecifiedNewsActivity.class);
                                    intent.putExtra("Specify", "Category");
                                    intent.putExtra("Category", item.getCategory_id());
                                    mCtx.get().startActivity(intent);
                                }
                            });
                    // isClicked false gives the follow label with the theme's solid drawable and
                    // white text. true gives the followed label with a drawable from
                    // getDefaultDrawable and the theme's gradient text color.
                    if (!categoryItem.isClicked()) {
                        specifiedNewsViewHolder.headerButton.setText("دنبال کنید");
                        if (theme.getThemeDay()) {
                            specifiedNewsViewHolder.headerButton.setBackground(mCtx.get().getResources().getDrawable(R.drawable.specified_header_button_day));
                            specifiedNewsViewHolder.headerButton.setTextColor(mCtx.get().getResources().getColor(R.color.white));
                        } else if (theme.getThemeTwilight()) {
                            specifiedNewsViewHolder.headerButton.setBackground(mCtx.get().getResources().getDrawable(R.drawable.specified_header_button_twilight));
                            specifiedNewsViewHolder.headerButton.setTextColor(mCtx.get().getResources().getColor(R.color.white));
                        } else if (theme.getThemeMidNight()) {
                            specifiedNewsViewHolder.headerButton.setBackground(mCtx.get().getResources().getDrawable(R.drawable.specified_header_button_night));
                            specifiedNewsViewHolder.headerButton.setTextColor(mCtx.get().getResources().getColor(R.color.white));
                        } else if (theme.getThemeAurora()) {
                            specifiedNewsViewHolder.headerButton.setBackground(mCtx.get().getResources().getDrawable(R.drawable.specified_header_button_aurora));
                            specifiedNewsViewHolder.headerButton.setTextColor(mCtx.get().getResources().getColor(R.color.white));
                        } else if (theme.getThemeSunRise()) {
                            specifiedNewsViewHolder.headerButton.setBackground(mCtx.get().getResources().getDrawable(R.drawable.specified_header_button_sunrise));
                            specifiedNewsViewHolder.headerButton.setTextColor(mCtx.get().getResources().getColor(R.color.white));
                        }
                    } else {
                        specifiedNewsViewHolder.headerButton.setText("دنبال میکنید");
                        if (theme.getThemeDay()) {
                            // getDefaultDrawable takes the theme name as a string: DayLight,
                            // Twilight, Midnight, Aurora or Sunrise in these branches.
                            specifiedNewsViewHolder.headerButton.setBackground(CategoryChooserTO.getDefaultDrawable(mCtx.get(), "DayLight"));
                            specifiedNewsViewHolder.headerButton.setTextColor(mCtx.get().getResources().getColor(R.color.gradientDefaultTextColorDayLight));
                        } else if (theme.getThemeTwilight()) {
                            specifiedNewsViewHolder.headerButton.setBackground(CategoryChooserTO.getDefaultDrawable(mCtx.get(), "Twilight"));
                            specifiedNewsViewHolder.headerButton.setTextColor(mCtx.get().getResources().getColor(R.color.gradientDefaultTextColorTwilight));
                        } else if (theme.getThemeMidNight()) {
                            specifiedNewsViewHolder.headerButton.setBackground(CategoryChooserTO.getDefaultDrawable(mCtx.get(), "Midnight"));
                            specifiedNewsViewHolder.headerButton.setTextColor(mCtx.get().getResources().getColor(R.color.gradientDefaultTextColorMidNight));
                        } else if (theme.getThemeAurora()) {
                            specifiedNewsViewHolder.headerButton.setBackground(CategoryChooserTO.getDefaultDrawable(mCtx.get(), "Aurora"));
                            specifiedNewsViewHolder.headerButton.setTextColor(mCtx.get().getResources().getColor(R.color.gradientDefaultTextColorAurora));
                        } else if (theme.getThemeSunRise()) {
                            specifiedNewsViewHolder.headerButton.setBackground(CategoryChooserTO.getDefaultDrawable(mCtx.get(), "Sunrise"));
                            specifiedNewsViewHolder.headerButton.setTextColor(mCtx.get().getResources().getColor(R.color.gradientDefaultTextColorSunrise));
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count includes every entry, headers and ads as well as feed items.
        return items.size();
    }

    /**
     * Requires a stored CategoryChooser with categoryItem's category_id, because selected is
     * dereferenced without a null check. Returns the children of the selected category only when
     * it is top-level and isInArray returns false; otherwise the list is empty.
     */
    private List<CategoryUnderNewsTO> getSubcategories() {
        Box<CategoryChooser> categoryChooserBox = ObjectBox.get().boxFor(CategoryChooser.class);
        CategoryChooser selected = categoryChooserBox.query().equal(CategoryChooser_.category_id, categoryItem.getCategory_id()).build().findFirst();
        List<CategoryChooser> chooserItems = categoryChooserBox.getAll();
        List<CategoryTO> items = new ArrayList<>();
        List<CategoryUnderNewsTO> returnable = new ArrayList<>();

        // Collects top-level rows (subCategory_id 0) into a local list named items, which shadows
        // the adapter's field. The list is used only as the argument to isInArray.
        for (int i = 0; i < chooserItems.size(); i++) {
            CategoryChooser categoryChooser = chooserItems.get(i);
            if (categoryChooser.subCategory_id == 0)
                items.add(new CategoryTO(categoryChooser.text, categoryChooser.imageUrl, categoryChooser.category_id, categoryChooser.subCategory_id));
        }
        if (selected.subCategory_id == 0 && !func.isInArray(chooserItems, selected, items)) {
            // Collects the children of the selected category. For example, if the selected id is 7
            // and stored rows with ids 12 and 15 have subCategory_id 7, the result holds chips for
            // 12 and 15.
            for (int i = 0; i < chooserItems.size(); i++) {
                CategoryChooser categoryChooser = chooserItems.get(i);
                if (categoryChooser.subCategory_id == selected.category_id)
                    returnable.add(new CategoryUnderNewsTO(categoryChooser.category_id));
            }
        }
        return returnable;
    }

    /**
     * The caller implements this, and the adapter passes it to NewsHeaderViewHolder.bind with the
     * header's position.
     */
    public interface OnUpdateClickListener {
        void onItemUpdateClick(int position);
    }

    /**
     * The adapter passes this to the ad and feed holders' bind, along with the title and image
     * views.
     */
    public interface OnItemClickListener {
        void onItemClickNewsAll(NewsTO item, int position, TextView title, SelectableRoundedImageView image);
    }

    /**
     * The adapter passes this with categoryItem to the category header's bind.
     */
    public interface OnFollowClickListener {
        void onItemFollowClick(int position, CategoryChooserTO item);
    }
}
