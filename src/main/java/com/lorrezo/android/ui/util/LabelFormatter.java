/*
 * Contract for turning a label and a SocialService account into display text, with a count variant
 * and a title variant. It also decides label visibility and maps a list position to an index.
 */
package com.lorrezo.android.ui.util;

import com.lorrezo.android.models.impl.SocialService;

public interface LabelFormatter {
	String formatLabel(String label, SocialService account);

	String formatLabelWithCount(String label, SocialService account, int selectedLabels);

	String formatTitle(String label, SocialService account);

	boolean isLabelVisible(String label, SocialService accountItem);

	int getIndexForPosition(int position);
}
