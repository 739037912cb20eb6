/*
 * Shared base for the message managers: it holds the session settings, rewrites next-action
 * records for a parent, builds request data from the session's server and access token, and maps
 * Volley failures onto ErrorListener callbacks. Subclasses supply the CancellableApi that
 * cancelAllRequests and cancelRequest forward to.
 */
package app.session;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrezo.android.models.IdModel;
import com.lorrezo.android.models.nextaction.NextAction;
import com.lorrezo.android.models.nextaction.NextActionName;
import com.lorrezo.android.net.impl.RequestData;

import java.net.UnknownHostException;
import java.util.Map;
import java.util.Set;

import app.api.RequestCanceller;
import app.api.SettingsStore;
import app.dao.NextActionDao;
import errors.ErrorListener;
import app.network.CancellableApi;

public abstract class BaseMessagesManager implements RequestCanceller {

	protected SettingsStore session;

	protected BaseMessagesManager(SettingsStore session) {
		this.session = session;
	}

	protected <ACTIONNAMES extends NextActionName, MODEL extends IdModel, NEXTACTION
			extends NextAction<ACTIONNAMES>> void saveNextActions(
            NEXTACTION newSelfAction, NextActionDao<ACTIONNAMES, NEXTACTION, MODEL> dao, long parentId,
			Map<String, String> nextActions, String selfUrl) {
		// All next actions of the parent are deleted first. Then one object is reused for every
		// map entry, with its ID reset to 0 before each create; for example, entries approve and
		// reject give two rows, and saveSelfNextAction then adds __self.
		dao.deleteByParentId(parentId);
		newSelfAction.setParentId(parentId);

		Set<Map.Entry<String, String>> entrySet = nextActions.entrySet();
		for (Map.Entry<String, String> entry : entrySet) {
			newSelfAction.setId(0L);
			newSelfAction.setName(entry.getKey());
			newSelfAction.setUrl(entry.getValue());

			dao.create(newSelfAction);
		}

		saveSelfNextAction(newSelfAction, dao, parentId, selfUrl);
	}

	protected <ACTIONNAMES extends NextActionName, MODEL extends IdModel, NEXTACTION
			extends NextAction<ACTIONNAMES>> void saveSelfNextAction(
			NEXTACTION newSelfAction, NextActionDao<ACTIONNAMES, NEXTACTION, MODEL> dao, long parentId,
			String selfUrl) {
		newSelfAction.setId(0L);
		// Any earlier self entry of the parent is removed before the new __self row is created
		// with selfUrl.
		dao.deleteSelf(parentId);

		newSelfAction.setParentId(parentId);
		newSelfAction.setName("__self");
		newSelfAction.setUrl(selfUrl);

		dao.create(newSelfAction);
	}

	@Override
	public void cancelAllRequests() {
		getRequestQueue().cancelAllRequests();
	}

	@Override
	public void cancelRequest(Object requestTag) {
		getRequestQueue().cancelRequest(requestTag);
	}

	protected abstract CancellableApi getRequestQueue();

	protected <ACTIONNAMES extends NextActionName, T extends NextAction<ACTIONNAMES>, M extends IdModel>
	NextAction<ACTIONNAMES> getSelfNextAction(long parentId, NextActionDao<ACTIONNAMES, T, M> dao,
                                              ErrorListener errorListener) {
		T nextAction = dao.findSelf(parentId);
		// A missing self entry is reported through showError, naming the parent ID and the DAO
		// class, and null is returned.
		if (nextAction == null) {
			errorListener.showError("Self next action is missing for parent id= " + parentId + " with dao "
					+ dao.getClass().getSimpleName());
			return null;
		}
		return nextAction;
	}

	protected RequestData buildDefaultRequestData() {
		// Carries no URL; buildNextActionRequestData adds the stored next-action URL to the same
		// server and token.
		return new RequestData(session.getServer(), session.getAccessToken());
	}

	protected RequestData buildNextActionRequestData(NextAction<?> nextAction) {
		return new RequestData(session.getServer(), session.getAccessToken(), nextAction.getUrl());
	}

	protected Response.ErrorListener createErrorListener(final ErrorListener errorListener) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handleVolleyError(error, errorListener);
			}
		};
	}

	static void handleVolleyError(VolleyError error, ErrorListener errorListener) {
		// Volley failures always take the branches where retryOnce is false, so 412, 503 and 420
		// go to handleGenericError.
		handleHttpError(error, errorListener, false);
	}

	/**
	 * handleVolleyError passes retryOnce as false. 412, 503 and 420 give showError when retryOnce
	 * is set and handleGenericError otherwise. 401 calls handleAuthTokenExpired and then falls into
	 * the 400 break. 400 and 409 report nothing.
	 */
	static void handleHttpError(VolleyError error, ErrorListener errorListener, boolean retryOnce) {
		if (error.networkResponse != null) {
			String message = error.getMessage();

			switch (error.networkResponse.statusCode) {
				case 412:
				case 503:
				case 420:
					if (retryOnce)
						errorListener.showError(message);
					else
						errorListener.handleGenericError(message);
					break;
				// Any other status code that comes with a response, such as 404 or 500, is shown
				// through showError.
				default:
					errorListener.showError(message);
					break;
				case 401:
					errorListener.handleAuthTokenExpired(message);
				case 400:
					break;
				case 403:
					if (retryOnce) {
						errorListener.handleMobileAccessDisabled(message);
						break;
					}
					// Without retryOnce, a 403 triggers both the insufficient-privileges handler
					// and the generic handler.
					errorListener.handleInsufficientPrivileges(message);
					errorListener.handleGenericError(message);
					break;
				case 409:
					break;
			}

		} else {
			// With no HTTP response, the wrapped cause is handled if there is one, otherwise the
			// VolleyError itself.
			Throwable cause = error.getCause() != null ? error.getCause() : error;
			handleThrowable(cause, errorListener);
		}
	}

	static void handleThrowable(Throwable cause, ErrorListener errorListener) {
		// An unknown host is reported as no network. Any other throwable goes to handleError.
		if (cause instanceof UnknownHostException) {
			errorListener.handleUnknownHostname();
		} else
			errorListener.handleError(cause);
	}
}
