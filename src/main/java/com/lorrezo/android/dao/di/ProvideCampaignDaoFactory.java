/*
 * Dagger factory returning the module's CampaignDao, the parent built around the module's
 * CampaignNextActionDao.
 */
package com.lorrezo.android.dao.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.dao.CampaignDao;

public final class ProvideCampaignDaoFactory implements Factory<CampaignDao> {
	private final DatabaseModule module;

	public ProvideCampaignDaoFactory(DatabaseModule module) {
		this.module = module;
	}

	public static ProvideCampaignDaoFactory create(DatabaseModule module) {
		return new ProvideCampaignDaoFactory(module);
	}

	/**
	 * A null result from the module throws NullPointerException with the message below.
	 */
	public static CampaignDao provideCampaignDao(DatabaseModule module) {
		return Preconditions.checkNotNull(module.provideCampaignDao(),
			"Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public CampaignDao get() {
		return provideCampaignDao(module);
	}
}
