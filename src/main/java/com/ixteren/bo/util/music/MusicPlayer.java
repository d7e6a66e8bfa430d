/*
 * Plays one audio URL or local file at a time through a MediaPlayer that playUrl creates and
 * prepares asynchronously, after releasing any previous player. Preparing, completion, buffering
 * and stop events are forwarded to the OnMusicListener. Playback starts only when play is called,
 * which the listener can do from onPrepared. When a SeekBar was given, onPrepared sets its maximum
 * to the duration, and a main-thread task moves it every 200 ms while playing.
 */
package com.ixteren.bo.util.music;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import java.io.IOException;

/**
 * 语音播放器：playUrl 异步准备，准备好后由 OnMusicListener.onPrepared 决定是否开始；
 * 传入 SeekBar 时显示播放进度
 */
public class MusicPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener {

    private static final int PROGRESS_INTERVAL = 200;

    private final Context context;
    private final SeekBar seekBar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private String url;
    private OnMusicListener listener;

    /**
     * Reschedules itself only while the player is playing, so it ends on its own after a pause or
     * at the end of the track. It is posted only when a SeekBar exists, so seekBar is non-null
     * whenever it runs.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public MusicPlayer(Context context, SeekBar seekBar) {
        this.context = context;
        this.seekBar = seekBar;
    }

    public void setOnMusicListener(OnMusicListener listener) {
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 停止当前语音，准备播放 url（网络地址或本地文件）
     */
    public void playUrl(String url) {
        // Releases the old player first, which also calls stoped on the listener even though a new
        // URL follows.
        stop();
        this.url = url;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        try {
            mediaPlayer.setDataSource(context, Uri.parse(url));
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void play() {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.start();
        // Without a SeekBar no progress task is posted.
        if (seekBar != null) {
            handler.post(progressTask);
        }
    }

    public void pause() {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.pause();
        // Removing the task holds the SeekBar where it is, and play posts the task again.
        handler.removeCallbacks(progressTask);
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * 停止并释放播放器，通知 stoped
     */
    public void stop() {
        if (mediaPlayer == null) {
            return;
        }
        handler.removeCallbacks(progressTask);
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
        // stoped fires only when a player existed, so a second stop notifies nothing.
        if (listener != null) {
            listener.stoped();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (seekBar != null) {
            // The duration is in milliseconds, the same unit as getCurrentPosition in the progress
            // task.
            seekBar.setMax(mp.getDuration());
            seekBar.setProgress(0);
        }
        if (listener != null) {
            listener.onPrepared(mp);
        }
        // Checked after the listener has run, because the listener may have started playback
        // inside onPrepared.
        if (seekBar != null && mp.isPlaying()) {
            handler.post(progressTask);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Completion rewinds the SeekBar to zero but keeps the player unreleased.
        handler.removeCallbacks(progressTask);
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
        if (listener != null) {
            listener.onCompletion(mp);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (listener != null) {
            listener.onBufferingUpdate(mp, percent);
        }
    }

    /**
     * stoped is also called by the implicit stop at the start of playUrl.
     */
    public interface OnMusicListener {
        void onPrepared(MediaPlayer mp);

        void onCompletion(MediaPlayer mp);

        void onBufferingUpdate(MediaPlayer mp, int percent);

        void stoped();
    }
}
