/*
 * Two ringtone categories, each holding the integer stored in the ringtoneType column.
 */
package com.jaltevio.iphone.ringtones.entity;

public enum RingtoneType {
    HOT(0), CLASSIC(1);
    private int typeId;

    RingtoneType(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }
}
