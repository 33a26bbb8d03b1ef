/*
 * Shows a list of promoted apps and, when a row is tapped, opens that app's link and records an
 * analytics event. onViewCreated finds the ListView, then attaches a HotAppsAdater and registers
 * the fragment itself as the row click listener. onItemClick ignores the ad row. For other rows,
 * when AppUtils.isRunWidthChinese is true it opens the link through a chooser; otherwise it hands
 * the link to GooglePlayUtils. Either way it then logs the app's display name under the "HotApps"
 * event.
 */
package com.jaltevio.promotion.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jaltevio.library.common.AppUtils;
import com.jaltevio.library.common.google.GooglePlayUtils;
import com.jaltevio.promotion.DataCenterOfPromotion;
import com.jaltevio.promotion.R;
import com.jaltevio.promotion.adapter.HotAppsAdater;
import com.jaltevio.promotion.entity.HotAppEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class PromotionHotAppsFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	private ListView lvPromotionHotApps;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_promotion_hot_apps,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		findView(view);
		initVriable();
	}

	private void findView(View view) {
		lvPromotionHotApps = (ListView) view
				.findViewById(R.id.lv_promotion_hot_apps);
	}

	private void initVriable() {
		// getActivity() is non-null here because onViewCreated runs only while the fragment is
		// attached.
		HotAppsAdater adater = new HotAppsAdater(getActivity()
				.getApplicationContext());
		lvPromotionHotApps.setAdapter(adater);
		lvPromotionHotApps.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With ads, row 0 is the ad carousel, which holds no app; its ads open from their own images.
		if (position == 0 && DataCenterOfPromotion.getInstance().hasAdLists()) return;
		// The cast assumes every row other than the ad row holds a HotAppEntity. Without ads, row
		// 0 is an ordinary app and reaches this line.
		HotAppEntity entity = (HotAppEntity) parent.getItemAtPosition(position);
		// 判断语言
		if (AppUtils.isRunWidthChinese(getActivity()
				.getApplicationContext())) {
			// Uri.parse does not validate the link, so an unusable link only fails when the
			// chooser or the picked app handles it.
			Uri contentUrl = Uri.parse(entity.getAppLink());
			Intent intent = new Intent(Intent.ACTION_VIEW, contentUrl);
			// 让用户选择打开链接的应用
			intent = Intent.createChooser(intent, getResources().getString(
					R.string.msg_google_play_view));
			startActivity(intent);

		} else {
			GooglePlayUtils.gotoGooglePlay(
					getActivity().getApplicationContext(),
					entity.getAppLink());
		}
		// The event is logged after navigation on both branches, so each tap yields one event with
		// a single "appName" key.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appName", entity.getDisplayName());
		MobclickAgent.onEvent(getActivity(), "HotApps", map);
	}
}
