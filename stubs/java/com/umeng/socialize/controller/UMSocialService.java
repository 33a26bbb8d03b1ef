/* Stand-in for the Umeng social share SDK (sign-in and sharing service, not rebuilt here):
 * holds the share content per platform. It reaches no social network: postShare calls onStart(),
 * then onComplete with SUCCESS (200) when content was set for the platform, NO_SHARE_CONTENT (-101)
 * when none was. */
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.DoubanShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.RenrenShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {

    public static final int SUCCESS = 200;
    public static final int NO_SHARE_CONTENT = -101;

    private final SocializeEntity entity;
    private final Map<SHARE_MEDIA, BaseShareContent> shareMedia =
            new HashMap<SHARE_MEDIA, BaseShareContent>();

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    /** Stores the content for its class's platform, replacing content set earlier for it. */
    public synchronized void setShareMedia(BaseShareContent media) {
        shareMedia.put(platformOf(media), media);
    }

    /** The content last set for that platform, or null. */
    public synchronized BaseShareContent getShareMedia(SHARE_MEDIA platform) {
        return shareMedia.get(platform);
    }

    public void postShare(Activity activity, SHARE_MEDIA platform,
                          SocializeListeners.SnsPostListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart();
        int code = getShareMedia(platform) != null ? SUCCESS : NO_SHARE_CONTENT;
        listener.onComplete(platform, code, entity);
    }

    private static SHARE_MEDIA platformOf(BaseShareContent media) {
        if (media instanceof SinaShareContent) {
            return SHARE_MEDIA.SINA;
        } else if (media instanceof QQShareContent) {
            return SHARE_MEDIA.QQ;
        } else if (media instanceof QZoneShareContent) {
            return SHARE_MEDIA.QZONE;
        } else if (media instanceof WeiXinShareContent) {
            return SHARE_MEDIA.WEIXIN;
        } else if (media instanceof CircleShareContent) {
            return SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (media instanceof RenrenShareContent) {
            return SHARE_MEDIA.RENREN;
        } else if (media instanceof DoubanShareContent) {
            return SHARE_MEDIA.DOUBAN;
        }
        throw new IllegalArgumentException("Unknown share content: " + media);
    }
}
