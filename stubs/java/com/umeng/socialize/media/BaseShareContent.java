/* Stand-in for the Umeng social share SDK (sign-in and sharing service, not rebuilt here):
 * the content shared to one platform; the subclass names the platform. */
package com.umeng.socialize.media;

public abstract class BaseShareContent {

    private UMImage shareImage;
    private String title;
    private String shareContent;
    private String targetUrl;

    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
