/*
 * Row for one StreamItem. bindItem fills it, and the line limit and showAll flag control how much
 * text shows. A click listener and the button text let the user switch between more and less text.
 */
package stream.ui;

import android.view.View;

import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.ui.views.FontTextView;

public interface StreamItemRow {

	void bindItem(StreamItem item, boolean showAll, boolean shouldFadeHistoric);

	void setBackgroundColorRes(int backgroundColorRes);

	void setLinesToShow(int linesToShow);

	void setMoreLessClickListener(View.OnClickListener clickListener);

	void setMoreLessButtonText(boolean showAll);

	FontTextView getTextView();

	long getStreamId();
}
