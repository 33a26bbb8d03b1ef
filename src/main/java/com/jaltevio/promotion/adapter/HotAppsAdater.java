/*
 * Feeds a list of promoted apps from DataCenterOfPromotion, with an optional ad carousel as the
 * first row. When hasAdLists() is true, row 0 becomes the carousel and every app row shifts down
 * by one, so the count, view type and item lookup all apply the same offset. App rows reuse a
 * ViewHolder and rebind on each getView. The carousel holder creates a HotAdAdapter and page
 * indicator only when its row view is first inflated. A tap on an app's button opens its link
 * through a chooser or Google Play, depending on isRunWidthChinese, then logs a Umeng "HotApps"
 * event.
 */
package com.jaltevio.promotion.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltevio.library.common.AppUtils;
import com.jaltevio.library.common.google.GooglePlayUtils;
import com.jaltevio.promotion.DataCenterOfPromotion;
import com.jaltevio.promotion.R;
import com.jaltevio.promotion.entity.HotAppEntity;
import com.jaltevio.promotion.utils.JaltevioImageLoader;
import com.jaltevio.promotion.widget.ViewPagerIndicator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class HotAppsAdater extends BaseAdapter{
	/**
	 * View type ids must stay in the range 0 to getViewTypeCount()-1, so they are 0 and 1.
	 */
	private static int ItemViewTypeViewPager = 0;
	private static int ItemViewTypeItem = 1;
	private Context context;
	private List<HotAppEntity> hotApps;

	public HotAppsAdater(Context context) {
		super();
		this.context = context;
		hotApps = DataCenterOfPromotion.getInstance().getAppLists();
	}

	@Override
	public int getItemViewType(int position) {
		// Only position 0 is the carousel, and only while ads exist; every other row is an app
		// item.
		return DataCenterOfPromotion.getInstance().hasAdLists() 
				? position == 0 ? ItemViewTypeViewPager : ItemViewTypeItem
						: ItemViewTypeItem;
	}

	@Override
	public int getViewTypeCount() {
		// Returning 1 when there are no ads keeps the view type count consistent with
		// getItemViewType, which then returns only 1.
		return DataCenterOfPromotion.getInstance().hasAdLists() ? 2 : 1;
	}

	@Override
	public int getCount() {
		// Adds one row for the carousel header when ads exist; with 3 apps and ads this gives 4,
		// without ads 3, and 0 when the app list is null.
		return hotApps == null ? 0 : (DataCenterOfPromotion.getInstance().hasAdLists() ? hotApps.size() + 1 : hotApps.size());
	}

	@Override
	public Object getItem(int position) {
		// Subtracts the header offset, so with ads, position 2 maps to hotApps.get(1); position 0
		// is never requested here because getView handles it as the carousel.
		return DataCenterOfPromotion.getInstance().hasAdLists() ? hotApps.get(position - 1) : hotApps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(getItemViewType(position) == ItemViewTypeViewPager) {
			if(convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_ad_viewpager, parent, false);
				// The carousel and its adapter are built only when the row is first inflated; a
				// recycled carousel row is returned as is.
				ViewHolderViewPager holder = new ViewHolderViewPager(convertView);
				convertView.setTag(holder);
			}
		} else {
			ViewHolder holder;
			if(convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_app, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Rebinds every recycled app row, since its view may still show another app.
			holder.setData((HotAppEntity)getItem(position));
		}
		return convertView;
	}

	class ViewHolderViewPager {
		private ViewPager viewPager;
		
		public ViewHolderViewPager(View convertView) {
			viewPager = (ViewPager)convertView.findViewById(R.id.viewpager_hot_ad);
			HotAdAdapter adapter = new HotAdAdapter(context);
			viewPager.setAdapter(adapter);
			int countOfAds = DataCenterOfPromotion.getInstance().getAdLists().size();
			// Starts near the middle of the endless range and aligns to a multiple of the ad
			// count, so paging works both ways and the first ad shows first; with 4 ads,
			// 1073741823 minus remainder 3 gives 1073741820, which is index 0.
			viewPager.setCurrentItem(( Integer.MAX_VALUE / 2) -  (Integer.MAX_VALUE / 2) % countOfAds);

			// The indicator is given countOfAds dots and is tied to the pager through its
			// constructor; no reference is kept here.
			new ViewPagerIndicator(
					viewPager, 
					(ViewGroup)convertView.findViewById(R.id.ll_indicator_container), 
					countOfAds);
		}

	}
	
	class ViewHolder {
		private ImageView imgIcon;
		private TextView tvAppName;
		private TextView tvAppDescription;
		private Button btnGetit;

		public ViewHolder(View convertView) {
			imgIcon = (ImageView)convertView.findViewById(R.id.img_hot_app_icon);
			tvAppName = (TextView)convertView.findViewById(R.id.tv_hot_app_name);
			tvAppDescription = (TextView)convertView.findViewById(R.id.tv_hot_app_description);
			btnGetit = (Button)convertView.findViewById(R.id.btn_hot_app_get_it);
		}
		
		public void setData(final HotAppEntity entity) {
			ImageLoader.getInstance().displayImage(entity.getAppIcon(), imgIcon, 
					JaltevioImageLoader.createImageLoaderDisplayOption(context, R.drawable.img_non_app, true));
			
			tvAppName.setText(entity.getDisplayName());
			tvAppDescription.setText(entity.getDescription());
			btnGetit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The same chooser-or-Google-Play routing as the ad carousel, applied to the
					// app link.
					if(AppUtils.isRunWidthChinese(context)) {
						Uri uri = Uri.parse(entity.getAppLink());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);

						intent = Intent.createChooser(intent, context.getResources().getString(R.string.msg_google_play_view));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} else {
						GooglePlayUtils.gotoGooglePlay(context, entity.getAppLink());
					}
					HashMap<String,String> params = new HashMap<String, String>();  
					params.put("appName", entity.getDisplayName());  
					MobclickAgent.onEvent(context, "HotApps", params );
				}
			});
		}
	}
}
