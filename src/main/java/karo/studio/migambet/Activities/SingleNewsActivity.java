/*
 * Shows one news article. It takes the newest stored Bookmark as the item to display and deletes
 * it, then fills the title, source and image from it. The body and category chips come from a
 * cached Single whose news_url matches the item's share_url. ApiSingle is then asked for a fresh
 * copy, and its SingleDelegate callbacks either redraw the content or fall back to the cache. The
 * screen also toggles a block on the source (Hidden box) and a bookmark on the article (Bookmark
 * box). newsItem, share_url and categories are shared by onCreate, the click listeners and the
 * callbacks.
 */
package karo.studio.migambet.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.transition.Fade;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.joooonho.SelectableRoundedImageView;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import karo.studio.migambet.APIs.ApiSingle;
import karo.studio.migambet.Adapters.NewsItemCategoryAdapter;
import karo.studio.migambet.App.AppConfig;
import karo.studio.migambet.App.ObjectBox;
import karo.studio.migambet.BottomSheet.BlockSheet;
import karo.studio.migambet.Interfaces.SingleDelegate;
import karo.studio.migambet.Models.Entities.Bookmark;
import karo.studio.migambet.Models.Entities.Bookmark_;
import karo.studio.migambet.Models.Entities.Hidden;
import karo.studio.migambet.Models.Entities.Hidden_;
import karo.studio.migambet.Models.Entities.Single;
import karo.studio.migambet.Models.Entities.Single_;
import karo.studio.migambet.Models.TOs.CategoryUnderNewsTO;
import karo.studio.migambet.R;
import karo.studio.migambet.utils.ItemClickSupport;
import karo.studio.migambet.utils.PreferenceTheme;
import karo.studio.migambet.utils.TextJustifyUtils;
import karo.studio.migambet.utils.TextViewEx;
import karo.studio.migambet.utils.func;

public class SingleNewsActivity extends BaseActivity implements SingleDelegate {
    private ImageView shadow;
    private SelectableRoundedImageView newsImage;
    private TextViewEx newsEx;
    private TextView titleTv, blockText, sourceText, sourceTv;
    private RecyclerView categoryRecycler;
    private LinearLayout blockLin;
    private NestedScrollView nested;

    /**
     * ObjectBox stores: Single holds cached article bodies keyed by news_url, Hidden holds blocked
     * sources, and Bookmark holds both saved articles and the entry used to hand an article to
     * this screen.
     */
    private Box<Single> singleBox = ObjectBox.get().boxFor(Single.class);
    private Box<Hidden> hiddenBox = ObjectBox.get().boxFor(Hidden.class);
    private Box<Bookmark> bookmarkBox = ObjectBox.get().boxFor(Bookmark.class);

    private List<CategoryUnderNewsTO> categories;
    private NewsItemCategoryAdapter categoryAdapter;
    private List<Bookmark> bookmarks;

    private SpinKitView spinKit;

    /**
     * The article on screen. After a body is loaded, its news field holds the plain text taken
     * from the HTML, and the share button reads it.
     */
    private Bookmark newsItem;
    /**
     * Key used to look up the cached Single and to check whether this article is bookmarked.
     */
    private String share_url = "";

    private LottieAnimationView bookmarkView;

