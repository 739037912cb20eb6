/*
 * An overflow slot that keeps its own list of action items and, when clicked, shows them in a list
 * popup. The constructor installs a click callback, which the base class listener invokes with the
 * item id from the tag. clear and addItem only change the stored list, which is copied into the
 * adapter on each click. setPopupWindowHelper and setStreamItemOverflowAdapter must be called
 * before the first click, or the callback throws a NullPointerException.
 */
package com.lorrezo.android.ui.mvp.views.impl.inbox.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListPopupWindow;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.inbox.item.actions.ActionItem;
import com.lorrezo.android.ui.inbox.item.actions.ActionMenu;
import com.lorrezo.android.ui.util.ListItemViewFactory;

import java.util.ArrayList;

import stream.ui.StreamItemMenu;

import app.api.Converter;

/**
 * <p/>
 * A 'menu' that contains an additional set of actions that can be taken on a stream item. When the
 * {@link StreamItemMenuView} is pressed, a {@link android.widget.ListPopupWindow} opens with its
 * set of {@link ActionItem actions}.
 *
 */
public class StreamItemMenuView extends BaseStreamItemSlot implements StreamItemMenu {
  private ListItemViewFactory popupWindowHelper;
  private ActionMenu overflowAdapter;
  private ArrayList<ActionItem> overflowItems = new ArrayList<ActionItem>();

  public StreamItemMenuView(Context context) {
    this(context, null);
  }

  public StreamItemMenuView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StreamItemMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    clickCallback = new Converter<Long, Void>() {
      private ListPopupWindow popupWindow;


      @Override
      public Void convert(Long from) {
        // Refilling the adapter on every click makes the popup show the items present at click
        // time, marked with this item's id.
        overflowAdapter.clear();
        overflowAdapter.addAll(overflowItems);
        overflowAdapter.notifyDataSetChanged();
        overflowAdapter.setSelectedId(from);

        // The popup is created on the first click and reused afterwards, but the adapter is given
        // the popup again on every click.
        if (popupWindow == null) {
          popupWindow = popupWindowHelper.createListItemView(overflowAdapter, StreamItemMenuView.this,
                                                             R.dimen.inbox_item_overflow_width);
        }
        overflowAdapter.setPopupWindow(popupWindow);
        popupWindow.show();

        return null;
      }
    };
  }

  @Override
  public void clear() {
    overflowItems.clear();
  }

  @Override
  public void addItem(ActionItem item) {
    overflowItems.add(item);
  }

  @Override
  public void setPopupWindowHelper(ListItemViewFactory popupWindowHelper) {
    this.popupWindowHelper = popupWindowHelper;
  }

  @Override
  public void setStreamItemOverflowAdapter(ActionMenu overflowAdapter) {
    this.overflowAdapter = overflowAdapter;
  }

}
