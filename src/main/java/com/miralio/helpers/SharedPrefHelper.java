/*
 * Reads and writes the app's settings in one private SharedPreferences file under a fixed set of
 * string keys. The file handle lives in a static field that every constructor call reassigns, so
 * once Dagger or a test has built one helper, the static getters work anywhere, and all instances
 * and static methods share that handle. Writes use apply, which updates the in-memory values at
 * once and saves to disk in the background, so a read right after a set already sees the new
 * value.
 */
package com.miralio.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.google.gson.Gson;
import com.miralio.MiraLioApplication;
import com.miralio.constants.Constants;
import com.miralio.models.IntroModel;

import java.util.Date;

import javax.inject.Inject;

/**
 * The app's settings, all in one SharedPreferences file. The getters the splash calls statically
 * read the file that the last injected helper opened.
 */
public class SharedPrefHelper {

    /**
     * Other code can open the same file by this name; the tests do so to seed and inspect values.
     */
    public static final String PREFS_NAME = "MiraLioPrefs";
    /**
     * Null until the first constructor call; any getter or setter used before then throws
     * NullPointerException.
     */
    private static SharedPreferences prefs;

    @Inject
    public SharedPrefHelper(MiraLioApplication app) {
        // Reassigning is harmless: for one name within a process, getSharedPreferences returns the
        // same instance, so every helper writes to the same place.
        prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getFirstTime() {
        // Defaults to true, so a fresh install counts as a first launch until setFirstTime(false)
        // is stored.
        return prefs.getBoolean("firstTime", true);
    }

    public static String getUsername() {
        // Nothing here writes the "username" key, so the constant default is what this returns
        // unless another writer stores one.
        return prefs.getString("username", Constants.MiraLio_Username);
    }

    public static int getUnreadNotificationCount() {
        // 0 when never set; setUnreadNotificationCount(0) brings it back to that value.
        return prefs.getInt("unreadNotificationCount", 0);
    }

    public static boolean getDataShareStatus() {
        // The ad and sharing flags all default to false, so a feature stays off until a setter
        // stores true for it.
        return prefs.getBoolean("dataShareStatus", false);
    }

    public static boolean getThirdPartyAdsStatus() {
        return prefs.getBoolean("thirdPartyAdsStatus", false);
    }

    public static boolean getVideoAdsStatus() {
        return prefs.getBoolean("videoAdsStatus", false);
    }

    public static boolean getSplashAdsStatus() {
        return prefs.getBoolean("splashAdsStatus", false);
    }

    public static boolean getReturnAdsStatus() {
        return prefs.getBoolean("returnAdsStatus", false);
    }

    public static boolean getAutoInterstitialStatus() {
        return prefs.getBoolean("autoInterstitialStatus", false);
    }

    public static String getAutoInterstitialType() {
        // Pairs with getAutoInterstitialValue: when neither key has been stored, the pair reads
        // "time" and 60.
        return prefs.getString("autoInterstitialType", "time");
    }

    public static int getAutoInterstitialValue() {
        return prefs.getInt("autoInterstitialValue", 60);
    }

    public static boolean getIsAdEnabled() {
        return prefs.getBoolean("isAdEnabled", false);
    }

    public static boolean getLanguageSetByUser() {
        return prefs.getBoolean("languageSetByUser", false);
    }

    public static String getLocaleCodes() {
        // An empty string, not null, when no locale list was stored.
        return prefs.getString("localeCodes", "");
    }

    public static String getDeviceLang() {
        // Null rather than empty when unset, so callers must allow for null.
        return prefs.getString("deviceLang", null);
    }

    public static int getProgressAnimationColor() {
        // Defaults to white; the value is an ARGB int as stored by setProgressAnimationColor.
        return prefs.getInt("progressAnimationColor", Color.WHITE);
    }

    public String getAdUnitID() {
        // adUnitID is the key setAdUnitID writes; the banner unit uses a separate key.
        return prefs.getString("adUnitID", "");
    }

    public boolean getIsBannerAdEnabled() {
        return prefs.getBoolean("isBannerAdEnabled", false);
    }

    public IntroModel getIntroMessage() {
        // With no stored message getString gives null, and Gson's fromJson returns null for null
        // input, so the result is null. Otherwise the stored JSON is parsed back into an
        // IntroModel, which compares by its message text.
        return new Gson().fromJson(prefs.getString("introMessage", null), IntroModel.class);
    }

    public void setIntroMessage(IntroModel intro) {
        // Stored as JSON text; a null intro is written as "null", which getIntroMessage reads back
        // as null.
        prefs.edit().putString("introMessage", new Gson().toJson(intro)).apply();
    }

    public void setInterstitialTimer(Date date) {
        // Stores the instant as milliseconds since the epoch, taken from Date.getTime.
        prefs.edit().putLong("interstitialTimer", date.getTime()).apply();
    }

    public void setFirstTime(boolean value) {
        // Storing false here is what ends first-launch handling for every later getFirstTime call.
        prefs.edit().putBoolean("firstTime", value).apply();
    }

    public void setUnreadNotificationCount(int value) {
        prefs.edit().putInt("unreadNotificationCount", value).apply();
    }

    public void setTabHeight(Context ctx, int value) {
        // Each setter writes one key under its own apply, so a caller that sets many values issues
        // one apply per key.
        prefs.edit().putInt("tabHeight", value).apply();
    }

    public void setLogoURL(String value) {
        prefs.edit().putString("logoURL", value).apply();
    }

    public void setLoginBackgroundURL(String value) {
        prefs.edit().putString("loginBackgroundURL", value).apply();
    }

    public void setDataShareStatus(boolean value) {
        prefs.edit().putBoolean("dataShareStatus", value).apply();
    }

    public void setThirdPartyAdsStatus(boolean value) {
        prefs.edit().putBoolean("thirdPartyAdsStatus", value).apply();
    }

    public void setVideoAdsStatus(boolean value) {
        prefs.edit().putBoolean("videoAdsStatus", value).apply();
    }

    public void setSplashAdsStatus(boolean value) {
        prefs.edit().putBoolean("splashAdsStatus", value).apply();
    }

    public void setReturnAdsStatus(boolean value) {
        prefs.edit().putBoolean("returnAdsStatus", value).apply();
    }

    public void setAutoInterstitialStatus(boolean value) {
        prefs.edit().putBoolean("autoInterstitialStatus", value).apply();
    }

    public void setAutoInterstitialType(String value) {
        prefs.edit().putString("autoInterstitialType", value).apply();
    }

    public void setAutoInterstitialValue(int value) {
        prefs.edit().putInt("autoInterstitialValue", value).apply();
    }

    public void setActionBarColor(Context ctx, int value) {
        // The colour is stored as an int; callers convert colour strings first, for example with
        // ScreenHelper.
        prefs.edit().putInt("actionBarColor", value).apply();
    }

    public void setProgressAnimationType(int value) {
        prefs.edit().putInt("progressAnimationType", value).apply();
    }

    public void setProgressAnimationColor(int value) {
        prefs.edit().putInt("progressAnimationColor", value).apply();
    }

    public void setAskBeforeExit(boolean value) {
        prefs.edit().putBoolean("askBeforeExit", value).apply();
    }

    public void setSelectLangOnStart(boolean value) {
        prefs.edit().putBoolean("selectLangOnStart", value).apply();
    }

    public void setRateApp(boolean value) {
        prefs.edit().putBoolean("rateApp", value).apply();
    }

    public void setAdUnitID(String value) {
        prefs.edit().putString("adUnitID", value).apply();
    }

    public void setIsAdEnabled(boolean value) {
        // Read back through the static getIsAdEnabled under the same key.
        prefs.edit().putBoolean("isAdEnabled", value).apply();
    }

    public void setBannerAdUnitID(String value) {
        // bannerAdUnitID is a different key from adUnitID, the one getAdUnitID reads.
        prefs.edit().putString("bannerAdUnitID", value).apply();
    }

    public void setIsBannerAdEnabled(boolean value) {
        prefs.edit().putBoolean("isBannerAdEnabled", value).apply();
    }

    public void setInterstitialClickInterval(int value) {
        prefs.edit().putInt("interstitialClickInterval", value).apply();
    }

    public void setInterstitialTimeInterval(int value) {
        prefs.edit().putInt("interstitialTimeInterval", value).apply();
    }

    public void setInterstitialMultipleDisplayEnabled(boolean value) {
        prefs.edit().putBoolean("interstitialMultipleDisplayEnabled", value).apply();
    }

    public void setNativeAddUnitID(String value) {
        prefs.edit().putString("nativeAddUnitID", value).apply();
    }

    public void setIsNativeAdEnabled(boolean value) {
        prefs.edit().putBoolean("isNativeAdEnabled", value).apply();
    }

    public void setDefaultLang(Context ctx, String value) {
        // defaultLang has no getter here; the stored text can only be read straight from the file.
        prefs.edit().putString("defaultLang", value).apply();
    }

    public void setLocaleCodes(Context ctx, String value) {
        prefs.edit().putString("localeCodes", value).apply();
    }

    public void setDeviceLang(Context ctx, String value) {
        prefs.edit().putString("deviceLang", value).apply();
    }

    public void setUserLoginActive(Context ctx, boolean value) {
        prefs.edit().putBoolean("userLoginActive", value).apply();
    }

    public void setUserLoginRegistrationActive(Context ctx, boolean value) {
        prefs.edit().putBoolean("userLoginRegistrationActive", value).apply();
    }

    public void setIsTabMenu(Context ctx, boolean value) {
        // isTabMenu and tabActive are separate keys and are written independently.
        prefs.edit().putBoolean("isTabMenu", value).apply();
    }

    public void setTabActive(Context ctx, boolean value) {
        prefs.edit().putBoolean("tabActive", value).apply();
    }
}
