/*
 * Collapses a text view to a given number of lines and offers a More/Less button that animates the
 * view between its collapsed and full heights. bindViews does nothing when the text already fits;
 * otherwise it sets the starting height and label from isExpanded and then installs the click
 * handler. The handler keeps no state of its own and reads the button's label to tell whether the
 * text is expanded. An optional CheckableView is told the new state, keyed by the clicked view's
 * tag.
 */
package com.lorrezo.android.ui.util;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.compose.HeightAnimation;
import com.lorrezo.android.ui.views.FontTextView;

public class ExpandableTextHelper implements ViewBinder {
    private final Resources resources;
    /**
     * One animation instance serves every view bound by this helper and is reconfigured on each
     * click.
     */
    private HeightAnimation expandAnimation;

    public ExpandableTextHelper(Resources resources, HeightAnimation expandAnimation) {
        this.resources = resources;
        this.expandAnimation = expandAnimation;
    }

    /**
     * Fixes the height as lines × line height: with 3 lines shown and a 20px line height the
     * collapsed view is 60px, and 8 lines expanded give 160px.
     */
    private void updateExpandState(final int numLinesToShow, final FontTextView textView, final FontTextView expandButton, boolean isExpanded) {
        int numLines = textView.getLineCount();

        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();

        if (numLines <= numLinesToShow) {
            expandButton.setVisibility(View.GONE);
            // reset the layout height to WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            textView.setLayoutParams(layoutParams);
            return;
        }
        int targetHeight = isExpanded ? numLines : numLinesToShow;
        layoutParams.height = targetHeight * textView.getLineHeight();
        textView.setLayoutParams(layoutParams);
        expandButton.setVisibility(View.VISIBLE);
        String expandButtonText = resources.getString(isExpanded ? R.string.confirmation_details_less : R.string.confirmation_details_more);
        expandButton.updateTextValue(expandButtonText);
    }

    private void attachToggleListener(final int numLinesToShow, final FontTextView textView, final FontTextView expandButton, final CheckableView checkableCheckBox, final int animationDuration) {
        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The line count is read again at click time, so text that changed after binding
                // is measured anew; text that now fits ignores the click.
                int numLines = textView.getLineCount();
                if (numLines <= numLinesToShow) {
                    return;
                }
                String lessString = resources.getString(R.string.confirmation_details_less);
                // The label is the only record of state: showing "less" means the text is
                // currently expanded.
                boolean wasExpanded = expandButton.getText().equals(lessString);
                int targetHeight;
                if (wasExpanded) {
                    expandButton.updateTextValue(resources.getString(R.string.confirmation_details_more));
                    targetHeight = numLinesToShow * textView.getLineHeight();
                    expandAnimation.setTargetHeight(targetHeight);
                } else {
                    expandButton.updateTextValue(lessString);
                    targetHeight = numLines * textView.getLineHeight();
                    expandAnimation.setTargetHeight(targetHeight);
                }
                expandAnimation.setView(textView);
                expandAnimation.setDuration(animationDuration);
                // The animation runs on the button but resizes the text view it was given through
                // setView.
                expandButton.startAnimation(expandAnimation);
                if (checkableCheckBox != null) {
                    // !wasExpanded is the state after this click, passed with the clicked view's
                    // tag.
                    checkableCheckBox.setChecked(view.getTag(), !wasExpanded);
                }
            }
        });
    }

    @Override
    public void bindViews(final int numLinesToShow,
                          final FontTextView textView, final FontTextView expandButton, boolean isExpanded,
                          final CheckableView checkableCheckBox,
                          final int animationDuration) {

        int numLines = textView.getLineCount();
        // When the text fits, the button is left as it is and no click handler is installed.
        if (numLines <= numLinesToShow) {
            return;
        }
        updateExpandState(numLinesToShow, textView, expandButton, isExpanded);

        attachToggleListener(numLinesToShow, textView, expandButton, checkableCheckBox, animationDuration);

    }


}
