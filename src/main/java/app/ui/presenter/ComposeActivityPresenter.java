/*
 * Ties a compose account list adapter to a message context parcel and to an account dropdown.
 * showContext stores the parcel in the adapter and preselects its service; when the user picks
 * another service, the listener writes it into the parcel and empties the list. showLoading then
 * fetches voice accounts for the parcel's service. The parcel is read back from the adapter, so
 * applyContext must run before showLoading.
 */
package app.ui.presenter;

import app.api.AccountApi;
import app.api.Converter;
import app.api.VoiceAccount;
import app.compose.view.DrawerHostView;
import config.ApiConfig;
import errors.ErrorListener;
import com.lorrezo.android.models.AppUtils;
import com.lorrezo.android.models.impl.EngagementType;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.ui.compose.ComposeAccountView;
import com.lorrezo.android.ui.parcel.dto.ComposeMessageContextParcel;

import java.util.List;

public class ComposeActivityPresenter implements PublishView {

	private ComposeAccountView composeAdapter;
	private ApiConfig composeModel;
	private ErrorListener settings;
	private AccountDropdownPresenter accountService;
	private AccountApi companyService;
	private DrawerHostView composeView;

	public ComposeActivityPresenter(ComposeAccountView adapter, ApiConfig model, AccountDropdownPresenter accountService, AccountApi companyService, ErrorListener settings) {
		this.composeAdapter = adapter;
		this.composeModel = model;
		this.accountService = accountService;
		this.companyService = companyService;
		this.settings = settings;
	}

	public void bindView(DrawerHostView view) {
		view.getRootView().setAdapter(composeAdapter);
		this.composeView = view;
	}

	@Override
	public void showAccounts(List<VoiceAccount> accounts) {
		composeAdapter.clear();
		composeAdapter.addAll(accounts);
		composeAdapter.notifyDataSetChanged();
	}

	@Override
	public void showContext(final DrawerHostView view, final ComposeMessageContextParcel parcel) {
		applyContext(parcel);
		accountService.setSelectionListener(new Converter<SocialService, Void>() {
			@Override public Void convert(SocialService item) {
				parcel.setService(item);
				// Marks the prefetch as tried and drops the shown accounts, which belonged to the
				// previous service.
				parcel.setAccountPrefetchAttempted(true);
				composeAdapter.clear();
				composeAdapter.notifyDataSetChanged();
				return null;
			}
		});
		// Bound after the parcel is applied, so the adapter already has its context when it is
		// attached.
		bindView(view);
	}

	@Override
	public ComposeMessageContextParcel getMessageContext() {
		return composeAdapter.getComposeContext();
	}

	public void applyContext(ComposeMessageContextParcel parcel) {
		composeAdapter.setComposeContext(parcel);
		accountService.setSelectedAccount(parcel.getService());
	}


	@Override
	public void showLoading() {
		ComposeMessageContextParcel parcel = getMessageContext();
		// Defaults are no stream item (-1) and no reply type; they are used unless the parcel has
		// a publishing intent and a valid stream item id.
		long streamItemId = -1;
		EngagementType replyType = null;
		if (parcel.getPublishingIntent() != null && AppUtils.isIdValid(parcel.getStreamItemId())) {
			streamItemId = parcel.getStreamItemId();
			replyType = AppUtils.getReplyType(parcel.getPublishingIntent(), parcel.getService());
		}
		showAccounts(companyService.getVoiceAccounts(parcel.getService(), streamItemId, replyType));
	}

	@Override
	public void showContent() {
		// Switches the account list so only one account can be selected at a time.
		composeAdapter.setSelectionMode(ComposeAccountView.SelectionMode.SINGLE);
	}

	@Override
	public void showFailure() {
		// Keeps the accounts already selected and calls cancelAllRequests on companyService.
		composeAdapter.retainSelectedAccounts();
		companyService.cancelAllRequests();
	}


}
