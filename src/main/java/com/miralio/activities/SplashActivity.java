/*
 * Shows the splash screen, loads the app's main settings model and its navigation model, stores
 * their settings in shared preferences, then opens the menu activity that the navigation model
 * selects, possibly after an interstitial ad. onResume reads the main model on the main thread,
 * from local storage or from the bundled raw "start" resource, and applies it through
 * setAppSettings, setAnalytics and setAppLanguage. The first onResume also starts a background
 * thread that downloads data, resolves the navigation and intro models, and reapplies settings
 * from a live model when online. The thread's results reach the next intent's extras through
 * fields such as liveObj, isLocal, showIntroMsg and pushNotified. The ad, Huq and badge helpers
 * read switches that setAppSettings writes, and in stage mode the thread opens the login screen
 * after six seconds instead.
 */
package com.miralio.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.crashlytics.android.Crashlytics;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.miralio.MiraLioApplication;
import com.miralio.constants.Constants;
import com.miralio.helpers.ApiRequestManager;
import com.miralio.helpers.FileDownloader;
import com.miralio.helpers.JSONParser;
import com.miralio.helpers.MenuHelper;
import com.miralio.helpers.NetworkHelper;
import com.miralio.helpers.ProgressViewHelper;
import com.miralio.helpers.ScreenHelper;
import com.miralio.helpers.SharedPrefHelper;
import com.miralio.interfaces.ActivityComponent;
import com.miralio.models.IntroModel;
import com.miralio.models.MainModel;
import com.miralio.models.NavigationModel;
import com.miralio.util.ImageManager;
import com.startapp.android.publish.adsCommon.AutoInterstitialPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unlocked.trggchat.R;

import io.fabric.sdk.android.Fabric;
import io.huq.sourcekit.HISourceKit;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import me.leolin.shortcutbadger.ShortcutBadger;

public class SplashActivity extends AveActivity {

    /**
     * Application instance; setAnalytics registers the tracking ID on it when a connection is
     * present.
     */
    @Inject
    MiraLioApplication app;
    /**
     * Gates the live fetches, ad setup and the Huq service; with no connection the loading thread
     * also waits three seconds before its work.
     */
    @Inject
    NetworkHelper networkHelper;
    /**
     * Copies and downloads the main JSON on first run, and clears local files in stage mode.
     */
    @Inject
    FileDownloader fileDownloader;
    /**
     * Fetches the live main model by username; its IOException is logged by each caller, and the
     * step it belongs to is skipped.
     */
    @Inject
    ApiRequestManager apiRequestManager;
    /**
     * Parses the main, navigation and intro models from local storage or from a raw resource
     * stream.
     */
    @Inject
    JSONParser jParserNew;
    /**
     * Turns the model's color strings into int colors for the action bar and the progress
     * animation.
     */
    @Inject
    ScreenHelper screenHelper;
    /**
     * Supplies the splash drawable when the main model was parsed from the bundled resource.
     */
    @Inject
    ImageManager imageManager;
    /**
     * Used both as an instance and through static getters; values written here are what the ad,
     * Huq and language steps read back later.
     */
    @Inject
    SharedPrefHelper sharedPrefHelper;
    /**
     * Filters the navigation model's items before the model is put into the menu intent.
     */
    @Inject
    MenuHelper menuHelper;
    /**
     * Looked up in onCreate and again in startAnimating; onResume sets its image from the main
     * model.
     */
    public ImageView dynamicSplash;
    /**
     * Progress value for mProgress: the loading loop raises it from 0 to 1, and the handler posts
     * that 1 to the view.
     */
    private int mProgressStatus = 0;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on that thread and may touch views.
     */
    private Handler mHandler = new Handler();
    /**
     * Set by the loading thread when a new intro message is stored; passed to the menu as the
     * introMsg extra.
     */
    private boolean showIntroMsg = false;
    /**
     * True when the launch intent carries pushScreenID; the push extras are then copied onto the
     * menu intent.
     */
    private boolean pushNotified = false;
    /**
     * True while the settings in use came from the bundled raw resource; a live model clears it
     * before it is passed on as the isLocal extra.
     */
    private boolean isLocal = false;
    private GoogleAnalytics mGATracker;
    private Tracker myTracker;
    /**
     * Live main model; filled by the first-run download or later in the navigation step, so a
     * successful first fetch is reused rather than repeated.
     */
    private MainModel liveObj = null;
    /**
     * Progress view; setAppSettings replaces its drawable and the loading thread sets its value.
     */
    private SpinKitView mProgress;
    /**
     * Kept in a field so the ad listener can check isLoaded on the same instance the listener was
     * attached to.
     */
    private InterstitialAd interstitial;
    /**
     * Set when the loading thread starts, so that a later onResume (after an ad or a trip away
     * from the splash) does not resolve navigation and open the menu a second time.
     */
    private boolean loadingStarted = false;

