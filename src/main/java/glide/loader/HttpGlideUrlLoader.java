package glide.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

/**
 * A model loader for fetching media over http/https.
 */
public class HttpGlideUrlLoader implements ModelLoader<GlideUrl, InputStream> {
	/**
	 * Timeout option for loads.
	 */
	public static final Option<Integer> TIMEOUT_OPTION =
			Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout",
					2500);

	@Nullable
	private final ModelCache<GlideUrl, GlideUrl> modelCache;

	/**
	 * A Factory for loading {@link InputStream}s from {@link GlideUrl}s.
	 */
	public static class HttpUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
		private final ModelCache<GlideUrl, GlideUrl> cache = new ModelCache<>(500);

		@NonNull
		@Override
		public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
			return new HttpGlideUrlLoader(cache);
		}

		@Override
		public void teardown() {
		}
	}

	public HttpGlideUrlLoader() {
		this(null);
	}

	public HttpGlideUrlLoader(@Nullable ModelCache<GlideUrl, GlideUrl> modelCache) {
		this.modelCache = modelCache;
	}

	@Override
	public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height,
			@NonNull Options options) {
		// Use a cached equal url if there is one, otherwise cache this one
		GlideUrl url = model;
		if (modelCache != null) {
			url = modelCache.get(model, 0, 0);
			if (url == null) {
				modelCache.put(model, 0, 0, model);
				url = model;
			}
		}
		int timeout = options.get(TIMEOUT_OPTION);
		return new ModelLoader.LoadData<>(url, new HttpUrlFetcher(url, timeout));
	}

	/**
	 * Returns {@code true} since we always handle any given URL type.
	 */
	@Override
	public boolean handles(@NonNull GlideUrl url) {
		return true;
	}
}
