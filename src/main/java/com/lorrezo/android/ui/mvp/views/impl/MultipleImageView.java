/*
 * Fills up to four NetworkImageView slots in order from string arguments. It hides the right
 * section or the trailing slots when an argument is null. resetImages clears all four slots. Both
 * setImages and resetImages need onFinishInflate to have run, while setImageClickListener
 * tolerates unbound views. A recycled view can be cleared with resetImages before setImages fills
 * it again.
 */
package com.lorrezo.android.ui.mvp.views.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lorrezo.android.R;

import util.StringUtils2;

/**
 * Shows one to four network images split into a left and a right section. Each image's tag holds
 * the raw value it was given, while the loaded URL comes from StringUtils2.normalizeUrl.
 */
public class MultipleImageView extends LinearLayout {

    private NetworkImageView firstImageView;
    private NetworkImageView secondImageView;
    private NetworkImageView thirdImageView;
    private NetworkImageView fourthImageView;
    private View leftSection;
    private View rightSection;

    public MultipleImageView(Context context) {
        super(context);
    }

    public MultipleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passing null to setImageUrl clears each image through the given loader, and nulling the tags
     * drops the raw values that setImages stored. Section and slot visibility are left as they
     * were, so the next setImages call decides them.
     */
    public void resetImages(ImageLoader mImageLoader) {
        firstImageView.setImageUrl(null, mImageLoader);
        secondImageView.setImageUrl(null, mImageLoader);
        thirdImageView.setImageUrl(null, mImageLoader);
        fourthImageView.setImageUrl(null, mImageLoader);
        firstImageView.setTag(null);
        secondImageView.setTag(null);
        thirdImageView.setTag(null);
        fourthImageView.setTag(null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        firstImageView = (NetworkImageView)findViewById(R.id.image1);
        secondImageView = (NetworkImageView)findViewById(R.id.image2);
        thirdImageView = (NetworkImageView)findViewById(R.id.image3);
        fourthImageView = (NetworkImageView)findViewById(R.id.image4);
        leftSection = findViewById(R.id.left_section);
        rightSection = findViewById(R.id.right_section);
    }

    /**
     * Before inflation the fields are null and nothing gets set. One listener is shared by all
     * four images, so it can tell them apart by the clicked view or its tag.
     */
    public void setImageClickListener(OnClickListener listener){
        if (firstImageView != null) {
            firstImageView.setOnClickListener(listener);
        }
        if (secondImageView != null) {
            secondImageView.setOnClickListener(listener);
        }
        if (thirdImageView != null) {
            thirdImageView.setOnClickListener(listener);
        }
        if (fourthImageView != null) {
            fourthImageView.setOnClickListener(listener);
        }
    }

    /**
     * image1 has no null check and is always loaded. Each later argument is only looked at when
     * every earlier one is non-null. Example: (a, b, null, x) loads a and b, hides the third and
     * fourth slots, and ignores x.
     */
    public void setImages(ImageLoader mImageLoader, String image1, @Nullable String image2,
                          @Nullable String image3, @Nullable String image4) {
        firstImageView.setImageUrl(StringUtils2.normalizeUrl(image1), mImageLoader);
        firstImageView.setTag(image1);
        // With only one image, the whole right section is hidden along with the fourth slot. The
        // second and third slots keep whatever visibility and URL they had.
        if (image2 == null) {
            rightSection.setVisibility(View.GONE);
            fourthImageView.setVisibility(View.GONE);
            return;
        }
        // The right section is shown again explicitly, because an earlier call on the same view
        // may have set it GONE.
        rightSection.setVisibility(View.VISIBLE);
        secondImageView.setImageUrl(StringUtils2.normalizeUrl(image2), mImageLoader);
        secondImageView.setTag(image2);
        if (image3 == null) {
            thirdImageView.setVisibility(View.GONE);
            fourthImageView.setVisibility(View.GONE);
            return;
        }
        // The third slot is made visible again for the same reason: an earlier call with a null
        // image3 left it GONE.
        thirdImageView.setVisibility(View.VISIBLE);
        thirdImageView.setImageUrl(StringUtils2.normalizeUrl(image3), mImageLoader);
        thirdImageView.setTag(image3);
        if (image4 == null) {
            fourthImageView.setVisibility(View.GONE);
            return;
        }
        fourthImageView.setVisibility(View.VISIBLE);
        fourthImageView.setImageUrl(StringUtils2.normalizeUrl(image4), mImageLoader);
        fourthImageView.setTag(image4);
    }
}
