/*
 * Popup list adapter that inflates common_popup_menu_item rows, each used as a TextView showing a
 * campaign name. Every row carries an ItemTag that points at the campaign it last bound. The click
 * listener is attached once, when the row is inflated, and reads that tag at click time, so a
 * recycled row reports the campaign it shows now to the selection callback. The filter callback
 * required by SelectableItems is accepted and ignored.
 */
package com.lorrezo.android.ui.inbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.api.Converter;
import app.api.SettingsStore;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.Campaign;
import com.lorrezo.android.models.impl.SocialService;

import java.util.ArrayList;

/**
 * Popup list of campaigns. A row is activated when its campaign id equals
 * selectionState.getSelectedCampaignId().
 */
public class CampaignArrayAdapter extends ArrayAdapter<Campaign> implements SelectableItems<Campaign> {

    private SettingsStore selectionState;

    private LayoutInflater inflater;

    private Converter<Campaign, Void> selectionCallback;

    public CampaignArrayAdapter(final Context context, final int textViewResourceId, final LayoutInflater inflater,
                                final SettingsStore selectionState) {
        // Starts with an empty backing list, which ArrayAdapter then owns.
        super(context, textViewResourceId, new ArrayList<Campaign>());
        this.inflater = inflater;
        this.selectionState = selectionState;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final Campaign campaign = getItem(position);
        final View row;
        final ItemTag itemTag;
        if (convertView == null) {
            row = inflater.inflate(R.layout.common_popup_menu_item, parent, false);
            // Attached only when a row is first inflated; recycled rows keep this listener and
            // rely on the tag being refreshed on each bind.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Clicks that arrive before setSelectionCallback has been called are dropped.
                    if (selectionCallback != null) {
                        final ItemTag tag = (ItemTag) v.getTag();
                        final Campaign campaign = tag.campaign;
                        selectionCallback.convert(campaign);
                    }
                }
            });
            itemTag = new ItemTag();
            row.setTag(itemTag);
        } else {
            row = convertView;
            itemTag = (ItemTag) convertView.getTag();
        }
        // The row layout's root must be a TextView, or this cast throws ClassCastException.
        final TextView textView = (TextView) row;
        textView.setText(campaign.getName());
        itemTag.campaign = campaign;
        row.setTag(itemTag);
        // Re-evaluated on every bind, so a recycled row loses the activated state it had for its
        // previous campaign.
        row.setActivated(campaign.getId() == selectionState.getSelectedCampaignId());
        return row;
    }

    @Override
    public void setSelectionCallback(final Converter<Campaign, Void> selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    @Override
    public void setFilterCallback(final Converter<SocialService, Boolean> serviceCallback) {
    }

    /**
     * Inner class holding the campaign a row last bound; the click listener reads it from the
     * row's tag.
     */
    class ItemTag {
        Campaign campaign;
    }
}
