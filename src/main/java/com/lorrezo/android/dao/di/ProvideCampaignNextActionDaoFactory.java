package com.lorrezo.android.dao.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import repository.CampaignNextActionRepository;

/**
 * Dagger factory for CampaignNextActionRepository. The instance returned is the one CampaignDao
 * was built with in the module constructor.
 */
public final class ProvideCampaignNextActionDaoFactory implements Factory<CampaignNextActionRepository> {
	private final DatabaseModule module;

	public ProvideCampaignNextActionDaoFactory(DatabaseModule module) {
		this.module = module;
	}

	public static ProvideCampaignNextActionDaoFactory create(DatabaseModule module) {
		return new ProvideCampaignNextActionDaoFactory(module);
	}

	public static CampaignNextActionRepository provideCampaignNextActionDao(DatabaseModule module) {
		// Throws NullPointerException with this message if the result is null.
		return Preconditions.checkNotNull(module.provideCampaignNextActionDao(),
			"Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public CampaignNextActionRepository get() {
		return provideCampaignNextActionDao(module);
	}
}
