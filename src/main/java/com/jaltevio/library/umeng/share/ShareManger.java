/*
 * A static facade over one shared Umeng UMSocialService. initShareManger enables WeChat, WeChat
 * circle, QQ, QZone, Sina, Renren and Douban and registers their handlers, and it records whether
 * the QQ client is installed. setShareContent builds a content object for each platform from one
 * image, target URL and app name. postShare sends to a single platform and reports the result by
 * toast and through the static listener. setShareContent reads the QQ flag, so initShareManger has
 * to run before it.
 */
package com.jaltevio.library.umeng.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.jaltevio.library.common.AppUtils;
import com.jaltevio.library.common.ToastUtils;
import com.obvovan.library_umeng_analytics.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.DoubanShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.RenrenShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.File;
import java.text.MessageFormat;

/**
 * 分享管理器
 * <p/>
 * step1、initShareManger 初始化友盟分享
 * step2、setShareContent 设置各平台分享的内容
 * step3、postShare 直接分享到指定平台
 * <p/>
 * 其他：
 * 1、onActivityResult 必须在Activity的onActivityResult中调用，否则无法收到授权回调
 * 2、setListener 接收分享结果的回调
 *
 */
public class ShareManger {

    /**
     * The private constructor means the class is used only through its static methods.
     */
    private ShareManger() {

    }

    /**
     * Created when the class loads, so every caller shares one service and its config.
     */
    private static final UMSocialService shareController = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * Stays false until addQQQZonePlatform runs; setShareContent uses it to choose what QQ and
     * QZone get.
     */
    private static boolean hasInstalQQ = false;
    /**
     * A single slot shared by every caller; each setListener call replaces the previous listener.
     */
    private static ShareMangerListener listener = null;

    /**
     * 初始化友盟分享
     *
     * @param activity Activity
     */
    public static void initShareManger(Activity activity, IShareAPI shareKey) {
        /* 关闭友盟自带的提示弹窗 */
        shareController.getConfig().closeToast();
        /* 关闭分享地址记录 */
        shareController.getConfig().setDefaultShareLocation(false);
        /* ***************************************开启平台***************************************** */
        shareController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA,
                SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN);
        /* ***************************************开启平台***************************************** */

        /* ***************************************微信分享***************************************** */
        addWXPlatform(activity, shareKey);
        /* ***************************************微信分享***************************************** */

        /* *************************************QQ以及QQ空间*************************************** */
        addQQQZonePlatform(activity, shareKey);
        /* *************************************QQ以及QQ空间*************************************** */

        /* *************************************新浪微博*************************************** */
        SinaSsoHandler sinaSSo = new SinaSsoHandler(activity);
        // Sina SSO is registered only when its client is on the device; otherwise no Sina SSO
        // handler is set here.
        if (sinaSSo.isClientInstalled())
            shareController.getConfig().setSsoHandler(sinaSSo);
        /* 微博关注 —— 官方微博 */
        shareController.getConfig().addFollow(SHARE_MEDIA.SINA, "SINA_FOLLOW_UID");
        /* *************************************新浪微博*************************************** */

