/*
 * Badge part of a stream item that shows an icon and a count and reports clicks through a
 * Converter callback.
 */
package stream.ui;

import android.graphics.drawable.BitmapDrawable;

import app.api.Converter;

public interface StreamItemBadge extends StreamItemView2 {
	void refresh();

	void setIconDrawable(BitmapDrawable badgeIcon);

	void setCount(int insightViews);

	void setClickCallback(Converter<Long, Void> clickCallback);
}
