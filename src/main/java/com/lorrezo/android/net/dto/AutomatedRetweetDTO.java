/*
 * Holds an automated retweet entry: its id, a delay value and the social credential, as an
 * AccountParcel, that it is tied to.
 */
package com.lorrezo.android.net.dto;

import com.lorrezo.android.net.impl.request.body.publish.AccountParcel;

public class AutomatedRetweetDTO {
  private long delay;
  private long id;
  private AccountParcel socialCredential;

  public long getDelay() {
    return delay;
  }

  public long getId() {
    return id;
  }

  public AccountParcel getSocialCredential() {
    return socialCredential;
  }

  public void setDelay( long delay ) {
    this.delay = delay;
  }

  public void setId( final long id ) {
    this.id = id;
  }

  public void setSocialCredential( AccountParcel socialCredential ) {
    this.socialCredential = socialCredential;
  }
}
