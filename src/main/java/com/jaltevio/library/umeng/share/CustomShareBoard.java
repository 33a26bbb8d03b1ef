/*
 * A full-screen popup share board with one button per platform. Each platform button calls
 * ShareManger.postShare for its SHARE_MEDIA value and logs a MobclickAgent event. The share
 * content must already be set through ShareManger.setShareContent, because this class only picks
 * the target. The "more" button dismisses the board and passes control to the registered
 * CustomShareBoardListener. Tapping anywhere else on the root view closes the board.
 */
package com.jaltevio.library.umeng.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.obvovan.library_umeng_analytics.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 自定义分享面板，跳过友盟面板，直接调用：postShare方法
 */
public class CustomShareBoard extends PopupWindow implements View.OnClickListener {

    /**
     * The activity that postShare and the analytics events use; it is held for the life of the
     * popup.
     */
    private Activity mActivity;

    /**
     * It can be set directly or through setListener. It may stay null, and then "more" only closes
     * the board.
     */
    public CustomShareBoardListener listener;

    /**
     * The view is built before the soft-input mode is set. The second setSoftInputMode call
     * replaces the first, so ALWAYS_HIDDEN is the mode that stays in effect.
     */
    public CustomShareBoard(Activity activity) {
        super(activity);
        mActivity = activity;
        initView(activity);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, so the popup's own width and height below decide
        // its size.
        final View rootView = inflater.inflate(R.layout.custom_board, null);
        (rootView.findViewById(R.id.rl_platform_weixin)).setOnClickListener(this);
        (rootView.findViewById(R.id.rl_platform_weixin_circle)).setOnClickListener(this);
        (rootView.findViewById(R.id.rl_platform_qq)).setOnClickListener(this);
        (rootView.findViewById(R.id.rl_platform_qqzone)).setOnClickListener(this);
        (rootView.findViewById(R.id.rl_platform_sina)).setOnClickListener(this);
        (rootView.findViewById(R.id.rl_platform_renren)).setOnClickListener(this);
        (rootView.findViewById(R.id.rl_platform_douban)).setOnClickListener(this);
        (rootView.findViewById(R.id.rl_platform_more)).setOnClickListener(this);

        // The root covers the whole screen, so a tap outside the platform buttons lands here and
        // dismisses the board.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The popup fills the parent and has a translucent black background (alpha 90 of 255).
        // Making it focusable and giving it a background lets the back key and outside touches
        // reach it.
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        setAnimationStyle(R.style.style_umeng_popup_window_bottom_animation);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.argb(90, 0, 0, 0)));
        setTouchable(true);
        update();
    }

    /**
     * Unknown ids fall through with no effect. Platform buttons start a share but leave the board
     * open; only "more" dismisses it before notifying the listener.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_platform_weixin) {
            ShareManger.postShare(mActivity, SHARE_MEDIA.WEIXIN);
            MobclickAgent.onEvent(mActivity.getApplicationContext(), "btn_platform_weixin");
        } else if (id == R.id.rl_platform_weixin_circle) {
            ShareManger.postShare(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE);
            MobclickAgent.onEvent(mActivity.getApplicationContext(), "btn_platform_weixin");
        } else if (id == R.id.rl_platform_qq) {
            ShareManger.postShare(mActivity, SHARE_MEDIA.QQ);
            MobclickAgent.onEvent(mActivity.getApplicationContext(), "btn_platform_qq");
        } else if (id == R.id.rl_platform_qqzone) {
            ShareManger.postShare(mActivity, SHARE_MEDIA.QZONE);
            MobclickAgent.onEvent(mActivity.getApplicationContext(), "btn_platform_qzone");
        } else if (id == R.id.rl_platform_sina) {
            ShareManger.postShare(mActivity, SHARE_MEDIA.SINA);
            MobclickAgent.onEvent(mActivity.getApplicationContext(), "btn_platform_sina");
        } else if (id == R.id.rl_platform_renren) {
            ShareManger.postShare(mActivity, SHARE_MEDIA.RENREN);
            MobclickAgent.onEvent(mActivity.getApplicationContext(), "btn_platform_renren");
        } else if (id == R.id.rl_platform_douban) {
            ShareManger.postShare(mActivity, SHARE_MEDIA.DOUBAN);
            MobclickAgent.onEvent(mActivity.getApplicationContext(), "btn_platform_douban");
        } else if (id == R.id.rl_platform_more) {
            MobclickAgent.onEvent(mActivity.getApplicationContext(), "btn_platform_more");
            dismiss();
            if (listener != null) listener.showMore();
        }
    }

    public void setListener(CustomShareBoardListener listener) {
        this.listener = listener;
    }

    /**
     * Anchored to the decor view at the bottom with zero offsets; because the popup is
     * full-height, it covers the whole window.
     */
    public void showCustonShareBoard(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public interface CustomShareBoardListener {
        void showMore();
    }
}
