/*
 * Runs the app under Robolectric as a demonstration rather than an assertion: starts the promotion
 * stub server from stubs/promotion, builds MainActivity and waits a bounded time for the promotion
 * SDK to report data. It then prints the tab titles with the current one bracketed, the names of
 * the rows the current tab's list has laid out, and tries to save the whole window as a PNG. The
 * stub server is started before the activity is built and stopped at the end.
 */
package com.jaltevio.iphone.ringtones.launch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaltevio.iphone.ringtones.MainActivity;
import com.jaltevio.promotion.PromotionSDK;
import com.obvovan.great.iphoneringtones.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubs.promotion.PromotionServer;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Starts the app as its manifest declares it (MyApplication, MainActivity) with the promotion stub
 * server running, prints what the main screen shows and writes target/main-screen.png. Not a test:
 * its name matches no Surefire pattern, LaunchMain runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityLaunch {

    @Test
    public void run() throws Exception {
        PromotionServer.start(new File("stubs/promotion"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each round advances the main looper by 100 ms and sleeps 20 ms of real time so work on
        // other threads can progress; 50 rounds cap it at 5 s of looper time and 1 s of sleep, and
        // a timeout is printed, not failed.
        for (int i = 0; i < 50 && !PromotionSDK.hasData(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        System.out.println("Promotion data from the stub server: " + PromotionSDK.hasData());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        StringBuilder tabs = new StringBuilder("Tabs:");
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // The current page is bracketed, e.g. titles A and B with A current print "Tabs: [A]
            // B".
            tabs.append(i == pager.getCurrentItem() ? " [" : " ").append(pager.getAdapter().getPageTitle(i))
                    .append(i == pager.getCurrentItem() ? "]" : "");
        }
        System.out.println(tabs);
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + pager.getCurrentItem()).getView().findViewById(R.id.recycler_view);
        System.out.println("Rows of the " + pager.getAdapter().getPageTitle(pager.getCurrentItem()) + " tab:");
        // getChildCount counts only the rows laid out on screen, not the adapter's full list; the
        // tall w411dp-h1600dp screen lets more rows fit.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.tv_ringtone_name)).getText());
        }

        // Drawing needs native graphics; any Throwable, native errors included, is caught so the
        // run still reports and reaches the server stop.
        try {
            View screen = activity.getWindow().getDecorView();
            // Sized to the laid-out decor view; a zero width or height makes createBitmap throw,
            // which the catch reports.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/main-screen.png");
            FileOutputStream out = new FileOutputStream(png);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("No screenshot: Robolectric's native graphics could not draw here (" + e + ")");
        }
        PromotionServer.stop();
    }
}
