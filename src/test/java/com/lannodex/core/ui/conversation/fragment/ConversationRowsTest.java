/*
 * Drives the conversation screen under Robolectric against a local chat server and checks how its
 * message rows and controls behave. Each test feeds server-style JSON messages into the fragment,
 * then lays out the message list or attachment menu so their rows are bound, and inspects views or
 * the intent each click starts. The setup must log in and finish registering the user before the
 * activity is built, and the teardown closes the activity before it stops the server. Every
 * message's key and timestamp come from a shared counter, so messages stay distinct and ordered
 * within a test.
 */
package com.lannodex.core.ui.conversation.fragment;

import static com.lannodex.core.LocalChat.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodex.commons.json.GsonUtils;
import com.lannodex.core.LocalChat;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.activity.ConversationActivity;
import com.lannodex.core.ui.conversation.activity.FullScreenImageActivity;
import com.lannodex.core.ui.conversation.activity.ShareMediaActivity;
import com.lannodex.core.ui.conversation.adapter.DetailedConversationAdapterV2;
import com.lannodex.core.ui.emoji.KBMEmojiRecentsManager;
import com.lannodex.core.ui.uikit.video.activity.LannoDexFullScreenVideoActivity;
import com.lannodex.core.ui.uikit.video.activity.LannoDexFullScreenVimeoPlayerActivity;
import com.lannodex.core.ui.uikit.video.activity.LannoDexFullScreenYoutubePlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

import chatserver.LocalChatServer;

/** The conversation screen's rows and controls: row types, image open, menu, emoji, full-screen video, video links, web pages. */
@RunWith(RobolectricTestRunner.class)
public class ConversationRowsTest {
    private LocalChatServer server;
    private ActivityController<ConversationActivity> screen;
    private LannoDexConversationFragment fragment;
    /**
     * Starts a minute in the past and goes up by one for each added message, so that key and
     * createdAtTime differ between messages and rise in insertion order: with T as the start, the
     * first message gets key "kT" and time T, and the second gets "kT+1" and T+1.
     */
    private long time = System.currentTimeMillis() - 60000;

    @Before
    public void start() throws Exception {
        server = LocalChat.start();
        LocalChat.login("ada");
        // Blocks on get() until the registration callback answers, so the activity is built only
        // after the user is registered.
        LocalChat.Result<Object> registered = new LocalChat.Result<>();
        com.lannodex.core.ui.LannoDexManager.registerUser(context(), "local-co", null, "local-widget", registered.callback());
        registered.get();
        screen = Robolectric.buildActivity(ConversationActivity.class).setup();
        // The fragment is looked up by the tag the activity gives it, and tests reach its
        // package-visible fields directly.
        fragment = (LannoDexConversationFragment) screen.get().getSupportFragmentManager().findFragmentByTag("ConversationFragment");
    }

    @After
    public void stop() {
        // The activity is torn down through pause, stop and destroy before the server goes away.
        screen.pause().stop().destroy();
        LocalChat.stop(server);
    }

    /** A message as the chat server hands it out (received from "agent" unless the JSON says type 5). */
    private Message add(String json) {
        // The caller's fields are appended after the defaults, and the sent-message test depends
        // on its type 5 taking the place of the default 4. The key and createdAtTime both take the
        // counter's value before it is incremented.
        Message message = (Message) GsonUtils.getObjectFromJson("{\"key\":\"k" + time + "\",\"contactIds\":\"agent\",\"type\":4,\"createdAtTime\":" + (time++) + ","
                + "\"senderName\":\"Agent\"," + json + "}", Message.class);
        fragment.addMessage(message);
        return message;
    }

    /** The bound row of a message (the list's first row is the header). */
    private RecyclerView.ViewHolder row(Message message) {
        RecyclerView list = fragment.recyclerView;
        // Exact specs 1080 by 40000 give every row room to be laid out at once, so all added
        // messages get bound holders. Without measure and layout, findViewHolderForAdapterPosition
        // finds no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        // Adapter positions are one ahead of the message list because position 0 holds the header.
        return list.findViewHolderForAdapterPosition(fragment.messageList.indexOf(message) + 1);
    }

