package com.jaltevio.promotion;

import com.jaltevio.promotion.entity.HotAdEntity;
import com.jaltevio.promotion.entity.HotAppEntity;

import java.util.List;

/**
 * Holds the promoted apps and ads fetched by PromotionSDK.
 */
public class DataCenterOfPromotion {

    private static final DataCenterOfPromotion instance = new DataCenterOfPromotion();

    private List<HotAppEntity> appLists;
    private List<HotAdEntity> adLists;

    private DataCenterOfPromotion() {
    }

    public static DataCenterOfPromotion getInstance() {
        return instance;
    }

    public List<HotAppEntity> getAppLists() {
        return appLists;
    }

    public void setAppLists(List<HotAppEntity> appLists) {
        this.appLists = appLists;
    }

    /**
     * @return true when there is at least one app
     */
    public boolean hasAppLists() {
        return appLists != null && !appLists.isEmpty();
    }

    public List<HotAdEntity> getAdLists() {
        return adLists;
    }

    public void setAdLists(List<HotAdEntity> adLists) {
        this.adLists = adLists;
    }

    /**
     * @return true when there is at least one ad
     */
    public boolean hasAdLists() {
        return adLists != null && !adLists.isEmpty();
    }
}
