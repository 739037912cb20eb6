/*
 * An action slot that shows an icon and an optional count badge. Clicks reach clickCallback
 * through the listener that BaseStreamItemSlot installs, which forwards the item id held in the
 * tag.
 */
package com.lorrezo.android.ui.mvp.views.impl.inbox.item;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.views.FontTextView;

import stream.ui.StreamItemBadge;

import app.api.Converter;

/**
 * <p/>
 * Action that can be performed within a {@link StreamItemActionsView}.
 *
 */
public class StreamItemActionView extends BaseStreamItemSlot implements StreamItemBadge {


  private ImageView iconView;
  private FontTextView counterView;

  public StreamItemActionView(Context context) {
    super(context);
  }

  public StreamItemActionView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public StreamItemActionView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Hides the counter.
   */
  @Override
  public void refresh() {
    counterView.setVisibility(GONE);
  }


  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // These lookups happen only after inflation finishes, so setCount, refresh and setIconDrawable
    // throw a NullPointerException if they are called earlier.
    iconView = (ImageView) findViewById(R.id.inbox_item_action_icon);
    counterView = (FontTextView) findViewById(R.id.inbox_item_action_counter);
  }


  @Override
  public void setClickCallback(Converter<Long, Void> clickCallback) {
    // The base listener calls this only while the slot is VISIBLE and its tag is a Long; a null
    // callback makes clicks do nothing.
    this.clickCallback = clickCallback;
  }

  @Override
  public void setCount(int value) {
    // Zero or negative counts hide the badge, and counts above 99 are capped for display: 7 shows
    // "7" and 150 shows "99+".
    if (value > 0) {
      counterView.setVisibility(VISIBLE);
      counterView.updateTextValue(value > 99 ? "99+" : "" + value);
    } else {
      refresh();
    }

  }

  @Override
  public void setIconDrawable(BitmapDrawable drawable) {
    iconView.setImageDrawable(drawable);
  }
}
