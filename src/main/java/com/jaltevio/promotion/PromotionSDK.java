package com.jaltevio.promotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jaltevio.library.common.AppUtils;
import com.jaltevio.library.common.ToastUtils;
import com.jaltevio.promotion.entity.HotAdEntity;
import com.jaltevio.promotion.entity.HotAppEntity;
import com.jaltevio.promotion.entity.ResponseResult;
import com.jaltevio.promotion.utils.JaltevioHttp;
import com.jaltevio.promotion.utils.JaltevioImageLoader;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

/**
 * Promotion SDK, this is usage flow 
 * 
 * <code>		//Init promotion SDK  <br>
		PromotionSDK.initPromiton(this, listener); <br>
		//Show promiton ui on page  <br>
		onClick(view){ <br>
			PromotionSDK.openPromotion(this);  <br>
		} 
 * </code>
 */
public class PromotionSDK {

	/**
	 * Init Promotion data
	 * @param context
	 * @param listener the callback when get promotion data
	 */
	public static void initPromiton(Context context, final PromotionSDKListener listener) {
		if (hasData()) {
			if (listener != null) {
				listener.completeInitData(true);
			}
			return ;
		}
		ImageLoader.getInstance().init(JaltevioImageLoader.createImageLoaderConfiguration(context));
		
		PromotionConfig.appVersion = AppUtils.getVersionName(context);
		PromotionConfig.appPackageName = context.getPackageName();
		
		JaltevioHttp http = new JaltevioHttp();
		http.get(PromotionConfig.getApplistsUrl(context), null, new JaltevioHttp.JaltevioHttpCallback() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					Gson gson = new Gson();
					ResponseResult<ArrayList<HotAppEntity>> result = gson.fromJson(responseString, new TypeToken<ResponseResult<ArrayList<HotAppEntity>>>() {}.getType());
					// An empty body parses to null, and is taken as no apps.
					DataCenterOfPromotion.getInstance().setAppLists(result == null ? null : result.getData());
					if(listener != null) {
						listener.completeInitData(hasData());
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.completeInitData(false);
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				if (listener != null) {
					listener.completeInitData(false);
				}
			}
		});
		
		http.get(PromotionConfig.getAdlistsUrl(context), null, new JaltevioHttp.JaltevioHttpCallback() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					Gson gson = new Gson();
					ResponseResult<ArrayList<HotAdEntity>> result = gson.fromJson(responseString, new TypeToken<ResponseResult<ArrayList<HotAdEntity>>>() {}.getType());
					DataCenterOfPromotion.getInstance().setAdLists(result == null ? null : result.getData());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				
			}
		});

	}
	
	
	/**
	 * Open promiton activity page 
	 */
	public static void openPromotion(Activity activity) {
		if(hasData()) {
			Intent intent = new Intent(activity.getApplicationContext(), PromotionActivity.class);
			activity.startActivity(intent);
		} else {
			ToastUtils.showToast(activity, R.string.str_no_promotion);
		}
	}
	
	/**
	 * If the Promotion Data has completed loaded
	 * @return true loaded, false onload or loadfailure 
	 */
	public static boolean hasData() {
		return DataCenterOfPromotion.getInstance().hasAppLists();
	}
	
	/**
	 * Response when Promoiton Data complete load
	 */
	public interface PromotionSDKListener {
		void completeInitData(boolean isSuccess);
	}
}
