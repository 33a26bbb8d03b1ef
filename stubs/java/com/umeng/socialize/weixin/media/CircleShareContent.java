/* Stand-in for the Umeng social share SDK (sign-in and sharing service, not rebuilt here):
 * share content for WeChat Moments (SHARE_MEDIA.WEIXIN_CIRCLE). */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
