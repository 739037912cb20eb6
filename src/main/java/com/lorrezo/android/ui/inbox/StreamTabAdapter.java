/*
 * Shows a dropdown list that mixes tab headers with the streams under each tab, all in one flat
 * sequence of positions. ChildPositionMapper maps each flat position to a header or a child stream
 * and counts the rows. addAll rebuilds its offsets and clear resets them. getView picks the header
 * or stream row builder for each position, and a tap on a stream row passes its Stream to the
 * callback set by setStreamCallback.
 */
package com.lorrezo.android.ui.inbox;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.Stream;
import com.lorrezo.android.models.impl.Tab;
import com.lorrezo.android.ui.compose.ChildPositionMapper;
import com.lorrezo.android.ui.util.DisplayResolver;
import com.lorrezo.android.ui.views.FontTextView;

import java.util.ArrayList;
import java.util.Collection;

import app.api.Converter;
import app.api.SettingsStore;

public class StreamTabAdapter extends BaseAdapter implements TabSelectable {
    private LayoutInflater inflater;
    private ChildPositionMapper model;
    private DisplayResolver iconProvider;
    private Converter<Stream, Void> streamSelectionListener;
    private SettingsStore selectionProvider;
    /**
     * Tabs in display order. ChildPositionMapper reads this list to place headers and streams, so
     * it must change only through addAll and clear, which keep the mapper's offsets in step.
     */
    ArrayList<Tab> tabs = new ArrayList<>();
    /**
     * Only stream rows get this listener. It ignores rows that lack a StreamViewHolder tag or a
     * stream. Otherwise setStreamCallback must already have been called, because the callback is
     * used without a null check.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!(v.getTag() instanceof StreamViewHolder)) {
                return;
            }
            StreamViewHolder holder = (StreamViewHolder) v.getTag();
            if (holder.stream == null) {
                return;
            }
            streamSelectionListener.convert(holder.stream);
        }
    };

    public StreamTabAdapter(ChildPositionMapper model, LayoutInflater inflater,
                            DisplayResolver iconProvider, SettingsStore selectionProvider) {
        this.model = model;
        this.inflater = inflater;
        this.iconProvider = iconProvider;
        this.selectionProvider = selectionProvider;
    }

    private Stream getStream(int position) {
        return model.getChildAtPosition(position, tabs);
    }

    private View getStreamView(int position, View convertView, ViewGroup container) {

        StreamViewHolder holder;
        // Header and stream rows share one recycled pool, since the adapter reports a single view
        // type. A convertView may therefore be a header row, and the tag type check then inflates
        // a new stream row instead.
        if (convertView == null || !(convertView.getTag() instanceof StreamViewHolder)) {
            convertView = inflater.inflate(R.layout.inbox_dropdown_item_stream, container, false);
            holder = new StreamViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.inbox_dropdown_item_stream_icon);
            holder.nameView = (FontTextView) convertView.findViewById(R.id.inbox_dropdown_item_stream_name);
            convertView.setTag(holder);
            convertView.setOnClickListener(itemClickListener);
        } else {
            holder = (StreamViewHolder) convertView.getTag();
        }

        // populate view with stream data
        Stream stream = getStream(position);
        holder.nameView.updateTextValue(stream.getDisplayName());
        holder.iconView.setImageDrawable(iconProvider.getThumbnail(
                stream.getType(), stream.getMode()));
        // Saved so the click listener knows which stream this recycled row now shows.
        holder.stream = stream;
        // A row is activated when its stream id equals selectionProvider.getSelectedStreamId().
        convertView.setActivated(selectionProvider.getSelectedStreamId() == stream.getId());
        // A stream with no type is shown disabled in both the row and its name.
        convertView.setEnabled(stream.getType() != null);
        holder.nameView.setEnabled(stream.getType() != null);

        return convertView;
    }

    private Tab getTab(int position) {
        // indexOfGroup turns a flat header position into an index into tabs.
        int tabIndex = model.indexOfGroup(position);
        return tabs.get(tabIndex);
    }

    private View getTabView(int position, View convertView, ViewGroup container) {
        TabViewHolder holder;
        // The same tag type check as in getStreamView, in the other direction. Header rows get no
        // click listener.
        if (convertView == null || !(convertView.getTag() instanceof TabViewHolder)) {
            convertView = inflater.inflate(R.layout.inbox_dropdown_item_tab, container, false);
            holder = new TabViewHolder();
            holder.nameView = (FontTextView) convertView.findViewById(R.id.inbox_dropdown_item_tab_name);
            holder.divider = convertView.findViewById(R.id.inbox_dropdown_item_tab_gray_line);
            convertView.setTag(holder);
        } else {
            holder = (TabViewHolder) convertView.getTag();
        }

        // populate view with tab data
        Tab group = getTab(position);
        holder.nameView.updateTextValue(group.getName());
        // The first position has no divider line above it; every later header shows one.
        holder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        return convertView;
    }

    /**
     * Appends rather than replaces, so getting a fresh list takes a clear first. The mapper's
     * offsets are recomputed after each append.
     */
    @Override public void addAll(Collection<? extends Tab> collection) {
        tabs.addAll(collection);
        model.computeOffsets(tabs);
    }

    @Override public void clear() {
        tabs.clear();
        model.reset();
    }

    @Override public int getCount() {
        return model.countItems(tabs);
    }

    /**
     * Returns a Tab for header positions and a Stream otherwise, so callers must check the type.
     */
    @Override public Object getItem(int position) {
        if (model.isGroupPosition(position)) {
            return getTab(position);
        }
        return getStream(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (model.isGroupPosition(position)) {
            return getTabView(position, convertView, parent);
        }
        return getStreamView(position, convertView, parent);
    }

    @Override
    public void setStreamCallback(Converter<Stream, Void> onStreamSelected) {
        streamSelectionListener = onStreamSelected;
    }

    static class TabViewHolder {
        FontTextView nameView;
        View divider;
    }

    static class StreamViewHolder {
        ImageView iconView;
        FontTextView nameView;
        Stream stream;
    }
}
