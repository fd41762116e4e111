/*
 * Serializable so it can travel as an Intent extra; Gson fills it from the navigation object. An
 * absent type reads 0, the tabs value, and absent items leave the list null.
 */
package com.miralio.models;

import java.io.Serializable;
import java.util.List;

/**
 * The app's navigation: the menu type (0 tabs, 1 drawer, 2 sliding, else list), the login
 * switches and the menu items, each naming the screen it opens.
 */
public class NavigationModel implements Serializable {

    private int type;
    private boolean loginActive;
    private boolean registrationActive;
    private List<Item> items;

    public int getType() {
        return type;
    }

    public boolean isLoginActive() {
        return loginActive;
    }

    public boolean isRegistrationActive() {
        return registrationActive;
    }

    public List<Item> getItems() {
        return items;
    }

    public static class Item implements Serializable {

        /**
         * Null when the item has no screenID key; MenuHelper drops such items.
         */
        private String screenID;

        public String getScreenID() {
            return screenID;
        }
    }
}
