/*
 * Notified with the RefreshState involved when a refresh starts and when it ends.
 */
package obteren.core;

public interface RefreshCallback {
    void onRefreshStart(RefreshState which);

    void onRefreshEnd(RefreshState which);
}
