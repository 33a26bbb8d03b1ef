/* Stand-in for the Umeng social share SDK (sign-in and sharing service, not rebuilt here):
 * share content for QZone (SHARE_MEDIA.QZONE). */
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
