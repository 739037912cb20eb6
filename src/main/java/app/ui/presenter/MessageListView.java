package app.ui.presenter;

import com.lorrezo.android.managers.events.ScwTeamsUpdatedEvent;

import app.compose.view.ReplyView;
import app.event.ScwTeamPickedEvent;

/**
 * Reply compose host that also lists teams, with a separate state for when there are none.
 */
public interface MessageListView extends ComposeHostView<ReplyView> {
    void showTeams(ScwTeamsUpdatedEvent message);

    void showNoTeams();

    void refreshUi();

    String getLabel(boolean shouldAnimate);

    void setEventListener(ScwTeamPickedEvent pickedEvent);

    void selectItem(long id);
}
