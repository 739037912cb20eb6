package com.lorrezo.android.models.nextaction;

/**
 * A kind of next action: its name is the key of the server's "nextActions" map.
 */
public interface NextActionName {
    String getNextActionName();
}
