/* Stand-in for the Umeng social share SDK (sign-in and sharing service, not rebuilt here):
 * share content for Douban (SHARE_MEDIA.DOUBAN). */
package com.umeng.socialize.media;

public class DoubanShareContent extends BaseShareContent {
}
