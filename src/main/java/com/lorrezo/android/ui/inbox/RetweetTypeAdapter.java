/*
 * Offers one row per PostType constant for a bottom sheet and turns a tap into a repost compose
 * screen. Each row's tag holds its PostType. The shared click listener dismisses the sheet and
 * loads the stream item set by setReplyToItemId. It then starts ResponseActivity with the service,
 * the REPOST action, that item id and the chosen type. setSheet and setReplyToItemId must both be
 * called before any row is tapped.
 */
package com.lorrezo.android.ui.inbox;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorrezo.android.R;
import com.lorrezo.android.models.ReplyAction;
import com.lorrezo.android.models.impl.PostType;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.ui.ResponseActivity;
import com.lorrezo.android.ui.views.FontTextView;

import app.api.StreamRepository;

public class RetweetTypeAdapter extends BaseAdapter {
    Activity activity;
    BottomSheetDialog sheet;
    StreamRepository streamStore;
    /**
     * Stays 0 until setReplyToItemId is called; the click handler looks up the stream item by this
     * id.
     */
    private long replyToItemId;
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The sheet must be set before any click, since it is used without a null check. It is
            // dismissed even when the lookup below finds nothing.
            if (sheet.isShowing()){
                sheet.dismiss();
            }
            PostType repostType =  (PostType)v.getTag();
            StreamItem parentModel = streamStore.findStreamItem(replyToItemId);
            // With no stored item for the id, the tap ends here, with the sheet already closed and
            // no request cancelled.
            if (parentModel == null) {
                return;
            }
            // Pending repository requests are cancelled before the compose screen opens.
            streamStore.cancelAllRequests();
            Intent intent = new Intent(activity, ResponseActivity.class);
            intent.putExtra("service", parentModel.getSocialService());
            intent.putExtra("publishingIntent", ReplyAction.REPOST);
            intent.putExtra("replyToItemId", replyToItemId);
            intent.putExtra("repostType", repostType);
            activity.startActivity(intent);
        }
    };

    public RetweetTypeAdapter(Activity activity, StreamRepository streamStore) {
        this.activity = activity;
        this.streamStore = streamStore;
    }

    /**
     * Rows follow PostType.values() order, so position 0 is the first declared constant.
     */
    @Override
    public int getCount() {
        return PostType.values().length;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FontTextView rtrow;
        if (convertView == null) {
            rtrow = (FontTextView) activity.getLayoutInflater()
                .inflate(R.layout.inbox_item_retweet_type, parent, false);
            rtrow.setOnClickListener(itemClickListener);
        } else {
            rtrow = (FontTextView) convertView;
        }
        PostType item = getItem(position);


        // Each PostType constant needs a case here. Otherwise textResId stays -1, which names no string
        // resource.
        int textResId = -1;
        switch (item){
            case NATIVE:
                textResId = R.string.retweet_native;
                break;
            case MANUAL:
                textResId = R.string.retweet_manual;
                break;
            case QUOTE:
                textResId = R.string.retweet_quote;
                break;
        }
        rtrow.setTag(item);
        rtrow.updateTextValue(activity.getString(textResId));
        return rtrow;
    }

    @Override
    public PostType getItem(int position) {
        return PostType.values()[position];
    }

    public void setSheet(BottomSheetDialog sheet) {
        this.sheet = sheet;
    }

    public void setReplyToItemId(long streamItemId) {
        replyToItemId  = streamItemId;
    }
}
