/*
 * Gives BaseFragment a FavoriteRingtoneAdapter. BaseFragment checks for this type to stop playback
 * after a favorite toggle.
 */
package com.jaltevio.iphone.ringtones.fragment;

import com.jaltevio.iphone.ringtones.adapter.BaseRingtonesAdapter;
import com.jaltevio.iphone.ringtones.adapter.FavoriteRingtoneAdapter;

public class FavoriteFragment extends BaseFragment {

    @Override
    protected BaseRingtonesAdapter initAdapter() {
        return new FavoriteRingtoneAdapter(getActivity().getApplicationContext());
    }

}
