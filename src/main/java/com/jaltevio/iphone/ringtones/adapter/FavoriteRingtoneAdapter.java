/*
 * Adapter listing the shared ringtones currently flagged favorite. Because updateFavoriteState on
 * any adapter changes the shared entity, calling updateData here adds or drops that ringtone.
 */
package com.jaltevio.iphone.ringtones.adapter;

import android.content.Context;

import com.jaltevio.iphone.ringtones.entity.RingtoneEntity;

import java.util.ArrayList;
import java.util.List;

public class FavoriteRingtoneAdapter extends BaseRingtonesAdapter {
    public FavoriteRingtoneAdapter(Context context) {
        super(context);
    }

    @Override
    public List<RingtoneEntity> initData() {
        List<RingtoneEntity> result = new ArrayList<RingtoneEntity>();
        for (RingtoneEntity r : allRingtones){
            if(r.isFavorite()){
                result.add(r);
            }
        }
        return result;
    }
}
