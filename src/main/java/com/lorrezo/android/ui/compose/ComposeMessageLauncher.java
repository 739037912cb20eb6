package com.lorrezo.android.ui.compose;

import android.app.Activity;
import android.content.Intent;

import com.lorrezo.android.models.ReplyAction;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.ui.ComposeMessageActivity;

import javax.inject.Inject;

/**
 * attachActivity must be called before convert. The attached activity is both the intent's context
 * and the activity that starts the compose screen.
 */
public class ComposeMessageLauncher implements ActivityCallback<SocialService> {

	private Activity activity;
	
	@Inject
	public ComposeMessageLauncher() {
		
	}
	
	@Override
	public void attachActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public Void convert(SocialService socialService) {
		Intent intent = new Intent(activity, ComposeMessageActivity.class);
		// ComposeMessageActivity must read these same extra keys.
		intent.putExtra("service", socialService);
		intent.putExtra("publishingIntent", ReplyAction.NEW_MESSAGE);
		activity.startActivity(intent);
		// Nothing is returned; Void only satisfies the callback type.
		return null;
	}

}
