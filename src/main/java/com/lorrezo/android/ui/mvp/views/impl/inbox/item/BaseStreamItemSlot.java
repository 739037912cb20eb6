package com.lorrezo.android.ui.mvp.views.impl.inbox.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import stream.ui.StreamItemView2;

import app.api.Converter;

/**
 * <p/>
 * Base class for a stream item sub-element. Provides the view state (visible, gone, invisible) common to all item
 * sub-elements and forwards clicks to the click callback with the item id stored in the tag.
 */
public abstract class BaseStreamItemSlot extends RelativeLayout implements StreamItemView2 {

  protected Converter<Long, Void> clickCallback;

  public BaseStreamItemSlot(Context context) {
    super(context);
  }

  public BaseStreamItemSlot(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BaseStreamItemSlot(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }


  @Override
  public void bind() {
    // bind shows the slot, unbind removes it from layout (GONE), and recycle hides it but keeps
    // its space (INVISIBLE). Each guard skips setVisibility when the state already matches.
    if (getVisibility() != VISIBLE) {
      setVisibility(VISIBLE);
    }
  }

  @Override
  public void unbind() {
    if (getVisibility() != GONE) {
      setVisibility(GONE);
    }
  }

  @Override
  public void recycle() {
    if (getVisibility() != INVISIBLE) {
      setVisibility(INVISIBLE);
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // A click does nothing unless the slot is VISIBLE, has a callback and has a Long tag. A
        // hidden or recycled slot, or one never given an item id, ignores clicks.
        if (getVisibility() == VISIBLE && clickCallback != null && getTag() instanceof Long) {
          clickCallback.convert((Long) getTag());
        }
      }
    });
  }

  /**
   * Stores the item id as the plain view tag, which the click listener reads back.
   */
  @Override
  public void setTag(Long id) {
    super.setTag(id);
  }
}
