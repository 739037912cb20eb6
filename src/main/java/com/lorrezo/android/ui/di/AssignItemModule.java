/*
 * Wires the assign-item screen for one activity: a click listener that turns the user's selections
 * into a status form and sends it, the presenter, a context parcel, a dialogs adapter and a bottom
 * sheet listing teams. The parcel is activity-scoped, so the listener, the presenter and the
 * screen code that fills in its item id and selections all share one instance. The listener reads
 * the parcel only when clicked, so the selections present at that moment are the ones sent.
 */
package com.lorrezo.android.ui.di;

import app.di.ActivityScope;
import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.ScwAssignee;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.net.dto.ScwStatusDto;
import com.lorrezo.android.ui.parcel.dto.AssignItemContextParcel;
import com.squareup.otto.Bus;

import app.api.StreamRepository;
import app.network.RequestTagRegistry;
import dagger.Provides;
import assign.AssignItemPresenter;
import dialogs.ComposeDialogs;
import errors.ErrorListener;

import java.util.HashSet;

import javax.inject.Named;

@dagger.Module(includes = StreamItemModule.class)
public class AssignItemModule {

    /**
     * Kept so the bottom sheet and its layout manager are built on this activity.
     */
    private Activity activity;

    public AssignItemModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    @Named("assignClickListener")
    View.OnClickListener provideAssignClickListener(StreamRepository assignRepository,
                                                     AssignItemContextParcel actionParams,
                                                     ErrorListener errorListener) {

        // The lambda only captures the dependencies; reading the parcel waits until the click.
        return view -> AssignItemModule.onAssignClick(assignRepository, actionParams, errorListener, view);
    }

    private static void onAssignClick(StreamRepository assignRepository,
                                      AssignItemContextParcel actionParams,
                                      ErrorListener errorListener, View view) {

        ScwStatusDto form = new ScwStatusDto();
        // Resolved on each click from the parcel's current item id, and the form is sent for
        // whatever this returns.
        StreamItem item = assignRepository.findStreamItem(actionParams.getStreamItemId());

        // selection type 1: individual assignees
        HashSet<Long> assigneeIds = actionParams.getSelectedIds(1);

        if (assigneeIds.size() > 0) {
            // Only one id is used. With several selected, HashSet iteration order decides which
            // one, so the choice is not predictable.
            long id = assigneeIds.iterator().next();
            ScwAssignee assignee = actionParams.getTeamForIndividual(id);
            form.assignee = new ScwStatusDto.Id(id);

            // Without a team for the individual, the form carries only the assignee and no team.
            if (assignee != null) {
                form.team = new ScwStatusDto.Id(assignee.getId());
            }
        }

        // selection type 2: a team
        HashSet<Long> singleTeamIds = actionParams.getSelectedIds(2);

        // Runs after the individual branch, so a selected team replaces the individual's team. For
        // example, individual 5 with team 9 plus team selection 3 sends team 3.
        if (singleTeamIds.size() > 0) {
            form.team = new ScwStatusDto.Id(singleTeamIds.iterator().next());
        }

        // selection type 4: topics
        HashSet<Long> topicIds = actionParams.getSelectedIds(4);

        if (topicIds.size() > 0) {
            // Each selected topic id becomes one entry in the form; an empty selection adds none.
            for (Long topicId : topicIds) {
                form.topics.add(
                        new ScwStatusDto.Id(topicId));
            }
        }

        // Sent even when no selection type holds ids, and then this method sets none of the form's
        // fields.
        assignRepository.sendStatus(item, form, errorListener);
    }

    @Provides
    AssignItemPresenter provideAssignPresenter(AssignItemContextParcel actionParams,
                                               StreamRepository assignRepository,
                                               ErrorListener errorListener,
                                               RequestTagRegistry analytics) {

        return new AssignItemPresenter(actionParams,
                assignRepository,
                errorListener,
                analytics);
    }

    /**
     * One parcel per screen: the item id the screen sets is the one the assign listener reads.
     */
    @Provides @ActivityScope
    AssignItemContextParcel provideAssignItemContextParcel() {
        return new AssignItemContextParcel();
    }

    @Provides @ActivityScope
    ComposeDialogs provideTeamsAdapter(Bus bus) {
        return new ComposeDialogs(bus);
    }

    @Provides
    @Named("teamsBottomDialog")
    BottomSheetDialog provideTeamsBottomDialog(ComposeDialogs teamsAdapter) {

        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(R.layout.common_recycler_view);

        // The lookup needs setContentView to run first; otherwise no recycler view is found.
        RecyclerView recyclerView = dialog.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(teamsAdapter);

        return dialog;
    }

}
