/*
 * Signals version success with no data, a version error as text, or a connection failure.
 */
package karo.studio.migambet.Interfaces;

public interface UpdateDelegate {

    void onVersionSuccess();

    void onVersionError(String error);

    void onVersionConnectionError();
}
