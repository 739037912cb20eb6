/*
 * Runs the chat screen. Messages reach addMessage by three paths: the server load, the real-time
 * broadcast while the screen is resumed, and local sends; addMessage keeps messageList in order
 * with day headers and replaces copies that share a key. Outgoing messages are built by newMessage
 * from the text box, attachment results or a finished voice recording, then shown at once and
 * stored through sendMessage. The contact field holds who new messages go to and is repointed by
 * received messages, and a storage-permission request from a row waits in pendingStoragePermission
 * until the activity relays the answer.
 */
package com.lannodex.core.ui.conversation.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodex.commons.LannoDexService;
import com.lannodex.commons.file.FileUtils;
import com.lannodex.commons.json.GsonUtils;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.core.LannoDex;
import com.lannodex.core.api.HttpRequestUtils;
import com.lannodex.core.api.account.user.LannoDexUserPreference;
import com.lannodex.core.api.conversation.LannoDexConversation;
import com.lannodex.core.api.conversation.LannoDexConversationService;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.api.realtime.KBMRealTimeService;
import com.lannodex.core.exception.LannoDexException;
import com.lannodex.core.listeners.KBMCallback;
import com.lannodex.core.listeners.MessageListHandler;
import com.lannodex.core.ui.KBMCustomizationSettings;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.attachmentview.LannoDexAudioManager;
import com.lannodex.core.ui.attachmentview.LannoDexAudioRecordManager;
import com.lannodex.core.ui.conversation.activity.KBMSendMessageInterface;
import com.lannodex.core.ui.conversation.activity.ShareMediaActivity;
import com.lannodex.core.ui.conversation.adapter.ConversationHeaderAdapter;
import com.lannodex.core.ui.conversation.adapter.DetailedConversationAdapterV2;
import com.lannodex.core.ui.conversation.adapter.KBMAttachmentsAdapter;
import com.lannodex.core.ui.conversation.richmessaging.callbacks.KBMRichMessageListener;
import com.lannodex.core.ui.conversation.richmessaging.views.KBMLinkPreview;
import com.lannodex.core.ui.emoji.KBMEmojiconActions;
import com.lannodex.core.ui.instruction.LannoDexPermissions;
import com.lannodex.core.ui.uilistener.KBMAttachmentTypeClickListener;
import com.lannodex.core.ui.uilistener.KBMStoragePermission;
import com.lannodex.core.ui.uilistener.LannoDexStoragePermissionListener;
import com.lannodex.core.ui.uikit.utils.RecyclerViewSpacingDecorator;
import com.lannodex.core.widget.WidgetLocalRepository;
import com.lannodex.core.widget.WidgetService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat screen: the conversation loaded from the server (and kept up to date from MQTT), a text
 * box with send, the attachment menu (gallery/camera and documents, as the widget allows), the
 * emoji keyboard, a hold-to-record voice button and the send-type choice (send, share via).
 */
