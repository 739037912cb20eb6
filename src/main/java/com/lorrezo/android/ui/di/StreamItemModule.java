/*
 * Provides the click listeners and callbacks for stream item rows, all tied to the ActivityHost
 * given at construction. Most read a stream item id or row from the clicked view's tag, look up
 * the StreamItem, then open a details screen, a web view or a dialog, or rewrite the row's text.
 * The expand and read-more listeners choose between short and full formatted text by comparing the
 * button label, and the expand listener records the new state in the activity-scoped
 * SocialInboxContextParcel. Translation either asks the repository to translate or toggles a flag
 * on the stored item and posts StreamItemTranslatedEvent.
 */
package com.lorrezo.android.ui.di;

import app.di.ActivityScope;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.api.Converter;
import app.api.StreamRepository;
import app.dao.MentionDao;
import app.dao.StreamItemDao;
import app.dao.StreamItemTopicDao;
import errors.ErrorListener;
import util.StringUtils2;

import com.android.volley.toolbox.ImageLoader;
import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.StreamItemTranslatedEvent;
import com.lorrezo.android.models.impl.Mention;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.models.impl.StreamItemTopic;
import com.lorrezo.android.ui.ActivityHost;
import com.lorrezo.android.ui.SFBaseActivity;
import com.lorrezo.android.ui.parcel.dto.SocialInboxContextParcel;
import com.lorrezo.android.ui.react.StreamItemDetailsActivity;
import com.lorrezo.android.ui.util.LabelFormatter;
import com.lorrezo.android.ui.views.FontTextView;
import com.squareup.otto.Bus;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Named;

import stream.ui.StreamItemRow;

@Module(includes = {
        InboxActionModule.class,
        WebViewStarterModule.class
})
public class StreamItemModule {

    // Declared as ActivityHost but cast to Context, Activity or SFBaseActivity by several
    // providers, so the host passed in must be all three or those casts throw ClassCastException.
    ActivityHost activity;

    public StreamItemModule(ActivityHost activity) {
        this.activity = activity;
    }

    @Provides
    public com.twitter.twittertext.Extractor provideTwitterTextParser() {
        return new com.twitter.twittertext.Extractor();
    }

    @Provides
    com.lorrezo.android.ui.inbox.MentionAdapter provideInboxAdapter() {
        return new com.lorrezo.android.ui.inbox.MentionAdapter(((SFBaseActivity)activity).getLayoutInflater());
    }

    @Provides
    public com.lorrezo.android.ui.util.CheckableView provideItemExpansionListener(final SocialInboxContextParcel socialInboxContextParcel) {
        return new com.lorrezo.android.ui.util.CheckableView() {
            @Override
            public void setChecked(Object item, boolean isChecked) {
                // Only Long keys are recorded. Any other item, including null, fails the
                // instanceof check and is ignored.
                if(!(item instanceof Long)) return;

                Long key = (Long) item;
                // Writes into the SocialInboxContextParcel, keyed by stream item id, with the
                // checked flag as the expanded state.
                socialInboxContextParcel.setItemExpanded(key, isChecked);
            }
        };
    }

    @Provides
    @Named("topicsClickListener")
    View.OnClickListener provideTopicsClickListener(final StreamItemTopicDao streamItemTopicDao, final StreamRepository streamRepository) {
        return new View.OnClickListener() {
            // The dialog is created on the first click and reused, as is the topics list, which is
            // cleared and refilled on every click.
            private com.lorrezo.android.ui.inbox.PopupListDialog dialog;
            private ArrayList<String> topics = new ArrayList<>();

            @Override
            public void onClick(View v) {
                if(null == dialog) {
                    dialog = new com.lorrezo.android.ui.inbox.PopupListDialog((Context) activity);
                }

                // The view tag must be a Long stream item id; a null tag or a tag of another type
                // throws here.
                long streamItemId = (Long) v.getTag();
                List<StreamItemTopic> topicList = streamItemTopicDao.findByStreamItemId(streamItemId);
                topics.clear();

                StreamItem item = streamRepository.findStreamItem(streamItemId);
                // When the item has an assignee, the first entry is formatted as name (team), so
                // assignee A on team T gives "A (T)" ahead of the topic names.
                if (StringUtils2.isNotEmpty(item.getScwAssigneeName())) {
                    topics.add(String.format("%s (%s)", item.getScwAssigneeName(), item.getScwTeamName()));
                }
                for(StreamItemTopic topic : topicList) {
                    topics.add(topic.getName());
                }
                dialog.setItems(topics);
                dialog.show();
            }
        };
    }

  @Provides
  @Named("authorClickCallback")
  public Converter<Long, Void> provideAuthorClickCallback(final StreamRepository streamRepository,
      @Named("web_view_starter") final Converter<String, Void> webViewStarter) {
    return new Converter<Long, Void>() {
        @Override
        public Void convert(Long streamItemId) {
            StreamItem item = streamRepository.findStreamItem(streamItemId);
            // Skips items that are not found or have no profile URL; otherwise the URL goes to the
            // web view starter unchanged.
            if (item != null && !StringUtils2.isEmpty(item.getAuthorProfileUrl())) {
                final String authorProfileUrl = item.getAuthorProfileUrl();
              webViewStarter.convert(authorProfileUrl);
            }

            return null;
        }
    };
  }