    /**
     * Fired for AppConfig.RESOURCE_SINGLE_EVENT and only switches the block label to Blocked. It
     * is registered for the whole activity lifetime and released in onDestroy.
     */
    private BroadcastReceiver blockResourceEvent = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            blockText.setText(R.string.Blocked);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before the layout exists. Receivers run on the main thread, so no broadcast
        // reaches blockText before onCreate returns and the view is assigned.
        registerResourceBlockReceiver();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_news);

        //Transition
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setExitTransition(new Fade());
            getWindow().setEnterTransition(new Fade());
        }

        Bundle extras = getIntent().getExtras();

        // the item to show is handed over as the most recently stored bookmark
        bookmarks = new ArrayList<>();
        bookmarks.clear();
        bookmarks = bookmarkBox.getAll();
        // Precondition: the box holds at least one bookmark, since get(size - 1) throws on an
        // empty list.
        newsItem = bookmarks.get(bookmarks.size() - 1);
        // Removing the handoff entry keeps it from counting as a real bookmark when the bookmark
        // state is checked further down.
        bookmarkBox.remove(newsItem);

        nested = findViewById(R.id.nested);
        titleTv = findViewById(R.id.activity_news_item_news_title);
        sourceTv = findViewById(R.id.news_activity_source);
        blockLin = findViewById(R.id.news_activity_block);
        blockText = findViewById(R.id.news_activity_block_text);
        sourceText = findViewById(R.id.news_activity_source_text);
        newsImage = findViewById(R.id.activity_news_item_image);
        newsEx = findViewById(R.id.activity_news_item_news);
        categoryRecycler = findViewById(R.id.activity_news_recycler_news_category);
        spinKit = findViewById(R.id.single_spin_kit);
        bookmarkView = findViewById(R.id.bookmark_lottie);
        shadow = findViewById(R.id.shadow);

        ViewCompat.setNestedScrollingEnabled(categoryRecycler, false);

        PreferenceTheme preferenceTheme = new PreferenceTheme(this);
        if (preferenceTheme.getThemeDay())
            bookmarkView.setAnimation(R.raw.bookmark_day_light);
        else if (preferenceTheme.getThemeTwilight())
            bookmarkView.setAnimation(R.raw.bookmark_twilight);
        else if (preferenceTheme.getThemeMidNight())
            bookmarkView.setAnimation(R.raw.bookmark_mid_night);
        else if (preferenceTheme.getThemeAurora())
            bookmarkView.setAnimation(R.raw.bookmark_aurora);
        else
            bookmarkView.setAnimation(R.raw.boomark_sunrise);

        // A blank source hides the whole source and block row, so the source link and the block
        // toggle are unusable for this article.
        if (!newsItem.source.trim().equals("")) {
            sourceTv.setText(newsItem.source);
        } else {
            blockLin.setVisibility(View.GONE);
            sourceTv.setVisibility(View.GONE);
            sourceText.setVisibility(View.GONE);
            View line = findViewById(R.id.line);
            line.setVisibility(View.GONE);
        }

        titleTv.setText(newsItem.title);

        share_url = newsItem.share_url;

        // Cache lookup. A hit shows the body at once, and a miss shows the spinner until a
        // callback arrives.
        Single active_single = singleBox
                .query()
                .equal(Single_.news_url, newsItem.share_url)
                .build()
                .findFirst();


        if (active_single != null) {
            //news
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                newsEx.setText(Html.fromHtml(active_single.news,
                        Html.FROM_HTML_MODE_COMPACT));
                // The HTML is flattened to plain text here so that the share text holds no markup.
                newsItem.news = String.valueOf(Html.fromHtml(active_single.news,
                        Html.FROM_HTML_MODE_COMPACT));
            } else {
                newsEx.setText(Html.fromHtml(active_single.news));
                newsItem.news = String.valueOf(Html.fromHtml(active_single.news));
            }


            //category
            String[] parsedString = active_single.category_ids.split(",");
            categories = new ArrayList<>();
            categories.clear();
            for (String s : parsedString)
                categories.add(new CategoryUnderNewsTO(Integer.parseInt(s)));


            if (categories.size() > 0)
                categoryAdapter = new NewsItemCategoryAdapter(categories);

            ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(this)
                    .setChildGravity(Gravity.CENTER_VERTICAL)
                    .setScrollingEnabled(true)
                    .setOrientation(ChipsLayoutManager.HORIZONTAL)
                    .build();
            categoryRecycler.setLayoutManager(chipsLayoutManager);
            categoryRecycler.setAdapter(categoryAdapter);

            categoryRecycler.setVisibility(View.VISIBLE);
            newsEx.setVisibility(View.VISIBLE);

        } else
            spinKit.setVisibility(View.VISIBLE);

        // Always asks the server, even on a cache hit. This activity is the delegate, so the
        // result arrives in onSuccess, onError or onConnectionError.
        new ApiSingle(this, newsItem.news_id, newsItem.share_url).getSingle();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            titleTv.setTransitionName(extras.getString("TitleTransition"));

        // isImage is compared as the string "true", not as a boolean.
        if (newsItem.isImage.equals("true")) {
            newsImage.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    func.getScreenWidth(SingleNewsActivity.this) / 2);
            newsImage.setLayoutParams(params);
            Glide.with(this).load(newsItem.image).into(newsImage);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                newsImage.setTransitionName(extras.getString("ImageTransition"));
        }

        sourceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the view for 400 ms ignores a second tap, so the target screen cannot
                // open twice.
                sourceTv.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sourceTv.setEnabled(true);
                    }
                }, 400);

                Intent intent = new Intent(SingleNewsActivity.this, SpecifiedNewsActivity.class);
                intent.putExtra("Specify", "Source");
                intent.putExtra("Source_id", newsItem.news_id);
                intent.putExtra("Source_name", newsItem.source);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        // Blocked sources are matched by the source name as shown in sourceTv, not by id.
        Hidden blocked_item = hiddenBox
                .query()
                .equal(Hidden_.blocked, sourceTv.getText().toString())
                .build()
                .findFirst();
        if (blocked_item != null)
            blockText.setText(R.string.Blocked);

        blockLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Hidden item = hiddenBox
                        .query()
                        .equal(Hidden_.blocked, sourceTv.getText().toString())
                        .build()
                        .findFirst();

                // Same 400 ms double-tap guard as on the source link.
                blockLin.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        blockLin.setEnabled(true);
                    }
                }, 400);

                // The toggle only resets the label when unblocking. The Blocked label comes from
                // the query above or from blockResourceEvent.
                if (item != null) {
                    hiddenBox.remove(item);
                    blockText.setText(R.string.Block);
                } else {
                    Hidden block = new Hidden();
                    // The entry stores the source name, which the lookups match on, and the
                    // article's news_id.
                    block.blocked = newsItem.source;
                    block.blocked_id = newsItem.news_id;
                    hiddenBox.put(block);
                    new BlockSheet(SingleNewsActivity.this).show();
                }
            }
        });

        // Because the handoff entry was already removed, a match here means the article was saved
        // as a real bookmark. The animation then plays to its saved frame range.
        if (bookmarkBox
                .query()
                .equal(Bookmark_.share_url, share_url)
                .build()
                .findFirst() != null
        ) {
            // Frames 0.2 to 0.6 of the Lottie animation show the saved state, and 0.6 to 1 show
            // the unsaved state.
            bookmarkView.setMinAndMaxProgress(0.2f, 0.6f);
            bookmarkView.playAnimation();
        }

        bookmarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is queried again on each tap, so the toggle follows the stored state
                // rather than a cached flag.
                Bookmark bookmark = bookmarkBox
                        .query()
                        .equal(Bookmark_.share_url, share_url)
                        .build()
                        .findFirst();

                if (bookmark != null) {
                    bookmarkBox.remove(bookmark);

                    bookmarkView.setMinAndMaxProgress(0.6f, 1f);
                    bookmarkView.playAnimation();

                } else {
                    bookmarkView.setMinAndMaxProgress(0.2f, 0.6f);
                    bookmarkView.playAnimation();

                    Bookmark newBookmark = new Bookmark();
                    Single single = singleBox
                            .query()
                            .equal(Single_.news_url, share_url)
                            .build()
                            .findFirst();

                    // The body and categories are stored only if a cached Single exists. Otherwise
                    // the bookmark keeps only the list fields.
                    if (single != null) {
                        newBookmark.news_id = newsItem.news_id;
                        newBookmark.title = newsItem.title;
                        newBookmark.description = newsItem.description;
                        newBookmark.source = newsItem.source;
                        newBookmark.share_url = newsItem.share_url;
                        newBookmark.isImage = newsItem.isImage;
                        newBookmark.image = newsItem.image;
                        newBookmark.news = single.news;
                        newBookmark.categories = single.category_ids;
                    } else {
                        newBookmark.news_id = newsItem.news_id;
                        newBookmark.title = newsItem.title;
                        newBookmark.description = newsItem.description;
                        newBookmark.source = newsItem.source;
                        newBookmark.share_url = newsItem.share_url;
                        newBookmark.isImage = newsItem.isImage;
                        newBookmark.image = newsItem.image;
                    }

                    bookmarkBox.put(newBookmark);
                }
            }
        });

        View toolbar = findViewById(R.id.activity_main_toolbar);
        setToolbarMarginIfTranslucent(toolbar);

        shadowToolbar();

        View back = findViewById(R.id.activity_news_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        View share = findViewById(R.id.activity_news_share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a non-empty title and a plain-text body of at least 40 characters.
                // The check reads newsItem.news, which is set from a loaded body.
                if (!newsItem.title.equals("") && newsItem.news.length() >= 40) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    // The share text is the title, the result of
                    // TextJustifyUtils.countWordsUsingSplit on the body with 40, and the article
                    // link, each on its own line.
                    String share_text = newsItem.title + " :\n" +
                            TextJustifyUtils.countWordsUsingSplit(newsItem.news, 40) + "\n" +
                            newsItem.share_url;
                    shareIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                    shareIntent.setType("text/*");
                    startActivity(Intent.createChooser(shareIntent, null));
                }
            }
        });

        ItemClickSupport.addTo(categoryRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The listener reads the categories field when a chip is clicked. After onSuccess
                // rebuilds that list, positions map to the new chips.
                CategoryUnderNewsTO item = categories.get(position);
                Intent intent = new Intent(SingleNewsActivity.this, SpecifiedNewsActivity.class);
                intent.putExtra("Specify", "Category");
                intent.putExtra("Category", item.getCategory_id());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration at the start of onCreate.
        unregisterReceiver(blockResourceEvent);
        super.onDestroy();
    }

    private void registerResourceBlockReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConfig.RESOURCE_SINGLE_EVENT);
        registerReceiver(blockResourceEvent, intentFilter);
    }

    /**
     * Fades in the toolbar shadow as the content scrolls and starts it fully transparent.
     */
    private void shadowToolbar() {
        shadow.setAlpha(0f);
        nested.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Below 100 px the alpha is scrollY / 100. For example, a scroll of 50 gives 0.5,
                // and any scroll of 100 or more gives full opacity.
                if (scrollY < 100) {
                    double scroll = scrollY;
                    scroll = scroll * 0.01;
                    shadow.setAlpha((float) scroll);
                } else
                    shadow.setAlpha(1f);
            }
        });
    }

    @Override
    public void onSuccess(Single active_single) {
        if (active_single.news_update) {

            // The content is hidden behind the spinner while the new body and chips are bound,
            // then revealed together.
            spinKit.setVisibility(View.VISIBLE);
            categoryRecycler.setVisibility(View.GONE);
            newsEx.setVisibility(View.GONE);

            // news
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                newsEx.setText(Html.fromHtml(active_single.news,
                        Html.FROM_HTML_MODE_COMPACT));
                newsItem.news = String.valueOf(Html.fromHtml(active_single.news,
                        Html.FROM_HTML_MODE_COMPACT));
            } else {
                newsEx.setText(Html.fromHtml(active_single.news));
                newsItem.news = String.valueOf(Html.fromHtml(active_single.news));
            }

            //category
            String[] parsedString = active_single.category_ids.split(",");
            categories = new ArrayList<>();
            categories.clear();
            for (String s : parsedString)
                categories.add(new CategoryUnderNewsTO(Integer.parseInt(s)));

            if (categories.size() > 0)
                categoryAdapter = new NewsItemCategoryAdapter(categories);

            ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(this)
                    .setChildGravity(Gravity.CENTER_VERTICAL)
                    .setScrollingEnabled(true)
                    .setOrientation(ChipsLayoutManager.HORIZONTAL)
                    .build();

            categoryRecycler.setLayoutManager(chipsLayoutManager);
            categoryRecycler.setAdapter(categoryAdapter);

            // After 500 ms the spinner is swapped for the content, and the scroll is reset to the
            // top so the new body is read from its start.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    spinKit.setVisibility(View.GONE);

                    categoryRecycler.setVisibility(View.VISIBLE);
                    newsEx.setVisibility(View.VISIBLE);

                    nested.scrollTo(0, 0);
                }
            }, 500);

        }

    }

    @Override
    public void onError(String error) {
        // On a server error only the spinner goes away. Whatever was shown from the cache stays,
        // and on a cache miss the area stays empty.
        spinKit.setVisibility(View.GONE);
    }

    @Override
    public void onConnectionError() {
        // Without a connection the screen relies on the cache alone, so the Single is looked up
        // again by share_url.
        spinKit.setVisibility(View.GONE);

        //offline
        Single active_single = singleBox
                .query()
                .equal(Single_.news_url, share_url)
                .build()
                .findFirst();

        // On a hit, the body and chips are rebuilt the same way as in onCreate. A miss leaves the
        // content hidden.
        if (active_single != null) {
            // news
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                newsEx.setText(Html.fromHtml(active_single.news,
                        Html.FROM_HTML_MODE_COMPACT));
                newsItem.news = String.valueOf(Html.fromHtml(active_single.news,
                        Html.FROM_HTML_MODE_COMPACT));
            } else {
                newsEx.setText(Html.fromHtml(active_single.news));
                newsItem.news = String.valueOf(Html.fromHtml(active_single.news));
            }

            //category
            String[] parsedString = active_single.category_ids.split(",");
            categories = new ArrayList<>();
            categories.clear();
            for (String s : parsedString)
                categories.add(new CategoryUnderNewsTO(Integer.parseInt(s)));

            if (categories.size() > 0)
                categoryAdapter = new NewsItemCategoryAdapter(categories);

            ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(this)
                    .setChildGravity(Gravity.CENTER_VERTICAL)
                    .setScrollingEnabled(true)
                    .setOrientation(ChipsLayoutManager.HORIZONTAL)
                    .build();

            categoryRecycler.setLayoutManager(chipsLayoutManager);
            categoryRecycler.setAdapter(categoryAdapter);

        }
    }
}
