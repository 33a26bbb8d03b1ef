/*
 * Supplies pages for an endless, looping ad carousel from the ad list held by
 * DataCenterOfPromotion. The page count is Integer.MAX_VALUE and each position wraps onto the list
 * by modulo. Each page is inflated, added to the pager container, loaded with its ad image and
 * given a click handler. A tap opens the ad link through a chooser when isRunWidthChinese(context)
 * is true, or through GooglePlayUtils otherwise, then logs a Umeng "HotAds" event with the ad
 * name.
 */
package com.jaltevio.promotion.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaltevio.library.common.AppUtils;
import com.jaltevio.library.common.google.GooglePlayUtils;
import com.jaltevio.promotion.DataCenterOfPromotion;
import com.jaltevio.promotion.R;
import com.jaltevio.promotion.entity.HotAdEntity;
import com.jaltevio.promotion.utils.JaltevioImageLoader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class HotAdAdapter extends PagerAdapter{
	private Context context;
	private List<HotAdEntity> hotAds;

	public HotAdAdapter(Context context){
		super();
		this.context = context;
		// The list reference is read once here; pages are built from this reference, not re-read
		// per page.
		this.hotAds = DataCenterOfPromotion.getInstance().getAdLists();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		// A huge count lets the user swipe practically without end; instantiateItem maps every
		// position back into the real list.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View hotAdView = LayoutInflater.from(context).inflate(R.layout.item_hot_ad, container,false);
		ImageView imgAd = (ImageView)hotAdView.findViewById(R.id.img_hot_ad);

		// Wraps the position onto the list, so position 7 with 3 ads shows index 1; the list must
		// be non-empty or the modulo divides by zero.
		final HotAdEntity hotAdEntity = hotAds.get(position % hotAds.size());
		ImageLoader.getInstance().displayImage(hotAdEntity.getAdIcon(), imgAd,
				JaltevioImageLoader.createImageLoaderDisplayOption(context, R.drawable.img_non_ad, true));
		// PagerAdapter requires the page to be added to the container here; the inflated view is
		// returned as the key, which is why isViewFromObject compares by identity.
		container.addView(hotAdView);
		imgAd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if(AppUtils.isRunWidthChinese(context)) {
					Uri uri = Uri.parse(hotAdEntity.getAdLink());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);

					// FLAG_ACTIVITY_NEW_TASK is set because context may not be an Activity.
					intent = Intent.createChooser(intent, context.getResources().getString(R.string.msg_google_play_view));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} else {
					GooglePlayUtils.gotoGooglePlay(context, hotAdEntity.getAdLink());
				}

				HashMap<String,String> params = new HashMap<String, String>();  
				params.put("adName", hotAdEntity.getAdName());  
				MobclickAgent.onEvent(context, "HotAds", params);
			}
		});

		return hotAdView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the page view that instantiateItem returned as its key.
		container.removeView((View)object);

		try {
			if(object instanceof ImageView){
				ImageView imageview = (ImageView) object;
				imageview.setImageBitmap(null);
				System.gc();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
