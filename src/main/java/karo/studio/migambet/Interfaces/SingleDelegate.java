/*
 * Reports one Single result, an error message, or a connection failure.
 */
package karo.studio.migambet.Interfaces;

import karo.studio.migambet.Models.Entities.Single;

public interface SingleDelegate {
    void onSuccess(Single single);

    void onError(String error);

    void onConnectionError();
}
