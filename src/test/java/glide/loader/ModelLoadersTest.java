/*
 * Registers four loader factories in a Glide Registry and checks which loader each kind of model
 * reaches and what LoadData that loader builds. A URL and a GlideUrl both go to HTTP fetchers
 * keyed by GlideUrl. Media-store image and video uris get thumbnail fetchers, but only at sizes
 * and options a thumbnail can serve. A uri outside the media store finds no loader. Each test gets
 * a fresh Registry from the @Before method.
 */
package glide.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.signature.ObjectKey;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/** The four factories registered as an app's Glide module would register them. */
@RunWith(RobolectricTestRunner.class)
public class ModelLoadersTest {
	private final Uri image = Uri.parse("content://media/external/images/media/7");
	private final Uri video = Uri.parse("content://media/external/video/media/8");
	private Registry registry;

	@Before
	public void register() {
		Context context = RuntimeEnvironment.getApplication();
		// Both Uri factories produce InputStream, and getModelLoaders keeps only the loaders whose
		// handles accepts the model, so each media uri below must be claimed by just one of the
		// two.
		registry = new Registry()
				.append(GlideUrl.class, InputStream.class, new HttpGlideUrlLoader.HttpUrlLoaderFactory())
				.append(URL.class, InputStream.class, new UrlLoader.UrlLoaderFactory())
				.append(Uri.class, InputStream.class, new MediaStoreUriLoader.MediaStoreUriLoaderFactory(context))
				.append(Uri.class, InputStream.class, new MediaStoreVideoLoader.MediaStoreVideoLoaderFactory(context));
	}

	@SuppressWarnings("unchecked")
	private <M> ModelLoader<M, InputStream> onlyLoaderFor(M model) {
		// Fails unless exactly one registered loader accepts the model. The cast is unchecked
		// because the Registry returns loaders whose data type is unknown.
		List<ModelLoader<M, ?>> loaders = registry.getModelLoaders(model);
		assertEquals(1, loaders.size());
		return (ModelLoader<M, InputStream>) loaders.get(0);
	}

	@Test
	public void urlsAreFetchedOverHttpUnderOneCachedGlideUrl() throws Exception {
		URL url = new URL("https://cdn.example.com/a.png");
		ModelLoader<URL, InputStream> urlLoader = onlyLoaderFor(url);
		assertTrue(urlLoader instanceof UrlLoader);
		ModelLoader.LoadData<InputStream> data = urlLoader.buildLoadData(url, 100, 100, new Options());
		assertTrue(data.fetcher instanceof HttpUrlFetcher);
		// The plain URL is wrapped in a GlideUrl, so it shares its source key with a GlideUrl of
		// the same address.
		assertEquals(new GlideUrl(url), data.sourceKey);

		// an equal GlideUrl loads under the one the factory's cache already holds
		GlideUrl again = new GlideUrl("https://cdn.example.com/a.png");
		ModelLoader.LoadData<InputStream> cached = onlyLoaderFor(again).buildLoadData(again, 10, 10, new Options());
		assertSame(data.sourceKey, cached.sourceKey);
		assertTrue(cached.fetcher instanceof HttpUrlFetcher);
	}

	@Test
	public void mediaStoreUrisGetThumbnailFetchersOnlyAtThumbnailSize() {
		ModelLoader<Uri, InputStream> imageLoader = onlyLoaderFor(image);
		assertTrue(imageLoader instanceof MediaStoreUriLoader);
		// Glide treats sizes up to 512 by 384 as a thumbnail. 1024 by 768 is larger, so the loader
		// returns null and leaves the load to another loader.
		ModelLoader.LoadData<InputStream> thumb = imageLoader.buildLoadData(image, 512, 384, new Options());
		assertTrue(thumb.fetcher instanceof ThumbFetcher);
		assertEquals(new ObjectKey(image), thumb.sourceKey);
		assertNull(imageLoader.buildLoadData(image, 1024, 768, new Options()));

		ModelLoader<Uri, InputStream> videoLoader = onlyLoaderFor(video);
		assertTrue(videoLoader instanceof MediaStoreVideoLoader);
		assertTrue(videoLoader.buildLoadData(video, 96, 96, new Options()).fetcher instanceof ThumbFetcher);
		// a requested frame is not the thumbnail: the thumb loader steps aside
		Options frame = new Options().set(VideoDecoder.TARGET_FRAME, 1000L);
		assertNull(videoLoader.buildLoadData(video, 96, 96, frame));
	}

	@Test
	public void uriOutsideTheMediaStoreHasNoLoader() {
		// Neither media-store loader accepts an https uri. With no loader left, the Registry
		// throws instead of returning an empty list.
		assertThrows(Registry.NoModelLoaderAvailableException.class,
				() -> registry.getModelLoaders(Uri.parse("https://cdn.example.com/a.png")));
	}
}
