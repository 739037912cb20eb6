package app.ui.presenter;

import com.lorrezo.android.managers.events.ScwTeamsUpdatedEvent;

import app.compose.view.ReplyView;
import scw.ScwTeamPickedEvent;

/**
 * Reply compose host: the item replied to, the social-care team sheet (teams loaded, team picked)
 * and the reply-specific labels.
 */
public interface MessageListView extends ComposeHostView<ReplyView> {
    void selectItem(long streamItemId);
    void showEmpty();
    void refreshUi();
    String getLabel(boolean enabled);
    void setEventListener(ScwTeamsUpdatedEvent scw);
    void showMessage(ScwTeamPickedEvent teamPicked);
    void onStop();
}
