/*
 * Tests the promotion flow end to end against PromotionServer. MainActivity fetches an app list
 * and an ad list into DataCenterOfPromotion. The About screen's promotion entry then opens
 * PromotionActivity, whose list has an ad carousel row above one row per app. Failure cases run
 * the fetch against prepared folders and expect no data and a toast instead of the page. Link
 * tests take started intents from the application's shadow and print them with
 * AboutActivityTest.view, so a chooser, a direct store open and a plain browser open can be told
 * apart. Whether the store package is installed, whether the server runs and the locale each
 * change which of these appears. Each test starts with TestSupport.resetAppState.
 */
package com.jaltevio.promotion;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import androidx.test.platform.app.InstrumentationRegistry;

import com.jaltevio.iphone.ringtones.MainActivity;
import com.jaltevio.iphone.ringtones.TestSupport;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.atomic.AtomicReference;

import stubs.promotion.PromotionServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    /**
     * This prefix plus an app's last APPS column, or an ad's name, gives the store address
     * expected for it.
     */
    private static final String PLAY = "https://play.google.com/store/apps/details?id=com.example.";
    private static final String TIMER = "http://android-app.promo-intl.example/link/timer";
    /**
     * Name, description and icon file name, in the order the rows follow the carousel.
     */
    private static final String[][] APPS = {
            {"Bright Flashlight", "A simple, bright flashlight.", "flashlight"},
            {"Kitchen Timer", "Several timers at once.", "timer"},
            {"Quick Notes", "Notes in one tap.", "notes"}};

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetAppState();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The AtomicReference stays null until initPromiton's callback reports, so the wait ends on
     * any answer; the reported flag is returned.
     */
    private static boolean toldBy(MainActivity main) throws Exception {
        AtomicReference<Boolean> told = new AtomicReference<>();
        PromotionSDK.initPromiton(main, told::set);
        TestSupport.waitFor(() -> told.get() != null);
        return told.get();
    }

    @Test
    public void mainScreenFetchesBothLists() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DataCenterOfPromotion data = DataCenterOfPromotion.getInstance();
        // Both lists arrive in the background, so both are awaited; 3 apps and 2 ads are expected
        // from the served data.
        TestSupport.waitFor(() -> PromotionSDK.hasData() && data.hasAdLists());
        assertEquals(3, data.getAppLists().size());
        assertEquals(2, data.getAdLists().size());

        // After a reset, a fresh init must report success again and bring the data back.
        TestSupport.resetAppState();
        assertTrue(toldBy(main));
        assertTrue(PromotionSDK.hasData());
    }

    @Test
    public void failedFetchLeavesNoDataAndNoPromotionPage() throws Exception {
        File api = tmp.newFolder("malformed", "v1", "api");
        // This body stops inside an object, so the app list cannot be parsed.
        Files.write(new File(api, "applists").toPath(), "{\"data\": [{".getBytes());
        File blank = tmp.newFolder("blank", "v1", "api"); // both lists answered with an empty body
        Files.write(new File(blank, "applists").toPath(), new byte[0]);
        Files.write(new File(blank, "adlists").toPath(), new byte[0]);
        // Three cases, each on a clean state: a folder with no files, the cut-off app list, and
        // two empty bodies.
        for (File dir : new File[]{tmp.newFolder("empty"), new File(tmp.getRoot(), "malformed"), new File(tmp.getRoot(), "blank")}) {
            TestSupport.resetAppState();
            PromotionServer.start(dir);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The folder name labels which case failed.
            assertFalse(dir.getName(), toldBy(main));
            assertFalse(dir.getName(), PromotionSDK.hasData());
        }
        // With no data, the promotion entry must start nothing and explain why in a toast.
        AboutActivity about = AboutActivityTest.openAbout();
        about.findViewById(R.id.rl_about_promotion).performClick();
        assertNull(shadowOf(about).getNextStartedActivity());
        assertEquals(about.getString(R.string.str_no_promotion), ShadowToast.getTextOfLatestToast());
    }

    /** Main screen (fetches the data) -> About -> promotion entry -> PromotionActivity's list. */
    private ListView openPromotionPage() throws Exception {
        // a phone used by touch: no selected row (a selected row marks all of its dots)
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        AboutActivity about = AboutActivityTest.openAbout();
        TestSupport.waitFor(() -> PromotionSDK.hasData() && DataCenterOfPromotion.getInstance().hasAdLists());
        about.findViewById(R.id.rl_about_promotion).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(PromotionActivity.class.getName(), intent.getComponent().getClassName());
        // The page is built from the intent About started, as a real tap would do.
        PromotionActivity page = Robolectric.buildActivity(PromotionActivity.class, intent).setup().get();
        // the <fragment> tag's id replaces the list's own
        return (ListView) page.getFragmentManager().findFragmentById(R.id.fragment_promotion_hot_apps).getView();
    }

    @Test
    public void promotionPageListsAppsUnderAdCarousel() throws Exception {
        ListView list = openPromotionPage();
        // One carousel row plus three app rows.
        assertEquals(4, list.getChildCount());
        ViewPager pager = list.getChildAt(0).findViewById(R.id.viewpager_hot_ad);
        ViewGroup dots = list.getChildAt(0).findViewById(R.id.ll_indicator_container);
        assertEquals(2, dots.getChildCount());
        // Pager positions are taken modulo the two ads, so each move must shift the single
        // selected dot to the other one.
        for (int move = 0; move < 2; move++) { // the selected dot follows the pager
            int current = pager.getCurrentItem() % 2;
            assertTrue(dots.getChildAt(current).isSelected());
            assertFalse(dots.getChildAt(1 - current).isSelected());
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        }
        for (int i = 0; i < APPS.length; i++) {
            View row = list.getChildAt(i + 1);
            assertEquals(APPS[i][0], text(row, R.id.tv_hot_app_name));
            assertEquals(APPS[i][1], text(row, R.id.tv_hot_app_description));
            assertEquals("Get it", text(row, R.id.btn_hot_app_get_it));
            ImageView icon = row.findViewById(R.id.img_hot_app_icon);
            // Icons load in the background, so each is polled until its pixels equal the icon file
            // of the same name.
            Bitmap served = BitmapFactory.decodeFile("stubs/promotion/icons/" + APPS[i][2] + ".png");
            TestSupport.waitFor(() -> icon.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) icon.getDrawable()).getBitmap().sameAs(served));
        }
    }

    /** The next started activity as "[package ]address" or "chooser address". */
    private String opened() throws Exception {
        // peek leaves the intent in place while polling; it is taken only once it has arrived.
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Only direct store opens carry a package, so it is printed only for them.
        return (intent.getPackage() == null ? "" : intent.getPackage() + " ") + AboutActivityTest.view(intent);
    }

    /** Clicks every ad page the carousel holds: they open both ads' links. */
    private void assertAdsOpen(ListView list, String how) throws Exception {
        ViewPager pager = list.getChildAt(0).findViewById(R.id.viewpager_hot_ad);
        Set<String> links = new HashSet<>();
        // Clicks every page the pager holds, which may repeat an ad; the set must still come out
        // as exactly the two ad links.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(R.id.img_hot_ad).performClick();
            links.add(opened());
        }
        assertEquals(new HashSet<>(Arrays.asList(how + PLAY + "wallpapers", how + PLAY + "weather")), links);
    }

    @Test
    public void appsAndAdsOpenTheirGooglePlayPages() throws Exception {
        ListView list = openPromotionPage();
        // If the carousel row started anything, the next opened() would return it and the
        // flashlight check would fail.
        list.performItemClick(list.getChildAt(0), 0, 0); // the carousel row: no app, nothing opens
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("no Play Store", "chooser " + PLAY + "flashlight", opened());

        PackageInfo vending = new PackageInfo();
        vending.packageName = "com.android.vending";
        // From here on the store package counts as installed, so store addresses open in it
        // directly.
        shadowOf(app.getPackageManager()).installPackage(vending);
        String store = "com.android.vending ";
        assertAdsOpen(list, store);
        // The timer row's link is the TIMER address; while the server runs, its redirect leads to
        // the timer's Play page, which opens in the store.
        list.getChildAt(2).findViewById(R.id.btn_hot_app_get_it).performClick();
        assertEquals("redirect followed", store + PLAY + "timer", opened());

        // With the server stopped the redirect cannot be followed, so the TIMER address itself
        // opens in the browser, with no package and no chooser.
        PromotionServer.stop();
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals("browser", TIMER, opened());
    }

    @Test
    @Config(qualifiers = "zh")
    public void inChineseLinksOpenInAChooser() throws Exception {
        ListView list = openPromotionPage();
        // In this locale, and with no store package installed, the TIMER address is opened as
        // given inside a chooser, not followed to its Play page.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals("chooser " + TIMER, opened());
        list.getChildAt(1).findViewById(R.id.btn_hot_app_get_it).performClick();
        // Store addresses in this locale also come in a chooser.
        assertEquals("chooser " + PLAY + "flashlight", opened());
        assertAdsOpen(list, "chooser ");
    }
}
