/*
 * Gives BaseFragment a HotRingtoneAdapter built on the application context; all tap and playback
 * handling stays in BaseFragment.
 */
package com.jaltevio.iphone.ringtones.fragment;

import com.jaltevio.iphone.ringtones.adapter.BaseRingtonesAdapter;
import com.jaltevio.iphone.ringtones.adapter.HotRingtoneAdapter;

public class HotFragment extends BaseFragment {
    @Override
    protected BaseRingtonesAdapter initAdapter() {
        return new HotRingtoneAdapter(getActivity().getApplicationContext());
    }
}
