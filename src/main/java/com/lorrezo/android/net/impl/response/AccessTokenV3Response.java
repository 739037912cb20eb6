/*
 * Response type that is simply a HashMap from string keys to AccessTokenV3 values.
 */
package com.lorrezo.android.net.impl.response;

import com.lorrezo.android.net.dto.AccessTokenV3;

import java.util.HashMap;

public class AccessTokenV3Response extends HashMap<String,AccessTokenV3> {

}
