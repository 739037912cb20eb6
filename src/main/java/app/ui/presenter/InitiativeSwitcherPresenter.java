/*
 * Base class for an action-bar item with a popup list. attachToGroup inflates the subclass layout
 * into a parent, builds the popup from the item source and toggles it on click. refresh either
 * runs a value animator that redraws the subclass base text with up to three trailing dots, or
 * ends the animation and shows the subclass title, hiding the item when the title is blank.
 * Picking an entry runs applySelection, then onItemChosen, then closes the popup. After
 * markDestroyed, refresh and attachToGroup do nothing. The inflated view and popup exist only
 * after attachToGroup, so calls that use them must come later.
 */
package app.ui.presenter;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.inbox.SelectableItems;
import com.lorrezo.android.ui.util.ListItemViewFactory;
import com.lorrezo.android.ui.util.ScreenHelper;
import com.lorrezo.android.ui.util.StringResources;
import com.lorrezo.android.ui.views.FontTextView;

import app.api.Converter;
import app.network.RequestTagRegistry;
import util.StringUtils2;

public abstract class InitiativeSwitcherPresenter<T> {

	protected LayoutInflater inflater;
	protected ScreenHelper resourceHelper;
	protected ListItemViewFactory popupFactory;
	protected StringResources uiHelper;
	protected RequestTagRegistry actionContext;
	/**
	 * Set by markDestroyed and never cleared here; refresh and attachToGroup return early once it
	 * is true.
	 */
	protected boolean destroyed;
	protected ValueAnimator animator;
	View itemView;
	FontTextView itemText;
	ListPopupWindow popupWindow;
	SelectableItems<T> itemSource;
	/**
	 * Registered with the item source in the constructor. It runs the optional applySelection hook
	 * first, then the required onItemChosen, and then closes the popup.
	 */
	protected Converter<T, Void> selectionCallback = new Converter<T, Void>() {
		@Override
		public Void convert(T initiative) {
			applySelection(initiative);
			onItemChosen(initiative);
			popupWindow.dismiss();
			return null;
		}
	};

	public InitiativeSwitcherPresenter(LayoutInflater inflater, ListItemViewFactory viewFactory, ScreenHelper
			resourceHelper, SelectableItems<T> itemSource, StringResources uiHelper,
									   ValueAnimator animator, RequestTagRegistry actionContext) {
		this.inflater = inflater;
		this.popupFactory = viewFactory;
		this.resourceHelper = resourceHelper;
		this.itemSource = itemSource;
		this.uiHelper = uiHelper;
		this.animator = animator;
		itemSource.setSelectionCallback(selectionCallback);
		this.actionContext = actionContext;
	}

	protected void applySelection(T initiative) { }
	protected abstract void onItemChosen(T initiative);
	protected abstract boolean shouldAnimate();
	protected abstract int getLayoutResId();
	protected abstract String getBaseText();
	protected abstract String getTitleText();

	void resetAnimation()
	{
		startDotsAnimation();
	}

	/**
	 * Old update listeners are removed first, so repeated calls never stack several redraws on one
	 * frame. The base text is read once here, so a later change to getBaseText shows only after
	 * this runs again. One builder is reused for every frame.
	 */
	protected void startDotsAnimation() {
		animator.removeAllUpdateListeners();
		final StringBuilder builder = new StringBuilder();
		final String baseText = getBaseText();
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override public void onAnimationUpdate(ValueAnimator animation) {
				int val = (Integer) animation.getAnimatedValue();
				setDotsText(val, builder, baseText);
				itemText.setText(builder.toString());
			}
		});
	}

	/**
	 * Always yields the base text plus exactly three characters, so the label keeps a fixed width
	 * while the dots change. The count is clamped to 0..3 and the remainder is filled with spaces.
	 * Example: base "Loading" with 2 gives "Loading.. ", with -1 gives "Loading   ", and with 5
	 * gives "Loading...".
	 */
	void setDotsText(int numDots, StringBuilder builder, String baseText) {
		builder.setLength(0);
		builder.append(baseText);
		if (numDots < 0) {
			numDots = 0;
		} else if (numDots > 3) {
			numDots = 3;
		}
		for (int x = 0; x < numDots; x++) {
			builder.append(".");
		}
		for (int x = 3; x > numDots; x--) {
			builder.append(" ");
		}
	}

	protected void hideView()
	{
		itemView.setVisibility(View.GONE);
		dismissPopup();
	}

	protected void showView()
	{
		itemView.setVisibility(View.VISIBLE);
	}

	public void dismissPopup() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public void refresh() {
		if (destroyed) {
			return;
		}
		if (shouldAnimate()) {
			startAnimation();
		} else {
			showStaticText();
		}
	}

	/**
	 * Synchronized with showStaticText on the same instance, so a start and an end cannot
	 * interleave. A running animator is left alone rather than restarted.
	 */
	protected synchronized void startAnimation() {
		showView();
		if (!animator.isRunning()) {
			animator.start();
		}
	}

	protected void showText(String text)
	{
		// Unlike showStaticText, blank text goes through hide, which leaves an open popup showing.
		if (StringUtils2.isNotBlank(text)) {
			itemText.updateTextValue(text);
			itemView.setVisibility(View.VISIBLE);
		} else {
			hide();
		}
	}

	public void attachToGroup(ViewGroup parent, LayoutInflater inflater) {
		if (destroyed) {
			return;
		}
		// Installs the dot listener before the views exist. This is valid because the listener
		// looks up itemText only when a frame is drawn.
		resetAnimation();
		itemView = inflater.inflate(getLayoutResId(), parent, false);
		itemText = (FontTextView) itemView.findViewById(R.id.common_initiative_switcher_item);
		popupWindow = popupFactory.createListItemView(itemSource, itemView, R.dimen.common_actionbar_initiative_switcher_max_width);
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					onPopupShown();
					popupWindow.show();
				}
			}
		});
		parent.addView(itemView);
	}

	protected void onPopupShown() {

	}

	/**
	 * Drops the dot listener, so the animator no longer touches the text. attachToGroup must run
	 * again to install a new listener.
	 */
	public void onStop()
	{
		animator.removeAllUpdateListeners();
	}

	public void markDestroyed()
	{
		destroyed = true;
	}

	public void hide() {
		if (itemView.getVisibility() == View.VISIBLE) {
			itemView.setVisibility(View.GONE);
		}
	}

	protected synchronized void showStaticText() {
		if (animator.isRunning()) {
			// ValueAnimator.end jumps to the final value and notifies update listeners, which
			// write dotted text. Ending before setText keeps that last frame from overwriting the
			// title.
			animator.end();// end before setting the static text
		}
		String text = getTitleText();
		if (StringUtils2.isNotBlank(text)) {
			itemText.setText(text);
			itemView.setVisibility(View.VISIBLE);
		} else {
			hideView();
		}
	}

}
