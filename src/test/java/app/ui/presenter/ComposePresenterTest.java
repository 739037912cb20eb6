package app.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.lorrezo.android.R;
import com.lorrezo.android.models.ReplyAction;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.ui.ComposeMessageActivity;
import com.lorrezo.android.ui.SignedInScreens;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** Attaching media to a new message and the permission check it goes through. */
public class ComposePresenterTest extends SignedInScreens {

    /** "pick photo" first asks for the media permissions, once granted opens the gallery, and uploads the pick. */
    @Test
    public void pickPhotoAsksForPermissionThenOpensTheGallery() throws Exception {
        ComposeMessageActivity screen = open(ComposeMessageActivity.class, new Intent()
                .putExtra("service", SocialService.TWITTER)
                .putExtra("publishingIntent", ReplyAction.NEW_MESSAGE));
        screen.findViewById(R.id.compose_message_camera).performClick();
        ListView entries = ShadowDialog.getLatestDialog().findViewById(R.id.common_popup_list);
        entries.getAdapter().getView(0, null, entries).performClick();
        assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);
        // the permission request is all that starts: no gallery yet
        assertEquals(1, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        entries.getAdapter().getView(0, null, entries).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(4, gallery.requestCode);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());

        // The picked photo is uploaded, and its preview shows once the upload is done;
        // public folders lie in external storage, as on a device
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        File photo = new File(screen.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        View preview = screen.findViewById(R.id.compose_message_image_thumbnail);
        await(() -> preview.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
    }

    /** A picked video is uploaded, its transcoding is followed to the end, and then the video shows. */
    @Test
    public void pickedVideoShowsOnceTranscoded() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        ComposeMessageActivity screen = open(ComposeMessageActivity.class, new Intent()
                .putExtra("service", SocialService.TWITTER)
                .putExtra("publishingIntent", ReplyAction.NEW_MESSAGE));
        screen.findViewById(R.id.compose_message_camera).performClick();
        ListView entries = ShadowDialog.getLatestDialog().findViewById(R.id.common_popup_list);
        entries.getAdapter().getView(2, null, entries).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("video/*", gallery.intent.getType());
        File clip = new File(screen.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[2000]);
        Uri uri = Uri.fromFile(clip);
        // the device's media decoder gives the clip's length
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(screen, uri),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(uri));
        View video = screen.findViewById(R.id.compose_message_video);
        // the transcoding progress is asked every three seconds; small steps let each answer come before the next ask
        await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return video.getVisibility() == View.VISIBLE ? Boolean.TRUE : null;
        });
    }
}
