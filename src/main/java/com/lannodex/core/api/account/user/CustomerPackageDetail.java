/*
 * Deprecated JSON marker type holding four private strings and nothing else.
 */
package com.lannodex.core.api.account.user;

import com.lannodex.commons.json.JsonMarker;

@Deprecated
public class CustomerPackageDetail extends JsonMarker {
    private String webInfo;
    private String packageName;
    private String applicationKey;
    private String bundleIdentifier;
}