    private void onStreamItemClick(com.lorrezo.android.ui.FeatureChecker featureChecker, StreamRepository streamRepository, ErrorListener errorListener, ComposeHelper composer, View v) {
        // Returns without acting when the feature checker reports that the action is not allowed
        // offline.
        if(!featureChecker.isAllowedInOffline()) {
            return;
        }

        long streamItemId = (Long) v.getTag();

        Intent intent = new Intent((Context) activity, StreamItemDetailsActivity.class);
        StreamItem streamItem = streamRepository.findStreamItem(streamItemId);
        // Requests the items for this item's key through the repository, passing the error
        // listener and composer, before the details intent is filled and started.
        streamRepository.fetchItemsByKey(streamItem.getStreamItemKey(), errorListener, composer);

        // The details screen receives the coordinate, the lowercased social service name and the
        // lowercased author id as extras.
        intent.putExtra("streamItemCoordinate", streamItem.getCoordinate());
        intent.putExtra("streamItemSocialService", streamItem.getSocialService().name().toLowerCase());
        intent.putExtra("streamItemAuthorId", streamItem.getAuthorId().toLowerCase());
        activity.startActivity(intent);
    }

  @Provides
  @Named("streamItemClickListener")
  View.OnClickListener provideStreamItemClickListener(final com.lorrezo.android.ui.FeatureChecker featureChecker,
      final StreamRepository streamRepository, final ErrorListener errorListener,
      final ComposeHelper composer) {
    // Delegates to onStreamItemClick, so the lambda only captures the injected dependencies.
    return v -> onStreamItemClick(featureChecker, streamRepository, errorListener, composer, v);
  }

