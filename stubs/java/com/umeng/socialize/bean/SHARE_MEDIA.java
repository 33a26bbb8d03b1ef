/* Stand-in for the Umeng social share SDK (sign-in and sharing service, not rebuilt here):
 * the platforms a share can go to. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA,
    RENREN,
    DOUBAN
}
