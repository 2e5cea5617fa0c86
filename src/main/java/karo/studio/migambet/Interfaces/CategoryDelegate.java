/*
 * Reports one of three outcomes: a CategoryChooser list, an error message, or a connection
 * failure.
 */
package karo.studio.migambet.Interfaces;

import java.util.List;

import karo.studio.migambet.Models.Entities.CategoryChooser;

public interface CategoryDelegate {
    void onSuccess(List<CategoryChooser> categories);

    void onError(String error);

    void onConnectionError();
}
