/*
 * Shows one list of ringtones and reacts to taps on its rows: play or stop, set as ringtone, alarm
 * or notification, or toggle favorite. Subclasses supply the adapter through initAdapter.
 * onViewCreated finds the views, sets up the list and installs that adapter, and an empty image
 * replaces the list when it has no rows. All instances share one static player and one ad flag.
 * Fragments keep in step through two broadcasts on the Application, registered in onResume and
 * removed in onPause: a page change stops playback, and a favorite change reloads the rows.
 */
package com.jaltevio.iphone.ringtones.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltevio.iphone.ringtones.adapter.BaseRingtonesAdapter;
import com.jaltevio.iphone.ringtones.entity.RingtoneDBManager;
import com.jaltevio.iphone.ringtones.entity.RingtoneEntity;
import com.jaltevio.iphone.ringtones.utils.MusicPlayerUtils;
import com.jaltevio.iphone.ringtones.utils.RingtoneSetUtils;
import com.jaltevio.iphone.ringtones.widget.DividerItemDecoration;
import com.jaltevio.library.common.ToastUtils;
import com.jaltevio.library.common.google.GoogleAdUtils;
import com.jaltevio.library.umeng.channel.GoogleAdEnableCheckUtils;
import com.obvovan.great.iphoneringtones.R;

import java.io.IOException;

public class BaseFragment extends Fragment implements BaseRingtonesAdapter.BaseRingtonesAdapterListener {

