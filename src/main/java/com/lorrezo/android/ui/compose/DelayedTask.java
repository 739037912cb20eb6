/*
 * TimedTask that supplies a 3000 ms delay and an action that asks AccountApi for transcoding
 * progress on the current request key, sending errors to the error listener.
 */
package com.lorrezo.android.ui.compose;

import com.lorrezo.android.ui.TimedTask;

import app.api.AccountApi;
import app.api.Converter;
import errors.ErrorListener;

public class DelayedTask extends TimedTask {

	private String requestKey;
	private AccountApi accountApi;
	private ErrorListener errorListener;

	public DelayedTask(AccountApi accountApi, ErrorListener errorListener) {
		this.accountApi = accountApi;
		this.errorListener = errorListener;
	}

	@Override
	protected long getDelayMillis() {
		return 3000L;
	}

	@Override
	protected Converter<Void, Void> createAction() {
		return new Converter<Void, Void>() {
			@Override
			public Void convert(Void input) {
				// The key is read when the action runs, not when it is created, so setRequestKey
				// must come before that run.
				accountApi.checkTranscodingProgress(requestKey, errorListener);
				return null;
			}
		};
	}

	public void setRequestKey(String requestKey) {
		this.requestKey = requestKey;
	}
}
