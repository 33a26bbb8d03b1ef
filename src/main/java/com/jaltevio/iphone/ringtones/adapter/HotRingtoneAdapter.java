/*
 * Adapter listing only the shared ringtones whose type id equals the HOT type's id, kept in the
 * shared list's order; display, selection and click handling all come from BaseRingtonesAdapter.
 */
package com.jaltevio.iphone.ringtones.adapter;

import android.content.Context;

import com.jaltevio.iphone.ringtones.entity.RingtoneEntity;
import com.jaltevio.iphone.ringtones.entity.RingtoneType;

import java.util.ArrayList;
import java.util.List;

public class HotRingtoneAdapter extends BaseRingtonesAdapter {
    public HotRingtoneAdapter(Context context) {
        super(context);
    }

    @Override
    public List<RingtoneEntity> initData() {
        List<RingtoneEntity> result = new ArrayList<RingtoneEntity>();
        for (RingtoneEntity r : allRingtones){
            // Compared by type id, so any entity with HOT's numeric id is included.
            if(r.getRingtoneType() == RingtoneType.HOT.getTypeId()){
                result.add(r);
            }
        }
        return result;
    }
}
