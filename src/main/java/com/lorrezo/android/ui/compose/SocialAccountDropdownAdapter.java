/*
 * Shows social service accounts in a dropdown, one row per service, with an icon and name taken
 * from the matching SocialServiceType. Tapping a row passes that row's service to the current
 * selection callback. Rows are drawn activated only when filtering is enabled and the filter
 * callback returns true for the item. The backing list starts empty and is filled through the
 * ArrayAdapter methods.
 */
package com.lorrezo.android.ui.compose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.ui.inbox.SelectableItems;

import app.api.Converter;
import social.SocialServiceType;

import java.util.ArrayList;

public class SocialAccountDropdownAdapter extends ArrayAdapter<SocialService> implements SelectableItems<SocialService> {

    private LayoutInflater inflater;
    private Context context;
    private Converter<SocialService, Void> clickListener;
    private Converter<SocialService, Boolean> activatedFilter;
    private boolean filterEnabled;

    public SocialAccountDropdownAdapter(LayoutInflater inflater, Context context, Converter<SocialService, Void> clickListener) {
        super(context, R.layout.common_initiative_dropdown, new ArrayList<SocialService>());
        this.inflater = inflater;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (position >= getCount()) {
            return null;
        }

        DropdownItemHolder holder;
        ImageView icon;
        TextView text;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.common_dropdown_item, parent, false);

            icon = (ImageView) convertView.findViewById(R.id.common_dropdown_item_icon);
            text = (TextView) convertView.findViewById(R.id.common_dropdown_item_text);

            holder = new DropdownItemHolder();
            holder.icon = icon;
            holder.text = text;

            // The listener is attached only when a row is inflated. It reads the holder's
            // socialService at click time, so a recycled row reports the service it was last bound
            // to.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DropdownItemHolder holder = (DropdownItemHolder) v.getTag();

                    // The callback is read at click time, so one set later through
                    // setSelectionCallback still applies; with a null callback, taps do nothing.
                    if (getClickListener() != null) {
                        // The callback receives the service field of the bound SocialServiceType,
                        // not the object returned by getItem.
                        getClickListener().convert(holder.socialService.service);
                    }

                }
            });

            convertView.setTag(holder);

        } else {

            holder = (DropdownItemHolder) convertView.getTag();
            icon = holder.icon;
            text = holder.text;
        }

        SocialService currentItem = getItem(position);

        //Check if there is an activated filter.
        boolean activated = false;
        // All three conditions must hold; e.g. with the filter disabled, a callback that returns
        // true still leaves the row not activated. Activation is set on every bind, so recycled
        // rows don't keep an old state.
        if (filterEnabled && activatedFilter != null && activatedFilter.convert(currentItem)) {
            activated = true;
        }
        convertView.setActivated(activated);

        SocialServiceType socialService = SocialServiceType.getBySocialService(currentItem);
        // Storing the type on the holder is what tells the click listener which service this row
        // shows.
        holder.socialService = socialService;

        icon.setImageResource(socialService.iconDrawableId);
        text.setText(context.getString(socialService.nameStringId));

        return convertView;
    }

    @Override
    public void setSelectionCallback(Converter<SocialService, Void> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setFilterCallback(Converter<SocialService, Boolean> callback) {
        activatedFilter = callback;
    }

    public Converter<SocialService, Void> getClickListener() {
        return clickListener;
    }

    public void setFilterEnabled(boolean filterEnabled) {
        this.filterEnabled = filterEnabled;
    }

}
