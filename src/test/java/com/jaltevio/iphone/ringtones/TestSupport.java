package com.jaltevio.iphone.ringtones;

import com.jaltevio.iphone.ringtones.adapter.BaseRingtonesAdapter;
import com.jaltevio.iphone.ringtones.entity.RingtoneDBManager;
import com.jaltevio.iphone.ringtones.fragment.BaseFragment;
import com.jaltevio.promotion.DataCenterOfPromotion;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.promotion.PromotionServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the app keeps state in statics, which outlive one test's application under
 * Robolectric, and some work finishes on other threads.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Clears the statics that tie the app to an earlier test's application: the database, the
     * shared ringtone list, the interstitial flag and the promotion data; and (re)starts the
     * promotion stub server, which the main screen asks at its start.
     */
    public static void resetAppState() throws Exception {
        setStatic(RingtoneDBManager.class, "mInstance", null);
        setStatic(RingtoneDBManager.class, "dbManager", null);
        setStatic(BaseRingtonesAdapter.class, "allRingtones", null);
        setStatic(BaseFragment.class, "hasShowAd", false);
        DataCenterOfPromotion.getInstance().setAppLists(null);
        DataCenterOfPromotion.getInstance().setAdLists(null);
        startPromotionServer();
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static Object getField(Object target, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * The promotion stub server on 127.0.0.1:80 with the data in stubs/promotion (the hosts file
     * in the test JVM's arguments points the promotion hosts there).
     */
    public static void startPromotionServer() throws IOException {
        PromotionServer.start(new File("stubs/promotion"));
    }

    /**
     * Runs the main looper until the condition holds, for work finished on other threads; fails
     * after 15 s.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
