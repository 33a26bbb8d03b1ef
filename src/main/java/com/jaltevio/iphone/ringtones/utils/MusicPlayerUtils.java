package com.jaltevio.iphone.ringtones.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one sound at a time.
 */
public class MusicPlayerUtils {

    private MediaPlayer mediaPlayer;

    /**
     * Plays this sound from its start, replacing what was playing. The descriptor is closed.
     */
    public void setDataSource(AssetFileDescriptor afd) throws IOException {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        } finally {
            afd.close();
        }
        mediaPlayer.prepare();
        mediaPlayer.start();
    }

    /**
     * Stops the sound and frees the player; does nothing when nothing was played.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
