/*
 * Mutable holder for one request's target: the server, the relative path, the access token, and a
 * header map that callers and clients add to.
 */
package com.lorrezo.android.net.impl;

import java.util.HashMap;

public class RequestData {
  private String server;
  private String relativeUrl;
  private String accessToken;
  /**
   * A map is created for each instance and returned by reference from getRequestHeaders, so puts
   * made through the getter change this object's headers directly.
   */
  private HashMap<String, String> requestHeaders = new HashMap<>();

  /**
   * With this constructor relativeUrl stays null until setRelativeUrl is called, so methods that
   * parse it, such as prepareExpandedVoicesUrl, need it set first.
   */
  public RequestData(String server, String accessToken) {
    this.server = server;
    this.accessToken = accessToken;
  }

  public RequestData(String server, String accessToken, String relativeUrl) {
    this.server = server;
    this.accessToken = accessToken;
    this.relativeUrl = relativeUrl;
  }

  public String getAccessToken() {
    return accessToken;
  }

  public String getRelativeUrl() {
    return relativeUrl;
  }

  public HashMap<String, String> getRequestHeaders() {
    return requestHeaders;
  }

  public String getServer() {
    return server;
  }

  public void setRelativeUrl(String newRelativeUrl) {
    this.relativeUrl = newRelativeUrl;
  }

  public void setServer(String server) {
    this.server = server;
  }

}
