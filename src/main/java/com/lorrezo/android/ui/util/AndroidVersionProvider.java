package com.lorrezo.android.ui.util;

import android.content.Context;

import com.lorrezo.android.R;

import app.api.SettingsStore;

public class AndroidVersionProvider implements VersionProvider
{
	private Context context;
	private SettingsStore settings;

	public AndroidVersionProvider(Context context, SettingsStore settings)
	{
		this.context = context;
		this.settings = settings;
	}

	@Override
	public String getVersion()
	{
		// Only the last argument varies: "QA" when settings.getMode() is 0, otherwise "Prod". The
		// resource must take four format arguments.
		return context.getString(R.string.common_version, "1.40.0", 11364, "prod", (settings.getMode() == 0 ? "QA" : "Prod"));
	}
}
