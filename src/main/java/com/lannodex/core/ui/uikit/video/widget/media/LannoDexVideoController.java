/*
 * Custom media control bar that attaches itself to an anchor view group and drives a
 * LannoDexMediaPlayerControl through play/pause, a fullscreen toggle, fixed-step rewind and
 * forward, optional previous/next buttons, a 0–1000 seek bar and elapsed/total time labels.
 * setAnchorView inflates the layout and wires the buttons, setMediaPlayer supplies the control,
 * and show adds the bar to the bottom of the anchor. show also schedules two handler messages: a
 * repeating progress refresh and a delayed hide (what 1). While the user drags the seek bar,
 * videoBeingDragged stops setProgress and the refresh loop so the handle is not pulled back. The
 * optional raw MediaPlayer is used only for precise seeking on newer API levels.
 */
package com.lannodex.core.ui.uikit.video.widget.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lannodex.core.ui.R;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

public class LannoDexVideoController extends MediaController {
    /**
     * The hide message uses the literal 1.
     */
    private static final int MESSAGE_SHOW_PROGRESS = 2;
    /**
     * Auto-hide delay in milliseconds used by most interactions: the bar is removed 3 seconds
     * after the last touch, key or button press.
     */
    private static final int DEFAULT_TIMEOUT = 3000;
    /**
     * One hour in milliseconds, passed to show while the seek bar is dragged so the hide message
     * is pushed far enough out that the bar stays up until onStopTrackingTouch re-arms the normal
     * timeout.
     */
    private static final int SHOW_INDEFINITELY_TIMEOUT = 3600000;
    private final Context context;
    /**
     * Reusable buffer and formatter for formatTime; both are created in initControllerView, so
     * time labels can only be formatted once a layout has been inflated.
     */
    StringBuilder timeFormatBuilder;
    Formatter timeFormatter;
    /**
     * Inflated controller layout; stays null until makeControllerView runs, and
     * updatePlayPauseButton, updateFullscreenButton and setPrevNextListeners use it as the check
     * that a layout exists.
     */
    private View root;
    private LannoDexMediaPlayerControl lannoDexMediaPlayerControl;
    private ViewGroup anchor;
    /**
     * Holds this controller only through a weak reference, so pending delayed messages do not keep
     * a detached controller alive.
     */
    private final Handler handler = new MessageHandler(this);
    private View.OnClickListener nextListener;
    private View.OnClickListener previousListener;
    /**
     * True while show has attached this view to anchor; hide clears it, and the progress loop
     * stops rescheduling once it is false.
     */
    private boolean mediaPlayerControlShowing;
    /**
     * Set once setPrevNextListeners has run, so a later re-inflation does not hide the
     * previous/next buttons again.
     */
    private boolean areListenersSet;
    /**
     * True only for the XML constructor; in that case the layout's own visibility of the forward,
     * rewind, next and previous buttons is left untouched.
     */
    private boolean isLayoutFromXml;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; setProgress returns early while
     * it is set so timed refreshes do not fight the user's drag.
     */
    private boolean videoBeingDragged;
    private ImageButton fullscreenButton;
    private ImageButton rewindButton;
    private ImageButton pauseButton;
    private ImageButton forwardButton;
    private ImageButton nextButton;
    private ImageButton previousButton;
    private TextView videoEndTime;
    private TextView videoCurrentTime;
    private ProgressBar videoProgressBar;
    /**
     * Optional raw player set through setMediaPlayer(MediaPlayer); only consulted for SEEK_CLOSEST
     * seeking in onProgressChanged.
     */
    private MediaPlayer mediaPlayer;
    private final View.OnClickListener mPauseListener = new View.OnClickListener() {
        public void onClick(View view) {
            doPauseResume();
            // Each button tap restarts the 3-second hide countdown so the bar stays visible after
            // the tap.
            show(DEFAULT_TIMEOUT);
        }
    };
    private final View.OnClickListener mFullscreenListener = new View.OnClickListener() {
        public void onClick(View view) {
            toggleFullScreen();
            show(DEFAULT_TIMEOUT);
        }
    };
    private final View.OnClickListener rewindListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (lannoDexMediaPlayerControl == null) {
                return;
            }

            int pos = lannoDexMediaPlayerControl.getCurrentPosition();
            pos -= 5000; // milliseconds
            // Steps back 5000 ms: at 12000 ms the player is asked to seek to 7000 ms, and
            // setProgress then redraws the bar and labels from the player's reported position.
            lannoDexMediaPlayerControl.seekTo(pos);
            setProgress();

