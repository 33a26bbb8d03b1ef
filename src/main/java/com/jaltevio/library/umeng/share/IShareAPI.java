package com.jaltevio.library.umeng.share;

/**
 * Supplies the WeChat and QQ credentials read by initShareManger. Each getter is called twice
 * there, once per handler.
 */
public interface IShareAPI {

    /**
     * 获取微信的ID
     *
     * @return String
     */
    public String getWeixinAppId();

    /**
     * 获取微信的Key
     *
     * @return String
     */
    public String getWeixinAppKey();

    /**
     * QQ的ID
     *
     * @return String
     */
    public String getQQAppId();

    /**
     * QQ的Key
     *
     * @return String
     */
    public String getQQAppKey();
}
