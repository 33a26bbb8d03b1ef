/* Stand-in for the Umeng social share SDK (sign-in and sharing service, not rebuilt here):
 * the share settings and registered SSO handlers. One config serves the whole app. The toast,
 * location, platform and follow settings only shape the real SDK's own board and toasts, which
 * are not here, so they are accepted and have no effect. */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

public class SocializeConfig {

    private static final SocializeConfig INSTANCE = new SocializeConfig();

    /** Keyed by the handler's request code; a later handler with the same code replaces the earlier. */
    private final Map<Integer, UMSsoHandler> ssoHandlers = new HashMap<Integer, UMSsoHandler>();

    private SocializeConfig() {
    }

    /** The one config of the app, the same one every UMSocialService.getConfig() returns. */
    public static SocializeConfig getSocializeConfig() {
        return INSTANCE;
    }

    public void closeToast() {
    }

    public void setDefaultShareLocation(boolean enabled) {
    }

    public void setPlatforms(SHARE_MEDIA... platforms) {
    }

    public void setPlatformOrder(SHARE_MEDIA... platforms) {
    }

    public void addFollow(SHARE_MEDIA platform, String uid) {
    }

    public synchronized void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.put(handler.getRequestCode(), handler);
    }

    /** The registered handler whose request code this is, or null. */
    public synchronized UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandlers.get(requestCode);
    }
}
