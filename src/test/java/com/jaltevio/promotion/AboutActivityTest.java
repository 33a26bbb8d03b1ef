/*
 * Drives the About screen the way a user reaches it, from MainActivity's first options item, and
 * checks what it shows and what each entry starts. openAbout and view are package-level so
 * PromotionTest can reuse them to reach the screen and to describe started view intents. Link rows
 * are read back as started intents from the activity's shadow. The weixin row starts nothing;
 * instead it copies a fixed text to the clipboard and shows a toast. The share test clears the
 * service's cached share media first. It then checks a platform post, the "more" entry's send
 * chooser, and that tapping the board outside its entries only closes it.
 */
package com.jaltevio.promotion;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jaltevio.iphone.ringtones.MainActivity;
import com.jaltevio.iphone.ringtones.TestSupport;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenu;

import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * The name shown on the About screen; it is also put into the share text in place of {0}.
     */
    static final String APP = "iPhone Ringtones";

    @Before
    public void setUp() throws Exception {
        TestSupport.resetAppState();
    }

    /** Main screen -> its About menu item -> AboutActivity. */
    static AboutActivity openAbout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        // The About item must be the menu's first; the title check guards that order.
        MenuItem item = menu.getItem(0);
        assertEquals("About", item.getTitle().toString());
        main.onOptionsItemSelected(item);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        // AboutActivity is built from the very intent Main started, so whatever that intent
        // carries reaches the screen.
        return Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
    }

    private static Intent click(AboutActivity about, int id) {
        about.findViewById(id).performClick();
        // Null when the click started nothing.
        return shadowOf(about).getNextStartedActivity();
    }

    /** ACTION_VIEW's address, unwrapping a chooser as "chooser <address>". */
    static String view(Intent intent) {
        String how = "";
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            how = "chooser ";
        }
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return how + intent.getDataString();
    }

    @Test
    public void aboutShowsAppAndOpensItsLinks() {
        AboutActivity about = openAbout();
        ImageView icon = about.findViewById(R.id.img_app_icon);
        BitmapDrawable launcher = (BitmapDrawable) about.getDrawable(R.drawable.ic_launcher);
        // sameAs compares pixels, so the icon must match the launcher image, not merely be some
        // bitmap.
        assertTrue(((BitmapDrawable) icon.getDrawable()).getBitmap().sameAs(launcher.getBitmap()));
        View content = about.findViewById(android.R.id.content);
        assertEquals(APP, PromotionTest.text(content, R.id.tv_app_name));
        assertEquals("2.0.0", PromotionTest.text(content, R.id.tv_app_version));

        assertEquals("http://weibo.cn/exampleapp", view(click(about, R.id.rl_about_weibo)));
        assertEquals("http://www.promo-cn.example", view(click(about, R.id.rl_about_website)));
        // No store package is installed here, so the rating row's market address comes wrapped in
        // a chooser.
        assertEquals("chooser market://details?id=com.obvovan.great.iphoneringtones",
                view(click(about, R.id.rl_about_rating)));

        // The weixin row starts no activity; its effect is the clipboard text and the toast
        // checked next.
        assertNull(click(about, R.id.rl_about_weixin));
        ClipboardManager clipboard = about.getSystemService(ClipboardManager.class);
        assertEquals("example-inc", clipboard.getText().toString());
        assertEquals(about.getString(R.string.str_about_weixin_copy), getTextOfLatestToast());

        about.findViewById(R.id.btn_about_back).performClick();
        assertTrue(about.isFinishing());
    }

    private static PopupWindow openBoard(AboutActivity about) {
        about.findViewById(R.id.rl_about_share).performClick();
        // The board is looked up as the latest popup shown, through the application's shadow.
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(board.isShowing());
        return board;
    }

    @Test
    public void shareBoardPostsToPlatformOrMore() throws Exception {
        UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.share");
        // content set by an earlier test must not make the post succeed
        ((Map<?, ?>) TestSupport.getField(service, UMSocialService.class, "shareMedia")).clear();
        AboutActivity about = openAbout();
        PopupWindow board = openBoard(about);
        // With the media cleared above, this post must still toast success and leave that
        // platform's media aimed at PromotionConfig.defautShareTargetUrl.
        board.getContentView().findViewById(R.id.rl_platform_weixin).performClick();
        assertEquals(about.getString(R.string.str_umeng_share_success), getTextOfLatestToast());
        assertEquals(PromotionConfig.defautShareTargetUrl, service.getShareMedia(SHARE_MEDIA.WEIXIN).getTargetUrl());

        board.getContentView().findViewById(R.id.rl_platform_more).performClick();
        // The "more" entry closes the board before starting the send chooser.
        assertFalse(board.isShowing());
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The template's {0} is filled with the app name, and the website address follows directly
        // with no separator.
        String text = about.getString(R.string.str_umeng_share_contet).replace("{0}", APP);
        assertEquals(text + "http://www.promo-cn.example", send.getStringExtra(Intent.EXTRA_TEXT));

        board = openBoard(about);
        board.getContentView().performClick(); // the board's root, outside the entries
        assertFalse(board.isShowing());
        // Closing the board this way starts nothing.
        assertNull(shadowOf(about).getNextStartedActivity());
    }
}
