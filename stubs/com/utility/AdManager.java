/*
 * Stand-in for the maker's ad service (com.utility is not served, and ads are not rebuilt here):
 * it shows no ads and does nothing.
 */
package com.utility;

public class AdManager {

    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void updateConfiguration() {
    }
}
