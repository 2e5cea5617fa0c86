/*
 * Reports a list of News items, an error message, or a connection failure to its implementer.
 */
package karo.studio.migambet.Interfaces;

import java.util.List;

import karo.studio.migambet.Models.Entities.News;

public interface CategoryNewsDelegate {
    void onSuccess(List<News> newsList);

    void onError(String error);

    void onConnectionError();
}
