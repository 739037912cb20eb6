/*
 * RecyclerView adapter that renders a list of layout models. Each model is bound into an empty
 * FrameLayout holder by asking it to build its view with the shared environment. setItems replaces
 * the list and triggers a full refresh only when the contents differ. Recycling strips the built
 * view, so each bind starts from an empty container.
 */
package app.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.urbanairship.android.layout.model.b;
import com.urbanairship.android.layout.model.s_2;

import java.util.ArrayList;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class LayoutViewAdapter extends RecyclerView.Adapter<LayoutViewAdapter.LayoutViewHolder> {
    @NonNull
    private final List<b<?, ?>> items = new ArrayList<>();
    @NonNull
    private final com.urbanairship.android.layout.environment.s_2 environment;
    @NonNull
    private final s_2 layoutModel;

    public LayoutViewAdapter(@NonNull s_2 layoutModel, @NonNull com.urbanairship.android.layout.environment.s_2 environment) {
        this.layoutModel = layoutModel;
        this.environment = environment;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int pos) {
        // The view type is the ordinal of the enum value returned by the item's s().
        // onCreateViewHolder ignores it, because every holder starts empty.
        return items.get(pos).s().ordinal();
    }

    public b<?, ?> getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public void onBindViewHolder(@NonNull LayoutViewHolder holder, int pos) {
        b<?, ?> model = getItem(pos);
        // The container's id comes from layoutModel.V for this position and is reset on each bind,
        // because holders are reused across positions.
        holder.container.setId(layoutModel.V(pos));
        holder.bindLayout(model, environment);
    }

    @Override
    @NonNull
    public LayoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LayoutViewHolder(parent.getContext());
    }

    @Override
    public void onViewRecycled(@NonNull LayoutViewHolder holder) {
        super.onViewRecycled(holder);
        // bindLayout only adds a child, so without this a reused holder would stack a second view.
        holder.clearViews();
    }

    public void setItems(@NonNull List<b<?, ?>> items) {
        // Skipping equal lists avoids a full rebind. The contents are copied, so later changes to
        // the caller's list don't reach the adapter until setItems is called again.
        if (!this.items.equals(items)) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public static class LayoutViewHolder extends RecyclerView.ViewHolder {
        private final ViewGroup container;

        public LayoutViewHolder(@NonNull Context context) {
            this(new FrameLayout(context));
        }

        private LayoutViewHolder(@NonNull ViewGroup container) {
            super(container);
            this.container = container;
        }

        /**
         * Requests that window insets be applied to the item view.
         */
        private void requestInsets() {
            ViewCompat.requestApplyInsets(itemView);
        }

        public void bindLayout(@NonNull b<?, ?> model, @NonNull com.urbanairship.android.layout.environment.s_2 environment) {
            View view = model.h(itemView.getContext(), environment);

            // -1 is MATCH_PARENT, so the built view fills the container in both directions.
            container.addView(view, -1, -1);

            com.urbanairship.android.layout.util.g_2.l(itemView, LayoutViewHolder.this::requestInsets);
        }

        public void clearViews() {
            container.removeAllViews();
        }
    }
}
