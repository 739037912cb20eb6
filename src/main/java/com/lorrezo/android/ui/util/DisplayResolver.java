/*
 * Maps model objects to what the UI shows: icons and labels for a message status, avatars,
 * placeholders and title string ids for a social service, thumbnails, and subtitles for approval
 * actions. Most getters are @Nullable, so callers must handle null.
 */
package com.lorrezo.android.ui.util;

import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.lorrezo.android.models.impl.ApprovalAction;
import com.lorrezo.android.models.impl.Attachment;
import com.lorrezo.android.models.impl.MessageStatus;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.models.impl.Thumbnail;

public interface DisplayResolver {
    @Nullable
    BitmapDrawable getIcon(MessageStatus status);

    @Nullable
    String getLabel(MessageStatus status);

    @Nullable
    BitmapDrawable getAvatar(SocialService profile);

    @StringRes
    int getTitleResId(SocialService socialService);

    BitmapDrawable getPlaceholder(SocialService profile);

    @Nullable
    BitmapDrawable getThumbnail(Thumbnail logo, Attachment attachment);

    @Nullable
    String getSubtitle(ApprovalAction action);
}
