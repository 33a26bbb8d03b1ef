package com.jaltevio.promotion.entity;

/**
 * An ad of the promotion page's carousel, as the promotion server lists it.
 */
public class HotAdEntity {

    private String adIcon;
    private String adLink;
    private String adName;

    public String getAdIcon() {
        return adIcon;
    }

    public String getAdLink() {
        return adLink;
    }

    public String getAdName() {
        return adName;
    }
}
