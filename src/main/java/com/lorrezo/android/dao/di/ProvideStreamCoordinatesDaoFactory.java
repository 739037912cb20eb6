/*
 * Factory for StreamCoordinatesDao, the child StreamDao was constructed with. Each get returns
 * that one module field after a null check.
 */
package com.lorrezo.android.dao.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.dao.StreamCoordinatesDao;

public final class ProvideStreamCoordinatesDaoFactory implements Factory<StreamCoordinatesDao> {
	private final DatabaseModule module;

	public ProvideStreamCoordinatesDaoFactory(DatabaseModule module) {
		this.module = module;
	}

	public static ProvideStreamCoordinatesDaoFactory create(DatabaseModule module) {
		return new ProvideStreamCoordinatesDaoFactory(module);
	}

	/**
	 * Null results throw NullPointerException.
	 */
	public static StreamCoordinatesDao provideStreamCoordinatesDao(DatabaseModule module) {
		return Preconditions.checkNotNull(module.provideStreamCoordinatesDao(),
			"Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public StreamCoordinatesDao get() {
		return provideStreamCoordinatesDao(module);
	}
}
