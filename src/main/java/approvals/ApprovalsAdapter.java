/*
 * Keeps its own list of Approval objects, filled by setApprovals or extended by addApprovals, with
 * single rows removed or replaced by message id. Each row shows a title (or the text), the author,
 * and a status label and icon from the DisplayResolver. Header ids group rows by the local
 * calendar day of their scheduled publish date, with one shared id for ASAP or undated messages. A
 * tap builds an ApprovalItem from the row's current position and the list's size.
 */
package approvals;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.Approval;
import com.lorrezo.android.ui.util.DisplayResolver;
import com.lorrezo.android.ui.util.StringResources;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.api.Converter;
import app.headers.StickyHeaderAdapter;

/**
 * Rows of the approvals list, grouped under a sticky header per publish day (messages published as
 * soon as approved share one "ASAP" group). A tap hands the row's ApprovalItem to the click callback.
 */
public class ApprovalsAdapter extends RecyclerView.Adapter<ApprovalsAdapter.RowHolder>
        implements StickyHeaderAdapter<ApprovalsAdapter.HeaderHolder> {

    private final StringResources strings;
    private final DisplayResolver resolver;
    private final Converter<ApprovalItem, Void> clickCallback;
    /**
     * Owned by the adapter: the elements of lists passed in are copied into it, so later changes
     * to those lists are not seen.
     */
    private final List<Approval> approvals = new ArrayList<>();

    public ApprovalsAdapter(StringResources strings, DisplayResolver resolver, Converter<ApprovalItem, Void> clickCallback) {
        this.strings = strings;
        this.resolver = resolver;
        this.clickCallback = clickCallback;
    }

    public void setApprovals(List<Approval> list) {
        approvals.clear();
        approvals.addAll(list);
        notifyDataSetChanged();
    }

    public void addApprovals(List<Approval> list) {
        approvals.addAll(list);
        notifyDataSetChanged();
    }

    /** Drops the message with this id (it was deleted on the detail screen). */
    public void removeApproval(long messageId) {
        // Only the first row with this id is removed; notifyItemRemoved lets the rows below move
        // up one place, and an id not in the list changes nothing.
        for (int i = 0; i < approvals.size(); i++) {
            if (approvals.get(i).getId() == messageId) {
                approvals.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    /** Replaces the row of the same message with its reloaded state. */
    public void updateApproval(Approval approval) {
        // Null is ignored, and an approval whose id has no row is not added.
        if (approval == null) {
            return;
        }
        for (int i = 0; i < approvals.size(); i++) {
            if (approvals.get(i).getId() == approval.getId()) {
                approvals.set(i, approval);
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return approvals.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.approvals_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RowHolder holder, int position) {
        Approval approval = approvals.get(position);
        // A null title falls back to the message text.
        holder.title.setText(approval.getTitle() != null ? approval.getTitle() : approval.getText());
        holder.author.setText(approval.getAuthor());
        holder.status.setText(resolver.getLabel(approval.getStatus()));
        holder.statusIcon.setImageDrawable(resolver.getIcon(approval.getStatus()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, because
                // removeApproval shifts rows without rebinding them; NO_POSITION, as during a
                // removal, drops the tap.
                int at = holder.getAdapterPosition();
                if (at != RecyclerView.NO_POSITION) {
                    // totalCount is the list size at the moment of the tap.
                    clickCallback.convert(new ApprovalItem(approvals.get(at).getId(), at, approvals.size()));
                }
            }
        });
    }

    @Override
    public long getHeaderId(int position) {
        Approval approval = approvals.get(position);
        // ASAP wins over a scheduled date; both it and a missing date give -1, which no day id
        // below can equal, since those are year × 1000 plus a day of year from 1 to 366.
        if (approval.isPublishAsap() || approval.getScheduledPublishDate() == null) {
            return -1L;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(approval.getScheduledPublishDate());
        // Day of year never exceeds 366, so distinct days never share an id: day 45 of year Y
        // gives Y × 1000 + 45, and the last day of Y stays below day 1 of Y + 1; the Calendar uses
        // the device's time zone.
        return day.get(Calendar.YEAR) * 1000L + day.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.approvals_item_header, parent, false));
    }

    @Override
    public void bindHeaderViewHolder(HeaderHolder holder, int position) {
        Approval approval = approvals.get(position);
        // Repeats the -1 test of getHeaderId for the ASAP label; other groups show their date in
        // the default locale's medium format.
        holder.text.setText(getHeaderId(position) == -1L ? strings.getString(R.string.approvals_item_asap)
                : DateFormat.getDateInstance(DateFormat.MEDIUM).format(approval.getScheduledPublishDate()));
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView author;
        final TextView status;
        final ImageView statusIcon;

        RowHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.approvals_item_title);
            author = (TextView) view.findViewById(R.id.approvals_item_author);
            status = (TextView) view.findViewById(R.id.approvals_item_status);
            statusIcon = (ImageView) view.findViewById(R.id.approvals_item_status_icon);
        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView text;

        HeaderHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.approvals_item_header_text);
        }
    }
}
