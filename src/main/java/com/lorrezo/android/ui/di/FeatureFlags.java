package com.lorrezo.android.ui.di;

import app.network.RequestType;

import java.util.Arrays;
import java.util.List;

/** Request kinds that ShareModule's callbacks wait for. */
final class FeatureFlags {
    /** An Instagram post in progress: its media download and the record of the external publish. */
    static final List<RequestType> INSTAGRAM_POST = Arrays.asList(RequestType.RESOURCE_LOAD, RequestType.RECORD_EXTERNAL_PUBLISH);

    private FeatureFlags() {
    }
}
