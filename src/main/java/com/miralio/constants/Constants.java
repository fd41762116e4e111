/*
 * App-wide values read by the splash flow and its helpers. The stage flag and the API base URL are
 * mutable statics, so a change is seen by every later reader in the process.
 */
package com.miralio.constants;

public class Constants {

    /**
     * True in the stage (preview) build, where the splash clears local data and opens the login
     * screen; false in the app build.
     */
    public static boolean MiraLio_Stage = false;
    /**
     * Name prefix of the stored navigation file; the username follows it.
     */
    public static final String MiraLio_Preferences_NAVUrl = "MiraLio_Preferences_NAVUrl_";
    /**
     * Default username that SharedPrefHelper.getUsername returns when none is stored.
     */
    public static final String MiraLio_Username = "trggchat";
    /**
     * Base URL of the app's API: the base plus a username gives that username's main document.
     */
    public static String MiraLio_API_URL = "http://localhost:8080/";
}
