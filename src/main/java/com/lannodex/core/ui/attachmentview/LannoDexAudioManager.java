package com.lannodex.core.ui.attachmentview;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.TextView;

import com.lannodex.commons.commons.core.utils.Utils;
import com.lannodex.core.ui.uikit.messagelist.AudioViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays audio messages, one at a time: starting one pauses the one playing. Players are kept per
 * message key so a row can show its position again when rebound.
 */
public class LannoDexAudioManager {
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 0;
    public static final int STATE_NONE = -1;

    private static LannoDexAudioManager instance;
    private final Context context;
    private final Map<String, MediaPlayer> players = new HashMap<>();
    private String playingKey;

    private LannoDexAudioManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LannoDexAudioManager getInstance(Context context) {
        if (instance == null) {
            instance = new LannoDexAudioManager(context);
        }
        return instance;
    }

    public MediaPlayer getMediaPlayer(String key) {
        return players.get(key);
    }

    /**
     * 1 playing, 0 paused, -1 no player for the key.
     */
    public int getAudioState(String key) {
        MediaPlayer player = players.get(key);
        if (player == null) {
            return STATE_NONE;
        }
        return player.isPlaying() ? STATE_PLAYING : STATE_PAUSED;
    }

    /**
     * Toggles the holder's message: pauses it when playing, otherwise pauses any other message and
     * plays (or resumes) this one. The row's icon follows on completion.
     */
    public void play(Uri uri, final AudioViewHolder holder) {
        final String key = holder.message.getKeyString();
        MediaPlayer player = players.get(key);
        if (player != null && player.isPlaying()) {
            player.pause();
            return;
        }
        if (playingKey != null && !playingKey.equals(key) && players.get(playingKey) != null && players.get(playingKey).isPlaying()) {
            players.get(playingKey).pause();
        }
        try {
            if (player == null) {
                if (uri == null) {
                    return;
                }
                player = MediaPlayer.create(context, uri);
                if (player == null) {
                    return;
                }
                player.setOnCompletionListener(mp -> holder.updatePlayIconOnUiThread());
                players.put(key, player);
            }
            player.start();
            playingKey = key;
        } catch (IllegalStateException e) {
            Utils.printLog(context, "LannoDexAudioManager", e.getMessage());
        }
    }

    /**
     * Releases every player; the conversation screen calls it when it is destroyed.
     */
    public void releaseAll() {
        for (MediaPlayer player : players.values()) {
            player.release();
        }
        players.clear();
        playingKey = null;
    }

    /**
     * Writes the file's length as mm:ss into the view.
     */
    public void setDuration(TextView durationView, String filePath, String key) {
        MediaPlayer player = players.get(key);
        long millis = 0;
        if (player != null) {
            millis = player.getDuration();
        } else {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(filePath);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                millis = duration != null ? Long.parseLong(duration) : 0;
            } catch (RuntimeException e) {
                Utils.printLog(context, "LannoDexAudioManager", e.getMessage());
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        long seconds = millis / 1000;
        durationView.setText(String.format(java.util.Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
    }
}
