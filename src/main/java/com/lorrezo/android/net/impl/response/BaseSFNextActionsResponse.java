/*
 * Generic response envelope shared by the typed responses below: Gson fills data from the JSON
 * "data" key, alongside a next-actions map, an etag and a uri. Subclasses fix T to a concrete
 * payload type. The etag arrives through the EtagSettable setter rather than a serialized name.
 */
package com.lorrezo.android.net.impl.response;

import android.text.TextUtils;

import app.network.EtagSettable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseSFNextActionsResponse<T> implements EtagSettable {
	private static final transient long serialVersionUID = 1L;
    @SerializedName("data")
	protected T data;
	/**
	 * Starts as an empty map, so getNextActionStr can call size() even when no actions were
	 * parsed.
	 */
	protected Map<String, String>
	nextActions = new HashMap<>();
	
	public T getData() {
		return data;
	}

    public String getEtag() {
        return etag;
    }

    /**
     * Joins only the map's keys with commas in its iteration order, so keys approve and reject
     * give "approve,reject"; an empty map returns an empty string.
     */
    public String getNextActionStr(){
        String result = "";
        if(this.nextActions.size() > 0){
            result = TextUtils.join(",", this.nextActions.keySet());
        }
        return result;
    }

	public Map<String, String> getNextActions() {
		return nextActions;
	}

    private String etag;

    private String uri;
    public String getUri() {
        return uri;
    }
    public void setUri(String uri) {
        this.uri = uri;
    }


	public void setData(T data) {
		this.data = data;
	}

    @Override
    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setNextActions(Map<String, String> nextActions) {
		this.nextActions = nextActions;
	}

	
	/**
	 * Prints only the payload and leaves out the etag, uri and next actions.
	 */
	public String toString(){
		return "SFResponse{" +
				"data=" + getData() +
				'}';
	}

}
