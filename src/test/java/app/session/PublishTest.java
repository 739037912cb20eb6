/*
 * Tests publishing, media upload with transcoding, and the publishing targets, all in campaign 7.
 * Each call on app.publisher() is followed by a wait for its Bus event, or for RequestFailedEvent
 * when the server refuses. Uploads carry a caller timestamp that comes back in the result event.
 * The video steps use the id returned by the upload to build the progress and result paths, and
 * poll progress until it reaches 100.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.api.VoiceAccount;
import app.network.RequestType;

import com.lorrezo.android.managers.events.DoubleEvent;
import com.lorrezo.android.managers.events.SocialImageEvent;
import com.lorrezo.android.managers.events.SocialVideoEvent;
import com.lorrezo.android.managers.events.TimedListEvent;
import com.lorrezo.android.managers.events.TranscodingResultEvent;
import com.lorrezo.android.managers.events.UserListEvent;
import com.lorrezo.android.models.impl.SocialService;

import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import requests.RequestFailedEvent;

/** Publish, image and video upload with transcoding, publishing targets. */
public class PublishTest extends SignedIn {

    @Before
    public void spring() throws Exception {
        // Messages are published into campaign 7, and that campaign's awaiting list is read back.
        selectCampaign(7);
    }

    @Test
    public void publishedMessageShowsInTheApprovalsList() throws Exception {
        publish("We are live");
        List<String> titles = awaiting();
        assertTrue(titles.toString(), titles.contains("We are live"));
    }

    @Test
    public void emptyMessageIsRefusedWithTheServersReason() throws Exception {
        // Text of only a space is refused by the server with 412, and its reason arrives as the
        // event's message.
        app.publisher().publishMessage(message(" "), null, errors);
        RequestFailedEvent failed = events.await(RequestFailedEvent.class);
        assertEquals(RequestType.PUBLISH_MESSAGE, failed.getRequestType());
        assertEquals(412, failed.getStatusCode());
        assertEquals("The message has no text", failed.getMessage());
        app.idle();
        // The handlers see only genericError with a null argument, not the server's text.
        assertEquals("[genericError: null]", errors.seen.toString());
    }

    @Test
    public void imageAndVideoAreUploadedAndTheVideoTranscoded() throws Exception {
        File image = File.createTempFile("photo", ".jpg");
        // A five-byte file, so the reported size after resizing is 5.
        Files.write(image.toPath(), new byte[]{1, 2, 3, 4, 5});
        app.publisher().uploadImage(image, errors, 5L);
        SocialImageEvent uploaded = events.await(SocialImageEvent.class);
        // The timestamp passed with the upload, 5L, comes back unchanged in the event.
        assertEquals(5, uploaded.getTimestamp());
        assertEquals(5, uploaded.getResponse().getData().getImageSizeAfterResizing());
        assertEquals("image/jpeg", uploaded.getResponse().getData().getMimeType());

        byte[] clip = new byte[10000];
        // A 10000-byte clip for Twitter, sent as an MP4 stream with its length and timestamp 6L.
        app.publisher().uploadVideo(new ByteArrayInputStream(clip), "clip.mp4", clip.length, SocialService.TWITTER, errors, 6L, "video/mp4");
        // The progress and result paths are built from the id the upload returned.
        String video = "/ws/video/" + events.await(SocialVideoEvent.class).getResponse().getData().getId();
        for (double expected : new double[]{0, 50, 100}) {
            // Clearing before each poll makes the await return this poll's DoubleEvent, so the
            // values read are 0, then 50, then 100.
            events.posted.clear();
            app.publisher().checkTranscodingProgress(video + "/progress", errors);
            assertEquals(expected, events.await(DoubleEvent.class).getValue(), 0.001);
        }
        app.publisher().fetchTranscodingResult(video + "/result", errors);
        // The transcoded result reports the same size as the 10000 bytes uploaded.
        assertEquals(clip.length, events.await(TranscodingResultEvent.class).getResult().size);
        assertEquals("[]", errors.seen.toString());
    }

    @Test
    public void servicesAndVoicesOfTheCampaign() throws Exception {
        app.publisher().fetchSocialServices(errors);
        assertEquals(Arrays.asList(SocialService.FACEBOOK, SocialService.TWITTER), events.await(UserListEvent.class).getUsers());
        // The services are both posted in the event and kept by the repository.
        assertEquals(Arrays.asList(SocialService.FACEBOOK, SocialService.TWITTER), app.publisher().getSocialServices());

        app.publisher().fetchVoices(errors, SocialService.TWITTER, 0);
        List<VoiceAccount> voices = events.await(TimedListEvent.class).getEntries();
        assertEquals(2, voices.size());
        // Each voice account holds child entries, and the first child of the first account is the
        // brand's Twitter voice.
        assertEquals("Brand on Twitter", voices.get(0).getChildren().get(0).getName());
    }
}
