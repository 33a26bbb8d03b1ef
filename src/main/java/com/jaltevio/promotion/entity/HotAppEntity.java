/*
 * The class sets none of its four fields and only exposes each one through a getter, so any field
 * left unfilled reads as null.
 */
package com.jaltevio.promotion.entity;

/**
 * A promoted app, as the promotion server lists it.
 */
public class HotAppEntity {

    private String appIcon;
    private String displayName;
    private String description;
    private String appLink;

    public String getAppIcon() {
        return appIcon;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDescription() {
        return description;
    }

    public String getAppLink() {
        return appLink;
    }
}