    @Override
    public AppCompatActivity injectActivity(ActivityComponent activityComponent) {
        activityComponent.inject(this);
        return this;
    }

    /**
     * Builds the layout only for a fresh launch; the layout depends on stage mode, and both are
     * expected to provide dynamic_splash and progress_bar.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the activity is only brought to the front of an existing task, finishing here ends
        // it before onStart and onResume run, so the view lookups below are not needed.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            // Permits every operation on the main thread, since onResume parses JSON, opens raw
            // resources and loads images there.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Starts Crashlytics crash reporting through Fabric before any loading begins.
            Fabric.with(this, new Crashlytics());

            // Stage mode shows a shimmering preview layout instead of the plain splash.
            if (Constants.MiraLio_Stage) {
                setContentView(R.layout.preview_splash);
                ShimmerFrameLayout mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
                mShimmerViewContainer.startShimmerAnimation();
            } else {
                setContentView(R.layout.splash);
            }
            dynamicSplash = findViewById(R.id.dynamic_splash);
            mProgress = findViewById(R.id.progress_bar);
        }
    }

    /**
     * Plays the fade_in animation on the splash image; it is called at the end of every onResume,
     * so the fade repeats whenever the activity returns.
     */
    private void startAnimating() {
        dynamicSplash = findViewById(R.id.dynamic_splash);
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        dynamicSplash.startAnimation(fadeIn);
    }