        /* ***************************************排序***************************************** */
        shareController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN);
        /* ***************************************排序***************************************** */
    }

    /**
     * 需要在Activity的onActivityResult中调用
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code selects the SSO handler that started the authorization. Codes without a
        // registered handler are ignored, so other activity results pass through.
        UMSsoHandler ssoHandler = shareController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 添加微信平台（含微信和朋友圈）
     *
     * @param activity Activity
     */
    private static void addWXPlatform(Activity activity, IShareAPI shareKey) {
        // 微信
        UMWXHandler wxHandler = new UMWXHandler(activity, shareKey.getWeixinAppId(), shareKey.getWeixinAppKey());
        // Registers the plain WeChat handler with the SDK.
        wxHandler.addToSocialSDK();
        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(activity, shareKey.getWeixinAppId(), shareKey.getWeixinAppKey());
        // A second handler with the same id and key, marked as circle, serves the WeChat circle
        // platform.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    /**
     * 添加QQ以及QQ空间平台，并记录是否安装了QQ客户端
     *
     * @param activity Activity
     */
    private static void addQQQZonePlatform(Activity activity, IShareAPI shareKey) {
        // QQ
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, shareKey.getQQAppId(), shareKey.getQQAppKey());
        qqSsoHandler.addToSocialSDK();
        // The flag is read from the QQ handler alone and is later reused for QZone content as
        // well.
        hasInstalQQ = qqSsoHandler.isClientInstalled();


        // QQ空间
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity, shareKey.getQQAppId(), shareKey.getQQAppKey());
        qZoneSsoHandler.addToSocialSDK();
    }

    /**
     * 设置分享内容
     *
     * @param context        Context
     * @param file           图片文件
     * @param targetUrl      点击分享后跳转的地址
     * @param isPromotionApp 是否推广当前应用，true的话微信和QQ上就加内容
     */
    public static void setShareContent(Context context, File file,
                                       String targetUrl, boolean isPromotionApp) {
        // Wraps the file as a UMImage and passes it to the UMImage overload, which does all the
        // work.
        UMImage umImage = new UMImage(context, file);
        setShareContent(context, umImage, targetUrl, isPromotionApp);
    }

    /**
     * 设置分享内容
     *
     * @param context        Context
     * @param bitmap         图片
     * @param targetUrl      点击分享后跳转的地址
     * @param isPromotionApp 是否推广当前应用，true的话微信和QQ上就加内容
     */
    public static void setShareContent(Context context, Bitmap bitmap,
                                       String targetUrl, boolean isPromotionApp) {
        // Same as the File overload, but it wraps a Bitmap.
        UMImage umImage = new UMImage(context, bitmap);
        setShareContent(context, umImage, targetUrl, isPromotionApp);
    }

    /**
     * 设置分享内容
     *
     * @param context        Context
     * @param umImage        图片
     * @param targetUrl      点击分享后跳转的地址
     * @param isPromotionApp 是否推广当前应用，true的话微信和QQ上就加内容
     */
    public static void setShareContent(Context context, UMImage umImage,
                                       String targetUrl, boolean isPromotionApp) {

        // The app name serves as the title on most platforms and as argument 0 for both message
        // patterns.
        String appName = AppUtils.getAppName(context);
        String content = "";
        String contentQQWeixin = "";
        // If either lookup or format throws, the string keeps its "" default and the share goes
        // ahead. If only the second throws, content is set and contentQQWeixin stays empty.
        try {
            content = MessageFormat.format(context.getResources().getString(R.string.str_umeng_share_contet), appName);
            contentQQWeixin = MessageFormat.format(context.getResources().getString(R.string.str_umeng_share_contet_qq_weixin), appName);
        } catch (Exception e) {
            e.printStackTrace();
        }


        /**************************新浪微博分享内容**************************/
        SinaShareContent sinaMedia = new SinaShareContent();
        sinaMedia.setShareImage(umImage);
        sinaMedia.setTitle(appName);
        // Sina receives the URL inside the text, followed by two trailing spaces, as well as in
        // the target-URL field.
        sinaMedia.setShareContent(content + "  " + targetUrl + "  ");
        sinaMedia.setTargetUrl(targetUrl);
        shareController.setShareMedia(sinaMedia);
        /**************************新浪微博分享内容**************************/

        /**************************qq分享内容**************************/
        QQShareContent qqMedia = new QQShareContent();
        qqMedia.setShareImage(umImage);
        // Text fields are filled unless QQ is installed and this is not a promotion. For example,
        // installed with isPromotionApp false gives an image-only share, while not installed gives
        // the URL, title and QQ/WeChat text whatever isPromotionApp is.
        if (hasInstalQQ) {
            if (isPromotionApp) {
                qqMedia.setTargetUrl(targetUrl);
                qqMedia.setTitle(appName);
                qqMedia.setShareContent(contentQQWeixin);
            }

        } else {
            qqMedia.setTargetUrl(targetUrl);
            qqMedia.setTitle(appName);
            qqMedia.setShareContent(contentQQWeixin);
        }

        shareController.setShareMedia(qqMedia);
        /**************************qq分享内容**************************/

        /**************************qq空间分享内容**************************/
        QZoneShareContent qZoneMedia = new QZoneShareContent();
        // QZone gets the image only when the QQ client is installed; its URL, text and title are
        // always set.
        if (hasInstalQQ)
            qZoneMedia.setShareImage(umImage);
        qZoneMedia.setTargetUrl(targetUrl);
        qZoneMedia.setShareContent(content);
        qZoneMedia.setTitle(appName);
        shareController.setShareMedia(qZoneMedia);
        /**************************qq空间分享内容**************************/

        /**************************微信分享内容**************************/
        WeiXinShareContent weixinMedia = new WeiXinShareContent();
        weixinMedia.setShareImage(umImage);
        // WeChat adds its URL, title and text only for promotion; otherwise the share is
        // image-only.
        if (isPromotionApp) {
            weixinMedia.setTargetUrl(targetUrl);
            weixinMedia.setTitle(appName);
            weixinMedia.setShareContent(contentQQWeixin);
        }

        shareController.setShareMedia(weixinMedia);
        /**************************微信分享内容**************************/

        /**************************微信朋友圈分享内容**************************/
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareImage(umImage);
        // The circle uses the general content text, not the QQ/WeChat text.
        if (isPromotionApp) {
            circleMedia.setTargetUrl(targetUrl);
            circleMedia.setTitle(appName);
            circleMedia.setShareContent(content);
        }

        shareController.setShareMedia(circleMedia);
        /**************************微信朋友圈分享内容**************************/

        /**************************人人网分享内容**************************/
        RenrenShareContent renrenMedia = new RenrenShareContent();
        renrenMedia.setShareImage(umImage);
        renrenMedia.setTargetUrl(targetUrl);
        renrenMedia.setTitle(appName);
        // Renren and Douban always get every field, with the URL added after the text.
        renrenMedia.setShareContent(content + "  " + targetUrl);
        shareController.setShareMedia(renrenMedia);
        /**************************人人网分享内容**************************/

        /**************************豆瓣网分享内容**************************/
        DoubanShareContent doubanMedia = new DoubanShareContent();
        doubanMedia.setShareImage(umImage);
        doubanMedia.setTargetUrl(targetUrl);
        doubanMedia.setTitle(appName);
        doubanMedia.setShareContent(content + "  " + targetUrl);
        shareController.setShareMedia(doubanMedia);
        /**************************豆瓣网分享内容**************************/
    }

    /**
     * 直接分享到指定平台，并提示分享结果
     *
     * @param activity Activity
     */
    public static void postShare(final Activity activity, SHARE_MEDIA share_mediea) {
        // The result arrives through the callback, so the toast and listener run after the
        // platform answers, not when this call returns.
        shareController.postShare(activity, share_mediea,
                new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                        // Only code 200 counts as success; any other code shows the failure toast
                        // and reports false.
                        if (eCode == 200) {
                            ToastUtils.showToast(activity.getApplicationContext(), R.string.str_umeng_share_success);
                            if (ShareManger.listener != null) ShareManger.listener.postShareCompleted(true);
                        } else {
                            ToastUtils.showToast(activity.getApplicationContext(), R.string.str_umeng_share_failure);
                            if (ShareManger.listener != null) ShareManger.listener.postShareCompleted(false);
                        }
                    }
                });
    }

    /**
     * Pass null to stop getting results; postShare checks for null before each call.
     */
    public static void setListener(ShareMangerListener listener) {
        ShareManger.listener = listener;
    }

    /**
     * Called once for each completed share with the success flag from the result code.
     */
    public interface ShareMangerListener {
        public void postShareCompleted(boolean success);
    }
}
