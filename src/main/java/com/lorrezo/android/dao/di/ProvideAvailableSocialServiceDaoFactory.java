/*
 * Supplies AvailableSocialServiceInCampaignDao through the module's
 * provideAvailableSocialServiceDao, whose name drops the InCampaign part. This factory adds only a
 * null check and holds nothing but the module.
 */
package com.lorrezo.android.dao.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.dao.AvailableSocialServiceInCampaignDao;

public final class ProvideAvailableSocialServiceDaoFactory
	implements Factory<AvailableSocialServiceInCampaignDao> {
	private final DatabaseModule module;

	public ProvideAvailableSocialServiceDaoFactory(DatabaseModule module) {
		this.module = module;
	}

	public static ProvideAvailableSocialServiceDaoFactory create(DatabaseModule module) {
		return new ProvideAvailableSocialServiceDaoFactory(module);
	}

	public static AvailableSocialServiceInCampaignDao provideAvailableSocialServiceDao(DatabaseModule module) {
		return Preconditions.checkNotNull(module.provideAvailableSocialServiceDao(),
			"Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public AvailableSocialServiceInCampaignDao get() {
		// Each get goes back into the module, which returns the DAO built in its constructor.
		return provideAvailableSocialServiceDao(module);
	}
}
