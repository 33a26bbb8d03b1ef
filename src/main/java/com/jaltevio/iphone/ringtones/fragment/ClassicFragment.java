/*
 * Gives BaseFragment a ClassicRingtoneAdapter built on the application context; all tap and
 * playback handling stays in BaseFragment.
 */
package com.jaltevio.iphone.ringtones.fragment;

import com.jaltevio.iphone.ringtones.adapter.BaseRingtonesAdapter;
import com.jaltevio.iphone.ringtones.adapter.ClassicRingtoneAdapter;

public class ClassicFragment extends BaseFragment {
    @Override
    protected BaseRingtonesAdapter initAdapter() {
        return new ClassicRingtoneAdapter(getActivity().getApplicationContext());
    }
}
