/*
 * Robolectric tests that drive the splash launch end to end against a local HTTP server and check
 * which activity it opens, the extras it passes and the settings it stores, plus unit checks of
 * the parser, the file downloader and the image cache. Each test starts a fresh server on a free
 * port and points the API base URL at it. The app's username document is put in the server root
 * only when a test calls serve, and cache writes the same document into app storage as an earlier
 * launch would.
 */
package com.miralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.Gson;
import com.miralio.activities.ListMenu;
import com.miralio.activities.LoginActivity;
import com.miralio.activities.MainActivity;
import com.miralio.activities.SlidingMenu;
import com.miralio.activities.SplashActivity;
import com.miralio.activities.aveNavigationActivity;
import com.miralio.constants.Constants;
import com.miralio.helpers.FileDownloader;
import com.miralio.helpers.JSONParser;
import com.miralio.helpers.SharedPrefHelper;
import com.miralio.models.MainModel;
import com.miralio.models.NavigationModel;
import com.miralio.util.ImageManager;
import com.sun.net.httpserver.HttpServer;
import com.unlocked.trggchat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Serves as the server's root directory; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder served = new TemporaryFolder();
    private HttpServer server;
    private String url;
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port; the port actually bound is read back to build
        // the URL.
        server = ApiServer.start(0, served.getRoot());
        url = "http://localhost:" + server.getAddress().getPort() + "/";
        // A static, so every fetch in this test goes to this server; the next setUp points it at
        // the next one.
        Constants.MiraLio_API_URL = url;
        app = RuntimeEnvironment.getApplication();
        // The same file name SharedPrefHelper uses, so values written here are the ones its
        // getters read.
        prefs = app.getSharedPreferences(SharedPrefHelper.PREFS_NAME, Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        server.stop(0);
        // MiraLio_Stage is a static that one test turns on; resetting it keeps later tests in app
        // mode.
        Constants.MiraLio_Stage = false;
    }

    /** The live document the stand-in API server gives for the app's username. */
    private void serve(String json) throws IOException {
        // The server answers a request for the base URL plus "trggchat" with this file's content.
        Files.write(new File(served.getRoot(), "trggchat").toPath(), json.getBytes());
    }

    /** A main document stored by an earlier launch. */
    private void cache(String json) throws IOException {
        Files.write(new File(app.getFilesDir(), "trggchat").toPath(), json.getBytes());
        // firstTime false marks the coming launch as a later one, so the stored document counts as
        // an earlier run's.
        prefs.edit().putBoolean("firstTime", false).apply();
    }

    private static Intent opened(SplashActivity splash) {
        // Pops the next started activity from the shadow's queue, so a second call gives the one
        // after that, or null.
        return shadowOf(splash).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private void offline() {
        // With no active network info, NetworkHelper.isConnected returns false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static boolean logged(String tag, String message) {
        // Matches whole log messages exactly, not substrings.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    private static MainModel model(String json) {
        return new Gson().fromJson(json, MainModel.class);
    }

    private static SplashActivity created() {
        // Runs only create, so the splash's methods can be called directly on it.
        return Robolectric.buildActivity(SplashActivity.class).create().get();
    }

    @Test
    public void firstLaunchOnlineStoresLiveDocumentAndOpensItsMenu() throws Exception {
        // Nothing is cached, so the served document with type 2 must decide the menu.
        serve("{navigation:{type:2}}");
        Intent menu = opened(SplashRun.launch(SplashRun.launcherIntent()));
        assertEquals(SlidingMenu.class.getName(), screen(menu));
        // isLocal defaults to true here, so only an extra set to false passes.
        assertFalse(menu.getBooleanExtra("isLocal", true));
        assertFalse(SharedPrefHelper.getFirstTime());
        // The stored navigation file reads back type 2, proving the live document was written
        // locally.
        assertEquals(2, new JSONParser().getLocalNavigationJSON(app, Constants.MiraLio_Preferences_NAVUrl + "trggchat").getType());
    }

    @Test
    public void firstLaunchOfflineKeepsFirstRunAndOpensBundledMenu() throws Exception {
        // Offline on first launch: only the bundled document is available, and its navigation
        // opens MainActivity.
        offline();
        Intent menu = opened(SplashRun.launch(SplashRun.launcherIntent()));
        assertEquals(MainActivity.class.getName(), screen(menu));
        assertTrue(menu.getBooleanExtra("isLocal", false));
        // firstTime stays true, so the next online launch is treated as a first launch again.
        assertTrue(SharedPrefHelper.getFirstTime());
        assertNotNull(new JSONParser().getMainJSONFromLocalByID(app, "trggchat", true, false, false));
        // No data-sharing call is logged when offline.
        assertTrue(ShadowLog.getLogsForTag("HISourceKit").isEmpty());
    }

    @Test
    public void laterLaunchAppliesCachedDocumentElseBundledOne() throws Exception {
        prefs.edit().putBoolean("firstTime", false).apply();
        // With no cached document, the applied settings are expected to give the action bar colour
        // parsed from "#1E3A8A".
        SplashRun.launch(SplashRun.launcherIntent());
        assertEquals(Color.parseColor("#1E3A8A"), prefs.getInt("actionBarColor", 0));

        Files.copy(Paths.get("src/main/res/drawable/splash.png"), served.getRoot().toPath().resolve("s.png"));
        String image = "{imageURL:'" + url + "s.png'}";
        // The cached document names a splash and a logo at the server's s.png; its navigation {}
        // has type 0.
        cache("{navBarTintColor:'#00FF00', splashImage:" + image + ", logoImage:" + image + ", navigation:{}}");
        SplashActivity splash = SplashRun.launch(SplashRun.launcherIntent());
        assertEquals(MainActivity.class.getName(), screen(opened(splash)));
        assertEquals(Color.GREEN, prefs.getInt("actionBarColor", 0));
        assertEquals(url.substring(7) + "s.png", prefs.getString("logoURL", null));
        // The splash image view must have been given a drawable from the cached document.
        assertNotNull(splash.dynamicSplash.getDrawable());
    }

    @Test
    public void menuFollowsNavigationTypeAndCarriesCheckedItemsAndPushExtras() throws Exception {
        serve("{}");
        Class<?>[] menus = {MainActivity.class, aveNavigationActivity.class, SlidingMenu.class, ListMenu.class};
        for (int type = 0; type < 4; type++) {
            // Types 0, 1 and 2 map to their own menus; type 3 stands for "any other value", so 7
            // is stored and ListMenu is expected. The second item has no screenID and must be
            // filtered out.
            cache("{navigation:{type:" + (type == 3 ? 7 : type) + ", loginActive:true, items:[{screenID:'a'}, {}]}}");
            Intent menu = opened(SplashRun.launch(SplashRun.launcherIntent()));
            assertEquals(menus[type].getName(), screen(menu));
            // The default is the opposite of the expected value, so a missing key fails the check:
            // the tab flags must be stored true only for type 0.
            assertEquals(type == 0, prefs.getBoolean("isTabMenu", type != 0));
            assertEquals(type == 0, prefs.getBoolean("tabActive", type != 0));
            assertEquals(1, ((NavigationModel) menu.getSerializableExtra("localObj")).getItems().size());
        }
        // loginActive true is copied to userLoginActive; registrationActive is absent, so false is
        // stored.
        assertTrue(prefs.getBoolean("userLoginActive", false));
        assertFalse(prefs.getBoolean("userLoginRegistrationActive", true));

        // Push extras on the launcher intent must reach the menu together with pushNotified true.
        Intent push = SplashRun.launcherIntent().putExtra("pushScreenID", "7").putExtra("pushMessage", "hi");
        Intent menu = opened(SplashRun.launch(push));
        assertTrue(menu.getBooleanExtra("pushNotified", false));
        assertEquals("7", menu.getStringExtra("pushScreenID"));
        assertEquals("hi", menu.getStringExtra("pushMessage"));
    }

    @Test
    public void introMessageIsFlaggedOnlyWhenNewOrChanged() throws Exception {
        serve("{}");
        String[] messages = {"hi", "hi", "new", "null"};
        // hi is new, then unchanged; new differs; the text "null" is never flagged.
        boolean[] flagged = {true, false, true, false};
        for (int i = 0; i < messages.length; i++) {
            cache("{navigation:{}, intro:{introMessage:'" + messages[i] + "'}}");
            // The fallback is the opposite of the expected value, so a missing extra fails.
            assertEquals(messages[i], flagged[i], opened(SplashRun.launch(SplashRun.launcherIntent())).getBooleanExtra("introMsg", !flagged[i]));
        }
        // The stored intro still holds "new", so the "null" message did not replace it.
        assertTrue(prefs.getString("introMessage", "").contains("new"));
    }

    @Test
    public void liveSettingsOverrideLocalOnes() throws Exception {
        cache("{navigation:{}, adMobCode:'L', adMobBannerCode:'LB', interstitialClickInterval:3, interstitialTimeInterval:30}");
        // The served document sets the ad units and a click interval of 5, but no time interval.
        serve("{adMobCode:'V', adMobBannerCode:'VB', interstitialClickInterval:5}");
        long before = System.currentTimeMillis();
        assertNotNull(opened(SplashRun.launch(SplashRun.launcherIntent())));
        assertEquals("V", prefs.getString("adUnitID", null));
        assertEquals("VB", prefs.getString("bannerAdUnitID", null));
        // The interstitial timer must be stamped during this launch.
        assertTrue(prefs.getLong("interstitialTimer", 0) >= before);
        // The intervals come from the cached document (3 and 30), not the served 5, while the ad
        // units above come from the served one.
        assertEquals(3, prefs.getInt("interstitialClickInterval", 0));
        assertEquals(30, prefs.getInt("interstitialTimeInterval", 0));
    }

    @Test
    public void setAppSettingsRules() {
        SplashActivity splash = created();
        splash.setAppSettings(model("{thirdPartyAdsService:false, videoAdsEnabled:true}"));
        // huqService is absent yet data sharing reads true, and video ads stay off because
        // third-party ads are off.
        assertTrue(SharedPrefHelper.getDataShareStatus());
        assertFalse(SharedPrefHelper.getThirdPartyAdsStatus());
        assertFalse(SharedPrefHelper.getVideoAdsStatus());

        // The string "null" counts as no value for the tint colour and for the ad code, so no
        // colour is stored and ads stay disabled despite adEnabled true.
        splash.setAppSettings(model("{huqService:false, thirdPartyAdsService:true, videoAdsEnabled:true, autoInterstitialType:'activities',"
                + " autoInterstitialValue:5, navBarTintColor:'null', adMobCode:'null', adEnabled:true}"));
        assertFalse(SharedPrefHelper.getDataShareStatus());
        assertTrue(SharedPrefHelper.getVideoAdsStatus());
        assertFalse(SharedPrefHelper.getSplashAdsStatus());
        assertEquals("activities", SharedPrefHelper.getAutoInterstitialType());
        assertEquals(5, SharedPrefHelper.getAutoInterstitialValue());
        assertFalse(prefs.contains("actionBarColor"));
        assertFalse(SharedPrefHelper.getIsAdEnabled());

        // A 'daily' type with value 0 must leave the earlier 'activities' and 5 in place.
        splash.setAppSettings(model("{thirdPartyAdsService:true, autoInterstitialType:'daily', autoInterstitialValue:0}"));
        assertEquals("activities", SharedPrefHelper.getAutoInterstitialType());
        assertEquals(5, SharedPrefHelper.getAutoInterstitialValue());

        prefs.edit().putString("logoURL", "a").putString("loginBackgroundURL", "b").apply();
        // A null model clears the logo and login background URLs to "" and leaves the third-party
        // flag reading true.
        splash.setAppSettings(null);
        assertEquals("", prefs.getString("logoURL", null));
        assertEquals("", prefs.getString("loginBackgroundURL", null));
        assertTrue(SharedPrefHelper.getThirdPartyAdsStatus());
    }

    @Test
    public void setAppLanguageAppliesSupportedUserLanguageElseFallsBackToTR() {
        Locale before = Locale.getDefault();
        try {
            SplashActivity splash = created();
            prefs.edit().putBoolean("languageSetByUser", true).putString("deviceLang", "tr").apply();
            splash.setAppLanguage(model("{defaultLanguage:'EN', localeCodes:'en,tr'}"));
            // The user's own language tr is listed in localeCodes and is applied as the tr_TR
            // locale.
            assertEquals(new Locale("tr", "TR"), Locale.getDefault());
            assertEquals("tr", SharedPrefHelper.getDeviceLang());

            prefs.edit().putString("deviceLang", "xx").apply();
            // Here xx is listed too, yet the result is the TR fallback: defaultLang and
            // localeCodes both become "TR" and deviceLang is removed.
            splash.setAppLanguage(model("{defaultLanguage:'EN', localeCodes:'en,xx'}"));
            assertEquals("TR", prefs.getString("defaultLang", null));
            assertEquals("TR", SharedPrefHelper.getLocaleCodes());
            assertNull(SharedPrefHelper.getDeviceLang());
        } finally {
            // Locale.setDefault is JVM-wide, so the locale is restored for later tests even when
            // an assertion fails.
            Locale.setDefault(before);
        }
    }

    @Test
    public void setAnalyticsSendsSplashViewOnlyOnline() {
        SplashActivity splash = created();
        splash.setAnalytics(model("{gaTrackingId:'UA-1'}"));
        // Online, the tracker sends a Splash screen view.
        assertTrue(logged("GoogleAnalytics", "sendView UA-1 Splash"));

        offline();
        splash.setAnalytics(model("{gaTrackingId:'UA-2'}"));
        assertTrue(logged("GoogleAnalytics", "getTracker UA-2"));
        // Offline, the tracker is still created, but no view is sent.
        assertFalse(logged("GoogleAnalytics", "sendView UA-2 Splash"));
    }

    @Test
    public void adsShowBeforeTheMenuAndThirdPartyNetworkFollowsItsFlags() throws Exception {
        String settings = "adMobCode:'unit', adEnabled:true, thirdPartyAdsService:true, autoInterstitialEnabled:true,"
                + " autoInterstitialType:'activities', autoInterstitialValue:4";
        cache("{navigation:{}, " + settings + "}");
        serve("{" + settings + "}");
        ActivityController<SplashActivity> launch = Robolectric.buildActivity(SplashActivity.class, SplashRun.launcherIntent()).setup();
        // Runs main-looper tasks one at a time until the ad's show is logged, sleeping 20 ms
        // whenever the looper is idle so background work can post; 600 rounds cap the idle wait at
        // about 12 seconds.
        for (int i = 0; i < 600 && !logged("InterstitialAd", "show unit"); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(20);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The ad covers the splash and closes before its callback opens the menu.
        SplashActivity splash = SplashRun.await(launch.pause().resume().get());
        // Gives background work time to post its results before the looper is drained.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(opened(splash));
        // A second pop returning null shows the menu was opened exactly once after the ad.
        assertNull(opened(splash));
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").stream().filter(log -> log.msg.equals("show unit")).count());
        // The activities type passes its value 4 to the third-party network as activities between
        // ads.
        assertTrue(logged("StartApp", "setAutoInterstitialPreferences activitiesBetweenAds=4"));

        // Second round: video ads on and a time-based interstitial of 30 seconds.
        serve("{thirdPartyAdsService:true, videoAdsEnabled:true, autoInterstitialEnabled:true, autoInterstitialType:'time', autoInterstitialValue:30}");
        assertNotNull(opened(SplashRun.launch(SplashRun.launcherIntent())));
        assertTrue(logged("AdColony", "show interstitial"));
        assertTrue(logged("StartApp", "setAutoInterstitialPreferences secondsBetweenAds=30"));
    }

    @Test
    public void dataSharingStartsOrStopsByItsFlag() throws Exception {
        serve("{}");
        cache("{huqService:true, navigation:{}}");
        SplashRun.launch(SplashRun.launcherIntent());
        // huqService true must start recording and must not stop it.
        assertTrue(logged("HISourceKit", "recordWithAPIKey YOUR_HUQ_API_KEY"));
        assertFalse(logged("HISourceKit", "stopRecording"));

        cache("{huqService:false, navigation:{}}");
        SplashRun.launch(SplashRun.launcherIntent());
        // The same launch with huqService false must stop recording.
        assertTrue(logged("HISourceKit", "stopRecording"));
    }

    @Test
    public void unreadNotificationCountIsReset() throws Exception {
        serve("{}");
        cache("{navigation:{}}");
        prefs.edit().putInt("unreadNotificationCount", 3).apply();
        SplashRun.launch(SplashRun.launcherIntent());
        // A launch resets the stored count of 3 to 0.
        assertEquals(0, SharedPrefHelper.getUnreadNotificationCount());
    }

    @Test
    public void stageModeShowsPreviewClearsLocalFilesAndOpensLogin() throws Exception {
        Constants.MiraLio_Stage = true;
        cache("{}");
        SplashActivity splash = SplashRun.launch(SplashRun.launcherIntent());
        // Stage mode shows the shimmer preview view.
        assertNotNull(splash.findViewById(R.id.shimmer_view_container));
        // The cached document is gone because local files were cleared.
        assertFalse(new File(app.getFilesDir(), "trggchat").exists());
        assertEquals(LoginActivity.class.getName(), screen(opened(splash)));
    }

    @Test
    public void launchBroughtToFrontFinishesAtOnce() {
        Intent intent = SplashRun.launcherIntent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).create().get();
        // A launch that only brings the task to the front finishes at create and starts nothing.
        assertTrue(splash.isFinishing());
        assertNull(opened(splash));
    }

    @Test
    public void noNavigationShowsTryAgainAndOpensNothing() throws Exception {
        // A later launch with no cached document and nothing served has no navigation to open.
        prefs.edit().putBoolean("firstTime", false).apply();
        SplashActivity splash = SplashRun.launch(SplashRun.launcherIntent());
        assertTrue(splash.isFinishing());
        assertNull(opened(splash));
        // The user sees the try-again toast instead of a menu.
        assertEquals(app.getString(R.string.there_is_problem_try_again), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parserGivesNullForMissingOrBrokenFilesAndRejectsBrokenStreams() throws Exception {
        JSONParser parser = new JSONParser();
        // Nothing is stored yet, so the lookup gives null rather than throwing.
        assertNull(parser.getMainJSONFromLocalByID(app, "trggchat", true, true, false));
        // A truncated document that parse turns into null.
        cache("{navigation:");
        assertNull(parser.getNavigationJSONFromLocal(app, "trggchat", true, true, false));
        // The same broken file read as a navigation also gives null.
        assertNull(parser.getLocalNavigationJSON(app, "trggchat"));
        // The stream path is strict: broken JSON becomes FileNotFoundException.
        assertThrows(FileNotFoundException.class, () -> parser.getJSONMainOffline(app, "trggchat", new ByteArrayInputStream("[1,".getBytes())));
    }

    @Test
    public void downloaderStoresDocumentWithNavigationAndClearsAllFiles() throws Exception {
        FileDownloader downloader = new FileDownloader();
        JSONParser parser = new JSONParser();
        // Stores the whole document under "u" and its navigation under the prefix plus "u".
        assertTrue(downloader.downloadMainJson(app, model("{navigation:{type:5}, intro:{introMessage:'m'}}"), "u"));
        assertEquals("m", parser.getIntroJSONFromLocal(app, "u", true, true, false).getIntroMessage());
        assertEquals(5, parser.getLocalNavigationJSON(app, Constants.MiraLio_Preferences_NAVUrl + "u").getType());

        // A nested file shaped like an image cache entry, to check that clearing recurses.
        File nested = new File(app.getFilesDir(), "host/img.png");
        nested.getParentFile().mkdirs();
        nested.createNewFile();
        downloader.clearLocalFiles(app);
        // Every entry, subfolders included, is gone from the files directory.
        assertEquals(0, app.getFilesDir().list().length);
    }

    @Test
    public void imageCacheDownloadsOnceAndFallsBack() throws Exception {
        Files.copy(Paths.get("src/main/res/drawable/splash.png"), served.getRoot().toPath().resolve("s.png"));
        MainModel model = model("{splashImage:{imageURL:'" + url + "s.png'}}");
        // Before any download, getOfflineImg falls back to the bundled splash, compared by
        // constant state.
        assertEquals(app.getDrawable(R.drawable.splash).getConstantState(), new ImageManager().getOfflineImg(model, app).getConstantState());
        assertNotNull(ImageManager.getImage(model.getSplashImage(), app));
        // The download lands at the host, port and path of the URL, as in the earlier logo check.
        assertTrue(new File(app.getFilesDir(), url.substring(7) + "s.png").exists());
        server.stop(0);
        // With the server stopped, the cached copy still decodes.
        assertNotNull(ImageManager.getImage(model.getSplashImage(), app));
        // An image never cached can't be downloaded now, so the result is null.
        assertNull(ImageManager.getImage(model("{splashImage:{imageURL:'" + url + "t.png'}}").getSplashImage(), app));
    }
}
