/*
 * Shows an item's accepted or opened state with a checkmark bitmap and an optional circle, and
 * routes clicks to the callback that fits that state. Each state method sets the visibility of the
 * checkmark and the circle, picks a bitmap, and copies one of the stored callbacks into the base
 * class's clickCallback. Set the callbacks before calling a state method, because changing a
 * callback later does not update a clickCallback that was already chosen.
 */
package com.lorrezo.android.ui.mvp.views.impl.inbox.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorrezo.android.R;

import stream.ui.StreamItemToggle;

import app.api.Converter;

/**
 * <p/>
 * This element indicates whether an item has been accepted or opened, by the user or by someone else, and whether
 * it can be accepted or released.
 *
 */
public class StreamItemIndicatorView extends BaseStreamItemSlot implements StreamItemToggle {
  private ImageView checkmarkView;
  private ImageView circleView;
  /**
   * Each bitmap is decoded in onFinishInflate and reused on every state change.
   */
  private Bitmap acceptedBySomeoneBitmap;
  private Bitmap acceptedByMeBitmap;
  private Converter<Long, Void> releaseCallback;
  private Converter<Long, Void> acceptCallback;
  private Converter<Long, Void> openCallback;

  public StreamItemIndicatorView(Context context) {
    super(context);
  }

  public StreamItemIndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public StreamItemIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }


  private void setCircleVisible(boolean visible) {
    // INVISIBLE rather than GONE keeps the circle's space in the layout.
    circleView.setVisibility(visible ? VISIBLE : INVISIBLE);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    circleView = (ImageView) findViewById(R.id.inbox_item_indicator_circle);
    checkmarkView = (ImageView) findViewById(R.id.inbox_item_indicator_checkmark);
    // Decodes only when no bitmap is held yet, so a bitmap that is already present is kept.
    if (acceptedBySomeoneBitmap == null) {
      acceptedBySomeoneBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.accepted_2_check);
    }
    if (acceptedByMeBitmap == null) {
      acceptedByMeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.accepted_1_check);
    }
  }

  @Override
  public void setAcceptCallback(Converter<Long, Void> acceptCallback) {
    this.acceptCallback = acceptCallback;
  }

  @Override
  public void setAcceptedByMe(boolean releaseable) {
    setVisibility(VISIBLE);
    checkmarkView.setVisibility(VISIBLE);
    checkmarkView.setImageBitmap(acceptedByMeBitmap);
    // Example: setAcceptedByMe(true) routes clicks to releaseCallback and shows the circle, while
    // setAcceptedByMe(false) makes the view unclickable with no circle.
    clickCallback = releaseable ? releaseCallback : null;
    setClickable(releaseable);
    setCircleVisible(releaseable);
  }

  @Override
  public void setAcceptedBySomeone() {
    setVisibility(VISIBLE);
    checkmarkView.setVisibility(VISIBLE);
    checkmarkView.setImageBitmap(acceptedBySomeoneBitmap);
    // This state never takes clicks, whatever the callbacks hold: the callback is cleared, the
    // view is unclickable and the circle is hidden.
    clickCallback = null;
    setClickable(false);
    circleView.setVisibility(INVISIBLE);
  }


  @Override
  public void setHighlightedForMeNotAccepted(boolean acceptable) {
    setVisibility(VISIBLE);
    checkmarkView.setVisibility(INVISIBLE);
    clickCallback = acceptable ? acceptCallback : null;
    setClickable(acceptable);
    setCircleVisible(acceptable);
  }

  @Override
  public void setOpenCallback(Converter<Long, Void> openCallback) {
    this.openCallback = openCallback;
  }

  @Override
  public void setOpened(boolean openedByMe) {
    setVisibility(VISIBLE);
    checkmarkView.setVisibility(VISIBLE);
    circleView.setVisibility(INVISIBLE);
    clickCallback = openCallback;
    // The view is clickable only when an open callback exists. The bitmap shows whether the
    // current user opened the item (true) or someone else did (false).
    setClickable(openCallback != null);
    checkmarkView.setImageBitmap(openedByMe ? acceptedByMeBitmap : acceptedBySomeoneBitmap);

  }

  @Override
  public void setReleaseCallback(Converter<Long, Void> releaseCallback) {
    this.releaseCallback = releaseCallback;
  }
}
