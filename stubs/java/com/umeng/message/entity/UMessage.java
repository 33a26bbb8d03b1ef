/* Stand-in for Umeng Push's UMessage (the push service is not rebuilt here): a push message with its custom payload, title and text. */
package com.umeng.message.entity;

/**
 * A push message.
 */
public class UMessage {

    /** The custom payload, or null. */
    public String custom;
    /** The notification title, or null. */
    public String title;
    /** The notification text, or null. */
    public String text;

    public UMessage() {
    }
}
