/* Stand-in for the Umeng social share SDK (sign-in and sharing service, not rebuilt here):
 * share content for Renren (SHARE_MEDIA.RENREN). */
package com.umeng.socialize.media;

public class RenrenShareContent extends BaseShareContent {
}
