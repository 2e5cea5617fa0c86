/*
 * Shows a vertical news list for one source, one category or the stored bookmarks, chosen by the
 * Specify extra of the launching intent. For a source or a category it starts an API request and
 * waits for the delegate callbacks. These turn News entities into NewsTO rows behind a header row,
 * hand them to a fresh NewsAdapter, and reveal the list on the next repeat of the newspaper
 * animation. Error callbacks other than onConnectionError first look for News cached in ObjectBox,
 * and otherwise show the error or connection animation. Bookmarks are read from the Bookmark box
 * and shown at once; tapping a row opens SingleNewsActivity and stores the row as a Bookmark.
 */
package karo.studio.migambet.Activities;

import android.animation.Animator;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.joooonho.SelectableRoundedImageView;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import karo.studio.migambet.APIs.ApiCategoryNews;
import karo.studio.migambet.APIs.ApiFeedNews;
import karo.studio.migambet.Adapters.NewsAdapter;
import karo.studio.migambet.App.ObjectBox;
import karo.studio.migambet.Interfaces.CategoryNewsDelegate;
import karo.studio.migambet.Interfaces.FeedNewsDelegate;
import karo.studio.migambet.Models.Entities.Bookmark;
import karo.studio.migambet.Models.Entities.CategoryChooser;
import karo.studio.migambet.Models.Entities.CategoryChooser_;
import karo.studio.migambet.Models.Entities.News;
import karo.studio.migambet.Models.Entities.News_;
import karo.studio.migambet.Models.TOs.CategoryChooserTO;
import karo.studio.migambet.Models.TOs.NewsTO;
import karo.studio.migambet.R;

/**
 * Acts as its own adapter click and follow listener and as the delegate of both API classes, so
 * every callback below writes to the same items, adapter, recyclerView and animation views.
 */
