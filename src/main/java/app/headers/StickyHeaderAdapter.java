package app.headers;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows fall into groups under a header: rows with the same header id share one header, which the
 * list's sticky-header decoration creates and binds.
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

  long getHeaderId(int position);

  T onCreateHeaderViewHolder(ViewGroup parent);

  void bindHeaderViewHolder(T viewHolder, int position);
}