            show(DEFAULT_TIMEOUT);
        }
    };
    private final View.OnClickListener forwardListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (lannoDexMediaPlayerControl == null) {
                return;
            }

            int pos = lannoDexMediaPlayerControl.getCurrentPosition();
            // Forward steps 15000 ms, three times the rewind step; at 12000 ms the seek target is
            // 27000 ms.
            pos += 15000; // milliseconds
            lannoDexMediaPlayerControl.seekTo(pos);
            setProgress();

            show(DEFAULT_TIMEOUT);
        }
    };
    private final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar bar) {
            // Showing with the one-hour timeout replaces the pending hide message so the bar
            // cannot vanish mid-drag.
            show(SHOW_INDEFINITELY_TIMEOUT);

            videoBeingDragged = true;

            // Cancels the queued refresh so the loop is stopped for the drag; onStopTrackingTouch
            // restarts it.
            handler.removeMessages(MESSAGE_SHOW_PROGRESS);
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (lannoDexMediaPlayerControl == null) {
                return;
            }

            // Programmatic updates from setProgress also fire this callback; they are ignored so
            // refreshing the bar never triggers a seek.
            if (!fromuser) {
                return;
            }

            // Maps the 0–1000 bar value to milliseconds in long arithmetic, e.g. progress 250 of a
            // 200000 ms video gives 50000 ms; the duration-times-progress product can exceed int
            // range for long videos.
            long newposition = (lannoDexMediaPlayerControl.getDuration() * (long) progress) / 1000L;

            // On API 26 and above with a raw MediaPlayer set, SEEK_CLOSEST seeks to the exact
            // frame while dragging; otherwise the control's own seekTo is used.
            if (mediaPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer.seekTo((int) newposition, MediaPlayer.SEEK_CLOSEST);
            } else {
                lannoDexMediaPlayerControl.seekTo((int) newposition);
            }

            // The current-time label is updated here directly because setProgress is suppressed
            // while dragging.
            if (videoCurrentTime != null) {
                videoCurrentTime.setText(formatTime((int) newposition));
            }
        }

        public void onStopTrackingTouch(SeekBar bar) {
            // Cleared before setProgress, which would otherwise return early without redrawing.
            videoBeingDragged = false;

            setProgress();
            updatePlayPauseButton();

            show(DEFAULT_TIMEOUT);
            // Restarts the refresh loop stopped in onStartTrackingTouch.
            handler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
        }
    };
    /**
     * Whether rewind and forward buttons are shown for code-created controllers; the XML and
     * single-argument constructors set it to true.
     */
    private boolean useFastForward;

    /**
     * Constructor used by layout inflation; marks isLayoutFromXml so button visibility is kept as
     * the layout defines it.
     */
    public LannoDexVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        root = null;
        this.context = context;
        useFastForward = true;
        isLayoutFromXml = true;
    }

    public LannoDexVideoController(Context context) {
        this(context, true);
    }

    /**
     * Code-created controller; useFastForward decides whether rewind and forward buttons are shown
     * once the layout is inflated.
     */
    public LannoDexVideoController(Context context, boolean useFastForward) {
        super(context);
        this.context = context;
        this.useFastForward = useFastForward;
    }

    /**
     * Only ever disables buttons whose action the control reports as unsupported; re-enabling is
     * left to setEnabled, which calls this afterwards so unsupported buttons stay disabled.
     */
    private void updateButtonStates() {
        if (lannoDexMediaPlayerControl == null) {
            return;
        }

        try {
            if (pauseButton != null && !lannoDexMediaPlayerControl.canPause()) {
                pauseButton.setEnabled(false);
            }

            if (rewindButton != null && !lannoDexMediaPlayerControl.canSeekBackward()) {
                rewindButton.setEnabled(false);
            }

            if (forwardButton != null && !lannoDexMediaPlayerControl.canSeekForward()) {
                forwardButton.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError e) {
            // The remaining buttons are left as they are if the control lacks these methods.
            e.printStackTrace();
        }
    }

    /**
     * Formats milliseconds as mm:ss, or h:mm:ss from one hour up; e.g. 3725000 ms gives
     * totalSeconds 3725, hours 1, minutes 2, seconds 5, so "1:02:05", while 65000 ms gives
     * "01:05".
     */
    private String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // The formatter appends to timeFormatBuilder, so the buffer is cleared first or each
        // result would include all earlier ones.
        timeFormatBuilder.setLength(0);
        return hours > 0 ? timeFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : timeFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Looks up each view by id, tolerating any that the layout lacks, and attaches listeners; runs
     * on every inflation, so the view fields and formatter are replaced each time.
     */
    private void initControllerView(View v) {
        pauseButton = v.findViewById(R.id.media_controller_pause);
        if (pauseButton != null) {
            pauseButton.requestFocus();
            pauseButton.setOnClickListener(mPauseListener);
        }

        fullscreenButton = v.findViewById(R.id.fullscreen);
        if (fullscreenButton != null) {
            fullscreenButton.requestFocus();
            fullscreenButton.setOnClickListener(mFullscreenListener);
        }

        forwardButton = v.findViewById(R.id.media_controller_ffwd);
        if (forwardButton != null) {
            forwardButton.setOnClickListener(forwardListener);

            // Only code-created controllers apply useFastForward; XML-created ones keep the
            // layout's visibility.
            if (!isLayoutFromXml) {
                forwardButton.setVisibility(useFastForward ? View.VISIBLE : View.GONE);
            }
        }

        rewindButton = v.findViewById(R.id.media_controller_rew);
        if (rewindButton != null) {
            rewindButton.setOnClickListener(rewindListener);

            if (!isLayoutFromXml) {
                rewindButton.setVisibility(useFastForward ? View.VISIBLE : View.GONE);
            }
        }

        // By default these are hidden. They will be enabled when setPrevNextListeners() is called
        nextButton = v.findViewById(R.id.media_controller_next);
        // Hidden only if no listeners were registered yet; setPrevNextListeners makes them visible
        // again.
        if (nextButton != null && !isLayoutFromXml && !areListenersSet) {
            nextButton.setVisibility(View.GONE);
        }
        previousButton = v.findViewById(R.id.media_controller_prev);
        if (previousButton != null && !isLayoutFromXml && !areListenersSet) {
            previousButton.setVisibility(View.GONE);
        }

        SeekBar seekBar = v.findViewById(R.id.media_controller_progress);
        videoProgressBar = seekBar;
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(seekListener);
            // The bar works in thousandths of the duration; setProgress and onProgressChanged both
            // scale against this 1000.
            videoProgressBar.setMax(1000);
        }

        videoEndTime = v.findViewById(R.id.media_controller_time);
        videoCurrentTime = v.findViewById(R.id.media_controller_time_current);
        timeFormatBuilder = new StringBuilder();
        timeFormatter = new Formatter(timeFormatBuilder, Locale.getDefault());

        // Applies any previous/next listeners registered before inflation.
        updateNavigationButtons();
    }

    /**
     * A button is enabled only when its listener is non-null, so passing null to
     * setPrevNextListeners leaves that button disabled.
     */
    private void updateNavigationButtons() {
        if (nextButton != null) {
            nextButton.setOnClickListener(nextListener);
            nextButton.setEnabled(nextListener != null);
        }

        if (previousButton != null) {
            previousButton.setOnClickListener(previousListener);
            previousButton.setEnabled(previousListener != null);
        }
    }

    /**
     * Pulls position, duration and buffer percentage from the control, updates the bar and labels,
     * and returns the position in ms so the handler can align its next tick; returns 0 without
     * touching views when there is no control or during a drag.
     */
    private int setProgress() {
        if (lannoDexMediaPlayerControl == null || videoBeingDragged) {
            return 0;
        }

        int position = lannoDexMediaPlayerControl.getCurrentPosition();
        int duration = lannoDexMediaPlayerControl.getDuration();
        if (videoProgressBar != null) {
            // A zero or negative duration leaves the primary progress unchanged; otherwise, e.g.,
            // position 30000 of 120000 ms sets 250.
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                videoProgressBar.setProgress((int) pos);
            }

            int percent = lannoDexMediaPlayerControl.getBufferPercentage();
            // Buffer percentage 0–100 is scaled by 10 to the bar's 0–1000 range; 45 becomes 450.
            videoProgressBar.setSecondaryProgress(percent * 10);
        }

        if (videoEndTime != null) {
            videoEndTime.setText(formatTime(duration));
        }
        if (videoCurrentTime != null) {
            videoCurrentTime.setText(formatTime(position));
        }

        return position;
    }

    private void toggleFullScreen() {
        if (lannoDexMediaPlayerControl == null) {
            return;
        }

        lannoDexMediaPlayerControl.toggleFullScreen();
    }

    private void doPauseResume() {
        if (lannoDexMediaPlayerControl == null) {
            return;
        }

        if (lannoDexMediaPlayerControl.isPlaying()) {
            lannoDexMediaPlayerControl.pause();
        } else {
            lannoDexMediaPlayerControl.start();
        }
        updatePlayPauseButton();
    }

    /**
     * Headset hook, play/pause and space toggle playback, play only starts and stop/pause only
     * pause, each acting on the first unrepeated ACTION_DOWN. Volume keys pass through untouched,
     * back and menu hide the bar and are consumed, and other keys re-arm the timeout before normal
     * dispatch. With no control attached every key is consumed.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (lannoDexMediaPlayerControl == null) {
            return true;
        }

        int keyCode = event.getKeyCode();
        // Repeats and ACTION_UP events of handled keys still return true, so they are consumed
        // without acting a second time.
        boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode != KeyEvent.KEYCODE_HEADSETHOOK && keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE && keyCode != KeyEvent.KEYCODE_SPACE) {
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (uniqueDown && !lannoDexMediaPlayerControl.isPlaying()) {
                    lannoDexMediaPlayerControl.start();
                    updatePlayPauseButton();
                    show(DEFAULT_TIMEOUT);
                }
                return true;
            } else if (keyCode != KeyEvent.KEYCODE_MEDIA_STOP && keyCode != KeyEvent.KEYCODE_MEDIA_PAUSE) {
                if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
                    return super.dispatchKeyEvent(event);
                } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
                    if (uniqueDown) {
                        hide();
                    }

                    return true;
                } else {
                    show(DEFAULT_TIMEOUT);
                    return super.dispatchKeyEvent(event);
                }
            } else {
                if (uniqueDown && lannoDexMediaPlayerControl.isPlaying()) {
                    lannoDexMediaPlayerControl.pause();
                    updatePlayPauseButton();
                    show(DEFAULT_TIMEOUT);
                }

                return true;
            }
        } else {
            if (uniqueDown) {
                doPauseResume();
                show(DEFAULT_TIMEOUT);
                if (pauseButton != null) {
                    pauseButton.requestFocus();
                }
            }

            return true;
        }
    }

    /**
     * Detaches from anchor and stops the refresh loop; an IllegalArgumentException from removeView
     * is only logged, and the showing flag is cleared either way.
     */
    public void hide() {
        if (anchor == null) {
            return;
        }

        try {
            anchor.removeView(this);
            handler.removeMessages(MESSAGE_SHOW_PROGRESS);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        mediaPlayerControlShowing = false;
    }

    public boolean isShowing() {
        return mediaPlayerControlShowing;
    }

    /**
     * For XML-inflated controllers root is still null here unless setAnchorView has already run,
     * so wiring waits for setAnchorView.
     */
    public void onFinishInflate() {
        super.onFinishInflate();

        if (root != null) {
            initControllerView(root);
        }
    }

    /**
     * Any touch restarts the visible period and is consumed.
     */
    public boolean onTouchEvent(MotionEvent event) {
        show(DEFAULT_TIMEOUT);
        return true;
    }

    /**
     * Trackball motion also restarts it but is reported as unconsumed.
     */
    public boolean onTrackballEvent(MotionEvent event) {
        show(DEFAULT_TIMEOUT);
        return false;
    }

    /**
     * Inflates without a parent; setAnchorView adds the result with match-parent layout params.
     */
    protected View makeControllerView() {
        LayoutInflater inflate = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        root = inflate.inflate(R.layout.kbm_video_media_controller, null);
        initControllerView(root);
        return root;
    }

    /**
     * The anchor must be a ViewGroup because show and hide add and remove this view from it. Each
     * call discards the previous child and inflates a fresh layout, which rebinds every button
     * field.
     */
    public void setAnchorView(View view) {
        anchor = (ViewGroup) view;
        ViewGroup.LayoutParams frameParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        removeAllViews();
        View v = makeControllerView();
        addView(v, frameParams);
    }

    /**
     * Next/previous also need a listener to be enabled, and updateButtonStates then turns off
     * whatever the control cannot do, so enabling never re-enables an unsupported action.
     */
    public void setEnabled(boolean enabled) {
        if (pauseButton != null) {
            pauseButton.setEnabled(enabled);
        }
        if (forwardButton != null) {
            forwardButton.setEnabled(enabled);
        }
        if (rewindButton != null) {
            rewindButton.setEnabled(enabled);
        }
        if (nextButton != null) {
            nextButton.setEnabled(enabled && nextListener != null);
        }
        if (previousButton != null) {
            previousButton.setEnabled(enabled && previousListener != null);
        }
        if (videoProgressBar != null) {
            videoProgressBar.setEnabled(enabled);
        }

        updateButtonStates();
        super.setEnabled(enabled);
    }

    /**
     * Used only for exact seeking while dragging; playback state still comes from the
     * LannoDexMediaPlayerControl.
     */
    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    /**
     * The control must implement LannoDexMediaPlayerControl, or the cast throws
     * ClassCastException.
     */
    public void setMediaPlayer(MediaController.MediaPlayerControl playerControl) {
        this.lannoDexMediaPlayerControl = (LannoDexMediaPlayerControl) playerControl;
        // Both icon updates are no-ops until a layout has been inflated.
        updatePlayPauseButton();
        updateFullscreenButton();
    }

    /**
     * May be called before or after inflation: the listeners are stored and applied now if root
     * exists, otherwise by initControllerView later.
     */
    public void setPrevNextListeners(View.OnClickListener next, View.OnClickListener prev) {
        nextListener = next;
        previousListener = prev;
        areListenersSet = true;

        if (root != null) {
            updateNavigationButtons();

            if (nextButton != null && !isLayoutFromXml) {
                nextButton.setVisibility(View.VISIBLE);
            }
            if (previousButton != null && !isLayoutFromXml) {
                previousButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * Attaches to the bottom of anchor only when not already showing; every call re-syncs icons,
     * sends a refresh message and, unless timeout is 0, replaces the pending hide message. A
     * timeout of 0 leaves any earlier hide message in place.
     */
    public void show(int timeout) {
        if (!mediaPlayerControlShowing && anchor != null) {
            setProgress();
            if (pauseButton != null) {
                pauseButton.requestFocus();
            }
            updateButtonStates();

            FrameLayout.LayoutParams tparams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

            // Removes the view from any other parent first, since addView rejects a view that
            // already has one.
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            anchor.addView(this, tparams);
            mediaPlayerControlShowing = true;
        }

        updatePlayPauseButton();
        updateFullscreenButton();
        handler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);

        // What 1 is the hide message handled in MessageHandler.
        Message msg = handler.obtainMessage(1);
        if (timeout != 0) {
            handler.removeMessages(1);
            handler.sendMessageDelayed(msg, timeout);
        }
    }

    /**
     * Shows the shrink icon while the control reports full screen and the stretch icon otherwise.
     */
    public void updateFullscreenButton() {
        if (root == null || fullscreenButton == null
                || lannoDexMediaPlayerControl == null) {
            return;
        }

        fullscreenButton.setImageResource(
                lannoDexMediaPlayerControl.isFullScreen()
                        ? R.drawable.kbm_video_media_fullscreen_shrink
                        : R.drawable.kbm_media_fullscreen_stretch
        );
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise.
     */
    public void updatePlayPauseButton() {
        if (root == null || pauseButton == null
                || lannoDexMediaPlayerControl == null) {
            return;
        }

        pauseButton.setImageResource(
                lannoDexMediaPlayerControl.isPlaying()
                        ? R.drawable.kbm_media_pause
                        : R.drawable.kbm_media_play
        );
    }

    /**
     * Dispatches the hide (1) and progress refresh messages; both are dropped once the controller
     * has been collected or has no control.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<LannoDexVideoController> mView;

        MessageHandler(LannoDexVideoController view) {
            mView = new WeakReference<>(view);
        }

        public void handleMessage(Message msg) {
            LannoDexVideoController view = mView.get();
            if (view == null || view.lannoDexMediaPlayerControl == null) {
                /* do nothing */
            } else {
                int pos;
                switch (msg.what) {
                    case 1:
                        view.hide();
                        break;
                    case MESSAGE_SHOW_PROGRESS:
                        pos = view.setProgress();
                        if (!view.videoBeingDragged && view.mediaPlayerControlShowing && view.lannoDexMediaPlayerControl.isPlaying()) {
                            msg = obtainMessage(MESSAGE_SHOW_PROGRESS);
                            // Schedules the next tick at the next whole second of playback, e.g.
                            // at 12345 ms the delay is 1000 - 345 = 655 ms, so the time label
                            // changes near each second boundary; the loop ends when dragging,
                            // hidden or paused.
                            sendMessageDelayed(msg, 1000 - pos % 1000);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Adds full-screen state to the standard control; setMediaPlayer requires the control to
     * implement it.
     */
    public interface LannoDexMediaPlayerControl extends MediaController.MediaPlayerControl {
        void toggleFullScreen();

        boolean isFullScreen();
    }
}
