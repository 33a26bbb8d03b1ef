/* Stand-in for the Umeng social share SDK (sign-in and sharing service, not rebuilt here):
 * the entity handed to a share listener; one per service, holding the service's descriptor. */
package com.umeng.socialize.bean;

public class SocializeEntity {

    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
