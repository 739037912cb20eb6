/*
 * Binds a list of Target objects to rows that show each account's name, and supplies header
 * callbacks that show a service title and placeholder icon. The list comes in through setTargets
 * and is read by position in getItemCount, getHeaderId and both bind methods, so it must be set
 * before the list is laid out. The formatter resolves title resources here and is passed into each
 * header holder so it can resolve icons.
 */
package app.accounts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.headers.StickyHeaderAdapter;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.models.impl.Target;
import com.lorrezo.android.ui.util.DisplayResolver;

import java.util.List;

public class AccountListAdapter extends RecyclerView.Adapter<AccountViewHolder> implements StickyHeaderAdapter<HeaderViewHolder> {

  private List<Target> targets;
  private DisplayResolver formatter;

  public AccountListAdapter(DisplayResolver formatter) {
    this.formatter = formatter;
  }

  @Override
  public long getHeaderId(int position) {
    // The id is the service's enum ordinal, so every row on one service shares it; accounts on a
    // service with ordinal 0 all return 0.
    return targets.get(position).getAccount().getService().ordinal();
  }

  @Override
  public int getItemCount() {
    return targets.size();
  }

  @Override public void bindHeaderViewHolder(HeaderViewHolder viewHolder, int position) {
    SocialService service = targets.get(position).getAccount().getService();
    viewHolder.getTitle().setText(formatter.getTitleResId(service));
    viewHolder.bindIcon(service);
  }

  @Override public void onBindViewHolder(AccountViewHolder holder, int position) {
    String accountName = targets.get(position).getAccount().getName();
    holder.getNameView().updateTextValue(accountName);
  }

  @Override public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(R.layout.multichannel_account_header, parent, false);
    return new HeaderViewHolder(view, formatter);
  }

  @Override public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(R.layout.multichannel_account, parent, false);
    return new AccountViewHolder(view);
  }

  /**
   * Stores the reference as given and raises no notify call.
   */
  public void setTargets(List<Target> targets) {
    this.targets = targets;
  }
}
