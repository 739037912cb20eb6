/*
 * Shows ScwAssignee rows and records taps in a shared AssignItemContextParcel, which also decides
 * which rows are drawn as selected. Binding reads the current tab's selected ids from the context,
 * and a tap changes them through select. On the individuals tab, select may also ask the
 * StreamRepository for teams, unless a request of that type is pending in the RequestTagRegistry.
 */
package assign;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.ScwAssignee;
import com.lorrezo.android.ui.parcel.dto.AssignItemContextParcel;

import java.util.ArrayList;
import java.util.List;

import app.api.StreamRepository;
import app.databinding.AssigneeBinding;
import app.network.RequestTagRegistry;
import app.network.RequestType;
import errors.ErrorListener;

/**
 * The assignee list of the assign screen: the individuals, teams or topics of the active tab.
 * A tap selects the row in the screen's context (one individual or team, any number of topics);
 * a newly selected individual has the teams he belongs to fetched, for the team picker.
 */
public class AssignItemPresenter extends RecyclerView.Adapter<AssignItemPresenter.AssigneeHolder> {
    private final AssignItemContextParcel context;
    private final StreamRepository repository;
    private final ErrorListener errorListener;
    private final RequestTagRegistry requests;
    private List<ScwAssignee> assignees = new ArrayList<>();

    public AssignItemPresenter(AssignItemContextParcel context, StreamRepository repository,
                               ErrorListener errorListener, RequestTagRegistry requests) {
        this.context = context;
        this.repository = repository;
        this.errorListener = errorListener;
        this.requests = requests;
    }

    public void setAssignees(List<ScwAssignee> assignees) {
        // The given list is kept, not copied; null becomes an empty list, so the count and binding
        // never see null.
        this.assignees = assignees != null ? assignees : new ArrayList<ScwAssignee>();
        notifyDataSetChanged();
    }

    /**
     * Redraws the row of the individual whose team choice changed.
     */
    public void updateIndividual(long individualId) {
        // No early return: every row with this id is redrawn.
        for (int i = 0; i < assignees.size(); i++) {
            if (assignees.get(i).getId() == individualId) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        return assignees.size();
    }

    @Override
    public AssigneeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AssigneeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.assign_item_assignee, parent, false);
        return new AssigneeHolder(binding);
    }

    @Override
    public void onBindViewHolder(final AssigneeHolder holder, int position) {
        ScwAssignee assignee = assignees.get(position);
        holder.binding.setAssignee(assignee);
        // Every row gets the size of the whole list, not only its own assignee.
        holder.binding.setCount(assignees.size());
        holder.binding.executePendingBindings();
        View row = holder.binding.getRoot();
        // Selection is looked up in the context on each bind, not stored in the row, so a recycled
        // holder shows the state of its new assignee.
        row.setSelected(context.getCurrentTabSelectedIds().contains(assignee.getId()));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position at click time, since rows may have moved since binding; NO_POSITION
                // drops the tap.
                int at = holder.getAdapterPosition();
                if (at != RecyclerView.NO_POSITION) {
                    select(assignees.get(at));
                }
            }
        });
    }

    private void select(ScwAssignee assignee) {
        long id = assignee.getId();
        // On the topic tab ids accumulate through addSelectedId; on every other tab setSelectedId
        // is used instead.
        if (context.getActiveTab() == ScwAssignee.TYPE_TOPIC) {
            context.addSelectedId(id);
        } else {
            context.setSelectedId(id);
        }
        // Teams are fetched only on the individuals tab, only if the tapped id is among the
        // selected individuals after the change, and only while no SCW_USER_TEAMS request is
        // pending, so quick repeat taps start one fetch.
        if (context.getActiveTab() == ScwAssignee.TYPE_INDIVIDUAL && context.getSelectedIds(ScwAssignee.TYPE_INDIVIDUAL).contains(id)
                && !requests.hasPending(RequestType.SCW_USER_TEAMS)) {
            repository.fetchUserTeams(id, errorListener, context.getStreamItemId(), 0);
        }
        // Whole-list refresh, because one tap can change the selected state of other rows too.
        notifyDataSetChanged();
    }

    static class AssigneeHolder extends RecyclerView.ViewHolder {
        final AssigneeBinding binding;

        AssigneeHolder(AssigneeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
