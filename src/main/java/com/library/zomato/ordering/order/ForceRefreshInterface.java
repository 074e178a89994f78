package com.library.zomato.ordering.order;

/**
 * A home page fragment that can reload its content when the SDK asks for a forced refresh.
 */
public interface ForceRefreshInterface {

    /** Reloads the fragment's content; the flag tells whether the reload came from a pull. */
    void refresh(boolean pullToRefresh);

    /** Clears the fragment's pending-refresh state once it has refreshed. */
    void deactivate();
}
