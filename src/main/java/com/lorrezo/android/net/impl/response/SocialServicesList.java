/*
 * Deprecated holder for a list of SocialService objects, used as the payload of
 * SocialServicesListResponse.
 */
package com.lorrezo.android.net.impl.response;

import com.lorrezo.android.models.impl.SocialService;

import java.util.List;

@Deprecated
public class SocialServicesList {

    public List<SocialService> getSocialServices() {
        return socialServices;
    }

    public void setSocialServices(List<SocialService> socialServices) {
        this.socialServices = socialServices;
    }

    /**
     * Has no default value, so it stays null until set, and toString then prints null.
     */
    private List<SocialService> socialServices;

    @Override
    public String toString() {
        return "SocialServicesList{" +
                "socialServices=" + socialServices +
                '}';
    }
}