    private static boolean shown(RecyclerView.ViewHolder row, int id) {
        // Throws a NullPointerException if the row lacks the view, so the id must belong to that
        // row's layout.
        return row.itemView.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void serverMessagesGetTheirRowTypes() throws Exception {
        Message text = add("\"message\":\"plain words\",\"contentType\":0");
        Message sent = add("\"message\":\"from me\",\"contentType\":0,\"type\":5,\"contactIds\":\"agent\"");
        Message image = add("\"contentType\":1,\"fileMeta\":{\"name\":\"photo.jpg\",\"url\":\"http://127.0.0.1:1/f\",\"contentType\":\"image/jpeg\",\"size\":\"10\"}");
        Message document = add("\"contentType\":1,\"fileMeta\":{\"name\":\"terms.pdf\",\"url\":\"http://127.0.0.1:1/f\",\"contentType\":\"application/pdf\",\"size\":\"2 KB\"}");
        Message audio = add("\"contentType\":8,\"fileMeta\":{\"name\":\"voice.m4a\",\"url\":\"http://127.0.0.1:1/f\",\"contentType\":\"audio/mp4\",\"size\":\"5\"}");
        Message link = add("\"message\":\"see https://example.com/help\",\"contentType\":0");
        // The location arrives as escaped JSON inside the message string, and the row is expected
        // to show it as "lat,lon".
        Message location = add("\"message\":\"{\\\"lat\\\":\\\"52.5\\\",\\\"lon\\\":\\\"13.4\\\"}\",\"contentType\":2");
        // Metadata contentType 300 with templateId 3 and a one-entry quickReply payload keeps the
        // plain view type 1, but the rich layout is expected to hold one child per payload entry,
        // labelled with its name.
        Message rich = add("\"message\":\"Pick one\",\"contentType\":0,\"metadata\":{\"contentType\":\"300\",\"templateId\":\"3\","
                + "\"payload\":\"[{\\\"name\\\":\\\"Yes\\\",\\\"type\\\":\\\"quickReply\\\"}]\"}");
        Message unread = add("\"message\":\"2 unread messages\",\"contentType\":101");
        DetailedConversationAdapterV2 adapter = fragment.conversationAdapter;

        // Position 0 has view type 2. The others are looked up by each message's index in
        // messageList and compared with the numbers the adapter returns for each content type.
        assertEquals(2, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(fragment.messageList.indexOf(text)));
        assertEquals(0, adapter.getItemViewType(fragment.messageList.indexOf(sent)));
        assertEquals(111, adapter.getItemViewType(fragment.messageList.indexOf(image)));
        assertEquals(71, adapter.getItemViewType(fragment.messageList.indexOf(document)));
        assertEquals(61, adapter.getItemViewType(fragment.messageList.indexOf(audio)));
        assertEquals(121, adapter.getItemViewType(fragment.messageList.indexOf(link)));
        assertEquals(131, adapter.getItemViewType(fragment.messageList.indexOf(location)));
        // Even with rich metadata, this row keeps the same view type as a plain received text.
        assertEquals(1, adapter.getItemViewType(fragment.messageList.indexOf(rich)));
        assertEquals(6, adapter.getItemViewType(fragment.messageList.indexOf(unread)));

        assertEquals("plain words", ((TextView) row(text).itemView.findViewById(R.id.message_textView)).getText().toString());
        assertTrue(shown(row(image), R.id.attachment_preview_layout));
        assertFalse(shown(row(image), R.id.audio_layout));
        assertTrue(shown(row(document), R.id.attachment_doc_layout));
        assertEquals("terms.pdf", ((TextView) row(document).itemView.findViewById(R.id.brand_messenger_doc_file_name)).getText().toString());
        assertTrue(shown(row(audio), R.id.audio_layout));
        assertTrue(shown(row(link), R.id.link_preview_layout));
        assertEquals("example.com", ((TextView) row(link).itemView.findViewById(R.id.link_preview_title)).getText().toString());
        assertEquals("52.5,13.4", ((TextView) row(location).itemView.findViewById(R.id.location_text)).getText().toString());
        assertTrue(shown(row(rich), R.id.rich_message_layout));
        assertEquals("Yes", ((TextView) ((android.view.ViewGroup) row(rich).itemView.findViewById(R.id.rich_message_layout)).getChildAt(0)).getText().toString());
        assertEquals("2 unread messages", ((TextView) row(unread).itemView.findViewById(R.id.unread_message_text)).getText().toString());
    }

    @Test
    public void aDownloadedImageOpensFullScreen() throws Exception {
        File photo = new File(context().getFilesDir(), "photo.jpg");
        // Three bytes are enough because only the path is checked. filePaths points at this local
        // file, so the row holds an image already present on the device.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Message image = add("\"contentType\":1,\"filePaths\":[\"" + photo.getAbsolutePath() + "\"],\"fileMeta\":{\"name\":\"photo.jpg\",\"url\":\"http://127.0.0.1:1/f\",\"contentType\":\"image/jpeg\",\"size\":\"3\"}");
        // Both permissions are granted before the click, in case opening the image checks for
        // them.
        shadowOf(screen.get().getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_IMAGES");

        row(image).itemView.findViewById(R.id.preview).performClick();
        Intent opened = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), opened.getComponent().getClassName());
        // The started activity gets the whole message as JSON in message_json, and decoding it
        // shows the local path went along.
        Message shown = (Message) GsonUtils.getObjectFromJson(opened.getStringExtra("message_json"), Message.class);
        assertEquals(photo.getAbsolutePath(), shown.getFilePaths().get(0));
    }

