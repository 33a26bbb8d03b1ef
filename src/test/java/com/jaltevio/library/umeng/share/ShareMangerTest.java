/*
 * Checks that ShareManger.initShareManger registers SSO handlers in the shared SocializeConfig for
 * each request code tested here, each carrying the id and key from IShareAPI. It also checks that
 * onActivityResult delivers a result only to the handler registered for its code. The handler for
 * SinaSsoHandler.REQUEST_CODE appears only after a second init, once that client package is
 * installed. setUp resets app state and empties the handler map by reflection before each test.
 */
package com.jaltevio.library.umeng.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.jaltevio.iphone.ringtones.TestSupport;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.*;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareMangerTest {

    /**
     * Distinct ids and keys per platform, so a swapped pair fails the checks below.
     */
    private final IShareAPI keys = new IShareAPI() {
        public String getWeixinAppId() { return "wx-id"; }
        public String getWeixinAppKey() { return "wx-key"; }
        public String getQQAppId() { return "qq-id"; }
        public String getQQAppKey() { return "qq-key"; }
    };

    private SocializeConfig config;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetAppState();
        config = UMServiceFactory.getUMSocialService("com.umeng.share").getConfig();
        // the one config outlives a test: drop handlers an earlier one registered
        ((Map<?, ?>) TestSupport.getField(config, SocializeConfig.class, "ssoHandlers")).clear();
    }

    private void assertKeys(int requestCode, String id, String key) {
        // An unregistered code gives null, as the Sina check shows, so a missing handler fails
        // here with a NullPointerException rather than an assertion message.
        assertEquals(id, config.getSsoHandler(requestCode).getAppId());
        assertEquals(key, config.getSsoHandler(requestCode).getAppKey());
    }

    @Test
    public void initRegistersHandlersWithKeysAndResultsReachThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareManger.initShareManger(activity, keys);
        assertKeys(UMWXHandler.REQUEST_CODE, "wx-id", "wx-key");
        assertKeys(UMWXHandler.REQUEST_CODE_CIRCLE, "wx-id", "wx-key");
        assertKeys(UMQQSsoHandler.REQUEST_CODE, "qq-id", "qq-key");
        assertKeys(QZoneSsoHandler.REQUEST_CODE, "qq-id", "qq-key");
        assertNull("no Weibo client", config.getSsoHandler(SinaSsoHandler.REQUEST_CODE));

        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(activity.getPackageManager()).installPackage(weibo);
        // After this second init every earlier code still has a handler, which the loop below
        // relies on.
        ShareManger.initShareManger(activity, keys);
        assertNotNull(config.getSsoHandler(SinaSsoHandler.REQUEST_CODE));

        ShareManger.onActivityResult(UMQQSsoHandler.REQUEST_CODE, Activity.RESULT_OK, new Intent());
        // 1234 matches no registered code, so this canceled result must reach no handler.
        ShareManger.onActivityResult(1234, Activity.RESULT_CANCELED, new Intent());
        for (int code : new int[]{UMWXHandler.REQUEST_CODE, UMWXHandler.REQUEST_CODE_CIRCLE,
                UMQQSsoHandler.REQUEST_CODE, QZoneSsoHandler.REQUEST_CODE, SinaSsoHandler.REQUEST_CODE}) {
            // Only the QQ handler saw a result; every other handler, the Sina one included, still
            // reports NO_RESULT.
            assertEquals(code == UMQQSsoHandler.REQUEST_CODE ? Activity.RESULT_OK : UMSsoHandler.NO_RESULT,
                    config.getSsoHandler(code).getLastResultCode());
        }
    }
}