    public static final String ACTION_NAME = "jaltevio_action_pager_changed";
    public static final String ACTION_NAME_FAVORITE = "jaltevio_action_favorite_changed";
    private RecyclerView recyclerView;
    private BaseRingtonesAdapter adapter;
    private View emptyView;
    /**
     * Static, so stopping it from any fragment also silences sound started in another.
     */
    private static MusicPlayerUtils musicPlayerUtils = new MusicPlayerUtils();//播放声音工具类
    /**
     * -1 means nothing is playing. Otherwise it holds the adapter position whose sound was started
     * last.
     */
    private int currentPosition = -1;
    /**
     * Static, so the interstitial is tried at most once across all these fragments until one is
     * destroyed.
     */
    private static boolean hasShowAd = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView(view);
        initVriable(view);
    }

    /**
     * 初始化控件
     *
     * @param view fragment根视图
     */
    protected void findView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.img_empty_view);
    }

    /**
     * 初始化变量
     *
     * @param view fragment根视图
     */
    protected void initVriable(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        updateData();
    }

    /**
     * 刷新数据
     */
    private void updateData() {
        // Detaches the old adapter so it no longer calls back into this fragment after
        // replacement.
        if (adapter != null) {
            adapter.setListener(null);
        }
        // The base initAdapter returns null and the next lines call the adapter, so every subclass
        // must override it.
        adapter = initAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        updateEmptyView();
    }

    /**
     * 根据数据设置空视图
     */
    private void updateEmptyView(){
        if (adapter != null) {
            if (adapter.getItemCount() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 注册广播接收者
     */
    private void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_NAME);
        myIntentFilter.addAction(ACTION_NAME_FAVORITE);
        // Registered on the Application, so it receives the broadcasts sent through
        // getApplication().sendBroadcast below. It is paired with the unregister call in onPause.
        getActivity().getApplication().registerReceiver(broadcastReceiver, myIntentFilter);
    }

    /**
     * 广播接收者
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_NAME)) {
                // 停止播放铃声
                currentPosition = -1;
                // Both positions go back to -1 so the adapter shows no row as playing or selected.
                adapter.setCurrentPlayPosition(currentPosition);
                adapter.setCurrentItemPosition(currentPosition);
                musicPlayerUtils.stop();
            }
            if (action.equals(ACTION_NAME_FAVORITE)) {
                // Reloads the rows and re-checks emptiness, so the favorites list gains or loses
                // the toggled row. The fragment that sent the broadcast receives it too.
                adapter.updateData();
                updateEmptyView();
            }
        }
    };

    /**
     * 初始化Adapter，子类复写，返回子类对应的Adapter实例
     *
     * @return 需要设置的Adapter
     */
    protected BaseRingtonesAdapter initAdapter() {
        return null;
    }

    /**
     * Item点击事件回调
     *
     * @param view           被点击的view，根据id来确定去做什么操作
     * @param ringtoneEntity 点击的Item对象
     * @param position       点击的Item的位置
     */
    @Override
    public void onViewClick(View view, RingtoneEntity ringtoneEntity, int position) {
        // hasShowAd becomes true once an ad is loaded, even when isShowAd declines to show it, so
        // the check runs only once.
        if (!hasShowAd && GoogleAdUtils.isInterstitialAdLoaded()) {
            if (GoogleAdEnableCheckUtils.isShowAd(getActivity())) {
                GoogleAdUtils.showInterstitialAd();
            }
            hasShowAd = true;
        }
        switch (view.getId()) {
            case R.id.btn_play_ringtone:
                onPlayRingtone(ringtoneEntity, position);
                break;
            case R.id.rl_ringtone_operation_set_ringtone:
                setPhoneRingtone(ringtoneEntity, RingtoneSetUtils.OperationType.Ringtone);
                break;
            case R.id.rl_ringtone_operation_set_alarm:
                setPhoneRingtone(ringtoneEntity, RingtoneSetUtils.OperationType.Alarm);
                break;
            case R.id.rl_ringtone_operation_set_notification:
                setPhoneRingtone(ringtoneEntity, RingtoneSetUtils.OperationType.Notifacation);
                break;
            case R.id.rl_ringtone_operation_set_favorite:
                // This instance uses the static DatabaseManager, so an earlier getInstance call
                // must have set it.
                RingtoneDBManager ringtoneDBManager = new RingtoneDBManager();
                // The flag is flipped in memory first because updateRingtone writes whatever the
                // entity now holds.
                ringtoneEntity.setFavorite(!ringtoneEntity.isFavorite());
                ringtoneDBManager.updateRingtone(ringtoneEntity);
                Intent mIntent = new Intent(ACTION_NAME_FAVORITE);
                getActivity().getApplication().sendBroadcast(mIntent);
                // In the favorites list, unfavoriting can remove the row on reload, so playback
                // and positions are reset rather than left pointing at another row.
                if (this instanceof FavoriteFragment) {
                    currentPosition = -1;
                    adapter.setCurrentPlayPosition(currentPosition);
                    adapter.setCurrentItemPosition(currentPosition);
                    musicPlayerUtils.stop();
                }
                break;
        }
    }

    /**
     * 设置电话铃声
     *
     * @param ringtoneEntity 铃声对象
     * @param type           需要设置的铃声类型
     */
    private void setPhoneRingtone(RingtoneEntity ringtoneEntity, RingtoneSetUtils.OperationType type) {
        // The asset name from the entity is what gets applied for the chosen type.
        RingtoneSetUtils ringtoneSetUtils = new RingtoneSetUtils(getActivity().getApplicationContext(), type, ringtoneEntity.getSrcName());
        String result = ringtoneSetUtils.setRingtones();
        // An empty result shows no toast.
        if (!TextUtils.isEmpty(result)) {
            ToastUtils.showToast(getActivity().getApplicationContext(), result);
        }
    }

    /**
     * 点击播放按钮，播放铃声；再次点击同一位置则停止播放
     *
     * @param ringtoneEntity 铃声对象
     * @param position       该铃声的位置
     */
    private void onPlayRingtone(RingtoneEntity ringtoneEntity, int position) {
        // Toggles playback. For example, tapping row 3 sets currentPosition to 3. Tapping 3 again
        // stops and resets it to -1. Tapping 5 instead switches to row 5's asset.
        if (position == currentPosition) {
            musicPlayerUtils.stop();
            currentPosition = -1;
        } else {
            currentPosition = position;
            try {
                // The ringtone is an asset file, opened by its srcName as a file descriptor for
                // the shared player.
                musicPlayerUtils.setDataSource(getContext().getAssets().openFd(ringtoneEntity.getSrcName()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        // Registers on every resume; onPause undoes it, so a paused fragment receives no
        // broadcasts.
        registerBroadcastReceiver();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is caught here.
        try {
            if (broadcastReceiver != null) {
                getActivity().getApplication().unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.setListener(null);
        }
        // Clears the shared ad flag and stops the shared player, so the next fragment starts
        // fresh.
        hasShowAd = false;
        musicPlayerUtils.stop();
        currentPosition = -1;
    }
}
