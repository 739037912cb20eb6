/*
 * Adapts java.net.URL models to whatever GlideUrl-to-InputStream loader the registry supplies.
 * Each URL is wrapped in a GlideUrl and passed on, with its size and options unchanged.
 */
package glide.loader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.net.URL;

public class UrlLoader implements ModelLoader<URL, InputStream> {
	private final ModelLoader<GlideUrl, InputStream> delegate;

	public UrlLoader(ModelLoader<GlideUrl, InputStream> delegate) {
		this.delegate = delegate;
	}

	@Override
	public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull URL model, int width, int height,
			@NonNull Options options) {
		return delegate.buildLoadData(new GlideUrl(model), width, height, options);
	}

	@Override
	public boolean handles(@NonNull URL url) {
		// Accepts every URL; the delegate builds the load data and so decides how it is fetched.
		return true;
	}

	/**
	 * The default factory for {@link UrlLoader}s.
	 */
	public static class UrlLoaderFactory implements ModelLoaderFactory<URL, InputStream> {
		@NonNull
		@Override
		public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
			// The delegate comes from multiFactory, so it is whichever loader is registered for
			// GlideUrl to InputStream.
			return new UrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
		}

		@Override
		public void teardown() {
		}
	}
}
