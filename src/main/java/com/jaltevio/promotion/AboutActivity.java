/*
 * Shows the app's About screen: the icon, name and version, plus rows that open social pages, copy
 * an account id, share, rate and open the promotion page. onCreate binds the views first and then
 * wires the click handlers and prepares the share content, so a later share tap finds both ready.
 * Each tap in onClick runs its action and then logs a Umeng event named after the button. The
 * lifecycle overrides pair Umeng session calls in onResume and onPause with Google Analytics start
 * and stop calls. Activity results are forwarded to ShareManger, and showMore builds the
 * plain-text share when the share board asks for more options.
 */
package com.jaltevio.promotion;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltevio.library.common.AppUtils;
import com.jaltevio.library.common.ToastUtils;
import com.jaltevio.library.common.google.GooglePlayUtils;
import com.jaltevio.library.common.saveshare.ShareActivityUtils;
import com.jaltevio.library.umeng.share.CustomShareBoard;
import com.jaltevio.library.umeng.share.ShareManger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.umeng.analytics.MobclickAgent;

import java.text.MessageFormat;

public class AboutActivity extends Activity implements View.OnClickListener, CustomShareBoard.CustomShareBoardListener{
	
	private ImageView imgIcon;
	private TextView tvAppName;
	private TextView tvAppVersionName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// findView must run before initVriable, because initVriable writes into the icon and text
		// fields that findView assigns.
		findView();
		initVriable();
	}
	
	private void findView() {
		imgIcon = (ImageView)findViewById(R.id.img_app_icon);
		tvAppName = (TextView)findViewById(R.id.tv_app_name);
		tvAppVersionName = (TextView)findViewById(R.id.tv_app_version);
	}
	
	private void initVriable () {
		findViewById(R.id.btn_about_back).setOnClickListener(this);
		findViewById(R.id.rl_about_weibo).setOnClickListener(this);
		findViewById(R.id.rl_about_weixin).setOnClickListener(this);
		findViewById(R.id.rl_about_website).setOnClickListener(this);
		findViewById(R.id.rl_about_share).setOnClickListener(this);
		findViewById(R.id.rl_about_promotion).setOnClickListener(this);
		findViewById(R.id.rl_about_rating).setOnClickListener(this);

		imgIcon.setImageDrawable(AppUtils.getAppIcon(getApplicationContext()));
		tvAppName.setText(AppUtils.getAppName(getApplicationContext()));
		tvAppVersionName.setText(AppUtils.getVersionName(getApplicationContext()));
		
		// Share content is set once at creation, before any share tap, so the share board opened
		// from the share row already has an icon and target URL.
		Bitmap shareIcon = BitmapFactory.decodeResource(getResources(), PromotionConfig.defautShareIconId);
		ShareManger.setShareContent(this, shareIcon, PromotionConfig.defautShareTargetUrl, true);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.btn_about_back) {
			// The event is logged after onBackPressed(); because finishing is not immediate, the
			// log call still runs.
			onBackPressed();
			MobclickAgent.onEvent(getApplicationContext(), "btn_about_back");
		} else if (viewId == R.id.rl_about_weibo) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://weibo.cn/exampleapp"));
			startActivity(intent);
            MobclickAgent.onEvent(getApplicationContext(), "btn_about_weibo");
		} else if (viewId == R.id.rl_about_weixin) {
			// Copies a fixed account id to the clipboard and shows a toast, rather than opening an
			// app.
			ClipboardManager cpmanager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
			cpmanager.setText("example-inc");
			ToastUtils.showToast(getApplicationContext(), R.string.str_about_weixin_copy);
            MobclickAgent.onEvent(getApplicationContext(), "btn_about_weixin");
		} else if (viewId == R.id.rl_about_website) {
			Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.promo-cn.example"));
			startActivity(intent2);
            MobclickAgent.onEvent(getApplicationContext(), "btn_about_website");
		} else if (viewId == R.id.rl_about_share) {
			// The board is anchored to the bottom of the window's decor view, and this activity is
			// its listener, so choosing its "more" option calls showMore().
			CustomShareBoard customShareBoard = new CustomShareBoard(this);
			customShareBoard.setListener(this);
			customShareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            MobclickAgent.onEvent(getApplicationContext(), "btn_about_share");
		} else if (viewId == R.id.rl_about_rating) {
			GooglePlayUtils.getRatingOfMarket(this);
            MobclickAgent.onEvent(getApplicationContext(), "btn_about_rating");
		} else if (viewId == R.id.rl_about_promotion) {
			PromotionSDK.openPromotion(this);
            MobclickAgent.onEvent(getApplicationContext(), "btn_about_promotion");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to ShareManger after the framework's default handling.
		ShareManger.onActivityResult(requestCode, resultCode, data);
	}
	
    @Override
    protected void onResume() {
        // Umeng session timing relies on onResume and onPause being paired on every visit.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }
    
	@Override
	protected void onStop() {
		// Stop and start reports are paired with onStart so Google Analytics can track time on
		// this screen.
		GoogleAnalytics.getInstance(getApplicationContext()).reportActivityStop(this);
		super.onStop();
	}

	@Override
	protected void onStart() {
		GoogleAnalytics.getInstance(getApplicationContext()).reportActivityStart(this);
		super.onStart();
	}

	@Override
	public void showMore() {
		String appName = AppUtils.getAppName(getApplicationContext());
		String text = "";
		// If the string pattern is malformed, format throws and text stays empty, so only the URL
		// is shared; for a pattern such as "Try {0} " and app name "Foo", the text becomes "Try
		// Foo " followed by the URL.
		try {
			text = MessageFormat.format(getString(R.string.str_umeng_share_contet), appName);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		text += PromotionConfig.defautShareTargetUrl;
		ShareActivityUtils.shareText(this, text);
	}
	
	
}
