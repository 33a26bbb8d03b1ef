/*
 * Only sets the activity_promotion layout, so everything the page shows comes from that layout's
 * contents.
 */
package com.jaltevio.promotion;

import android.app.Activity;
import android.os.Bundle;

/**
 * Promotion page: shows PromotionHotAppsFragment (see activity_promotion).
 */
public class PromotionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);
    }
}