public class SpecifiedNewsActivity extends BaseActivity implements NewsAdapter.OnItemClickListener, NewsAdapter.OnFollowClickListener, CategoryNewsDelegate, FeedNewsDelegate, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The box is obtained in a field initializer, so ObjectBox.get() must already return a usable
     * store when this activity is constructed; it holds the categories whose followed flag is read
     * and toggled here.
     */
    Box<CategoryChooser> categoryBox = ObjectBox.get().boxFor(CategoryChooser.class);
    private RecyclerView recyclerView;
    /**
     * Toolbar shadow: its alpha follows scrolling and its visibility follows the list.
     */
    ImageView shadow;
    private NewsAdapter adapter;
    /**
     * Rows handed to the adapter, with a header row at index 0 whenever one is added; each load
     * builds a new list instead of changing the old one.
     */
    private List<NewsTO> items;
    /**
     * Only onSuccess assigns this, so in the bookmark flow it is null; in the source flow it is
     * null unless onSuccess ran. Every adapter is built with its current value.
     */
    private CategoryChooserTO categoryItem;
    private int category_id;
    private boolean isConnected = true;
    /**
     * Running sum of every vertical scroll delta since the list was last loaded. A refresh resets
     * it to 0.
     */
    private int overallScroll = 0;
    /**
     * Boxed so that null means the activity was not opened for a source; onError depends on that.
     */
    private Long source_id;
    private LottieAnimationView newspaperLottie;
    private LottieAnimationView connectionLottie;
    private LottieAnimationView errorLottie;
    private SwipeRefreshLayout refresh;
    /**
     * Extras of the launching intent, kept so onRefresh can repeat the same request; the Specify
     * key must be present, because its value is compared with equals and a null would throw.
     */
    private Bundle extras;
    /**
     * Receives one Bookmark for each tapped row in onItemClickNewsAll.
     */
    private Box<Bookmark> bookmarkBox = ObjectBox.get().boxFor(Bookmark.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specified_news);

        shadow = findViewById(R.id.shadow);
        // Hidden until a list is shown; shadowToolbar also assigns recyclerView, so it must run
        // before the bookmark branch below, which uses recyclerView directly.
        shadow.setVisibility(View.INVISIBLE);
        shadowToolbar();

        newspaperLottie = findViewById(R.id.newspaper_lottie);
        connectionLottie = findViewById(R.id.connection_lottie);
        errorLottie = findViewById(R.id.error_lottie);

        refresh = findViewById(R.id.refresh);
        refresh.setOnRefreshListener(this);

        // Specify selects the flow: "Source" reads Source_id as a long, "Category" reads Category
        // as an int, and "BookMarks" builds the list synchronously; any other value starts no load
        // at all.
        extras = getIntent().getExtras();
        if (extras.getString("Specify").equals("Source")) {
            source_id = extras.getLong("Source_id");
            // The result comes back through this activity's FeedNewsDelegate callbacks:
            // onSuccessFeedNews, onErrorFeedNews or onConnectionErrorFeedNews.
            ApiFeedNews apiFeedNews = new ApiFeedNews(this, source_id);
            apiFeedNews.getFeedNews();
        } else if (extras.getString("Specify").equals("Category")) {
            category_id = extras.getInt("Category");
            // The result comes back through the CategoryNewsDelegate callbacks: onSuccess, onError
            // or onConnectionError.
            ApiCategoryNews apiCategoryNews = new ApiCategoryNews(this, category_id);
            apiCategoryNews.getCategoryNews();
        } else if (extras.getString("Specify").equals("BookMarks")) {
            List<Bookmark> bookmark = ObjectBox.get().boxFor(Bookmark.class).getAll();
            items = new ArrayList<>();
            items.clear();
            // Header row first, then one row per stored bookmark in box order, each given the type
            // "feed".
            items.add(new NewsTO("BookMarks"));
            for (int i = 0; i < bookmark.size(); i++) {
                Bookmark item = bookmark.get(i);
                NewsTO b = new NewsTO(item.news_id, item.title, item.news, item.description, item.source, "feed",
                        item.share_url, item.isImage);

                // isImage is stored as the string "true" or "false", the form onItemClickNewsAll
                // writes, so only "true" attaches the image URL.
                if (item.isImage.equals("true"))
                    b.setImage_url(item.image);

                items.add(b);
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            // categoryItem is still null here, since no category load has run in this flow.
            adapter = new NewsAdapter(items, this.categoryItem, this, this, this);
            recyclerView.setAdapter(adapter);
            // Unlike the network flows, there is no wait for the animation: the list appears at
            // once and all three animations are hidden.
            recyclerView.setVisibility(View.VISIBLE);
            shadow.setVisibility(View.VISIBLE);
            errorLottie.setVisibility(View.GONE);
            newspaperLottie.setVisibility(View.GONE);
            connectionLottie.setVisibility(View.GONE);
        }

        setToolbarMarginIfTranslucent(findViewById(R.id.activity_specified_toolbar));

        findViewById(R.id.activity_specified_news_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Repeats the request that onCreate made for the same Specify value. It hides the list, shows
     * the newspaper animation and turns the spinner on; a delegate callback later turns the
     * spinner off and, on success or a cache hit, reveals the new list.
     */
    @Override
    public void onRefresh() {
        // The bookmarks are read from the box, so there is nothing to fetch again.
        if (extras.getString("Specify").equals("BookMarks")) {
            refresh.setRefreshing(false);
            return;
        }
        recyclerView.setVisibility(View.GONE);
        shadow.setVisibility(View.GONE);
        errorLottie.setVisibility(View.GONE);
        newspaperLottie.setVisibility(View.VISIBLE);
        connectionLottie.setVisibility(View.GONE);
        // The reloaded list starts at the top, so the shadow and the running offset do too.
        shadow.setAlpha(0f);
        overallScroll = 0;
        refresh.setRefreshing(true);
        
        if (extras.getString("Specify").equals("Source")) {
            // The id is read from the extras again, so the refresh asks for the same source or
            // category as onCreate did.
            source_id = extras.getLong("Source_id");
            ApiFeedNews apiFeedNews = new ApiFeedNews(this, source_id);
            apiFeedNews.getFeedNews();
        } else if (extras.getString("Specify").equals("Category")) {
            category_id = extras.getInt("Category");
            ApiCategoryNews apiCategoryNews = new ApiCategoryNews(this, category_id);
            apiCategoryNews.getCategoryNews();
        }
    }

    /**
     * Binds recyclerView and fades the shadow as the list scrolls. While overallScroll is under
     * 300, each scroll event moves alpha by 0.1 in the direction of dy, whatever the size of dy;
     * at 300 or more, alpha is forced to 1. Example: downward events of 50, 60 and 40 pixels give
     * overallScroll 150 and alpha 0.3.
     */
    private void shadowToolbar() {
        recyclerView = findViewById(R.id.activity_specified_news_recycler);
        shadow.setAlpha(0f);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                overallScroll += dy;

                if (overallScroll < 300) {
                    if (dy > 0) {
                        shadow.setAlpha((float) (shadow.getAlpha() + 0.1));
                    } else if (dy < 0) {
                        shadow.setAlpha((float) (shadow.getAlpha() - 0.1));
                    }
                    // Because the steps count events rather than pixels, a mix of up and down
                    // moves can leave some alpha behind; landing exactly on offset 0 clears it.
                    if (overallScroll == 0) {
                        shadow.setAlpha(0f);
                    }
                } else {
                    shadow.setAlpha(1f);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Opens SingleNewsActivity for the tapped row, then builds a Bookmark from the row's id,
     * title, description, source and link and stores it after the activity has started.
     */
    @Override
    public void onItemClickNewsAll(NewsTO model, int position, TextView itemTitle, SelectableRoundedImageView itemImage) {
        Intent intent = new Intent(this, SingleNewsActivity.class);
        Bookmark bookmark = new Bookmark();
        bookmark.news_id = model.getNews_id();
        bookmark.title = model.getTitle();
        bookmark.description = model.getDescription();
        bookmark.source = model.getSource();
        bookmark.share_url = model.getNews_link();

        // Rows with an image share both the image and the title views; the transition names are
        // also passed as the ImageTransition and TitleTransition extras. Scene transitions need
        // API 21 or later, so older devices start the activity without them.
        if (model.isImage().equals("true")) {
            bookmark.image = model.getImage_url();
            bookmark.isImage = "true";
            intent.putExtra("ImageTransition", ViewCompat.getTransitionName(itemImage));
            intent.putExtra("TitleTransition", ViewCompat.getTransitionName(itemTitle));
            Pair<View, String> pair1 = new Pair<>(itemImage, ViewCompat.getTransitionName(itemImage));
            Pair<View, String> pair2 = new Pair<>(itemTitle, ViewCompat.getTransitionName(itemTitle));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this,
                        pair1, pair2);
                startActivity(intent, options.toBundle());
                // The fade transitions are set after startActivity, and only on the image path.
                getWindow().setExitTransition(new Fade());
                getWindow().setEnterTransition(new Fade());
            } else {
                startActivity(intent);
            }
        } else {
            // Without an image, only the title view is shared and only TitleTransition is passed.
            bookmark.isImage = "false";
            intent.putExtra("TitleTransition", ViewCompat.getTransitionName(itemTitle));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, itemTitle, ViewCompat.getTransitionName(itemTitle));
                startActivity(intent, options.toBundle());
            } else {
                startActivity(intent);
            }
        }
        // Runs on both branches, after the new activity has been started.
        bookmarkBox.put(bookmark);
    }

    @Override
    public void onItemFollowClick(int position, CategoryChooserTO model) {
        CategoryChooser categoryChooser = categoryBox.query().equal(CategoryChooser_.category_id, model.getCategory_id())
                .build().findFirst();
        if (categoryChooser != null) {
            if (categoryChooser.followed) {
                model.setClicked(false);
                categoryChooser.followed = false;
            } else {
                model.setClicked(true);
                categoryChooser.followed = true;
            }
            categoryBox.put(categoryChooser);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onSuccess(List<News> news) {

        CategoryChooser categoryChooser = categoryBox.query().equal(CategoryChooser_.category_id, category_id).build().findFirst();
        if (categoryChooser != null && categoryChooser.followed) {
            categoryItem = new CategoryChooserTO(categoryChooser.text, categoryChooser.startColorHex, categoryChooser.endColorHex,
                    categoryChooser.category_id);
            categoryItem.setClicked(true);
        } else if (categoryChooser != null && !categoryChooser.followed) {
            categoryItem = new CategoryChooserTO(categoryChooser.text, categoryChooser.startColorHex, categoryChooser.endColorHex,
                    categoryChooser.category_id);
            categoryItem.setClicked(false);
        }

        items = new ArrayList<>();
        items.clear();

        items.add(new NewsTO("specified"));

        for (int i = 0; i < news.size(); i++) {
            News item = news.get(i);
            NewsTO n;
            // Feed items keep their id, description and source; other types are built from title,
            // text, share URL and type only. String.valueOf turns the boolean isImage into "true"
            // or "false", the form compared elsewhere.
            if (item.news_type.equals("feed")) {
                n = new NewsTO(item.news_id, item.title, item.news, item.description, item.source, item.news_type, item.share_url, String.valueOf(item.isImage));
            } else {
                n = new NewsTO(item.title, item.news, item.share_url, item.news_type, String.valueOf(item.isImage));
            }

            if (item.isImage)
                n.setImage_url(item.image);

            items.add(n);
        }

        // A new layout manager and adapter on every load, so the list starts again at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsAdapter(items, categoryItem, this, this, this);
        recyclerView.setAdapter(adapter);

        // The list is only revealed when the newspaper animation completes a loop. A successful
        // load therefore never cuts the animation off mid-cycle.
        // Each load replaces the listener of the previous load, so only one runs per repeat.
        newspaperLottie.removeAllAnimatorListeners();
        newspaperLottie.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                recyclerView.setVisibility(View.VISIBLE);
                shadow.setVisibility(View.VISIBLE);
                errorLottie.setVisibility(View.GONE);
                newspaperLottie.setVisibility(View.GONE);
                connectionLottie.setVisibility(View.GONE);
                refresh.setRefreshing(false);
            }
        });

    }

    @Override
    public void onError(String error) {

        // source_id is only set for the source flow; without it there is nothing cached to show
        List<News> cachedNews = source_id == null ? new ArrayList<News>()
                : ObjectBox.get().boxFor(News.class).query().equal(News_.id, source_id).build().find();

        if (cachedNews.size() > 0) {

            items = new ArrayList<>();
            items.clear();

            items.add(new NewsTO("SourceNews"));

            for (int i = 0; i < cachedNews.size(); i++) {
                News item = cachedNews.get(i);
                NewsTO n;
                if (item.news_type.equals("feed")) {
                    n = new NewsTO(item.news_id, item.title, item.news, item.description, item.source, item.news_type, item.share_url, String.valueOf(item.isImage));
                } else {
                    n = new NewsTO(item.title, item.news, item.share_url, item.news_type, String.valueOf(item.isImage));
                }
                if (item.isImage)
                    n.setImage_url(item.image);

                items.add(n);

            }

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new NewsAdapter(items, categoryItem, this, this, this);
            recyclerView.setAdapter(adapter);

            newspaperLottie.removeAllAnimatorListeners();
            newspaperLottie.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    recyclerView.setVisibility(View.VISIBLE);
                    shadow.setVisibility(View.VISIBLE);
                    errorLottie.setVisibility(View.GONE);
                    newspaperLottie.setVisibility(View.GONE);
                    connectionLottie.setVisibility(View.GONE);
                    refresh.setRefreshing(false);
                }
            });

        } else {
            errorLottie.setVisibility(View.VISIBLE);
            newspaperLottie.setVisibility(View.GONE);
            connectionLottie.setVisibility(View.GONE);
            refresh.setRefreshing(false);
        }
    }

    @Override
    public void onConnectionError() {
        errorLottie.setVisibility(View.GONE);
        newspaperLottie.setVisibility(View.GONE);
        connectionLottie.setVisibility(View.VISIBLE);
        refresh.setRefreshing(false);
    }

    @Override
    public void onSuccessFeedNews(List<News> news) {

        items = new ArrayList<>();
        items.clear();

        if (extras.getString("Source_name") != null)
            items.add(new NewsTO("SourceNews", extras.getString("Source_name")));

        for (int i = 0; i < news.size(); i++) {
            News item = news.get(i);
            NewsTO n;
            // Same mapping as in onSuccess: feed items carry full details, and the boolean isImage
            // becomes the string "true" or "false".
            if (item.news_type.equals("feed")) {
                n = new NewsTO(item.news_id, item.title, item.news, item.description, item.source, item.news_type, item.share_url, String.valueOf(item.isImage));
            } else {
                n = new NewsTO(item.title, item.news, item.share_url, item.news_type, String.valueOf(item.isImage));
            }

            if (item.isImage)
                n.setImage_url(item.image);

            items.add(n);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsAdapter(items, categoryItem, this, this, this);
        recyclerView.setAdapter(adapter);

        // The same one-listener-per-load reveal as in onSuccess: the list appears on the next loop
        // of the newspaper animation.
        newspaperLottie.removeAllAnimatorListeners();
        newspaperLottie.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                recyclerView.setVisibility(View.VISIBLE);
                shadow.setVisibility(View.VISIBLE);
                errorLottie.setVisibility(View.GONE);
                newspaperLottie.setVisibility(View.GONE);
                connectionLottie.setVisibility(View.GONE);
                refresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void onErrorFeedNews(String error) {
        List<News> cachedNews = ObjectBox.get().boxFor(News.class).query().equal(News_.news_id, source_id).build().find();

        if (cachedNews.size() > 0) {

            items = new ArrayList<>();
            items.clear();

            items.add(new NewsTO("SourceNews"));

            for (int i = 0; i < cachedNews.size(); i++) {
                News item = cachedNews.get(i);
                NewsTO n;
                if (item.news_type.equals("feed")) {
                    n = new NewsTO(item.news_id, item.title, item.news, item.description, item.source, item.news_type, item.share_url, String.valueOf(item.isImage));
                } else {
                    n = new NewsTO(item.title, item.news, item.share_url, item.news_type, String.valueOf(item.isImage));
                }
                if (item.isImage)
                    n.setImage_url(item.image);

                items.add(n);

            }

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new NewsAdapter(items, categoryItem, this, this, this);
            recyclerView.setAdapter(adapter);

            newspaperLottie.removeAllAnimatorListeners();
            newspaperLottie.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    recyclerView.setVisibility(View.VISIBLE);
                    shadow.setVisibility(View.VISIBLE);
                    errorLottie.setVisibility(View.GONE);
                    newspaperLottie.setVisibility(View.GONE);
                    connectionLottie.setVisibility(View.GONE);
                    refresh.setRefreshing(false);
                }
            });

        } else {
            recyclerView.setVisibility(View.GONE);
            shadow.setVisibility(View.GONE);
            errorLottie.setVisibility(View.VISIBLE);
            newspaperLottie.setVisibility(View.GONE);
            connectionLottie.setVisibility(View.GONE);
            refresh.setRefreshing(false);
        }
    }

    @Override
    public void onConnectionErrorFeedNews() {
        List<News> cachedNews = ObjectBox.get().boxFor(News.class).query().equal(News_.news_id, source_id).build().find();

        if (cachedNews.size() > 0) {

            items = new ArrayList<>();
            items.clear();

            items.add(new NewsTO("SourceNews"));

            for (int i = 0; i < cachedNews.size(); i++) {
                News item = cachedNews.get(i);
                NewsTO n;
                if (item.news_type.equals("feed")) {
                    n = new NewsTO(item.news_id, item.title, item.news, item.description, item.source, item.news_type, item.share_url, String.valueOf(item.isImage));
                } else {
                    n = new NewsTO(item.title, item.news, item.share_url, item.news_type, String.valueOf(item.isImage));
                }
                if (item.isImage)
                    n.setImage_url(item.image);

                items.add(n);

            }

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new NewsAdapter(items, categoryItem, this, this, this);
            recyclerView.setAdapter(adapter);

            newspaperLottie.removeAllAnimatorListeners();
            newspaperLottie.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    recyclerView.setVisibility(View.VISIBLE);
                    shadow.setVisibility(View.VISIBLE);
                    errorLottie.setVisibility(View.GONE);
                    newspaperLottie.setVisibility(View.GONE);
                    connectionLottie.setVisibility(View.GONE);
                    refresh.setRefreshing(false);
                }
            });

        } else {
            // The list and shadow are hidden too, so rows from an earlier load do not stay visible
            // behind the connection animation.
            recyclerView.setVisibility(View.GONE);
            shadow.setVisibility(View.GONE);
            errorLottie.setVisibility(View.GONE);
            newspaperLottie.setVisibility(View.GONE);
            connectionLottie.setVisibility(View.VISIBLE);
            refresh.setRefreshing(false);
        }
    }
}
