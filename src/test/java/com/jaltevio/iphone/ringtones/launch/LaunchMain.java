package com.jaltevio.iphone.ringtones.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;

/**
 * The start command (see README): runs ActivityLaunch, which Robolectric hosts, outside Surefire.
 * Robolectric leaves non-daemon threads behind, so this exits explicitly.
 */
public class LaunchMain {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(ActivityLaunch.class, "run"));
        if (!result.wasSuccessful()) {
            result.getFailures().get(0).getException().printStackTrace();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
