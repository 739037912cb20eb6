/*
 * Provides three Converter callbacks bound to the Activity given at construction. The
 * sendToInstagram callback chooses an image or video URL from an ExpandedMessage and starts a
 * download; in test mode it instead posts a ResSavedEvent on the bus. The clipboard callback
 * copies a TitledResult's title, shows a toast, launches a send intent for its file and finishes
 * the activity. The showDialog callback sets the message status through MessageApi, either through
 * a dialog or immediately when that dialog is turned off.
 */
package com.lorrezo.android.ui.di;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import app.api.Converter;
import app.api.MessageApi;
import app.api.SettingsStore;
import errors.ErrorListener;
import events.ResSavedEvent;
import app.network.RequestTagRegistry;
import util.StringUtils2;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.ExpandedMessage;
import com.lorrezo.android.ui.SFBaseActivity;
import com.lorrezo.android.ui.util.DialogFactory2;
import com.lorrezo.android.ui.util.MediaDownloader;
import com.lorrezo.android.ui.util.MediaHelper;
import com.lorrezo.android.ui.util.TitledResult;
import com.squareup.otto.Bus;

import dagger.Module;
import dagger.Provides;

import java.io.File;

import javax.inject.Named;

@Module
public class ShareModule {
    /**
     * Serves as the Context for toasts, the cache directory, strings, intents and dialogs, and the
     * clipboard callback finishes it.
     */
    private Activity activity;

    public ShareModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    Converter<TitledResult, Void> provideClipboardCallback(final ClipboardManager clipboardManager) {
        return new Converter<TitledResult, Void>() {
            @Override
            public Void convert(TitledResult input) {
                // The title becomes plain clipboard text, and the value supplies the media type
                // and file for the share intent.
                ClipData clip = ClipData.newPlainText("messageText", input.getTitle());
                clipboardManager.setPrimaryClip(clip);
                Toast.makeText(activity, R.string.instagram_messageTextCopiedToClipboard, Toast.LENGTH_LONG).show();
                shareToInstagram(input.getValue().getMediaType(), input.getValue().getFile());
                // Finishing comes after startActivity, so the send intent is already launched when
                // this activity closes.
                activity.finish();
                return null;
            }
        };
    }

    @Provides
    @Named("sendToInstagram")
    Converter<ExpandedMessage, Void> provideSendToInstagramCallback(final MediaDownloader mediaDownloader, final Bus messageBus) {
        return new Converter<ExpandedMessage, Void>() {
            @Override
            public Void convert(ExpandedMessage expandedMessage) {
                String linkToDownload;
                int n;
                // An image wins when both are present. A non-empty full image URL gives type 1,
                // otherwise a video gives type 2, and a message with neither makes the callback
                // throw IllegalArgumentException.
                if (StringUtils2.isNotEmpty(expandedMessage.getFullImageUrl())) {
                    linkToDownload = expandedMessage.getFullImageUrl();
                    n = 1;
                } else if (expandedMessage.getVideo() != null) {
                    linkToDownload = expandedMessage.getVideo().getVideoURI();
                    n = 2;
                } else {
                    throw new IllegalArgumentException("No video nor image for instagram item");
                }

                // In test mode nothing is downloaded: a ResSavedEvent for a file named test in the
                // external cache directory is posted at once, carrying the same type.
                if (SFBaseActivity.isTest) {
                    File output = new File(activity.getExternalCacheDir(), "test");
                    ResSavedEvent resSavedEvent = new ResSavedEvent(output, n);
                    messageBus.post(resSavedEvent);
                } else {
                  // The URL is normalized by StringUtils2 first, and the type number chosen above
                  // goes along with it.
                  mediaDownloader.downloadMedia(activity, StringUtils2.normalizeUrl(linkToDownload), n);
                }
                return null;
            }
        };
    }

    @Provides
    @Named("showDialog")
    Converter<ExpandedMessage, Void> provideShowDialogCallback(final DialogFactory2 dialogFactory, final SettingsStore settingsStore, final MessageApi messageApi, final ErrorListener errorListener, final RequestTagRegistry requestTagRegistry) {
        return new Converter<ExpandedMessage, Void>() {
            @Override
            public Void convert(final ExpandedMessage expandedMessage) {
                // Does nothing while the registry holds any request carrying this tag.
                if (requestTagRegistry.hasAnyOf(FeatureFlags.INSTAGRAM_POST)) {
                    return null;
                }
                // Messages without accounts are skipped; the dialog title needs the first
                // account's name.
                if (expandedMessage.getAccounts().size() == 0) {
                  return null;
                }
                final Converter<DialogInterface, Void> converter = new Converter<DialogInterface, Void>() {
                    @Override
                    public Void convert(DialogInterface dialogInterface) {
                        // The dismiss is guarded because the path without a dialog calls this
                        // converter with null.
                        messageApi.setMessageStatus(expandedMessage.getId(), (short) 0, errorListener);
                        if (dialogInterface != null) {
                            dialogInterface.dismiss();
                        }
                        return null;
                    }
                };
                // The key checked here is the same one handed to showInputDialog.
                if (!settingsStore.isDontShowAgain("instagramPost")) {
                    String account = expandedMessage.getAccounts().get(0).getName();
                    dialogFactory.showInputDialog(converter, "instagramPost", activity, activity.getString(R.string.instagram_info_dialog_title, account),
                            activity.getString(R.string.instagram_info_dialog_body));
                } else {
                    // Skipping the dialog still sets the status, and passing null means no dismiss
                    // is attempted.
                    converter.convert(null);
                }
                return null;
            }
        };
    }

    private void shareToInstagram(int type, File path) {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setPackage("com.instagram.android");
        intent.setType(type == 1 ? "image/*" : "video/*");
        // MediaHelper.getShareUri turns the file into a Uri for the receiving app before it is
        // attached as EXTRA_STREAM.
        intent.putExtra(Intent.EXTRA_STREAM, MediaHelper.getShareUri(activity, path));
        activity.startActivity(intent);
    }
}
