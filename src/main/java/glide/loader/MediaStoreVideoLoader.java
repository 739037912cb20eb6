/*
 * Gives Glide thumbnail streams for media store video Uris. The factory keeps a Context and builds
 * a loader from it. The loader claims only video Uris. buildLoadData returns fetch data only when
 * the size is thumbnail-sized and the TARGET_FRAME option equals -1, and returns null otherwise.
 */
package glide.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public class MediaStoreVideoLoader implements ModelLoader<Uri, InputStream> {
	private final Context appContext;

	/**
	 * The default factory for creating {@link MediaStoreVideoLoader}s.
	 */
	public static class MediaStoreVideoLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
		private final Context context;

		public MediaStoreVideoLoaderFactory(Context context) {
			this.context = context;
		}

		@NonNull
		@Override
		public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
			return new MediaStoreVideoLoader(context);
		}

		@Override
		public void teardown() {
		}
	}

	public MediaStoreVideoLoader(Context context) {
		this.appContext = context.getApplicationContext();
	}

	@Override
	@Nullable
	public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height,
			@NonNull Options options) {
		// Both conditions must hold. For example, a thumbnail-sized request with TARGET_FRAME set
		// to 1000 returns null.
		if (MediaStoreUtil.isThumbnailSize(width, height) && isDurationUnknown(options)) {
			return new ModelLoader.LoadData<>(new ObjectKey(uri), ThumbFetcher.buildVideoFetcher(appContext, uri));
		} else {
			return null;
		}
	}

	/**
	 * Returns false when the option is absent. Checking for null first keeps the Long from being
	 * unboxed while null.
	 */
	private boolean isDurationUnknown(Options options) {
		Long duration = options.get(VideoDecoder.TARGET_FRAME);
		return duration != null && duration == -1;
	}

	@Override
	public boolean handles(@NonNull Uri uri) {
		return MediaStoreUtil.isMediaStoreVideoUri(uri);
	}
}
