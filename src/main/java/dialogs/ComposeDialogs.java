/*
 * The setters for assignee, stream item and action only store values. Each click handler reads
 * those fields when it fires, so they can be set before or after the rows are bound. setTeams
 * replaces the list and redraws all rows, and each tap posts one event for the team it picks.
 */
package dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.ScwAssignee;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

import scw.ScwTeamPickedEvent;

/**
 * The rows of the social-care team sheet: one per team of the assignee; a tap posts a
 * ScwTeamPickedEvent with the team and what the sheet was opened for.
 */
public class ComposeDialogs extends RecyclerView.Adapter<ComposeDialogs.TeamHolder> {
    private final Bus bus;
    /**
     * Starts empty, so the list shows no rows before setTeams. setTeams keeps the list it is
     * given, so a null list makes getItemCount throw.
     */
    private List<ScwAssignee> teams = new ArrayList<>();
    private long assigneeId;
    private long streamItemKey;
    private int action;

    public ComposeDialogs(Bus bus) {
        this.bus = bus;
    }

    public void setTeams(List<ScwAssignee> teams) {
        this.teams = teams;
        notifyDataSetChanged();
    }

    public void setAssigneeId(long assigneeId) {
        this.assigneeId = assigneeId;
    }

    public void setStreamItemKey(long streamItemKey) {
        this.streamItemKey = streamItemKey;
    }

    public void setAction(int action) {
        this.action = action;
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    @Override
    public TeamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root view must be a TextView, or this cast throws ClassCastException.
        return new TeamHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.scw_team_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final TeamHolder holder, int position) {
        holder.name.setText(teams.get(position).getName());
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position, not the bound one, so a moved row still
                // posts its own team. NO_POSITION means the row is being removed or the data
                // changed before relayout, so the tap is ignored.
                int at = holder.getAdapterPosition();
                if (at != RecyclerView.NO_POSITION) {
                    bus.post(new ScwTeamPickedEvent(teams.get(at), assigneeId, streamItemKey, action));
                }
            }
        });
    }

    static class TeamHolder extends RecyclerView.ViewHolder {
        final TextView name;

        TeamHolder(TextView view) {
            super(view);
            name = view;
        }
    }
}
