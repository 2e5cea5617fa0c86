/*
 * Loads the news feed into a vertical list and switches the screen between a loading animation,
 * the list, an error animation and a no-connection animation. onCreate and onRefresh both start a
 * version check and a feed fetch. The feed callbacks build NewsTO items, which may start with an
 * "update" card, install a new adapter, and show the list once the newspaper animation repeats. On
 * failure they fall back to News rows cached in ObjectBox. Tapping a feed item stores it as a
 * Bookmark and opens it with shared-element transitions, and a scroll listener fades a toolbar
 * shadow in as the list scrolls down.
 */
package karo.studio.migambet.Activities;

import android.animation.Animator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Fade;
import android.util.Log;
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

import karo.studio.migambet.APIs.ApiFeedNews;
import karo.studio.migambet.APIs.ApiUpdate;
import karo.studio.migambet.Adapters.NewsAdapter;
import karo.studio.migambet.App.AppConfig;
import karo.studio.migambet.App.ObjectBox;
import karo.studio.migambet.BottomSheet.CategorySheet;
import karo.studio.migambet.BottomSheet.SettingSheet;
import karo.studio.migambet.BottomSheet.UpdateSheet;
import karo.studio.migambet.Interfaces.FeedNewsDelegate;
import karo.studio.migambet.Interfaces.UpdateDelegate;
import karo.studio.migambet.Models.Entities.Bookmark;
import karo.studio.migambet.Models.Entities.News;
import karo.studio.migambet.Models.TOs.NewsTO;
import karo.studio.migambet.R;
import karo.studio.migambet.utils.PreferenceVersion;

/**
 * The activity is itself the adapter's click listener, the callback target of both API classes and
 * the pull-to-refresh listener, so every result comes back to methods of this class on the same
 * instance.
 */