    /** Without a device decoder the VideoView makes no player, so the controller is never anchored; the activity's own handling is checked. */
    @Test
    public void aVideoMessageStreamsFullScreenAndBackStopsIt() throws Exception {
        // This message has a remote URL and no filePaths, so the click is expected to open the
        // streaming player, not a local file.
        Message video = add("\"contentType\":1,\"fileMeta\":{\"name\":\"clip.mp4\",\"url\":\"http://127.0.0.1:1/clip.mp4\",\"contentType\":\"video/mp4\",\"size\":\"10\"}");
        row(video).itemView.findViewById(R.id.preview).performClick();
        // The player intent is started later than the click, so the test polls until one is
        // queued.
        LocalChat.await(() -> shadowOf(screen.get()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(LannoDexFullScreenVideoActivity.class.getName(), opened.getComponent().getClassName());

        // The player is built from the same intent, so it reads the URL from the VIDEO_URL extra.
        ActivityController<LannoDexFullScreenVideoActivity> player = Robolectric.buildActivity(LannoDexFullScreenVideoActivity.class, opened).setup();
        ShadowVideoView played = shadowOf((android.widget.VideoView) player.get().findViewById(R.id.main_video_view));
        assertEquals(opened.getStringExtra("VIDEO_URL"), played.getVideoURIString());
        assertTrue(played.getVideoURIString().endsWith("/clip.mp4"));
        assertEquals(ShadowVideoView.START, played.getCurrentVideoState());

        MediaPlayer media = new MediaPlayer();
        // No player is ever prepared here, so the prepared callback is called by hand with a fresh
        // MediaPlayer. The activity shows the buffering view until rendering-start info arrives
        // through the listener it installs on that player.
        played.getOnPreparedListener().onPrepared(media);
        assertEquals(View.VISIBLE, player.get().findViewById(R.id.video_buffering).getVisibility());
        shadowOf(media).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        assertEquals(View.GONE, player.get().findViewById(R.id.video_buffering).getVisibility());

        // Back goes through the dispatcher, so the activity's own back callback is what stops the
        // video and finishes.
        player.get().getOnBackPressedDispatcher().onBackPressed();
        assertEquals(ShadowVideoView.STOP, played.getCurrentVideoState());
        assertTrue(player.get().isFinishing());
        player.pause().stop().destroy();
    }

    @Test
    public void videoLinksOpenTheInAppPlayersWithTheirIds() throws Exception {
        // The id passed to the YouTube player is the v query parameter, abc123.
        Message youtube = add("\"message\":\"https://www.youtube.com/watch?v=abc123\",\"contentType\":0");
        row(youtube).itemView.findViewById(R.id.link_preview_layout).performClick();
        Intent opened = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(LannoDexFullScreenYoutubePlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("abc123", opened.getStringExtra("YOUTUBE_VIDEO_ID_EXTRA"));

        // For Vimeo, the id is the last path segment of the link.
        Message vimeo = add("\"message\":\"https://vimeo.com/76979871\",\"contentType\":0");
        row(vimeo).itemView.findViewById(R.id.link_preview_layout).performClick();
        opened = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(LannoDexFullScreenVimeoPlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("76979871", opened.getStringExtra("VIMEO_VIDEO_ID_EXTRA"));
    }

    @Test
    public void aRichWebPageRunsScriptsOnlyFromATrustedSource() throws Exception {
        // Both rows use template 10 with a linkUrl. Only the first has fromTrustedSource "true",
        // and it alone gets JavaScript enabled, while both pages load their URL.
        Message trusted = add("\"message\":\"\",\"contentType\":0,\"metadata\":{\"contentType\":\"300\",\"templateId\":\"10\",\"linkUrl\":\"https://example.com/form\",\"fromTrustedSource\":\"true\"}");
        Message untrusted = add("\"message\":\"\",\"contentType\":0,\"metadata\":{\"contentType\":\"300\",\"templateId\":\"10\",\"linkUrl\":\"https://example.org/page\"}");
        WebView trustedPage = (WebView) ((android.view.ViewGroup) row(trusted).itemView.findViewById(R.id.rich_message_layout)).getChildAt(0);
        WebView untrustedPage = (WebView) ((android.view.ViewGroup) row(untrusted).itemView.findViewById(R.id.rich_message_layout)).getChildAt(0);
        assertTrue(trustedPage.getSettings().getJavaScriptEnabled());
        assertEquals("https://example.com/form", shadowOf(trustedPage).getLastLoadedUrl());
        assertFalse(untrustedPage.getSettings().getJavaScriptEnabled());
        assertEquals("https://example.org/page", shadowOf(untrustedPage).getLastLoadedUrl());
    }

    @Test
    public void anEmojiIsInsertedAtTheCursorAndKeptAmongTheRecents() throws Exception {
        // a font-less EmojiCompat: the device's emoji font cannot be had here
        EmojiCompat.reset(new EmojiCompat.Config(callback -> callback.onLoaded(MetadataRepo.create(Typeface.DEFAULT))) {
        });
        assertEquals(View.VISIBLE, fragment.emojiButton.getVisibility());
        fragment.messageEditText.setText("Hi there");
        // With the cursor at 2, right after "Hi", the emoji is inserted there and the text after
        // it moves right.
        fragment.messageEditText.setSelection(2);
        // The emoji comes in as an HTML entity. The field gets the surrogate pair the assertion
        // shows, while the recents list keeps the entity string as it was given.
        fragment.emojiconActions.onEmojiSelected("&#128512;");
        assertEquals("Hi\uD83D\uDE00 there", fragment.messageEditText.getText().toString());
        assertTrue(KBMEmojiRecentsManager.getInstance(context()).getRecentEmojis().contains("&#128512;"));
        // a plain field that is added and gains focus takes the next emoji
        EditText other = new EditText(context());
        fragment.emojiconActions.addEditTexts(other);
        // Calling the focus listener, which addEditTexts is expected to install, makes this field
        // the one that gets the next emoji. Its text starts empty, so it ends up as just the
        // emoji.
        other.getOnFocusChangeListener().onFocusChange(other, true);
        fragment.emojiconActions.onEmojiSelected("&#128512;");
        assertEquals("\uD83D\uDE00", other.getText().toString());
    }

    @Test
    public void theAttachmentMenuOffersWhatTheWidgetAllowsAndOpensTheMediaPicker() throws Exception {
        fragment.attachButton.performClick();
        assertEquals(View.VISIBLE, fragment.attachmentTypes.getVisibility());
        RecyclerView menu = fragment.attachmentTypes;
        // The menu is measured and laid out so its holders exist. Its two entries are what this
        // widget configuration allows.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 1000);
        assertEquals(2, menu.getAdapter().getItemCount());
        TextView media = (TextView) menu.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Photo or video", media.getText().toString());
        // Choosing the media entry starts ShareMediaActivity and hides the menu again.
        media.performClick();
        Intent picker = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(ShareMediaActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(View.GONE, fragment.attachmentTypes.getVisibility());
    }
}
