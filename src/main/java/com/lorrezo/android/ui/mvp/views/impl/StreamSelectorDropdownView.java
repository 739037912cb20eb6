/*
 * A header that shows the selected stream's name, its thumbnail and the tab name, and that opens
 * or closes a popup list when tapped. The popup window and DisplayResolver come in through
 * setters. The click handler and setSelectedStream dereference them, so both must be set first,
 * after onFinishInflate has found the child views.
 */
package com.lorrezo.android.ui.mvp.views.impl;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.Stream;
import com.lorrezo.android.models.impl.Tab;
import com.lorrezo.android.ui.util.DisplayResolver;
import com.lorrezo.android.ui.views.FontTextView;

import app.compose.view.StreamSelectorView;

public class StreamSelectorDropdownView extends RelativeLayout implements StreamSelectorView {

    private FontTextView streamNameView;
    private ImageView selectorImage;
    private FontTextView tabNameView;
    private DisplayResolver resourceHelper;
    private ListPopupWindow listPopupWindow;

    public StreamSelectorDropdownView(Context context) {
        super(context);
    }

    public StreamSelectorDropdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StreamSelectorDropdownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Static accessor the anonymous click listener uses to read the popup window field.
     */
    static ListPopupWindow getPopupWindow(StreamSelectorDropdownView view) {
        return view.listPopupWindow;
    }

    @Override
    public void setPopupVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        selectorImage = (ImageView) findViewById(R.id.inbox_header_selector_image);
        streamNameView = (FontTextView) findViewById(R.id.inbox_header_selector_stream);
        tabNameView = (FontTextView) findViewById(R.id.inbox_header_selector_tab);

        // Each tap toggles the popup: it dismisses it when showing and shows it otherwise. A click
        // before setListPopupWindow finds a null window.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPopupWindow(StreamSelectorDropdownView.this).isShowing()) {
                    getPopupWindow(StreamSelectorDropdownView.this).dismiss();
                } else {
                    getPopupWindow(StreamSelectorDropdownView.this).show();
                }
            }
        });
    }

    @Override
    public void setListPopupWindow(ListPopupWindow window) {
        this.listPopupWindow = window;
    }

    @Override
    public void setResourceHelper(DisplayResolver resourceHelper) {
        this.resourceHelper = resourceHelper;
    }

    @Override
    public void setSelectedStream(Stream stream) {
        setVisibility(VISIBLE);

        streamNameView.updateTextValue(stream.getDisplayName());

        BitmapDrawable thumbnail = resourceHelper.getThumbnail(stream.getType(), stream.getMode());
        selectorImage.setImageDrawable(thumbnail);
        showTab(stream.getTab());
    }

    private void showTab(Tab tab) {
        // Sets the header visible before writing the tab's name.
        setVisibility(VISIBLE);
        tabNameView.updateTextValue(tab.getName());
    }
}
