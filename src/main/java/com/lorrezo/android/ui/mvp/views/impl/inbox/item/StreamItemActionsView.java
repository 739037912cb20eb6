/*
 * Builds and manages the footer row of a stream item, which holds an indicator toggle, action
 * badges and an overflow menu. onDeselect creates the children and has to run before any method
 * that touches menuView, indicatorView or the action list, since those are null or empty until
 * then. onSelect and onRecycle then swap the menu with the trailing action, which starts hidden.
 * setItemId stamps every slot with the item id that its click listener passes on.
 */
package com.lorrezo.android.ui.mvp.views.impl.inbox.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.inbox.item.actions.ActionMenu;
import com.lorrezo.android.ui.util.ListItemViewFactory;

import java.util.ArrayList;

import stream.ui.StreamItemActions;
import stream.ui.StreamItemBadge;
import stream.ui.StreamItemMenu;
import stream.ui.StreamItemToggle;

/**
 * <p/>
 * Footer element of a stream item that holds an indicator, several
 * {@link StreamItemActionView contextual actions} and an overflow menu, separated by spacers.
 *
 */
public class StreamItemActionsView extends LinearLayout implements StreamItemActions {
  private LayoutInflater inflater;
  /**
   * onDeselect fills this list in add order, so its last entry is the action placed right after
   * the menu.
   */
  private ArrayList<StreamItemBadge> actionViews = new ArrayList<StreamItemBadge>(6);
  private StreamItemMenu menuView;
  private StreamItemToggle indicatorView;

  public StreamItemActionsView(Context context) {
    this(context, null);
  }

  public StreamItemActionsView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StreamItemActionsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initInflater(context);
  }

  private void initInflater(Context context) {
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public int getPosition() {
    // Returns how many actions have been created (five after one onDeselect), not a position in
    // the layout.
    return actionViews.size();
  }

  @Override
  public StreamItemBadge getBadge(int position) {
    // An index at or past the size returns null instead of throwing, but a negative index still
    // throws from ArrayList.get.
    if (actionViews.size() > position) {
      return actionViews.get(position);
    }
    return null;
  }

  @Override
  public StreamItemToggle getToggle() {
    return indicatorView;
  }

  @Override
  public void onSelect() {
    // Hides the menu and shows the trailing action in its place. This throws if onDeselect has not
    // run, because menuView is still null.
    menuView.unbind();
    actionViews.get(actionViews.size() - 1).bind();
  }

  @Override
  public void onDeselect() {
    // Indicator, four actions, then the menu followed by a hidden action; spacers follow the first five slots.
    for (int i = 0; i < 6; i++) {
      // Traced, one pass adds indicator, spacer, then action and spacer four times, then menu and
      // the hidden action. That makes twelve children, with five entries in actionViews.
      if (i == 0) {
        indicatorView = createIndicatorView();
        addView((View) indicatorView);
      } else if (i == 5) {
        menuView = createMenuView();
        addView((View) menuView);
        StreamItemBadge a = createActionView();
        actionViews.add(a);
        addView((View) a);
        ((View) a).setVisibility(GONE);
      } else {
        StreamItemBadge v = createActionView();
        actionViews.add(v);
        addView((View) v);
      }
      if (i < 5) {
        addView(createSpacerView());
      }
    }
  }

  @Override
  public void onRecycle() {
    menuView.bind();
    actionViews.get(actionViews.size() - 1).unbind();
  }

  StreamItemBadge createActionView() {
    // attachToRoot is false, so the inflated view is not attached yet; onDeselect appends it with
    // addView in the order it chooses.
    return (StreamItemBadge) inflater.inflate(R.layout.inbox_item_action, this, false);
  }

  @Override
  public StreamItemMenu getMenu() {
    return menuView;
  }

  StreamItemToggle createIndicatorView() {
    return (StreamItemToggle) inflater.inflate(R.layout.inbox_item_indicator, this, false);
  }

  @Override
  public void hide() {
    setVisibility(GONE);
  }

  StreamItemMenu createMenuView() {
    return (StreamItemMenu) inflater.inflate(R.layout.inbox_item_menu, this, false);
  }

  View createSpacerView() {
    View v = new View(getContext());
    // With zero width and height and a weight of 1, the five spacers split the row's leftover
    // width equally.
    v.setLayoutParams(new LayoutParams(0, 0, 1));
    return v;
  }

  @Override
  public void setItemId(Long itemId) {
    // Each slot keeps the id as its tag, and BaseStreamItemSlot's listener reads it back. A null
    // id leaves a tag that is not a Long, so clicks on that slot are ignored.
    menuView.setTag(itemId);
    for (StreamItemBadge actionView : actionViews) {
      actionView.setTag(itemId);
    }
    indicatorView.setTag(itemId);
  }

  @Override
  public void setPopupWindowHelper(ListItemViewFactory popupWindowHelper) {
    menuView.setPopupWindowHelper(popupWindowHelper);
  }

  @Override
  public void setStreamItemOverflowAdapter(ActionMenu overflowAdapter) {
    menuView.setStreamItemOverflowAdapter(overflowAdapter);
  }
}