    @Provides
    @Named("replying_to_click_callback")
    Converter<Long, Void> provideRepliesDialogCallback(final com.lorrezo.android.ui.inbox.MentionAdapter mentionAdapter, final MentionDao mentionDao, @Named("web_view_starter") final Converter<String, Void> webViewStarter, final StreamItemDao streamItemDao) {
        return new Converter<Long, Void>() {
            @Override
            public Void convert(Long streamItemId) {
                AlertDialog.Builder builder = new AlertDialog.Builder((Context) activity);
                // The injected adapter is shared state: its mention list is cleared and rebuilt on
                // every call, with the root author always first.
                mentionAdapter.getMentions().clear();

                Mention rootAuthor = new Mention();
                // The root author entry carries only a screen name, taken from the item's root
                // parent author.
                rootAuthor.setScreenName(streamItemDao.findById(streamItemId).getRootParentAuthorName());
                mentionAdapter.getMentions().add(rootAuthor);

                List<Mention> mentions = mentionDao.findMentions(streamItemId);
                for(int i = 0; i < mentions.size(); i++) {
                    Mention mention = mentions.get(i);
                    // Only reply targets are added, and contains() skips those already in the
                    // list, so Mention equality decides what counts as a duplicate.
                    if(mention.isReplyTarget() && !mentionAdapter.getMentions().contains(mention)) {
                        mentionAdapter.getMentions().add(mention);
                    }
                }

                builder.setTitle(R.string.response_people_in_conversation)
                        .setNegativeButton(R.string.common_dialog_ok, null)
                        .setAdapter(mentionAdapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                final String screenName = mentionAdapter.getItem(which).getScreenName();
                                // The first character of the screen name is dropped before it is
                                // appended, so "@abc" adds abc to the profile address.
                                webViewStarter.convert("https://twitter.com/" + screenName.subSequence(1, screenName.length()));
                            }
                        }).create().show();
                return null;
            }
        };
    }

    @Provides
    public DefaultClickListener provideMoreLessListener(final Resources resources, final StreamItemDao streamItemDao, final com.lorrezo.android.ui.util.CheckableView checkableView, final LabelFormatter labelFormatter) {
        return new DefaultClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores views whose tag is not a StreamItemRow, and rows whose stream item is
                // not found.
                if (!(v.getTag() instanceof StreamItemRow)) {
                    return;
                }
                StreamItemRow row = (StreamItemRow)v.getTag();
                StreamItem streamItem = streamItemDao.findById(row.getStreamId());
                if (streamItem == null) return;

                FontTextView button = (FontTextView)v;

                final String moreLabel = resources.getString(R.string.confirmation_details_less);
                // The state is read from the label. If the button currently shows the "less" text,
                // the row is expanded, so this click collapses it to the short text; otherwise it
                // expands to the full formatted text.
                boolean isExpanded = button.getText().equals(moreLabel);
                row.setMoreLessButtonText(isExpanded);

              String formedText;
                if (isExpanded) {
                    formedText = streamItem.getShortText();
                } else {
                    String text = streamItem.getText();
                    formedText = labelFormatter.formatLabel(text, streamItem.getSocialService());
                }

                row.getTextView().updateTextValue(Html.fromHtml(formedText));
                if (checkableView != null) {
                  // Stores the new state, the opposite of isExpanded, under the row's stream id.
                  checkableView.setChecked(row.getStreamId(), !isExpanded);
                }
            }
        };
    }

  @Provides
  @Named("image_click_listener")
  View.OnClickListener provideImageClickListener(final com.lorrezo.android.ui.util.DialogFactory2 dialogFactory,
      final ImageLoader imageLoader) {
    return new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dialogFactory.showImageDialog((Activity)activity, imageLoader, v.getTag().toString());
        }
    };
  }

    // One parcel per screen, so the expansion state set by one listener is read by the others.
    @Provides @ActivityScope
    SocialInboxContextParcel provideSocialInboxContext() {
        return new SocialInboxContextParcel();
    }

    @Provides
    @Named("responseReadMoreCallback")
    public View.OnClickListener provideReadMoreListener(final com.lorrezo.android.ui.util.StringResources resources, final StreamItemDao streamItemDao, final LabelFormatter formatter) {
        return new DefaultClickListener() {
            @Override
            public void onClick(View v) {
                if (!(v.getTag() instanceof StreamItemRow)) {
                    return;
                }
                StreamItemRow row = (StreamItemRow)v.getTag();
                StreamItem streamItem = streamItemDao.findById(row.getStreamId());
                if (streamItem == null) return;

                FontTextView button = (FontTextView)v;

                final String moreLabel = resources.getString(R.string.confirmation_details_less);
                boolean isExpanded = button.getText().equals(moreLabel);
                row.setMoreLessButtonText(isExpanded);

              String formedText;
                if (isExpanded) {
                    // Collapsing keeps the full text but formats it with formatLabelWithCount and
                    // a count argument of 3, instead of switching to the short text. This listener
                    // records no expansion state.
                    formedText = formatter.formatLabelWithCount(streamItem.getText(), streamItem.getSocialService(), 3);
                } else {
                    formedText = formatter.formatLabel(streamItem.getText(), streamItem.getSocialService());
                }

                row.getTextView().updateTextValue(Html.fromHtml(formedText));
            }
        };
    }

  @Provides
  @Named("translateClickListener")
  View.OnClickListener provideTranslateClickListener(final StreamRepository streams,
      final StreamItemDao streamItems, final ErrorListener settings, final com.squareup.otto.Bus messageBus) {

    return v -> onTranslateClick(streams, streamItems, messageBus, settings, v);

  }

    private void onTranslateClick(StreamRepository streamRepository, StreamItemDao streamItemDao, Bus messageBus, ErrorListener errorListener, View v) {
        // Both tags must be set on the view, translateStreamItemId as a Long and translateType as
        // an Integer; a missing tag fails on unboxing.
        long streamItemId = (Long) v.getTag(R.id.translateStreamItemId);
        int translateType = (Integer) v.getTag(R.id.translateType);

        boolean isShowingTranslated = false;
        boolean isAlreadyTranslated = false;
        // get the appropriate field based on type
        StreamItem item = streamRepository.findStreamItem(streamItemId);
        // Type 0 reads the item's own flag, 1 the parent's and 2 the grandparent's; any other
        // value leaves isShowingTranslated false.
        switch (translateType) {
            case 0:
                isShowingTranslated = item.isShowingTranslated();
                break;
            case 1:
                isShowingTranslated = item.isParentShowingTranslated();
                break;
            case 2:
                isShowingTranslated = item.isGrandParentShowingTranslated();
                break;
        }

        // we need to check if the item has actually been translated - if not then we need to translate it
        if (!isShowingTranslated) {
            isAlreadyTranslated = StringUtils2.isNotEmpty(item.getTranslatedText());
            if (!isAlreadyTranslated) {
                // if not already translated then translate it and return
                ((TextView)v.findViewWithTag("translate")).setText(R.string.stream_item_translating);
                // Asks the repository via translate and returns; the display flags stay
                // unchanged on this path.
                streamRepository.translate(streamItemId, translateType, errorListener);
                return;
            }
        }

        // Flips the flag. A view that shows the translation goes back to the original, and a view
        // that shows the original with a translation on hand switches to the translation. For
        // example, type 1 with the parent flag false and translated text present sets the parent
        // flag to true.
        applyTranslationState(streamItemDao, messageBus, item, translateType, !isShowingTranslated);
    }

    // Each branch sets one display flag and saves the whole item through the DAO.
    private void applyTranslationState(StreamItemDao streamItems, Bus messageBus, StreamItem item, int translateType, boolean showingTranslated) {
        // if it is already translated then we need to set the field in the database to translated
        // don't forget to toggle the flag so we can show the original tweet (like a switch)
        switch (translateType) {
            case 0:
                item.setShowingTranslated(showingTranslated);
                streamItems.update(item);
                break;
            case 1:
                item.setParentShowingTranslated(showingTranslated);
                streamItems.update(item);
                break;
            case 2:
                item.setGrandParentShowingTranslated(showingTranslated);
                streamItems.update(item);
                break;
        }

        // Posted after the update, so listeners see the saved flags. It is also posted for an
        // unknown type, where nothing was changed.
        messageBus.post(new StreamItemTranslatedEvent());
    }
}
