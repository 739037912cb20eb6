package com.lorrezo.android.ui.reactnativemodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amazonaws.regions.RegionUtils;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.lorrezo.android.managers.events.CampaignSwitchedEvent;
import com.lorrezo.android.managers.events.StreamItemEvent;
import com.lorrezo.android.managers.events.TimedSetEvent;
import com.lorrezo.android.managers.events.UserListEvent;
import com.lorrezo.android.models.impl.Stream;
import com.lorrezo.android.ui.SignedInScreens;
import com.lorrezo.android.ui.settings.CodePushInfoActivity;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;

import app.network.RefreshMode;

/** The native modules called as JS calls them, on an open React Native screen. */
public class NativeModuleCallsTest extends SignedInScreens {
    private CodePushInfoActivity screen;
    private JsContext context;

    /** A React context whose JS side records the device events that the modules emit. */
    static class JsContext extends ReactApplicationContext {
        final List<Object[]> emitted = new ArrayList<>();

        JsContext(Context base) {
            super(base);
        }

        @Override
        public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                emitted.add(args);
                return null;
            }));
        }
    }

    static Object value(Object map, String key) {
        return Shadow.<ShadowWritableNativeMap>extract(map).values.get(key);
    }

    @Before
    public void openScreen() {
        screen = open(CodePushInfoActivity.class, new Intent());
        context = new JsContext(app);
        context.onHostResume(screen);
    }

    /** The package hands the bridge the app's eleven modules, the linking manager as the one instance. */
    @Test
    public void packageRegistersTheModules() {
        List<String> names = new ArrayList<>();
        for (NativeModule module : new ReactNativeModulesPackage().createNativeModules(context)) {
            names.add(module.getName());
        }
        assertEquals(Arrays.asList("NavigationReactNativeModule", "NetworkReactNativeModule", "SVCameraRollManager",
                "SFNetworkReactNativeModule", "TempFiles", "MediaReactNativeModule", "BatchedLinkingManager", "Sharing",
                "ContextSyncReactNativeModule", "InitiativeManager", "AnalyticsFacadeNativeModule"), names);
    }

    /** The time zone JS ignores comes back in the properties re-sent on the next resume. */
    @Test
    public void ignoredTimezoneIsResentOnResume() {
        new NavigationReactNativeModule(context).setIgnoredTimezone("Europe/Paris");
        new ContextSyncReactNativeModule(context);
        context.onHostResume(screen);
        Object[] event = context.emitted.get(0);
        assertEquals("INIT_PROPS_REFRESHED", event[0]);
        assertEquals("Europe/Paris", value(event[1], "ignoredTimezone"));
    }

    /** A picked image is uploaded to the publishing API and described to JS. */
    @Test
    public void imageUploadResolvesWithTheStoredImage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        File picture = picture();
        SFNetworkReactNativeModule module = new SFNetworkReactNativeModule(context);
        context.onHostResume(screen);
        Object[] resolved = new Object[1];
        module.uploadImage(JavaOnlyMap.of("uri", Uri.fromFile(picture).toString(), "localIdentifier", "img-1"),
                new PromiseImpl(args -> resolved[0] = args[0], args -> resolved[0] = args[0]));
        Object data = value(await(() -> resolved[0]), "data");
        assertEquals("image/jpeg", value(data, "mimeType"));
        assertTrue(((String) value(data, "image")).startsWith("/files/"));
        assertEquals(3.0, value(data, "imageWidth"));
        assertEquals(2.0, value(data, "imageHeight"));
    }

    /** A video goes to S3, signed by the backend, and comes back as the campaign's video. */
    @Test
    public void videoUploadResolvesWithTheVideoPutInS3() throws Exception {
        // the host's part: the AWS SDK's regions file points S3 at the local server, whose certificate the device trusts
        File regions = new File(app.getCacheDir(), "regions.xml");
        Files.write(regions.toPath(), ("<XmlFile><Regions><Region><Name>us-east-1</Name><Endpoint><ServiceName>s3</ServiceName>"
                + "<Http>false</Http><Https>true</Https><Hostname>" + server.s3Endpoint() + "</Hostname></Endpoint>"
                + "</Region></Regions></XmlFile>").getBytes(StandardCharsets.UTF_8));
        System.setProperty("com.amazonaws.regions.RegionUtils.fileOverride", regions.getPath());
        RegionUtils.init();
        HttpsURLConnection.setDefaultSSLSocketFactory(server.tls().getSocketFactory());
        File video = new File(app.getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[4000]);
        SFNetworkReactNativeModule module = new SFNetworkReactNativeModule(context);
        Object[] resolved = new Object[1];
        module.uploadVideo(JavaOnlyMap.of("uri", Uri.fromFile(video).toString(), "localIdentifier", "vid-1"),
                server.baseUrl(), 42, 7, new PromiseImpl(args -> resolved[0] = args[0], args -> resolved[0] = args[0]));
        assertTrue(String.valueOf(value(await(() -> resolved[0]), "videoKey")).startsWith("videos/"));
    }

    /** A cancelled upload settles nothing when its answer comes. */
    @Test
    public void cancelledUploadIsForgotten() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        SFNetworkReactNativeModule module = new SFNetworkReactNativeModule(context);
        context.onHostResume(screen);
        Object[] settled = new Object[1];
        module.uploadImage(JavaOnlyMap.of("uri", Uri.fromFile(picture()).toString(), "localIdentifier", "img-2"),
                new PromiseImpl(args -> settled[0] = args[0], args -> settled[0] = args[0]));
        module.cancelUpload(JavaOnlyMap.of("localIdentifier", "img-2"), null);
        assertTrue(module.starttimeToPromiseMap.isEmpty());
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        assertNull(settled[0]);
    }

    /** A local image is saved to the gallery and described to JS with its size. */
    @Test
    public void localImageIsDescribed() throws Exception {
        Object[] resolved = new Object[1];
        new MediaReactNativeModule(context).getAssetFromPath("file://" + picture().getPath(),
                new PromiseImpl(args -> resolved[0] = args[0], args -> resolved[0] = args[0]));
        Object asset = value(resolved[0], "asset");
        assertTrue(String.valueOf(value(asset, "uri")).startsWith("content://media/"));
        assertEquals(3, value(asset, "width"));
        assertEquals(2, value(asset, "height"));
        assertEquals("image", value(asset, "mediaType"));
    }

    /** Links that come before JS listens are queued and delivered once it does. */
    @Test
    public void linksAreDeliveredOnceObserved() throws Exception {
        Field instance = BatchedLinkingManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        BatchedLinkingManager linking = BatchedLinkingManager.getInstanceWithContext(context);
        BatchedLinkingManager.openURL(Uri.parse("lorrezo://inbox/1"));
        assertTrue(context.emitted.isEmpty());
        linking.startObserving();
        BatchedLinkingManager.openURL(Uri.parse("lorrezo://inbox/2"));
        assertEquals(2, context.emitted.size());
        assertEquals("url", context.emitted.get(0)[0]);
        assertEquals("lorrezo://inbox/1", value(context.emitted.get(0)[1], "url"));
        assertEquals("lorrezo://inbox/2", value(context.emitted.get(1)[1], "url"));
    }

    /** Switching the initiative says so at once, then refreshes the campaign's accounts. */
    @Test
    public void initiativeSwitchRefreshesAccounts() throws Exception {
        watch(new InitiativeManager(context)).currentInitiativeChanged(7);
        assertTrue(seen.get(0) instanceof CampaignSwitchedEvent);
        await(() -> seen.size() > 1 && seen.get(1) instanceof UserListEvent ? Boolean.TRUE : null);
    }

    /** A saved filter picked in JS is set on the current stream, whose items are reloaded. */
    @Test
    public void savedFilterReloadsTheStream() throws Exception {
        watch(new InitiativeManager(context));
        inbox();
        // JS names the stream by its id at the server
        initiatives.inboxSavedFilterSelected(JavaOnlyMap.of("streamId", 501,
                "filter", JavaOnlyMap.of("id", "f1"), "filterDataJSON", "{\"q\":\"refund\"}"));
        assertEquals("f1", initiatives.socialInboxManager.getCurrentStream().getFilterId());
        await(() -> seen.stream().anyMatch(TimedSetEvent.class::isInstance) ? Boolean.TRUE : null);
    }

    /** JS's update of an item of the current campaign fetches it again from the server. */
    @Test
    public void updatedItemIsFetchedAgain() throws Exception {
        watch(new InitiativeManager(context));
        inbox();
        firstPage();
        // JS names an item by its coordinate
        String coordinate = app.getDaoComponent().provideStreamItemDao().findByKey("tw-2").get(0).getCoordinate();
        new NavigationReactNativeModule(context).updateStreamItem(coordinate);
        await(() -> seen.stream().anyMatch(StreamItemEvent.class::isInstance) ? Boolean.TRUE : null);
    }

    /** An error that a JS-called module reports shows as a toast. */
    @Test
    public void moduleErrorIsToasted() {
        new NavigationReactNativeModule(context).errorListener.showError("Upload refused");
        ShadowLooper.idleMainLooper();
        assertEquals("Upload refused", ShadowToast.getTextOfLatestToast());
    }

    /** A JS analytics event reaches Pendo with its category among its properties. */
    @Test
    public void analyticsEventIsTracked() {
        new AnalyticsFacadeNativeModule(context).track("Inbox", "Filter opened", JavaOnlyMap.of("from", "menu"));
        String logged = ShadowLog.getLogsForTag("Pendo").get(0).msg;
        assertTrue(logged, logged.startsWith("track Filter opened") && logged.contains("category=Inbox")
                && logged.contains("from=menu"));
    }

    private final List<Object> seen = new ArrayList<>();
    private InitiativeManager initiatives;

    /** Records the bus events the jobs end in, from after registration (producers answer at once). */
    private InitiativeManager watch(InitiativeManager module) {
        initiatives = module;
        module.bus.register(new Object() {
            @Subscribe
            public void switched(CampaignSwitchedEvent event) {
                seen.add(event);
            }

            @Subscribe
            public void accounts(UserListEvent event) {
                seen.add(event);
            }

            @Subscribe
            public void page(TimedSetEvent event) {
                seen.add(event);
            }

            @Subscribe
            public void item(StreamItemEvent event) {
                seen.add(event);
            }
        });
        seen.clear();
        return module;
    }

    /** The inbox's tabs, as the inbox loads them; their first stream is the current one. */
    private Stream inbox() throws Exception {
        initiatives.socialInboxManager.fetchTabs(initiatives.errorListener);
        Stream current = await(() -> initiatives.socialInboxManager.getCurrentStream());
        ShadowLooper.idleMainLooper();
        seen.clear();
        return current;
    }

    /** The current stream's first page of items, as the inbox loads it. */
    private void firstPage() throws Exception {
        initiatives.socialInboxManager.fetchItems(RefreshMode.FROM_SCRATCH, initiatives.errorListener, null);
        await(() -> seen.stream().anyMatch(TimedSetEvent.class::isInstance) ? Boolean.TRUE : null);
        seen.clear();
    }

    private File picture() throws Exception {
        File file = new File(app.getCacheDir(), "picture.png");
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }
}
