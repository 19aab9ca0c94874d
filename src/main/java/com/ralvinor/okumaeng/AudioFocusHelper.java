/*
 * Pauses a MediaPlayer when the system takes audio focus away, and restarts it when focus comes
 * back, but only if a focus loss caused the pause. requestFocus registers this object as the
 * music-stream focus listener, and abandonFocus unregisters it. onAudioFocusChange sends every
 * loss type to playerPause and handles gain itself. The pause flag is the state the two paths
 * share. The optional Runnable is removed on pause and posted again 500 ms after a resume.
 */
package com.ralvinor.okumaeng;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

class AudioFocusHelper implements android.media.AudioManager.OnAudioFocusChangeListener {

    private final AudioManager mAudioManager;
    private final MediaPlayer mp;
    Handler handler;
    private final Runnable kuran_r;
    // set when playback was paused by a focus loss, so that
    // we know whether to resume playback once focus is gained again:
    private boolean playerPausedBecauseGain = false;

    AudioFocusHelper(Context ctx, MediaPlayer mp, Handler handler, Runnable kuran_r) {
        this.mp = mp;
        this.handler = handler;
        this.kuran_r = kuran_r;
        mAudioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
    }

    void requestFocus() {
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
    }

    void abandonFocus() {
        mAudioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (mp != null) {
                    // Restarts only a pause this class made and only when the player is idle, so a
                    // user's own pause is never undone on gain.
                    if (playerPausedBecauseGain && !mp.isPlaying()) {
                        playerPausedBecauseGain = false;
                        mp.start();
                        if (kuran_r != null)
                            handler.postDelayed(kuran_r, 500);
                    }
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            // A duck request also pauses playback, because the code never lowers the volume.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                playerPause();
                break;
        }
    }

    private void playerPause() {
        if (mp != null) {
            try {
                mp.pause();
                playerPausedBecauseGain = true;
            }
            catch (IllegalStateException e) {
                e.printStackTrace();
                // After a failed pause the player is released and the flag is cleared, so a later
                // gain never calls start on the released player.
                mp.release();
                playerPausedBecauseGain = false;
            }
            if (kuran_r != null)
                handler.removeCallbacks(kuran_r);
        }
    }
}
