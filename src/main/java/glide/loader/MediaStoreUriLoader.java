/*
 * Gives Glide thumbnail streams for media store image Uris. The factory keeps a Context and builds
 * a loader from it. The loader claims only image Uris in handles. buildLoadData returns fetch data
 * only for thumbnail-sized requests and returns null for any other size.
 */
package glide.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

/**
 * A model loader for thumbnail-size images from media store Uris.
 */
public class MediaStoreUriLoader implements ModelLoader<Uri, InputStream> {
	/**
	 * The application context is stored rather than the passed one, so the loader holds no
	 * shorter-lived Context.
	 */
	private final Context appContext;

	/**
	 * The default Factory for loading {@link InputStream}s from Uris.
	 */
	public static class MediaStoreUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
		private final Context context;

		public MediaStoreUriLoaderFactory(Context context) {
			this.context = context;
		}

		@NonNull
		@Override
		public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
			return new MediaStoreUriLoader(context);
		}

		@Override
		public void teardown() {
		}
	}

	public MediaStoreUriLoader(Context context) {
		this.appContext = context.getApplicationContext();
	}

	@Override
	public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height,
			@NonNull Options options) {
		if (MediaStoreUtil.isThumbnailSize(width, height)) {
			// The Uri itself, wrapped in an ObjectKey, serves as the cache key.
			return new ModelLoader.LoadData<>(new ObjectKey(uri), ThumbFetcher.buildImageFetcher(appContext, uri));
		}
		return null;
	}

	@Override
	public boolean handles(@NonNull Uri uri) {
		return MediaStoreUtil.isMediaStoreImageUri(uri);
	}
}