public class LannoDexConversationFragment extends Fragment implements KBMRichMessageListener, LannoDexStoragePermissionListener,
        KBMAttachmentTypeClickListener, KBMSendMessageInterface {
    /**
     * Request codes that tell onActivityResult which picker answered: the media picker or the
     * system document picker.
     */
    public static final int REQUEST_SHARE_MEDIA = 10;
    public static final int REQUEST_DOCUMENT = 11;
    /**
     * Keys behind the attachment menu entries, compared in onAttachmentTypeClick.
     */
    static final String ATTACHMENT_MEDIA = "media";
    static final String ATTACHMENT_DOCUMENT = "document";

    /**
     * The adapter was given this very list, so every change here must be followed by a notify call
     * for the same positions.
     */
    final List<Message> messageList = new ArrayList<>();
    DetailedConversationAdapterV2 conversationAdapter;
    RecyclerView recyclerView;
    EditText messageEditText;
    Button sendButton;
    Button attachButton;
    ImageView emojiButton;
    Button recordButton;
    TextView recordingText;
    RecyclerView attachmentTypes;
    Spinner sendType;
    KBMEmojiconActions emojiconActions;
    /**
     * The recipient: built from the app id, then switched by addMessage to the id named by a
     * received message; newMessage addresses every new message to its user id.
     */
    private Contact contact;
    /**
     * A storage request from a row, held until onStoragePermissionResult answers it; a newer
     * request replaces it.
     */
    private KBMStoragePermission pendingStoragePermission;
    private LannoDexAudioRecordManager audioRecordManager;
    /**
     * The record button's x when recording began; moves measure the slide from the button's
     * centre, this x plus half its width.
     */
    private float recordStartX;
    /**
     * Set while the finger is past the cancel point; recomputed on every move, so sliding back
     * undoes it.
     */
    private boolean recordingCancelled;

    /**
     * Takes new messages from the real-time service as JSON in "message_json"; a payload that does
     * not parse yields null and is dropped. Because addMessage replaces a listed copy with the
     * same key, a message already shown is updated rather than doubled.
     */
    private final BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Message message = (Message) GsonUtils.getObjectFromJson(intent.getStringExtra("message_json"), Message.class);
            if (message != null) {
                addMessage(message);
            }
        }
    };

    /**
     * Told when a row's rich content has been built, so the list can keep its bottom in view.
     */
    public interface KBMMessageUIEventListener {
        void onRichMessageCreated(Message message);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kbm_conversation_fragment, container, false);
        recyclerView = view.findViewById(R.id.messageList);
        messageEditText = view.findViewById(R.id.conversation_message);
        sendButton = view.findViewById(R.id.conversation_send);
        attachButton = view.findViewById(R.id.conversation_attach);
        emojiButton = view.findViewById(R.id.conversation_emoji);
        recordButton = view.findViewById(R.id.conversation_record);
        recordingText = view.findViewById(R.id.conversation_recording);
        attachmentTypes = view.findViewById(R.id.attachment_types);
        sendType = view.findViewById(R.id.send_type);

        contact = new Contact(LannoDex.getInstance(getActivity()).getAppId());
        contact.setContactIds(contact.getUserId());
        // the adapter rewrites its contact's ids on every bind, so it gets its own, not the recipient
        Contact shown = new Contact(contact.getUserId());
        shown.setContactIds(contact.getUserId());
        conversationAdapter = new DetailedConversationAdapterV2(getActivity(), messageList, shown, null, null);
        conversationAdapter.setCustomizationSettings(loadCustomizationSettings(getActivity()));
        // This fragment serves as the adapter's rich-message, storage and send callbacks, so row
        // actions end in onAction, onStoragePermissionRequested and sendMessage.
        conversationAdapter.setRichMessageListener(this);
        conversationAdapter.setStoragePermissionListener(this);
        conversationAdapter.setSendMessageInterface(this);
        // The check is by identity with the last list entry, so only a row built late at the
        // bottom pulls the list down; rich content built higher up leaves the scroll position
        // alone.
        conversationAdapter.setMessageUIEventListener(message -> {
            if (!messageList.isEmpty() && message == messageList.get(messageList.size() - 1)) {
                scrollToBottom();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerViewSpacingDecorator(4, 8, 8));
        // The header adapter comes first in the ConcatAdapter, so its rows sit above the messages
        // and shift every message's position in the RecyclerView; scrollToBottom therefore counts
        // with the combined adapter.
        recyclerView.setAdapter(new ConcatAdapter(new ConversationHeaderAdapter(getActivity()), conversationAdapter));

        sendButton.setOnClickListener(v -> onSendClick());
        setupAttachmentTypes();
        setupEmojiKeyboard(view);
        setupRecordButton();
        setupSendType();
        // Loading comes last because addMessage needs the adapter and list set up above.
        loadConversation();
        return view;
    }

    /**
     * Reads the customization JSON stored for the SDK; empty text gives default settings instead
     * of parsing nothing.
     */
    static KBMCustomizationSettings loadCustomizationSettings(Context context) {
        String json = FileUtils.readFileAsString(LannoDexService.getCustomizationSettingsPath(context));
        if (TextUtils.isEmpty(json)) {
            return new KBMCustomizationSettings();
        }
        return (KBMCustomizationSettings) GsonUtils.getObjectFromJson(json, KBMCustomizationSettings.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered only between onResume and onPause, so broadcasts sent while
        // the screen is in the background are not added.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(newMessageReceiver, new IntentFilter(KBMRealTimeService.ACTION_NEW_MESSAGE));
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(newMessageReceiver);
        // emojiconActions is null when the widget disables the emoji picker, since
        // setupEmojiKeyboard returns before creating it.
        if (emojiconActions != null) {
            emojiconActions.dismissPopup();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The audio manager is one per process; releasing here frees every player this screen
        // started and clears the playing key.
        LannoDexAudioManager.getInstance(requireContext()).releaseAll();
        super.onDestroy();
    }

    /**
     * The conversation from the server, oldest first, with a date header before each day.
     */
    void loadConversation() {
        LannoDexConversation.loadMessageList(requireContext(), null, false, new MessageListHandler() {
            @Override
            public void onResult(List<Message> messages, LannoDexException exception) {
                // The answer can arrive after the fragment has left its activity; then nothing is
                // touched.
                if (getActivity() == null) {
                    return;
                }
                // On failure or a null list the user gets a toast and the rows already shown stay.
                if (exception != null || messages == null) {
                    Toast.makeText(getActivity(), R.string.com_kbm_internet_connection_not_available, Toast.LENGTH_SHORT).show();
                    return;
                }
                List<Message> sorted = new ArrayList<>(messages);
                // Ascending by creation time: messages created at 300, 100 and 200 are added as
                // 100, 200, 300, so each addMessage call appends after the newest one and the day
                // headers come out in order.
                Collections.sort(sorted, (a, b) -> Long.compare(a.getCreatedAtTime(), b.getCreatedAtTime()));
                // The list is emptied and the adapter told before re-adding, so the adapter never
                // keeps positions of the old rows.
                messageList.clear();
                conversationAdapter.notifyDataSetChanged();
                for (Message message : sorted) {
                    addMessage(message);
                }
            }
        });
    }

    /**
     * Appends a message (after its day's header), replacing an older copy with the same key. A
     * received message names the party the conversation talks to.
     */
    void addMessage(Message message) {
        // A message without a key, such as a new local one before the server answers, skips the
        // duplicate check and is always appended.
        if (message.getKeyString() != null) {
            for (int i = 0; i < messageList.size(); i++) {
                if (message.getKeyString().equals(messageList.get(i).getKeyString())) {
                    // The newer copy takes the old one's position; only that row is rebound and
                    // the list does not scroll.
                    messageList.set(i, message);
                    conversationAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
        // Only a received message naming contact ids changes the recipient, so later sends go to
        // whoever last wrote.
        if (message.isReceivedMessage() && !TextUtils.isEmpty(message.getContactIds())) {
            contact.setUserId(message.getContactIds());
        }
        // The header must be added before the message itself so the day's header sits above its
        // first message.
        conversationAdapter.addDateHeader(messageList, message);
        messageList.add(message);
        conversationAdapter.notifyInsertedWithNeighbors(messageList, message);
        scrollToBottom();
    }

    private void scrollToBottom() {
        if (!messageList.isEmpty()) {
            // The combined count includes the header adapter's rows: with one header row and five
            // messages the count is 6 and the list scrolls to position 5, the last message.
            recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
        }
    }

    void onSendClick() {
        // Surrounding whitespace is trimmed; blank input sends nothing and leaves the box as it
        // is.
        String text = messageEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        messageEditText.setText("");
        sendMessage(newMessage(text, null));
    }

    Message newMessage(String text, List<String> filePaths) {
        Message message = new Message();
        // Both fields come from the current recipient, so a message built before any received
        // message goes to the id the contact was created with.
        message.setTo(contact.getUserId());
        message.setContactIds(contact.getUserId());
        // the name the server gives the user's messages (the adapter groups rows by it): the
        // registered display name, else the user id
        LannoDexUserPreference user = LannoDexUserPreference.getInstance(requireContext());
        message.setSenderName(user.getDisplayName() != null ? user.getDisplayName() : user.getUserId());
        message.setMessage(text);
        message.setType(Message.TYPE_SENT);
        // The local creation time gives the row a time to show at once and to sort by on the next
        // load.
        message.setCreatedAtTime(System.currentTimeMillis());
        message.setFilePaths(filePaths);
        // Any file list, even with one file, marks the message as an attachment; text-only
        // messages keep the default content type.
        if (filePaths != null) {
            message.setContentType(Message.ContentType.ATTACHMENT.getValue());
        }
        return message;
    }

    /**
     * Shows the message at once, then stores it on the server; the row is refreshed with the
     * server's answer (key, sent status); a refusal is told to the user.
     */
    @Override
    public void sendMessage(final Message message) {
        // A resend from a row passes a message that is already listed, so it is not added a second
        // time.
        if (!messageList.contains(message)) {
            addMessage(message);
        }
        new LannoDexConversationService(requireContext()).sendMessage(message, new KBMCallback() {
            @Override
            public void onSuccess(Object response) {
                // Both outcomes rebind the row so it shows the message's new state.
                refreshRow(message);
                // Only messages with a scheduled time get the extra notice, which is posted to the
                // UI thread.
                if (message.getScheduledAt() != null && getActivity() != null) {
                    ScheduledMessageToastRunnable toast = new ScheduledMessageToastRunnable();
                    toast.fragment = LannoDexConversationFragment.this;
                    getActivity().runOnUiThread(toast);
                }
            }

            @Override
            public void onError(Object error) {
                refreshRow(message);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), String.valueOf(error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void refreshRow(Message message) {
        // If the message is no longer listed, there is no row to refresh.
        int index = messageList.indexOf(message);
        if (index >= 0) {
            conversationAdapter.notifyItemChanged(index);
        }
    }

    // Attachment menu: the entries the widget allows.
    private void setupAttachmentTypes() {
        WidgetLocalRepository widget = WidgetLocalRepository.getInstance(requireContext());
        // The LinkedHashMap keeps menu order, media first and then documents; its keys are the
        // shown labels and its values the attachment keys, while icons are looked up by attachment
        // key.
        Map<String, String> textMap = new LinkedHashMap<>();
        Map<String, Drawable> iconMap = new HashMap<>();
        if (widget.isImageUploadEnabled()) {
            addAttachmentType(textMap, iconMap, R.string.com_kbm_attachment_media, ATTACHMENT_MEDIA, R.drawable.kbm_ic_attach_media);
        }
        if (widget.isFileUploadEnabled()) {
            addAttachmentType(textMap, iconMap, R.string.com_kbm_attachment_document, ATTACHMENT_DOCUMENT, R.drawable.kbm_file);
        }
        attachmentTypes.setLayoutManager(new LinearLayoutManager(getActivity()));
        attachmentTypes.setAdapter(new KBMAttachmentsAdapter(requireActivity(), textMap, iconMap, new ArrayList<>(textMap.keySet()), this));
        // With neither upload allowed the attach button is hidden; otherwise each tap toggles the
        // menu.
        attachButton.setVisibility(textMap.isEmpty() ? View.GONE : View.VISIBLE);
        attachButton.setOnClickListener(v -> attachmentTypes.setVisibility(attachmentTypes.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
    }

    private void addAttachmentType(Map<String, String> textMap, Map<String, Drawable> iconMap, int label, String key, int icon) {
        textMap.put(getString(label), key);
        iconMap.put(key, ContextCompat.getDrawable(requireContext(), icon));
    }

    @Override
    public void onAttachmentTypeClick(String attachmentType) {
        // The menu closes before any picker opens.
        attachmentTypes.setVisibility(View.GONE);
        if (ATTACHMENT_MEDIA.equals(attachmentType)) {
            startActivityForResult(new Intent(getActivity(), ShareMediaActivity.class), REQUEST_SHARE_MEDIA);
        } else if (ATTACHMENT_DOCUMENT.equals(attachmentType)) {
            // GET_CONTENT with any type and the openable category asks for content that can be
            // read as a stream, which copyToCache relies on.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), REQUEST_DOCUMENT);
        }
    }

    /**
     * Media picked (or captured) in ShareMediaActivity, or a document: each file is sent as its
     * own message, unless the widget blocks its extension.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without data sends nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<String> filePaths = new ArrayList<>();
        if (requestCode == REQUEST_SHARE_MEDIA && data.getStringArrayListExtra(ShareMediaActivity.ARG_SEND_MEDIA_FILEPATHS) != null) {
            filePaths.addAll(data.getStringArrayListExtra(ShareMediaActivity.ARG_SEND_MEDIA_FILEPATHS));
        } else if (requestCode == REQUEST_DOCUMENT && data.getData() != null) {
            // A file URI already carries a usable path; any other URI is copied into the cache
            // first, and a failed copy leaves the list empty.
            String path = "file".equals(data.getData().getScheme()) ? data.getData().getPath() : copyToCache(data.getData());
            if (path != null) {
                filePaths.add(path);
            }
        }
        for (String path : filePaths) {
            // The check gets the file's URI string and its MIME type; a blocked file is reported
            // by name and skipped, and the remaining files are still sent.
            if (WidgetService.isFileExtensionBlocked(requireContext(), Uri.fromFile(new File(path)).toString(), FileUtils.getMimeType(path))) {
                Toast.makeText(getActivity(), getString(R.string.com_kbm_file_type_not_allowed, new File(path).getName()), Toast.LENGTH_SHORT).show();
                continue;
            }
            // Each file becomes its own message with no text.
            sendMessage(newMessage(null, Collections.singletonList(path)));
        }
    }

    // A picked document is copied into the cache under its own name, so it can be sent as a file.
    private String copyToCache(Uri uri) {
        // Fallback name for when the provider gives no display name or the query fails.
        String name = "document";
        try (Cursor cursor = requireContext().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // keep the default name
        }
        // A fresh directory per copy, named by the current millisecond, keeps two documents with
        // the same name from overwriting each other.
        File dir = new File(requireContext().getCacheDir(), "documents/" + System.currentTimeMillis());
        dir.mkdirs();
        // getName drops any path part of the display name: "a/report.pdf" becomes "report.pdf", so
        // the file stays inside dir.
        File file = new File(dir, new File(name).getName());
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A provider can return no stream; that counts as a failed copy.
            if (in == null) {
                return null;
            }
            HttpRequestUtils.copy(in, out);
        } catch (IOException | RuntimeException e) {
            // Read or write errors give null, which onActivityResult treats as nothing picked.
            return null;
        }
        return file.getAbsolutePath();
    }

    // Emoji keyboard, when the widget offers it.
    private void setupEmojiKeyboard(View root) {
        // Without the emoji picker the button is hidden and emojiconActions stays null.
        if (!WidgetLocalRepository.getInstance(requireContext()).isEmojiPickerEnabled()) {
            emojiButton.setVisibility(View.GONE);
            return;
        }
        emojiButton.setVisibility(View.VISIBLE);
        emojiconActions = new KBMEmojiconActions(getActivity(), root, messageEditText, emojiButton);
    }

    // Hold to record a voice message; slide left to cancel.
    private void setupRecordButton() {
        audioRecordManager = new LannoDexAudioRecordManager(requireActivity());
        recordButton.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Without microphone permission the touch only requests it and consumes the
                    // gesture; no recording starts, so on release stopRecording finds no recorder,
                    // returns null and nothing is sent.
                    if (!LannoDexPermissions.isGranted(requireActivity(), android.Manifest.permission.RECORD_AUDIO)) {
                        new LannoDexPermissions(requireActivity()).checkRecordAudioPermission();
                        return true;
                    }
                    try {
                        audioRecordManager.recordAudio();
                    } catch (IOException | RuntimeException e) {
                        Toast.makeText(getActivity(), R.string.com_kbm_audio_or_camera_permission_not_granted, Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    // The button's x at press time anchors the slide, and each new recording
                    // starts as not cancelled.
                    recordStartX = LannoDexAudioRecordAnimation.getViewX(v);
                    recordingCancelled = false;
                    recordingText.setVisibility(View.VISIBLE);
                    messageEditText.setVisibility(View.INVISIBLE);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Only leftward slides count: the finger's raw x minus the button's centre,
                    // capped at 0. With recordStartX 600 and width 100 the centre is 650; a finger
                    // at 560 gives -90, one at 700 gives 0.
                    float slide = Math.min(0, event.getRawX() - (recordStartX + v.getWidth() / 2f));
                    v.setTranslationX(slide);
                    // The hint fades as the button slides towards the cancel point.
                    float cancelDistance = recordingText.getWidth() / 2f;
                    // With a hint 200 wide the cancel distance is 100: a slide of -90 gives alpha
                    // 0.1 and no cancel, while a slide of -110 sets recordingCancelled. A hint of
                    // zero width keeps alpha 1 and never cancels.
                    LannoDexAudioRecordAnimation.setViewAlpha(recordingText, cancelDistance > 0 ? 1 + slide / cancelDistance : 1);
                    recordingCancelled = cancelDistance > 0 && -slide >= cancelDistance;
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Release or cancel restores the button, the hint and the text box before
                    // stopping, whether or not a recording ran.
                    v.setTranslationX(0);
                    LannoDexAudioRecordAnimation.setViewAlpha(recordingText, 1);
                    recordingText.setVisibility(View.GONE);
                    messageEditText.setVisibility(View.VISIBLE);
                    // A system ACTION_CANCEL discards the recording just like sliding past the
                    // cancel point; stopRecording then deletes the file and returns null.
                    File file = audioRecordManager.stopRecording(recordingCancelled || event.getAction() == MotionEvent.ACTION_CANCEL);
                    if (file != null) {
                        // A kept recording is sent as an attachment message with its file path.
                        sendMessage(newMessage(null, Collections.singletonList(file.getAbsolutePath())));
                    }
                    return true;
                default:
                    return false;
            }
        });
    }

    // Send type: plain send, or share the conversation's text through another app.
    private void setupSendType() {
        // The spinner's entries come from the send-types array; position 1 is the share choice.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(requireContext(), R.array.com_kbm_send_types, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sendType.setAdapter(adapter);
        sendType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0, plain send, needs no action; the spinner also reports its first
                // selection through this callback.
                if (position == 1) {
                    // Both dialog listeners are given this fragment to act on.
                    ShareViaDialogClickListener shareVia = new ShareViaDialogClickListener();
                    shareVia.fragment = LannoDexConversationFragment.this;
                    ShareCancelDialogClickListener cancel = new ShareCancelDialogClickListener();
                    cancel.fragment = LannoDexConversationFragment.this;
                    new AlertDialog.Builder(requireContext())
                            .setMessage(R.string.com_kbm_share_via_message)
                            .setPositiveButton(R.string.com_kbm_share_via, shareVia)
                            .setNegativeButton(R.string.com_kbm_cancel_option, cancel)
                            .show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onAction(Context context, String action, Message message, Object data, Map<String, String> replyMetadata) {
        if ("quickReply".equals(action) && data != null) {
            // A quick reply is sent as a new message carrying the reply text and the rich
            // message's reply metadata. Since sendMessage has just appended it, indexOf finds the
            // reply's position, which removeHiddenMessage gets along with the source message's.
            Message reply = newMessage(data.toString(), null);
            reply.setMetadata(replyMetadata);
            sendMessage(reply);
            conversationAdapter.removeHiddenMessage(messageList, messageList.indexOf(reply), messageList.indexOf(message));
        } else if ("link".equals(action) && data != null) {
            // A link action opens the given address; other actions, or either action without data,
            // are ignored.
            KBMLinkPreview.OpenLinkTask.openLink(context, data.toString());
        }
    }

    @Override
    public boolean hasStoragePermission() {
        // Android 13 (API 33) split media reads into their own permissions, so there the image
        // permission is checked; older versions check the external-storage read permission.
        return LannoDexPermissions.isGranted(requireActivity(), android.os.Build.VERSION.SDK_INT >= 33
                ? "android.permission.READ_MEDIA_IMAGES" : android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void onStoragePermissionRequested(KBMStoragePermission callback) {
        // The callback is stored before asking, since the answer comes back later through
        // ConversationActivity.
        pendingStoragePermission = callback;
        new LannoDexPermissions(requireActivity()).checkStoragePermission();
    }

    /**
     * The activity hands on the answer to a storage request.
     */
    public void onStoragePermissionResult(boolean granted) {
        // Clearing after the call means each stored request is answered once; an answer with
        // nothing pending is dropped.
        if (pendingStoragePermission != null) {
            pendingStoragePermission.onPermissionResult(granted);
            pendingStoragePermission = null;
        }
    }
}