public class MainActivity extends BaseActivity implements NewsAdapter.OnItemClickListener, NewsAdapter.OnUpdateClickListener,
        FeedNewsDelegate, UpdateDelegate, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView newsRecycler;
    /**
     * A new list is built by each feed callback and handed to a new NewsAdapter, so the adapter
     * and this field share the same list.
     */
    private List<NewsTO> items;
    private ImageView category, settings, bookmark, shadow;
    private LottieAnimationView newspaperLottie, connectionLottie, errorLottie;
    private NewsAdapter adapter;
    /**
     * The field initializer runs when the instance is constructed, before onCreate, so
     * ObjectBox.get() is called at that point.
     */
    private Box<Bookmark> bookmarkBox = ObjectBox.get().boxFor(Bookmark.class);
    private SwipeRefreshLayout refresh;
    /**
     * Running sum of vertical scroll deltas since the last shadowToolbar call; it drives the
     * shadow alpha.
     */
    private int overallScroll = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        refresh = findViewById(R.id.refresh);
        refresh.setOnRefreshListener(this);

        newsRecycler = findViewById(R.id.activity_main_news_recycler);
        newspaperLottie = findViewById(R.id.newspaper_lottie);
        connectionLottie = findViewById(R.id.connection_lottie);
        errorLottie = findViewById(R.id.error_lottie);
        shadow = findViewById(R.id.shadow);
        // The shadow stays hidden until a feed is actually shown; only the animation-repeat
        // listeners make it visible again.
        shadow.setVisibility(View.INVISIBLE);

        // The two requests are started together and report back through onVersion* and
        // on*FeedNews, with no fixed order between them.
        new ApiUpdate(this, this).getVersion();

        new ApiFeedNews(this).getFeedNews();

        settings = findViewById(R.id.activity_main_setting);
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling the button for 400 ms keeps a quick double tap from opening two
                // sheets; the CategorySheet button below uses the same guard.
                settings.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        settings.setEnabled(true);
                    }
                }, 400);
                new SettingSheet(MainActivity.this).show();
            }
        });

        category = findViewById(R.id.activity_main_menu);
        category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                category.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        category.setEnabled(true);
                    }
                }, 400);
                new CategorySheet(MainActivity.this).show();
            }
        });

        bookmark = findViewById(R.id.activity_main_bookmark);
        bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The string extra "Specify" set to "BookMarks" is the only input this screen
                // passes to SpecifiedNewsActivity.
                Intent intent = new Intent(MainActivity.this, SpecifiedNewsActivity.class);
                intent.putExtra("Specify", "BookMarks");
                startActivity(intent);
            }
        });
        setToolbarMarginIfTranslucent(findViewById(R.id.activity_main_toolbar));
    }

    @Override
    public void onRefresh() {
        // Puts the screen back into its loading state: list, shadow and error views are hidden,
        // the newspaper animation shows and the spinner runs. The same two requests as in onCreate
        // then decide what appears next.
        newsRecycler.setVisibility(View.GONE);
        shadow.setVisibility(View.GONE);
        errorLottie.setVisibility(View.GONE);
        newspaperLottie.setVisibility(View.VISIBLE);
        connectionLottie.setVisibility(View.GONE);
        refresh.setRefreshing(true);
        new ApiUpdate(this, this).getVersion();
        new ApiFeedNews(this).getFeedNews();
    }

    @Override
    public void onItemClickNewsAll(NewsTO news, int position, TextView title, SelectableRoundedImageView image) {
        // Items typed "ad" never open SingleNewsActivity; their link is opened in a browser only
        // if it starts with "http", and any other link makes the tap do nothing.
        if (news.getNews_type().equals("ad")) {
            String adUrl = news.getNews_link();
            if (adUrl.startsWith("http")) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl));
                startActivity(browserIntent);
            }
        } else {
            // Hides the shadow before leaving. shadowToolbar sets it back to 0 on the next load,
            // and scrolling changes it again.
            shadow.setAlpha(0f);
            Intent intent = new Intent(this, SingleNewsActivity.class);
            // A Bookmark is filled from the tapped item and stored at the end of this branch,
            // after the new activity has been started, for both image and text items alike.
            Bookmark bookmarked = new Bookmark();
            bookmarked.news_id = news.getNews_id();
            bookmarked.title = news.getTitle();
            bookmarked.description = news.getDescription();
            bookmarked.source = news.getSource();
            bookmarked.share_url = news.getNews_link();
            // isImage() is a string holding "true" or "false", built with String.valueOf in the
            // feed callbacks. Image items share both the image and the title views, and text items
            // only the title.
            if (news.isImage().equals("true")) {
                bookmarked.image = news.getImage_url();
                bookmarked.isImage = "true";
                // The transition names travel as extras so the opened activity can give its own
                // views the same names and the shared-element animation can match them.
                intent.putExtra("ImageTransition", ViewCompat.getTransitionName(image));
                intent.putExtra("TitleTransition", ViewCompat.getTransitionName(title));
                Pair<View, String> p1 = Pair.create(image, ViewCompat.getTransitionName(image));
                Pair<View, String> p2 = Pair.create(title, ViewCompat.getTransitionName(title));
                // Scene transition animations need API 21 (Lollipop). Below that the activity
                // starts without them, and the Fade transitions are set on the window only on the
                // newer path.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, p1, p2);
                    startActivity(intent, options.toBundle());
                    this.getWindow().setExitTransition(new Fade());
                    this.getWindow().setEnterTransition(new Fade());
                } else {
                    startActivity(intent);
                }
            } else {
                bookmarked.isImage = "false";
                intent.putExtra("TitleTransition", ViewCompat.getTransitionName(title));
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, title, ViewCompat.getTransitionName(title));
                    startActivity(intent, options.toBundle());
                } else {
                    startActivity(intent);
                }
            }
            bookmarkBox.put(bookmarked);
        }
    }

    @Override
    public void onItemUpdateClick(int position) {
        // The sheet is forced when the stored minimum version exceeds 1. For example, a
        // getVersionMin() of 2 gives a forced sheet and 1 gives an optional one.
        boolean forced = 1 < new PreferenceVersion(this).getVersionMin();
        new UpdateSheet(this, forced, this).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result of the update flow is only logged, and nothing is retried.
        if (requestCode == AppConfig.MY_APP_UPDATE_CODE && resultCode != Activity.RESULT_OK) {
            Log.e("MainActivity", "onActivityResult: app download failed");
        }
    }

    @Override
    public void onSuccessFeedNews(List<News> news_list) {
        // Each result starts from an empty list, so earlier items are dropped rather than merged.
        items = new ArrayList<>();
        items.clear();
        // The "update" card goes in first, at position 0, whenever getVersionNumber() exceeds 1.
        // For example, 3 puts the card first and shifts the feed items to positions 1 to n.
        if (1 < new PreferenceVersion(this).getVersionNumber())
            items.add(new NewsTO("update"));
        for (int i = 0; i < news_list.size(); i++) {
            News read = news_list.get(i);
            NewsTO serving_news;
            // "feed" items use the full constructor with id, description and source. Every other
            // type, such as "ad", uses the short one, which carries only title, body, link, type
            // and the image flag.
            if (read.news_type.equals("feed"))
                serving_news = new NewsTO(read.news_id, read.title, read.news, read.description, read.source, read.news_type, read.share_url, String.valueOf(read.isImage));
            else
                serving_news = new NewsTO(read.title, read.news, read.share_url, read.news_type, String.valueOf(read.isImage));
            // Only items flagged as images get an image URL; for the rest it is never set.
            if (read.isImage)
                serving_news.setImage_url(read.image);
            items.add(serving_news);
        }

        // A new layout manager and adapter are installed on every load, so the list starts at the
        // top, which is why shadowToolbar resets overallScroll.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        newsRecycler.setLayoutManager(layoutManager);
        adapter = new NewsAdapter(items, this, this, this);
        newsRecycler.setAdapter(adapter);
        // Each load replaces the listener of the previous load, so only one runs per repeat.
        newspaperLottie.removeAllAnimatorListeners();
        // The switch from loading to list waits for the newspaper animation's next repeat, so the
        // loading animation finishes its current loop before the list appears and the spinner
        // stops.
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
                newsRecycler.setVisibility(View.VISIBLE);
                shadow.setVisibility(View.VISIBLE);
                errorLottie.setVisibility(View.GONE);
                newspaperLottie.setVisibility(View.GONE);
                connectionLottie.setVisibility(View.GONE);
                refresh.setRefreshing(false);
            }
        });
        shadowToolbar();
    }

    @Override
    public void onErrorFeedNews(String error) {
        // On a server error the feed is rebuilt from every News row cached in ObjectBox, converted
        // exactly as in onSuccessFeedNews.
        List<News> cached = ObjectBox.get().boxFor(News.class).getAll();
        items = new ArrayList<>();
        items.clear();
        if (1 < new PreferenceVersion(this).getVersionNumber())
            items.add(new NewsTO("update"));
        // With no cached rows the list stays hidden; when the version number exceeds 1, the update
        // card is left in items but never shown.
        if (cached.size() > 0) {
            for (int i = 0; i < cached.size(); i++) {
                News read = cached.get(i);
                NewsTO serving_news;
                if (read.news_type.equals("feed"))
                    serving_news = new NewsTO(read.news_id, read.title, read.news, read.description, read.source, read.news_type, read.share_url, String.valueOf(read.isImage));
                else
                    serving_news = new NewsTO(read.title, read.news, read.share_url, read.news_type, String.valueOf(read.isImage));
                if (read.isImage)
                    serving_news.setImage_url(read.image);
                items.add(serving_news);

            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            newsRecycler.setLayoutManager(layoutManager);
            adapter = new NewsAdapter(items, this, this, this);
            newsRecycler.setAdapter(adapter);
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
                    newsRecycler.setVisibility(View.VISIBLE);
                    shadow.setVisibility(View.VISIBLE);
                    errorLottie.setVisibility(View.GONE);
                    newspaperLottie.setVisibility(View.GONE);
                    connectionLottie.setVisibility(View.GONE);
                    refresh.setRefreshing(false);
                }
            });
            shadowToolbar();
        } else {
            newsRecycler.setVisibility(View.GONE);
            shadow.setVisibility(View.GONE);
            // The error animation marks a server-side failure, while onConnectionErrorFeedNews
            // shows the connection animation instead.
            errorLottie.setVisibility(View.VISIBLE);
            newspaperLottie.setVisibility(View.GONE);
            connectionLottie.setVisibility(View.GONE);
            refresh.setRefreshing(false);
        }
    }

    @Override
    public void onConnectionErrorFeedNews() {
        // Same cache fallback as onErrorFeedNews; only the animation shown for an empty cache
        // differs.
        List<News> cached = ObjectBox.get().boxFor(News.class).getAll();
        items = new ArrayList<>();
        items.clear();
        if (1 < new PreferenceVersion(this).getVersionNumber())
            items.add(new NewsTO("update"));

        if (cached.size() > 0) {
            for (int i = 0; i < cached.size(); i++) {
                News read = cached.get(i);
                NewsTO serving_news;
                if (read.news_type.equals("feed"))
                    serving_news = new NewsTO(read.news_id, read.title, read.news, read.description, read.source, read.news_type, read.share_url, String.valueOf(read.isImage));
                else
                    serving_news = new NewsTO(read.title, read.news, read.share_url, read.news_type, String.valueOf(read.isImage));
                if (read.isImage)
                    serving_news.setImage_url(read.image);
                items.add(serving_news);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            newsRecycler.setLayoutManager(layoutManager);
            adapter = new NewsAdapter(items, this, this, this);
            newsRecycler.setAdapter(adapter);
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
                    newsRecycler.setVisibility(View.VISIBLE);
                    shadow.setVisibility(View.VISIBLE);
                    errorLottie.setVisibility(View.GONE);
                    newspaperLottie.setVisibility(View.GONE);
                    connectionLottie.setVisibility(View.GONE);
                    refresh.setRefreshing(false);
                }
            });
            shadowToolbar();
        } else {
            newsRecycler.setVisibility(View.GONE);
            shadow.setVisibility(View.GONE);
            errorLottie.setVisibility(View.GONE);
            newspaperLottie.setVisibility(View.GONE);
            // An empty cache after a connection failure shows the connection animation rather than
            // the error one.
            connectionLottie.setVisibility(View.VISIBLE);
            refresh.setRefreshing(false);
        }
    }

    /**
     * Resets the shadow and attaches a fresh scroll listener for the newly installed adapter;
     * called after each successful list load.
     */
    private void shadowToolbar() {
        shadow.setAlpha(0f);
        // The new adapter starts at the top, so the running offset starts again from 0.
        overallScroll = 0;
        // Each load calls this again, so the listener of the previous load is dropped first.
        newsRecycler.clearOnScrollListeners();
        newsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down, so the sum is roughly the distance from the
                // top of the list.
                overallScroll += dy;
                // Within the first 300 px the alpha moves by 0.1 per scroll event, whatever the
                // event's size. For example, three downward events of 10 px each raise the alpha
                // from 0 to 0.3. Past 300 px it is pinned at 1.
                if (overallScroll < 300) {
                    if (dy > 0) {
                        shadow.setAlpha((float) (shadow.getAlpha() + 0.1));
                    } else if (dy < 0) {
                        shadow.setAlpha((float) (shadow.getAlpha() - 0.1));
                    }
                    // Returning exactly to the top clears any alpha left over from the per-event
                    // steps.
                    if (overallScroll == 0)
                        shadow.setAlpha(0f);
                }else {
                    shadow.setAlpha(1f);
                }
            }
        });
    }

    @Override
    public void onVersionSuccess() {
        // A forced sheet is shown only when both the version number and the minimum version exceed
        // 1. With a number of 2 and a minimum of 1, no sheet appears here and the update card in
        // the list is the only prompt.
        PreferenceVersion preferenceVersion = new PreferenceVersion(this);
        if ((1 < preferenceVersion.getVersionNumber()) && (1 < preferenceVersion.getVersionMin())) {
            new UpdateSheet(this, true, this).show();
        }
    }

    /**
     * Version failures are ignored: no sheet is shown, and the feed request is unaffected.
     */
    @Override
    public void onVersionError(String error) {

    }

    /**
     * A connection failure of the version check is ignored the same way; the feed callbacks alone
     * decide what the screen shows.
     */
    @Override
    public void onVersionConnectionError() {

    }
}
