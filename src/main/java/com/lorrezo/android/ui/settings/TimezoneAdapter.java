/*
 * Lists Timezone rows in a RecyclerView, colors the row whose name equals the selected id, and
 * passes a tapped row's zone name to the Converter callback. Each row carries its zone name as the
 * view tag, and the one shared click listener reads that tag back. setTimezones redraws the whole
 * list, while setSelectedTimezone redraws only the old and new selected rows.
 */
package com.lorrezo.android.ui.settings;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.Converter;

import com.lorrezo.android.R;
import com.lorrezo.android.models.Timezone;

import java.util.List;

public class TimezoneAdapter extends RecyclerView.Adapter<TimezoneAdapter.TimezoneViewHolder> {
    private List<Timezone> timezones;
    private Converter<String, Void> callback;
    private String selectedTimezone;
    /**
     * One builder is reused for every bind, and setLength(0) empties the previous row's text
     * before the new label is appended.
     */
    private StringBuilder labelBuilder = new StringBuilder();
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TimezoneAdapter.this.callback.convert((String) v.getTag());
        }
    };

    public TimezoneAdapter(Converter<String, Void> callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return this.timezones.size();
    }

    @Override
    public void onBindViewHolder(TimezoneViewHolder holder, int position) {
        Timezone zone = this.timezones.get(position);
        int color = R.color.lorrezo_color_emperor;
        this.labelBuilder.setLength(0);
        // For a zone whose getOffset gives +05:30, with name Asia/Kolkata and abbreviation IST,
        // the label reads (GMT+05:30) Asia/Kolkata (IST).
        holder.label.setText(this.labelBuilder.append("(").append("GMT").append(zone.getOffset()).append(") ").append(zone.getName()).append(" (").append(zone.getAbbreviation()).append(")").toString());
        Resources resources = holder.label.getResources();
        if (zone.getName().equals(this.selectedTimezone)) {
            color = R.color.khoros_color_blue;
        }
        // The color is set on every bind, not only for the match, because a recycled holder may
        // still show the highlight from its previous row.
        holder.label.setTextColor(resources.getColor(color));
        holder.itemView.setTag(zone.getName());
    }

    @Override
    public TimezoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timezones_item, parent, false);
        view.setOnClickListener(this.itemClickListener);
        return new TimezoneViewHolder(view);
    }

    public void setSelectedTimezone(String timezoneId) {
        // The old value is kept so its row can be redrawn without the highlight. With no list yet,
        // only the id is stored, and it shows at the next full bind.
        String previousTimezone = this.selectedTimezone;
        this.selectedTimezone = timezoneId;
        if (this.timezones == null) {
            return;
        }
        for (int i = 0; i < this.timezones.size(); i++) {
            String name = this.timezones.get(i).getName();
            if (name.equals(timezoneId) || name.equals(previousTimezone)) {
                notifyItemChanged(i);
            }
        }
    }

    public void setTimezones(List<Timezone> timezones) {
        this.timezones = timezones;
        notifyDataSetChanged();
    }

    public static class TimezoneViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public TimezoneViewHolder(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.timezone_item);
        }
    }
}
