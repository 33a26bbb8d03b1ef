/* Stand-in for the Umeng social share SDK (sign-in and sharing service, not rebuilt here):
 * share content for QQ (SHARE_MEDIA.QQ). */
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
