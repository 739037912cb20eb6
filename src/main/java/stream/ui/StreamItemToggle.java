/*
 * Toggle part of a stream item. It takes opened and accepted states and three Converter callbacks,
 * for open, release and accept.
 */
package stream.ui;

import app.api.Converter;

public interface StreamItemToggle extends StreamItemView2 {
	void setOpened(boolean open);

	void setHighlightedForMeNotAccepted(boolean highlightedForMeNotAccepted);

	void setOpenCallback(Converter<Long, Void> openCallback);

	void setReleaseCallback(Converter<Long, Void> releaseCallback);

	void setAcceptCallback(Converter<Long, Void> acceptCallback);

	void setAcceptedByMe(boolean b);

	void setAcceptedBySomeone();
}
