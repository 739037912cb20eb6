/*
 * Returns the module's CampaignNextActionDao, the same instance CampaignDao was constructed with.
 * openLorrezoDatabase rebinds both.
 */
package com.lorrezo.android.dao.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.dao.CampaignNextActionDao;

public final class ProvideCampaignNextActionDaoFactory implements Factory<CampaignNextActionDao> {
	private final DatabaseModule module;

	public ProvideCampaignNextActionDaoFactory(DatabaseModule module) {
		this.module = module;
	}

	public static ProvideCampaignNextActionDaoFactory create(DatabaseModule module) {
		return new ProvideCampaignNextActionDaoFactory(module);
	}

	/**
	 * Null from the module becomes a NullPointerException carrying this message.
	 */
	public static CampaignNextActionDao provideCampaignNextActionDao(DatabaseModule module) {
		return Preconditions.checkNotNull(module.provideCampaignNextActionDao(),
			"Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public CampaignNextActionDao get() {
		return provideCampaignNextActionDao(module);
	}
}
