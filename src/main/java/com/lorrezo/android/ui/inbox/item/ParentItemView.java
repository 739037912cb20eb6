/*
 * Shows one post snapshot inside a layout that switches between a collapsed and an expanded form.
 * When inflation finishes, `onFinishInflate` injects the image loader and two callbacks through
 * the application's activity subcomponent, finds every child view and makes each container's click
 * switch to the other container. `bind` then fills both forms from a `StreamItem.PostSnapshot`,
 * and `setClickListeners` attaches the name and translate handlers. Both of these read fields that
 * are set only in `onFinishInflate`, so they must be called after inflation.
 */
package com.lorrezo.android.ui.inbox.item;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.ui.InjectingApplication;
import com.lorrezo.android.ui.views.FontTextView;

import java.text.SimpleDateFormat;

import javax.inject.Inject;
import javax.inject.Named;

import app.api.Converter;

import util.StringUtils2;

public class ParentItemView extends RelativeLayout {

	/**
	 * Formats the optional post date as abbreviated month, two-digit day, four-digit year and
	 * 12-hour time with an AM/PM marker, using the default locale.
	 */
	private static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat(
			"MMM dd, yyyy hh:mma");
	@Inject
	ImageLoader imageLoader;
	/**
	 * Receives the profile URL taken from the name view's tag when the name is clicked.
	 */
	@Inject
	@Named("web_view_starter")
	Converter<String, Void> webViewStarterCallback;
	/**
	 * Shared handler for the translate area; `bind` gives it the stream item id and sent flag as
	 * view tags.
	 */
	@Inject
	@Named("translateClickListener")
	View.OnClickListener translateClickListener;

	private NetworkImageView avatarCollapsed;
	private FontTextView textCollapsed;
	private View imageMark;
	private View chevronCollapsed;
	private NetworkImageView avatarExpanded;
	private FontTextView nameView;
	private FontTextView dateView;
	private FontTextView textExpanded;
	private View chevronExpanded;
	private NetworkImageView imageExpanded;
	private FontTextView translateButton;
	private ImageView geoIcon;
	private View translateWrapper;
	private View collapsedContainer;
	private View expandedContainer;

	public ParentItemView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
	}

	public ParentItemView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public ParentItemView(final Context context) {
		super(context);
	}

	/**
	 * A tag that is not a `String` returns before calling the callback. This includes a null
	 * profile URL stored by `bind`.
	 */
	private void openWebView(View view) {
		if ( !(view.getTag() instanceof String)) {
			return;
		}

		webViewStarterCallback.convert((String) view.getTag());
	}

	/**
	 * The view parameter is ignored; it exists only so the method can serve as a click listener
	 * through a method reference. Hiding one container while showing the other keeps exactly one
	 * form on screen.
	 */
	private void showExpanded(View view) {
		collapsedContainer.setVisibility(GONE);
		expandedContainer.setVisibility(VISIBLE);
	}

	private void showCollapsed(View view) {
		collapsedContainer.setVisibility(VISIBLE);
		expandedContainer.setVisibility(GONE);
	}

	/**
	 * Both the collapsed and the expanded text show the translated text while `showingTranslated`
	 * is set, and the original text otherwise, so each form shows the same version of the text.
	 */
	public void bind(final StreamItem.PostSnapshot item, final long streamItemId,
			final boolean isSent) {
		avatarCollapsed.setImageUrl(item.avatarUrl, imageLoader);
		avatarExpanded.setImageUrl(item.avatarUrl, imageLoader);
		textCollapsed.setText(item.showingTranslated ? item.translatedText
				: item.text);
		textExpanded.setText(item.showingTranslated ? item.translatedText
				: item.text);
		// The image marker in the collapsed form and the full image in the expanded form both
		// depend on the same non-empty image URL check.
		imageMark.setVisibility(StringUtils2.isEmpty(item.imageUrl) ? GONE : VISIBLE);
		nameView.setText(item.name);
		// The profile URL is kept as the tag so `openWebView` can read it on click.
		nameView.setTag(item.profileUrl);
		if (item.date != null) {
			dateView.setVisibility(VISIBLE);
			dateView.setText(TIMESTAMP_FORMAT.format(item.date));
		} else {
			dateView.setVisibility(GONE);
		}
		if (StringUtils2.isNotEmpty(item.imageUrl)) {
			imageExpanded.setVisibility(VISIBLE);
			imageExpanded.setImageUrl(item.imageUrl, imageLoader);
		} else {
			imageExpanded.setVisibility(GONE);
		}
		// Translation is offered only when the text is non-empty and the locale is not exactly
		// "en"; a null locale counts as not "en".
		translateWrapper.setVisibility(!"en".equals(item.locale)
				&& StringUtils2.isNotEmpty(item.text) ? VISIBLE : GONE);
		translateWrapper.setTag(R.id.translateStreamItemId, streamItemId);
		// Sent items are tagged with type 1 and all other items with type 2.
		translateWrapper.setTag(R.id.translateType,
				isSent ? 1 : 2);
		translateButton
				.setText(item.showingTranslated ? R.string.stream_item_show_original
						: R.string.stream_item_translate);
		geoIcon.setVisibility(item.showingTranslated ? View.VISIBLE : View.GONE);
	}

	/**
	 * Kept separate from `bind`, so listeners can be attached once instead of on every rebind.
	 */
	public void setClickListeners() {
		nameView.setOnClickListener(this::openWebView);
		translateWrapper.setOnClickListener(translateClickListener);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Assumes the application object is an `InjectingApplication`; any other type fails here
		// with a `ClassCastException`.
		InjectingApplication app = (InjectingApplication) getContext().getApplicationContext();
		app.activitySubcomponent.inject(this);

		collapsedContainer = findViewById(R.id.collapsed);
		expandedContainer = findViewById(R.id.expanded);

		avatarCollapsed = (NetworkImageView) findViewById(R.id.avatarCollapsed);
		textCollapsed = (FontTextView) findViewById(R.id.textCollapsed);
		imageMark = findViewById(R.id.imageMark);
		chevronCollapsed = findViewById(R.id.chevronCollapsed);

		avatarExpanded = (NetworkImageView) findViewById(R.id.avatarExpanded);
		nameView = (FontTextView) findViewById(R.id.name);
		dateView = (FontTextView) findViewById(R.id.date);
		textExpanded = (FontTextView) findViewById(R.id.textExpanded);
		// Makes links inside the expanded text respond to taps.
		textExpanded.setMovementMethod(LinkMovementMethod.getInstance());
		chevronExpanded = findViewById(R.id.chevronExpanded);
		imageExpanded = (NetworkImageView) findViewById(R.id.image);

		translateButton = (FontTextView) findViewById(R.id.translate_parent);
		geoIcon = (ImageView) findViewById(R.id.geo_parent);
		translateWrapper = findViewById(R.id.translate_wrapper_parent);
		
		// Clicking either container switches to the other form; the listeners stay for the
		// lifetime of the view.
		collapsedContainer.setOnClickListener(this::showExpanded);
		expandedContainer.setOnClickListener(this::showCollapsed);
	}
}