    /**
     * Applies a main model on the main thread before the loading thread starts, so the splash
     * image and stored settings are in place early; the thread may later override them from a live
     * model.
     */
    protected void onResume() {
        super.onResume();

        Drawable splashDrawable = null;
        // Outside stage mode the main model comes from local storage, or from the raw "start"
        // resource when nothing usable is stored.
        if (!Constants.MiraLio_Stage) {
            // After first run, the stored model for this username is read first.
            if (!SharedPrefHelper.getFirstTime()) {
                MainModel localObj = jParserNew.getMainJSONFromLocalByID(this, SharedPrefHelper.getUsername(), true, false, false);

                // Remembered here so the loading thread can forward the push extras to the menu.
                if (getIntent().hasExtra("pushScreenID")) {
                    pushNotified = true;
                }

                // With no stored model, the bundled resource is used and the settings are marked
                // as local.
                if (localObj == null) {
                    // Looks up res/raw/start by name at run time and hands the opened stream to
                    // the parser.
                    int res_id = getResources().getIdentifier("start", "raw", getPackageName());
                    InputStream is = getResources().openRawResource(res_id);
                    try {
                        localObj = jParserNew.getJSONMainOffline(this, SharedPrefHelper.getUsername(), is);
                        isLocal = true;
                        // Settings first, then analytics and language; a parse failure jumps to
                        // the catch and leaves splashDrawable null, so the splash image is cleared
                        // below.
                        setAppSettings(localObj);
                        setAnalytics(localObj);
                        setAppLanguage(localObj);
                        splashDrawable = imageManager.getOfflineImg(localObj, this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // The same three steps run for the stored model, whose splash image comes from
                    // the model itself.
                    setAppSettings(localObj);
                    setAnalytics(localObj);
                    setAppLanguage(localObj);
                    splashDrawable = ImageManager.getImage(localObj.getSplashImage(), this);
                }
            } else {
                // First run: store the tab row height from dimens, then parse the bundled
                // resource.
                int height = (int) getResources().getDimension(R.dimen.tab_rel_height);
                sharedPrefHelper.setTabHeight(this, height);
                int res_id = getResources().getIdentifier("start", "raw", getPackageName());
                InputStream is = getResources().openRawResource(res_id);
                try {
                    // The key drops the characters - + . ^ : , and @ from the username, so "a.b@c"
                    // becomes "abc"; analytics are not set up on this path.
                    MainModel localObj = jParserNew.getJSONMainOffline(this, SharedPrefHelper.getUsername().replaceAll("[-+.^:,@]", ""), is);
                    isLocal = true;
                    setAppSettings(localObj);
                    setAppLanguage(localObj);
                    splashDrawable = imageManager.getOfflineImg(localObj, this);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Null when no drawable was produced, which leaves the view without an image.
            dynamicSplash.setImageDrawable(splashDrawable);

        } else {
            // Stage mode keeps no local copies; it only clears them and stores the tab height.
            fileDownloader.clearLocalFiles(this);

            int height = (int) getResources().getDimension(R.dimen.tab_rel_height);
            sharedPrefHelper.setTabHeight(this, height);
        }

        // Started by the first onResume only, so navigation, ads and the final finish() all happen
        // once and off the main thread. Any view work inside goes through mHandler or runOnUiThread.
        Thread myThread = new Thread() {
            // The work is done in try and the navigation in finally, so the next screen is still
            // chosen when the offline sleep is interrupted.
            public void run() {
                try {
                    // With no connection the splash stays at least three seconds before anything
                    // else happens.
                    if (!networkHelper.isConnected()) {
                        Thread.sleep(3000);
                    }

                    // The body runs exactly once: the field goes from 0 to 1.
                    while (mProgressStatus < 1) {
                        mProgressStatus += 1;
                        // Stage mode skips the data refresh entirely.
                        if (!Constants.MiraLio_Stage) {
                            // First run only: copy the bundled main JSON into local storage, then
                            // try to fetch the live model.
                            if (SharedPrefHelper.getFirstTime()) {
                                fileDownloader.copyMainLocalJSONFile(SplashActivity.this, SharedPrefHelper.getUsername(), jParserNew);
                                if (networkHelper.isConnected()) {
                                    try {
                                        liveObj = apiRequestManager.getMainJSON(SharedPrefHelper.getUsername());
                                        // A saved download clears the first-run flag and a failed
                                        // one ends the process; an IOException or a missing
                                        // connection leaves the flag set, so the next launch
                                        // repeats this step.
                                        if (fileDownloader.downloadMainJson(SplashActivity.this, liveObj, SharedPrefHelper.getUsername())) {
                                            sharedPrefHelper.setFirstTime(false);
                                        } else {
                                            System.exit(0);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Refreshes the local main model in the background; the result is
                            // discarded and this thread does not wait for it.
                            new AsyncTask<Void, Void, Void>() {

                                @Override
                                protected Void doInBackground(Void... params) {
                                    jParserNew.getMainJSONFromLocalByID(SplashActivity.this, SharedPrefHelper.getUsername(), true, networkHelper.isConnected(), false);

                                    return null;
                                }
                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }

                    }

                    // Posted so the view update runs on the main thread; the value is 1 in either
                    // mode, because the loop increments before its stage check.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mProgress.setProgress(mProgressStatus);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Clears the stored unread count and the launcher badge once loading has
                    // finished.
                    if (SharedPrefHelper.getUnreadNotificationCount() > 0) {
                        cleanNotificationCount();
                    }

                    // Stays null if building it throws; the no-ad branch below shows an error
                    // toast in that case.
                    Intent getMenu = null;

                    if (!Constants.MiraLio_Stage) {
                        // Navigation model for this username, read locally and refreshed when
                        // connected; the Huq service is started between this read and the
                        // fallback.
                        NavigationModel navObj = jParserNew.getNavigationJSONFromLocal(SplashActivity.this, SharedPrefHelper.getUsername(), true, networkHelper.isConnected(), false);


                        startHuqService();
                        if (navObj == null) {
                            // Fallback: stored navigation keyed by the preferences URL constant
                            // followed by the username.
                            navObj = jParserNew.getLocalNavigationJSON(SplashActivity.this, Constants.MiraLio_Preferences_NAVUrl + SharedPrefHelper.getUsername());
                        }

                        if (navObj != null) {
                            try {

                                // Intro message model, read the same way as the navigation model.
                                IntroModel introObj = jParserNew.getIntroJSONFromLocal(SplashActivity.this, SharedPrefHelper.getUsername(), true, networkHelper.isConnected(), false);

                                if (introObj != null) {
                                    try {
                                        // A message counts only when present and not the text
                                        // "null"; it is stored and flagged for display when
                                        // nothing is stored yet or the stored one differs.
                                        if (introObj.getIntroMessage() != null && !introObj.getIntroMessage().equals("null")) {
                                            if (sharedPrefHelper.getIntroMessage() != null) {
                                                if (!sharedPrefHelper.getIntroMessage().equals(introObj)) {
                                                    sharedPrefHelper.setIntroMessage(introObj);
                                                    showIntroMsg = true;
                                                }
                                            } else {
                                                sharedPrefHelper.setIntroMessage(introObj);
                                                showIntroMsg = true;
                                            }
                                        }
                                    } catch (Exception ignore) {
                                        ignore.printStackTrace();
                                    }

                                }

                                // Reuses the model fetched during first run, otherwise fetches it
                                // now; a failed fetch keeps the local settings. A live model
                                // overrides the settings applied from local data and clears isLocal.
                                if (networkHelper.isConnected()) {
                                    if (liveObj == null) {
                                        try {
                                            liveObj = apiRequestManager.getMainJSON(SharedPrefHelper.getUsername());
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    if (liveObj != null) {
                                        isLocal = false;
                                        setAppLanguage(liveObj);
                                        setAppSettings(liveObj);
                                        // Repeats the AdMob storage from setAppSettings for the
                                        // live model, and also restarts the interstitial timer at
                                        // the current time.
                                        if (liveObj.getAdMobCode() != null && !liveObj.getAdMobCode().equals("null")) {
                                            sharedPrefHelper.setAdUnitID(liveObj.getAdMobCode());
                                            sharedPrefHelper.setIsAdEnabled(liveObj.isAdEnabled());
                                            sharedPrefHelper.setInterstitialTimer(new Date());
                                        } else {
                                            sharedPrefHelper.setIsAdEnabled(false);
                                        }

                                        // Intervals are stored only when both are non-zero;
                                        // otherwise the earlier values stay.
                                        if (liveObj.getAdMobBannerCode() != null && !liveObj.getAdMobBannerCode().equals("null")) {
                                            sharedPrefHelper.setBannerAdUnitID(liveObj.getAdMobBannerCode());
                                            sharedPrefHelper.setIsBannerAdEnabled(liveObj.isBannerAdEnabled());
                                            if (liveObj.getInterstitialClickInterval() != 0 && liveObj.getInterstitialTimeInterval() != 0) {
                                                sharedPrefHelper.setInterstitialClickInterval(liveObj.getInterstitialClickInterval());
                                                sharedPrefHelper.setInterstitialTimeInterval(liveObj.getInterstitialTimeInterval());
                                            }
                                        } else {
                                            sharedPrefHelper.setIsBannerAdEnabled(false);
                                        }

                                        sharedPrefHelper.setInterstitialMultipleDisplayEnabled(liveObj.getInterstitialMultipleDisplayEnabled());

                                        if (liveObj.getAdMobNativeCode() != null && !liveObj.getAdMobNativeCode().equals("null")) {
                                            sharedPrefHelper.setNativeAddUnitID(liveObj.getAdMobNativeCode());
                                            sharedPrefHelper.setIsNativeAdEnabled(liveObj.isNativeAdEnabled());
                                        } else {
                                            sharedPrefHelper.setIsNativeAdEnabled(false);
                                        }
                                    }

                                    if (liveObj != null && liveObj.getLogoImage() != null) {
                                        ImageManager.getImage(liveObj.getLogoImage(), SplashActivity.this);
                                    }
                                }

                                // Login and registration switches come from the navigation model
                                // whether or not a live model was fetched.
                                sharedPrefHelper.setUserLoginRegistrationActive(SplashActivity.this, navObj.isRegistrationActive());
                                sharedPrefHelper.setUserLoginActive(SplashActivity.this, navObj.isLoginActive());
                                // Type 0 is the tab layout: MainActivity with the tab flags on.
                                // Types 1 and 2 pick aveNavigationActivity and SlidingMenu, and
                                // any other value picks ListMenu, all with tab flags off; type 5,
                                // for example, opens ListMenu.
                                if (navObj.getType() == 0) {
                                    sharedPrefHelper.setIsTabMenu(SplashActivity.this, true);
                                    sharedPrefHelper.setTabActive(SplashActivity.this, true);

                                    getMenu = new Intent(SplashActivity.this, MainActivity.class);
                                    getMenu.putExtra("localObj", menuHelper.checkNavItems(navObj));
                                    getMenu.putExtra("introMsg", showIntroMsg);
                                    getMenu.putExtra("isLocal", isLocal);
                                } else {
                                    sharedPrefHelper.setIsTabMenu(SplashActivity.this, false);
                                    sharedPrefHelper.setTabActive(SplashActivity.this, false);

                                    if (navObj.getType() == 1) {
                                        getMenu = new Intent(SplashActivity.this, aveNavigationActivity.class);
                                    } else if (navObj.getType() == 2) {
                                        getMenu = new Intent(SplashActivity.this, SlidingMenu.class);
                                    } else {
                                        getMenu = new Intent(SplashActivity.this, ListMenu.class);
                                    }
                                    // Every target gets the same filtered model, intro flag and
                                    // isLocal extras.
                                    getMenu.putExtra("localObj", menuHelper.checkNavItems(navObj));
                                    getMenu.putExtra("introMsg", showIntroMsg);
                                    getMenu.putExtra("isLocal", isLocal);
                                }

                                // Forwards the push screen ID, type and message from the launch
                                // intent, with pushNotified set to true.
                                if (pushNotified) {
                                    getMenu.putExtra("pushScreenID", getIntent().getStringExtra("pushScreenID"));
                                    getMenu.putExtra("pushScreenType", getIntent().getStringExtra("pushScreenType"));
                                    getMenu.putExtra("pushMessage", getIntent().getStringExtra("pushMessage"));
                                    getMenu.putExtra("pushNotified", true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Three exits follow: an AdMob interstitial when it is enabled, a
                            // video ad when third-party video is on, or direct navigation.
                            if (SharedPrefHelper.getIsAdEnabled()) {
                                // Copied to a final local so the listeners below can still use it
                                // after this thread has ended.
                                final Intent menuIntent = getMenu;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Built inside runOnUiThread on the main thread; opening
                                        // the menu is left to the listener callbacks.
                                        interstitial = new InterstitialAd(SplashActivity.this);
                                        interstitial.setAdUnitId(sharedPrefHelper.getAdUnitID());
                                        interstitial.setAdListener(new AdListener() {

                                            @Override
                                            public void onAdLoaded() {
                                                // A loaded ad is shown and navigation waits for
                                                // onAdClosed; the else path opens the menu without
                                                // showing anything.
                                                if (interstitial.isLoaded()) {
                                                    interstitial.show();
                                                } else {
                                                    startThirdPartyAds();
                                                    startActivity(menuIntent);
                                                    finish();
                                                }

                                            }

                                            // No action here; the flow continues only through
                                            // onAdClosed or onAdFailedToLoad.
                                            public void onAdLeftApplication() {
                                            }

                                            // On load failure: start StartApp ads, open the menu
                                            // and finish, the same as after the ad closes.
                                            public void onAdFailedToLoad(int error) {
                                                startThirdPartyAds();
                                                startActivity(menuIntent);
                                                finish();
                                            }

                                            public void onAdClosed() {
                                                startThirdPartyAds();
                                                startActivity(menuIntent);
                                                finish();
                                            }
                                        });

                                        // Initiate a request to load an ad.
                                        interstitial.loadAd(new AdRequest.Builder().build());

                                    }
                                });

                            } else if (SharedPrefHelper.getThirdPartyAdsStatus() && SharedPrefHelper.getVideoAdsStatus()
                                    && (!SharedPrefHelper.getIsAdEnabled() || sharedPrefHelper.getAdUnitID().equals("") || sharedPrefHelper.getAdUnitID() == null)) {
                                // Reached when interstitials are off and both the third-party and
                                // video flags are on; because the first branch was not taken, the
                                // bracketed test passes at its first clause. AdColony is
                                // configured first, then an interstitial is requested on the main
                                // thread.
                                startVideoAds();
                                final Intent menuIntent = getMenu;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Not filled, closed and expiring each start third-party
                                        // ads, open the menu and finish; a filled request is shown
                                        // instead.
                                        AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
                                            @Override
                                            public void onRequestNotFilled(AdColonyZone zone) {
                                                super.onRequestNotFilled(zone);
                                                startThirdPartyAds();
                                                startActivity(menuIntent);
                                                finish();
                                            }

                                            @Override
                                            public void onClicked(AdColonyInterstitial ad) {
                                                super.onClicked(ad);
                                            }

                                            @Override
                                            public void onIAPEvent(AdColonyInterstitial ad, String product_id, int engagement_type) {
                                                super.onIAPEvent(ad, product_id, engagement_type);
                                            }

                                            @Override
                                            public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                                                adColonyInterstitial.show();
                                            }

                                            @Override
                                            public void onClosed(AdColonyInterstitial ad) {
                                                super.onClosed(ad);
                                                startThirdPartyAds();
                                                startActivity(menuIntent);
                                                finish();
                                            }

                                            @Override
                                            public void onExpiring(AdColonyInterstitial ad) {
                                                super.onExpiring(ad);
                                                startThirdPartyAds();
                                                startActivity(menuIntent);
                                                finish();
                                            }
                                        };

                                        // Requests from the same zone that startVideoAds passes to
                                        // AdColony.configure.
                                        AdColony.requestInterstitial("YOUR_ADCOLONY_ZONE_ID", listener);
                                    }
                                });

                            } else {
                                // No ad before navigation: set up StartApp, then open the menu or
                                // show an error toast, finishing in both cases.
                                startThirdPartyAds();
                                if (getMenu != null) {
                                    startActivity(getMenu);
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @SuppressLint("NewApi")
                                        public void run() {
                                            Toast.makeText(getBaseContext(), getResources().getString(R.string.there_is_problem_try_again), Toast.LENGTH_LONG).show();
                                        }
                                    });

                                }
                                finish();
                            }
                        } else {
                            // Without any navigation model, the error is shown on the main thread
                            // and the splash closes.
                            runOnUiThread(new Runnable() {
                                @SuppressLint("NewApi")
                                public void run() {
                                    Toast.makeText(getBaseContext(), getResources().getString(R.string.there_is_problem_try_again), Toast.LENGTH_LONG).show();
                                }
                            });
                            finish();
                        }
                    } else {
                        // Stage mode: turn data sharing on, start Huq, then open the login screen
                        // after six seconds.
                        sharedPrefHelper.setDataShareStatus(true);
                        startHuqService();
                        final Intent loginIntent = new Intent(SplashActivity.this, LoginActivity.class);
                        try {
                            // An interruption during this sleep skips both the login screen and
                            // finish().
                            sleep(6000);
                            startActivity(loginIntent);
                            finish();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };

        // A new thread object is built on every resume, but only the first one is started.
        if (!loadingStarted) {
            loadingStarted = true;
            myThread.start();
        }
        startAnimating();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Copies one main model's settings into preferences in this order: image URLs, data sharing,
     * third-party ad switches, action bar color and progress style, exit and rating switches, then
     * AdMob units. Any exception ends the method, so later settings keep their previous values; a
     * null model clears the two image URLs and then stops at the first dereference.
     */
    @SuppressLint("DefaultLocale")
    public void setAppSettings(MainModel localObj) {
        try {
            if (localObj != null) {
                if (localObj.getLogoImage() != null) {
                    ImageManager.getImage(localObj.getLogoImage(), this);
                    // Caches the logo image, then stores its URL without the http or https scheme
                    // prefix; a model with no logo stores an empty string.
                    sharedPrefHelper.setLogoURL(localObj.getLogoImage().getImageURL().replace("http://", "").replace("https://", ""));
                } else {
                    sharedPrefHelper.setLogoURL("");
                }

                if (localObj.getLoginBackgroundImage() != null) {
                    ImageManager.getImage(localObj.getLoginBackgroundImage(), this);
                    sharedPrefHelper.setLoginBackgroundURL(localObj.getLoginBackgroundImage().getImageURL().replace("http://", "").replace("https://", ""));
                } else {
                    sharedPrefHelper.setLoginBackgroundURL("");
                }
            } else {
                sharedPrefHelper.setLogoURL("");
                sharedPrefHelper.setLoginBackgroundURL("");
            }

            // A missing Huq flag counts as on; only an explicit false turns data sharing off.
            if (localObj.isHuqService() == null || localObj.isHuqService()) {
                sharedPrefHelper.setDataShareStatus(true);
            } else {
                sharedPrefHelper.setDataShareStatus(false);
            }

            // Sub-switches are written only when the master switch is on; when it is off only the
            // master is stored, and the sub-switches keep their values until a reset in
            // startVideoAds or startThirdPartyAds.
            if (localObj.isThirdPartyAdsService() != null && localObj.isThirdPartyAdsService()) {
                sharedPrefHelper.setThirdPartyAdsStatus(true);

                if (localObj.isVideoAdsEnabled() != null && localObj.isVideoAdsEnabled()) {
                    sharedPrefHelper.setVideoAdsStatus(true);
                } else {
                    sharedPrefHelper.setVideoAdsStatus(false);
                }

                if (localObj.isSplashAdsEnabled() != null && localObj.isSplashAdsEnabled()) {
                    sharedPrefHelper.setSplashAdsStatus(true);
                } else {
                    sharedPrefHelper.setSplashAdsStatus(false);
                }

                if (localObj.isReturnAdsEnabled() != null && localObj.isReturnAdsEnabled()) {
                    sharedPrefHelper.setReturnAdsStatus(true);
                } else {
                    sharedPrefHelper.setReturnAdsStatus(false);
                }

                if (localObj.isAutoInterstitialEnabled() != null && localObj.isAutoInterstitialEnabled()) {
                    sharedPrefHelper.setAutoInterstitialStatus(true);
                } else {
                    sharedPrefHelper.setAutoInterstitialStatus(false);
                }

                // Only "time" or "activities" replace the stored type; null or any other value
                // keeps the current one.
                if (localObj.getAutoInterstitialType() != null) {
                    if (localObj.getAutoInterstitialType().equals("time") || localObj.getAutoInterstitialType().equals("activities")) {
                        sharedPrefHelper.setAutoInterstitialType(localObj.getAutoInterstitialType());
                    }
                }

                try {
                    // A value of zero keeps the stored interval value.
                    if (localObj.getAutoInterstitialValue() != 0) {
                        sharedPrefHelper.setAutoInterstitialValue(localObj.getAutoInterstitialValue());
                    }
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            } else {
                sharedPrefHelper.setThirdPartyAdsStatus(false);
            }

            // The text "null" counts as missing, as it does for the ad code fields below.
            if (localObj.getNavBarTintColor() != null && !localObj.getNavBarTintColor().equals("null")) {
                sharedPrefHelper.setActionBarColor(this, screenHelper.setColorUnselected(localObj.getNavBarTintColor()));
            }

            // Type 0 keeps the stored animation type.
            if (localObj.getProgressAnimationType() != 0)
                sharedPrefHelper.setProgressAnimationType(localObj.getProgressAnimationType());

            sharedPrefHelper.setAskBeforeExit(localObj.isAskBeforeExit());

            if (localObj.isSelectLangOnStart() != null)
                sharedPrefHelper.setSelectLangOnStart(localObj.isSelectLangOnStart());

            sharedPrefHelper.setRateApp(localObj.isRateApp());

            // A color that fails to parse is logged and skipped without stopping the remaining
            // settings.
            if (localObj.getProgressAnimationColor() != null) {
                try {
                    int progressAnimationColor = screenHelper.setColorUnselected(localObj.getProgressAnimationColor());
                    sharedPrefHelper.setProgressAnimationColor(progressAnimationColor);
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }

            // Runs after the animation type and color have been stored above, on the thread that
            // owns the view, as the live model is applied from the loading thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgress.setIndeterminateDrawable(ProgressViewHelper.getProgressDrawable());
                }
            });

            // A usable AdMob code stores the unit and its enabled flag; a missing or "null" code
            // disables interstitials but leaves the old unit ID stored.
            if (localObj.getAdMobCode() != null && !localObj.getAdMobCode().equals("null")) {
                sharedPrefHelper.setAdUnitID(localObj.getAdMobCode());
                sharedPrefHelper.setIsAdEnabled(localObj.isAdEnabled());
            } else {
                sharedPrefHelper.setIsAdEnabled(false);
            }

            if (localObj.getAdMobBannerCode() != null && !localObj.getAdMobBannerCode().equals("null")) {
                sharedPrefHelper.setBannerAdUnitID(localObj.getAdMobBannerCode());
                sharedPrefHelper.setIsBannerAdEnabled(localObj.isBannerAdEnabled());

                if (localObj.getInterstitialClickInterval() != 0 && localObj.getInterstitialTimeInterval() != 0) {
                    sharedPrefHelper.setInterstitialClickInterval(localObj.getInterstitialClickInterval());
                    sharedPrefHelper.setInterstitialTimeInterval(localObj.getInterstitialTimeInterval());
                }
            } else {
                sharedPrefHelper.setIsBannerAdEnabled(false);
            }

            // Stored whatever its value, unlike the guarded ad codes around it.
            sharedPrefHelper.setInterstitialMultipleDisplayEnabled(localObj.getInterstitialMultipleDisplayEnabled());

            if (localObj.getAdMobNativeCode() != null && !localObj.getAdMobNativeCode().equals("null")) {
                sharedPrefHelper.setNativeAddUnitID(localObj.getAdMobNativeCode());
                sharedPrefHelper.setIsNativeAdEnabled(localObj.isNativeAdEnabled());
            } else {
                sharedPrefHelper.setIsNativeAdEnabled(false);
            }

        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Stores the model's default language and locale codes, then applies the user's chosen
     * language only when it is among those codes; otherwise the chosen language is cleared.
     */
    public void setAppLanguage(MainModel localObj) {
        try {
            sharedPrefHelper.setDefaultLang(this, localObj.getDefaultLanguage());
            sharedPrefHelper.setLocaleCodes(this, localObj.getLocaleCodes());

            if (SharedPrefHelper.getLanguageSetByUser()) {
                // Locale codes are comma-separated: with codes "en,de", a chosen "de" matches and
                // "fr" clears the choice. This match compares the exact text, while the index
                // lookup below uses the lowercased value.
                if (Arrays.asList(SharedPrefHelper.getLocaleCodes().split(",")).contains(SharedPrefHelper.getDeviceLang())) {
                    List<String> language_codes = Arrays.asList(getResources().getStringArray(R.array.supported_languages_language_codes));
                    List<String> country_codes = Arrays.asList(getResources().getStringArray(R.array.supported_languages_country_codes));

                    // The country code sits at the same index in the parallel resource array; a
                    // language missing from that array gives -1, the get throws, and control
                    // passes to the catch.
                    int index = language_codes.indexOf(SharedPrefHelper.getDeviceLang().toLowerCase());
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    Configuration conf = getResources().getConfiguration();
                    Locale locale = new Locale(SharedPrefHelper.getDeviceLang(), country_codes.get(index));
                    Locale.setDefault(locale);
                    conf.locale = locale;
                    // Updates the resource configuration so later string lookups use the chosen
                    // locale.
                    getResources().updateConfiguration(conf, dm);
                } else {
                    sharedPrefHelper.setDeviceLang(this, null);
                }
            } else {
                sharedPrefHelper.setDeviceLang(this, null);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
            // Any failure, including a null model, stores "TR" as both default language and locale
            // codes and clears the chosen language.
            sharedPrefHelper.setDefaultLang(this, "TR");
            sharedPrefHelper.setLocaleCodes(this, "TR");
            sharedPrefHelper.setDeviceLang(this, null);
        }
    }

    /**
     * Outside stage mode, creates a Google Analytics tracker for the model's tracking ID; the
     * app-level tracker and the Splash screen view are sent only when connected. Failures are
     * logged and ignored.
     */
    public void setAnalytics(MainModel localObj) {
        try {
            if (!Constants.MiraLio_Stage) {
                if (localObj.getGATrackingId() != null) {
                    mGATracker = GoogleAnalytics.getInstance(this);
                    myTracker = mGATracker.getTracker(localObj.getGATrackingId());
                    if (networkHelper.isConnected()) {
                        app.setTracker(localObj.getGATrackingId());
                        myTracker.sendView("Splash");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing offline. With third-party ads on, configures AdColony only when video ads are
     * on and AdMob interstitials are off or have no unit ID; with them off, resets the dependent
     * switches.
     */
    private void startVideoAds() {
        try {
            if (networkHelper.isConnected()) {
                if (SharedPrefHelper.getThirdPartyAdsStatus()) {
                    if (SharedPrefHelper.getVideoAdsStatus()) {
                        if (!SharedPrefHelper.getIsAdEnabled() || sharedPrefHelper.getAdUnitID().equals("") || sharedPrefHelper.getAdUnitID() == null) {
                            AdColony.configure(this, "YOUR_ADCOLONY_APP_ID", "YOUR_ADCOLONY_ZONE_ID");
                        }
                    }
                } else {
                    // Reset values: every sub-switch off and the auto interstitial set to "time"
                    // with a value of 60.
                    sharedPrefHelper.setVideoAdsStatus(false);
                    sharedPrefHelper.setSplashAdsStatus(false);
                    sharedPrefHelper.setReturnAdsStatus(false);
                    sharedPrefHelper.setAutoInterstitialStatus(false);
                    sharedPrefHelper.setAutoInterstitialType("time");
                    sharedPrefHelper.setAutoInterstitialValue(60);
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Sets up StartApp ads only when online, third-party ads are on and AdMob banners are off; the
     * third argument of init follows the return-ads switch.
     */
    private void startThirdPartyAds() {
        try {
            if (networkHelper.isConnected()) {
                if (SharedPrefHelper.getThirdPartyAdsStatus()) {
                    if (!sharedPrefHelper.getIsBannerAdEnabled()) {

                        if (SharedPrefHelper.getReturnAdsStatus()) {
                            StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
                        } else {
                            StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
                        }

                        // The StartApp splash stays enabled only when video ads are off and splash
                        // ads are on; with video and splash both on, it is still disabled.
                        if (!SharedPrefHelper.getVideoAdsStatus()) {
                            if (!SharedPrefHelper.getSplashAdsStatus()) {
                                StartAppAd.disableSplash();
                            }
                        } else {
                            StartAppAd.disableSplash();
                        }
                        if (SharedPrefHelper.getAutoInterstitialStatus()) {
                            // "time" spaces ads by seconds and any other type by activities
                            // opened; for example, "time" with a value of 60 sets 60 seconds
                            // between automatic ads.
                            if ("time".equals(SharedPrefHelper.getAutoInterstitialType())) {
                                StartAppAd.setAutoInterstitialPreferences(new AutoInterstitialPreferences().setSecondsBetweenAds(SharedPrefHelper.getAutoInterstitialValue()));
                            } else {
                                StartAppAd.setAutoInterstitialPreferences(new AutoInterstitialPreferences().setActivitiesBetweenAds(SharedPrefHelper.getAutoInterstitialValue()));
                            }
                            StartAppAd.enableAutoInterstitial();
                        } else {
                            StartAppAd.disableAutoInterstitial();
                        }
                    }
                } else {
                    // The same reset as in startVideoAds, applied when third-party ads are off.
                    sharedPrefHelper.setVideoAdsStatus(false);
                    sharedPrefHelper.setSplashAdsStatus(false);
                    sharedPrefHelper.setReturnAdsStatus(false);
                    sharedPrefHelper.setAutoInterstitialStatus(false);
                    sharedPrefHelper.setAutoInterstitialType("time");
                    sharedPrefHelper.setAutoInterstitialValue(60);
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Online only: starts Huq recording when data sharing is on and otherwise stops any current
     * recording; exceptions are swallowed.
     */
    private void startHuqService() {
        try {
            if (networkHelper.isConnected()) {
                if (SharedPrefHelper.getDataShareStatus()) {
                    HISourceKit.getInstance().recordWithAPIKey("YOUR_HUQ_API_KEY", getApplication());
                } else {
                    if (HISourceKit.getInstance() != null) {
                        HISourceKit.getInstance().stopRecording();
                    }
                }
            }
        } catch (Exception ignore) {
            // ignored
        }
    }

    /**
     * Resets the stored unread count to 0 and removes the launcher badge where the launcher
     * supports badges; exceptions are swallowed.
     */
    private void cleanNotificationCount() {
        try {
            sharedPrefHelper.setUnreadNotificationCount(0);
            if (ShortcutBadger.isBadgeCounterSupported(SplashActivity.this)) {
                ShortcutBadger.removeCount(SplashActivity.this);
            }
        } catch (Exception ignore) {
            // ignored
        }
    }
}
