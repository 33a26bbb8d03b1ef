/* Stand-in for the Umeng social share SDK (sign-in and sharing service, not rebuilt here):
 * share content for Sina Weibo (SHARE_MEDIA.SINA). */
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
