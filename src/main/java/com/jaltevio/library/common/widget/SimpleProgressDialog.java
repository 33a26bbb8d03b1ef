/*
 * Keeps the dialog's message in a field so setMessage works both before and after the view exists:
 * onViewCreated applies the stored text once the TextView is found, and later setMessage calls
 * update the view directly. An empty or null message hides the text view instead of showing blank
 * space.
 */
package com.jaltevio.library.common.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.jaltevio.library.common.R;

/**
 * android.app twin of v4.SimpleProgressDialogV4: untitled, non-cancellable progress dialog with an optional message and an animated image.
 */
public class SimpleProgressDialog extends DialogFragment {

    private TextView tvMessage;
    /**
     * Starts empty, so the message view stays hidden unless setMessage is called.
     */
    private String message = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // remove the dialog title
        super.onCreateView(inflater, container, savedInstanceState);
        // Requested here, before the dialog receives its content view, since a window feature
        // cannot be requested afterwards.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        getDialog().setCanceledOnTouchOutside(false);
        // Color 0 is fully transparent, so only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Blocks dismissal by the back key; the line above covers touches outside.
        setCancelable(false);

        return inflater.inflate(R.layout.layout_custom_progressbar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        tvMessage = (TextView)view.findViewById(R.id.tv_custrom_progress_bar_message);
        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        }

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_progress_bar);
        view.findViewById(R.id.img_custom_progress_bar).startAnimation(animation);
    }

    public void setMessage(String msg) {
        this.message = msg;
        // Null until onViewCreated runs; until then the message is only stored.
        if (tvMessage != null) {
            if (TextUtils.isEmpty(message)) {
                tvMessage.setVisibility(View.GONE);
            } else {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(message);
            }
        }
    }

}
