/*
 * Adds two fixed headers to a caller's map: a bearer Authorization value built from the access
 * token, and the x-requested-with marker.
 */
package com.lorrezo.android.net.impl;

import java.util.Map;

public class SFHeaderDelegate {

  public static final String AUTHORIZATION = "Authorization";
  public static final String BEARER = "Bearer ";
  public static final String X_REQUESTED_WITH = "x-requested-with";
  public static final String XMLHTTPREQUEST = "xmlhttprequest";

  /**
   * Overwrites any existing entries under these keys; a null token yields the text "Bearer null".
   */
  public void addSfHeaders(Map<String, String> headers,
      String accessToken) {
    headers.put(AUTHORIZATION, BEARER + accessToken);
    headers.put(X_REQUESTED_WITH, XMLHTTPREQUEST);
  }
}
