/*
 * Dagger module holding an ActivityHost and binding, under a name, a Converter that opens a URL
 * string by starting an ACTION_VIEW intent on that host.
 */
package com.lorrezo.android.ui.di;

import android.content.Intent;
import android.net.Uri;

import app.api.Converter;
import com.lorrezo.android.ui.ActivityHost;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class WebViewStarterModule {
    private ActivityHost activity;

    public WebViewStarterModule(ActivityHost activity) {
        this.activity = activity;
    }


    @Provides
    @Named("web_view_starter")
    Converter<String, Void> provideWebViewStarter() {

        return new Converter<String, Void>() {
            @Override
            public Void convert(String url) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
                // Void has no instances, so null is the only value convert can return.
                return null;
            }
        };
    }

}
