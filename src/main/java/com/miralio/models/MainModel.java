/*
 * Plain data object that Gson fills field by field from the main JSON document, matching JSON keys
 * to field names; nothing is validated and every getter returns the raw value. Absent keys leave
 * object and Boolean fields null and primitive fields at 0 or false, so an absent int or boolean
 * can't be told from an explicit 0 or false, while the Boolean fields keep that difference.
 * Colours and ad codes stay strings here; turning them into ints or checking them is left to
 * callers.
 */
package com.miralio.models;

/**
 * The main JSON document of an app username: its settings, its navigation and its intro. Flags that
 * may be missing are Boolean, so a missing one stays null.
 */
public class MainModel {

    /**
     * Each image is an object with its own imageURL, so the image and its URL can each be missing.
     */
    private ImageModel splashImage;
    private ImageModel logoImage;
    private ImageModel loginBackgroundImage;
    /**
     * The Boolean getters below return null for absent keys; unboxing such a value into a boolean
     * throws NullPointerException.
     */
    private Boolean huqService;
    private Boolean thirdPartyAdsService;
    private Boolean videoAdsEnabled;
    private Boolean splashAdsEnabled;
    private Boolean returnAdsEnabled;
    private Boolean autoInterstitialEnabled;
    private String autoInterstitialType;
    /**
     * 0 both when the key is absent and when it is given as 0.
     */
    private int autoInterstitialValue;
    /**
     * Colour text exactly as in the JSON, for example "#00FF00"; the literal text "null" stays a
     * string.
     */
    private String navBarTintColor;
    private int progressAnimationType;
    private String progressAnimationColor;
    private boolean askBeforeExit;
    private Boolean selectLangOnStart;
    private boolean rateApp;
    /**
     * Plain text; a JSON value of 'null' in quotes arrives as the four-letter string, not as Java
     * null.
     */
    private String adMobCode;
    private boolean adEnabled;
    private String adMobBannerCode;
    private boolean bannerAdEnabled;
    private int interstitialClickInterval;
    private int interstitialTimeInterval;
    private boolean interstitialMultipleDisplayEnabled;
    private String adMobNativeCode;
    private boolean nativeAdEnabled;
    private String defaultLanguage;
    /**
     * Comma-separated language codes such as "en,tr", kept as one string.
     */
    private String localeCodes;
    private String gaTrackingId;
    /**
     * Null when the document has no navigation key.
     */
    private NavigationModel navigation;
    private IntroModel intro;

    public ImageModel getSplashImage() {
        return splashImage;
    }

    public ImageModel getLogoImage() {
        return logoImage;
    }

    public ImageModel getLoginBackgroundImage() {
        return loginBackgroundImage;
    }

    public Boolean isHuqService() {
        return huqService;
    }

    public Boolean isThirdPartyAdsService() {
        return thirdPartyAdsService;
    }

    public Boolean isVideoAdsEnabled() {
        return videoAdsEnabled;
    }

    public Boolean isSplashAdsEnabled() {
        return splashAdsEnabled;
    }

    public Boolean isReturnAdsEnabled() {
        return returnAdsEnabled;
    }

    public Boolean isAutoInterstitialEnabled() {
        return autoInterstitialEnabled;
    }

    public String getAutoInterstitialType() {
        return autoInterstitialType;
    }

    public int getAutoInterstitialValue() {
        return autoInterstitialValue;
    }

    public String getNavBarTintColor() {
        return navBarTintColor;
    }

    public int getProgressAnimationType() {
        return progressAnimationType;
    }

    public String getProgressAnimationColor() {
        return progressAnimationColor;
    }

    public boolean isAskBeforeExit() {
        return askBeforeExit;
    }

    public Boolean isSelectLangOnStart() {
        return selectLangOnStart;
    }

    public boolean isRateApp() {
        return rateApp;
    }

    public String getAdMobCode() {
        return adMobCode;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    public String getAdMobBannerCode() {
        return adMobBannerCode;
    }

    public boolean isBannerAdEnabled() {
        return bannerAdEnabled;
    }

    public int getInterstitialClickInterval() {
        return interstitialClickInterval;
    }

    public int getInterstitialTimeInterval() {
        return interstitialTimeInterval;
    }

    public boolean getInterstitialMultipleDisplayEnabled() {
        return interstitialMultipleDisplayEnabled;
    }

    public String getAdMobNativeCode() {
        return adMobNativeCode;
    }

    public boolean isNativeAdEnabled() {
        return nativeAdEnabled;
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public String getLocaleCodes() {
        return localeCodes;
    }

    /**
     * Returns the gaTrackingId field; the getter and field spell the name differently.
     */
    public String getGATrackingId() {
        return gaTrackingId;
    }

    public NavigationModel getNavigation() {
        return navigation;
    }

    public IntroModel getIntro() {
        return intro;
    }
}
