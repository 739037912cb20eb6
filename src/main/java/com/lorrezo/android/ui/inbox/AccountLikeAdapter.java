/*
 * Lists accounts in a RecyclerView, each with a checkbox that likes or unlikes the current stream
 * item for that account. setAccounts keeps a full copy of the list, and applyFilter copies the
 * matching accounts into filteredAccounts, which alone backs positions and the item count. Ticking
 * a box marks the account busy, disables the box and sends StreamRepository.likeOrUnlike for the
 * stream id given to setStreamId. updateLikeState later records the outcome and clears the busy
 * flag. One listener is shared by every row and finds its account through the checkbox tag.
 */
package com.lorrezo.android.ui.inbox;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import app.api.StreamRepository;
import errors.ErrorListener;
import util.StringUtils2;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.Account;
import com.lorrezo.android.ui.views.FontTextView;

import java.util.ArrayList;
import java.util.List;

public class AccountLikeAdapter extends RecyclerView.Adapter<AccountLikeAdapter.AccountViewHolder> {

    /**
     * Current filter text; it is kept between setAccounts and setFilter calls and reapplied by
     * both.
     */
    private CharSequence filterText;
    private StreamRepository streamRepository;
    /**
     * Stream id sent with every like request; it stays 0 until setStreamId is called.
     */
    private long streamId;

    /**
     * Full account list in the caller's order; setAccounts replaces its contents, but the list
     * object itself is never swapped.
     */
    private List<Account> accounts = new ArrayList<>();
    private ErrorListener errorListener;
    private Analytics analytics;

    public static class AccountViewHolder extends RecyclerView.ViewHolder {

        FontTextView label;
        CheckBox likeCheckbox;
        ProgressBar progress;

        public AccountViewHolder(View itemView, CompoundButton.OnCheckedChangeListener listener) {
            super(itemView);
            this.label = itemView.findViewById(R.id.label);
            this.progress = itemView.findViewById(R.id.progress);
            this.likeCheckbox = itemView.findViewById(R.id.checkbox);
            this.likeCheckbox.setOnCheckedChangeListener(listener);
        }
    }

    public AccountLikeAdapter(StreamRepository streamRepository, ErrorListener errorListener, Analytics analytics) {
        this.streamRepository = streamRepository;
        this.errorListener = errorListener;
        this.analytics = analytics;
    }

    /**
     * Copies the given accounts instead of keeping the caller's list, so later changes to that
     * list do not reach the adapter until the next call.
     */
    public void setAccounts(List<Account> accounts, CharSequence filterText) {
        this.filterText = filterText;
        this.accounts.clear();
        this.accounts.addAll(accounts);
        applyFilter();
        notifyDataSetChanged();
    }

    public void setFilter(String filterText) {
        this.filterText = filterText;
        applyFilter();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds filteredAccounts from accounts. An account is kept when its lower-cased name
     * contains the filter text as given: for example, filter "ana" keeps both "Dana" and "ANAT".
     */
    private void applyFilter() {
        filteredAccounts.clear();
        if (StringUtils2.isEmpty(this.filterText)) {
            filteredAccounts.addAll(this.accounts);
        } else {
            for (Account account : accounts) {
                if (account.getName().toLowerCase().contains(this.filterText)) {
                    filteredAccounts.add(account);
                }
            }
        }
    }

    public void setStreamId(long streamId) {
        this.streamId = streamId;
    }

    /**
     * Visible subset in display order; every adapter position indexes this list, not accounts.
     */
    private List<Account> filteredAccounts = new ArrayList<>();

    @Override
    public int getItemCount() {
        return filteredAccounts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder holder, int position) {
        final Account account = filteredAccounts.get(position);
        holder.label.setText(account.getName());
        // While a like request is pending, the checkbox is hidden and disabled and the progress
        // bar shows in its place.
        holder.likeCheckbox.setVisibility(account.isLikeInProgress() ? View.GONE : View.VISIBLE);
        // The listener is detached before setChecked, so binding a recycled row to a new account
        // does not fire a like request.
        holder.likeCheckbox.setOnCheckedChangeListener(null);
        holder.likeCheckbox.setChecked(account.isLikesCurrentItem());
        holder.likeCheckbox.setOnCheckedChangeListener(likeListener);
        // The tag is how the shared likeListener learns which account a row currently shows.
        holder.likeCheckbox.setTag(account);
        holder.likeCheckbox.setEnabled(!account.isLikeInProgress());
        holder.progress.setVisibility(account.isLikeInProgress() ? View.VISIBLE : View.GONE);
    }

    /**
     * Finds the row to redraw by object identity in filteredAccounts. If the account has been
     * filtered out since binding, no row is redrawn.
     */
    private CompoundButton.OnCheckedChangeListener likeListener = (buttonView, isChecked) -> {
        final Account account = (Account) buttonView.getTag();
        account.setLikeInProgress(true);
        buttonView.setEnabled(false);
        // The request is not awaited here; the busy flag set above stays until updateLikeState
        // clears it.
        streamRepository.likeOrUnlike(streamId, account.getId(), isChecked, errorListener);
        for (int i = 0; i < filteredAccounts.size(); ++i) {
            if (filteredAccounts.get(i) == account) {
                notifyItemChanged(i);
                break;
            }
        }
    };


    @Override
    public @NonNull AccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View inflatedView = inflater.inflate(R.layout.account_like, parent, false);
        // The listener passed here is replaced by the same one in onBindViewHolder, after
        // setChecked, on every bind.
        return new AccountViewHolder(inflatedView, likeListener);
    }

    /**
     * Handles a finished like request. inProgress becomes the account's liked state, the busy flag
     * is cleared and an analytics event is logged. Accounts hidden by the current filter are
     * updated too, but only visible rows are redrawn.
     */
    public void updateLikeState(long accountId, boolean inProgress) {
        for (int i = 0; i < accounts.size(); i++) {
            final Account account = accounts.get(i);
            if (account.getId() == accountId) {
                String message = inProgress ? "Item liked" : "Item unliked";
                analytics.trackEvent(message, "Social Inbox");
                account.setLikesCurrentItem(inProgress);
                account.setLikeInProgress(false);
                final int index = filteredAccounts.indexOf(account);
                if (index >= 0) {
                    notifyItemChanged(index);
                }
                // Stops at the first matching id, so when ids are duplicated only the first
                // account is updated and logged.
                break;
            }
        }
    }
}
