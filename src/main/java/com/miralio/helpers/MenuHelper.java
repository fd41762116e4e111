/*
 * Filters a navigation's item list in place, keeping only items that name a screen, and returns
 * the same object.
 */
package com.miralio.helpers;

import com.miralio.models.NavigationModel;

import javax.inject.Inject;

public class MenuHelper {

    @Inject
    public MenuHelper() {
    }

    /**
     * The navigation with the items that name no screen to open left out.
     */
    public NavigationModel checkNavItems(NavigationModel navigation) {
        if (navigation.getItems() != null) {
            // The navigation must not be null. Items whose screenID is null or "" are dropped: of
            // [{screenID:'a'}, {}] one item stays.
            navigation.getItems().removeIf(item -> item.getScreenID() == null || item.getScreenID().isEmpty());
        }
        return navigation;
    }
}
