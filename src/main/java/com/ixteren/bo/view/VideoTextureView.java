/*
 * Plays the set path on this TextureView, creating a new MediaPlayer for each start. Playback
 * needs both a request and a Surface. startPlay records the request and plays at once if a surface
 * exists; otherwise onSurfaceTextureAvailable starts playback when the texture arrives. Destroying
 * the texture releases the player and the surface, while stopPlay releases the player and cancels
 * any pending request.
 */
package com.ixteren.bo.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * 用 MediaPlayer 播放本地/网络视频的 TextureView，surface 可用后才开始播放
 */
public class VideoTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String path;
    /**
     * Set by startPlay and cleared by stopPlay, so a surface that arrives later knows whether to
     * begin.
     */
    private boolean playRequested;
    private MediaPlayer.OnCompletionListener completionListener;

    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void startPlay() {
        // Releasing the current player first means repeated calls never leave two players alive.
        stopPlay();
        playRequested = true;
        if (surface != null) {
            play();
        }
    }

    public void stopPlay() {
        playRequested = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void play() {
        // The player starts itself once asynchronous preparation finishes, so setPath should be
        // called before startPlay.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setSurface(surface);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completionListener != null) {
                    completionListener.onCompletion(mp);
                }
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // A failed data source releases the player and clears the request, so a later surface
            // will not retry.
            stopPlay();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        // The null check keeps a running player from being replaced.
        if (playRequested && mediaPlayer == null) {
            play();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // playRequested is left as it is, so a new texture restarts playback from the beginning.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        surface.release();
        surface = null;
        // Returning true tells TextureView it may release the SurfaceTexture, now that the player
        // and the Surface have let go of it.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
