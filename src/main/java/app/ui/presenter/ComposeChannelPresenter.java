/*
 * Runs a row of four social channel buttons on a LayoutHost. initChannelButtons shows only the
 * buttons whose channel is in the set given to setChannels, splits the screen width equally among
 * them and attaches one shared click listener. A click marks that button as the single selected
 * one and passes its channel to the callback; publishTo selects a channel in code by clicking the
 * matching button, so both paths reach the callback the same way. Each channel is tied to one
 * layout: FACEBOOK to the bottom layout, LINKEDIN to the preview layout, TWITTER to the media
 * layout and GOOGLEPLUS to the toolbar layout.
 */
package app.ui.presenter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.api.Converter;
import app.compose.view.LayoutHost;
import errors.ErrorListener;
import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.ui.util.ScreenHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class ComposeChannelPresenter implements VoicesView
{
    private List<SocialService> selectedChannels = new ArrayList<>();
    private Context context;
    private ScreenHelper displayProvider;

    LayoutHost view;
    private Converter<SocialService, Void> callback;
    private ErrorListener logger;

    /**
     * One listener instance serves all four buttons, so selectedView remembers the last clicked
     * one across them and the previous button is deselected before the new one is selected.
     */
    View.OnClickListener channelClickListener = new View.OnClickListener()
    {
        View selectedView;

        @Override
        public void onClick(View v)
        {
            if(selectedView != null) selectedView.setSelected(false);

            v.setSelected(true);
            selectedView = v;

            SocialService channel = null;
            // An id outside the four cases leaves channel null, and the callback is still invoked
            // with null; setCallback must have run before any click.
            switch(v.getId())
            {
                case R.id.compose_message_channel_facebook:
                    channel = SocialService.FACEBOOK;
                    break;
                case R.id.compose_message_channel_linkedin:
                    channel = SocialService.LINKEDIN;
                    break;
                case R.id.compose_message_channel_twitter:
                    channel = SocialService.TWITTER;
                    break;
                case R.id.compose_message_channel_googleplus:
                    channel = SocialService.GOOGLEPLUS;
                    break;
            }
            callback.convert(channel);
        }
    };

    @Inject
    public ComposeChannelPresenter(ErrorListener logger, Context context, ScreenHelper displayProvider)
    {
        this.logger = logger;
        this.context = context;
        this.displayProvider = displayProvider;
    }

    private void updateChannelVisibility(SocialService channel, View view)
    {
        if(view != null)
        {
            // GONE rather than INVISIBLE, so hidden buttons take no room in the row; a null view
            // is skipped.
            view.setVisibility(selectedChannels.contains(channel) ? View.VISIBLE : View.GONE);
        }
    }

    private void bindClickListeners(View ... views)
    {
        for(View view: views)
        {
            view.setOnClickListener(channelClickListener);
        }
    }

    @Override
    public void setChannels(Collection<SocialService> channels)
    {
        // The list is replaced, not merged; refreshChannelVisibility must run afterwards for the
        // buttons to reflect it.
        selectedChannels.clear();
        selectedChannels.addAll(channels);
    }

    @Override
    public void bindView(LayoutHost view)
    {
        this.view = view;
        // Registers this presenter back on the host so it can reach it.
        view.setPresenter(this);
    }

    void resizeViews(View... views)
    {
        // Integer division: a 1080-pixel-wide screen and four views give 270 each, any remainder
        // is dropped, and hidden views are sized too. The views need LinearLayout parameters, and
        // an empty argument list would divide by zero.
        int newWidth = displayProvider.getScreenSize().x / views.length; //Width in pixels.
        for(View view: views)
        {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = newWidth;
            view.setLayoutParams(layoutParams);
        }
    };

    @Override
    public void publishTo(SocialService serviceName)
    {
        RelativeLayout button;
        switch(serviceName)
        {
            case FACEBOOK:
                button = view.getBottomLayout();
                break;
            case LINKEDIN:
                button = view.getPreviewLayout();
                break;
            case TWITTER:
                button = view.getMediaLayout();
                break;
            case GOOGLEPLUS:
                button = view.getToolbarLayout();
                break;
            default:
                // An unmatched service is only logged; no button is clicked and the callback is
                // not reached.
                logger.i("Attempted to publish to unknown social channel: " + serviceName);
                return;
        }
        // Going through callOnClick runs channelClickListener, so selection and the callback fire
        // exactly as for a tap.
        button.callOnClick();
    }

    @Override
    public void refreshChannelVisibility()
    {
        updateChannelVisibility(SocialService.FACEBOOK, view.getBottomLayout());
        updateChannelVisibility(SocialService.TWITTER, view.getMediaLayout());
        updateChannelVisibility(SocialService.LINKEDIN, view.getPreviewLayout());
        updateChannelVisibility(SocialService.GOOGLEPLUS, view.getToolbarLayout());
    }

    @Override
    public void showEmptyState()
    {
        view.showEmptyState();
    }

    @Override
    public void showCompose()
    {
        view.showCompose();
    }

    @Override
    public void initChannelButtons()
    {
        // Visibility first, then equal widths, then listeners; the same layout-to-channel pairing
        // is used here, in refreshChannelVisibility and in publishTo.
        refreshChannelVisibility();
        resizeViews(view.getBottomLayout(), view.getMediaLayout(), view.getPreviewLayout(), view.getToolbarLayout());
        bindClickListeners(view.getBottomLayout(),view.getMediaLayout(), view.getPreviewLayout(), view.getToolbarLayout());

    }

    @Override
    public void setCallback(Converter<SocialService, Void> callback)
    {
        this.callback = callback;
    }
}
