/*
 * Reports a News list, error text or connection failure under FeedNews-suffixed names, which stay
 * distinct from CategoryNewsDelegate's methods in one class.
 */
package karo.studio.migambet.Interfaces;

import java.util.List;

import karo.studio.migambet.Models.Entities.News;

public interface FeedNewsDelegate {
    void onSuccessFeedNews(List<News> newsList);
    void onErrorFeedNews(String error);
    void onConnectionErrorFeedNews();
}
