/*
 * Plays two sounds through a SoundPool that allows at most two streams at once: a one-shot key
 * sound, and a morse tone that is started and paused in pairs. Both play methods read the
 * "soundKey" flag from Utils' boolean preferences on every call and do nothing when it is false or
 * was never set. The gain is fixed in the constructor from the music stream volume, and release
 * frees the pool and clears the field.
 */
package com.zendanex.ledflashlight.ctrl;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;

import com.zendanex.ledflashlight.R;

public final class SoundManager extends Handler {

    /**
     * Holds the stream of the most recently started morse tone, so that playSound(false) pauses
     * that same stream.
     */
    int morseStreamId;
    Context mContext;
    SoundPool mSoundPool;
    int keySoundId;
    int morseSoundId;
    int playingStreamId;
    float volume;

    public SoundManager(Context context) {
        this.mContext = context;
        int streamType = AudioManager.STREAM_MUSIC;
        this.mSoundPool = new SoundPool(2, streamType, 0);
        // load returns sound ids at once while the samples decode in the background, so a play
        // soon after construction can stay silent.
        this.keySoundId = this.mSoundPool.load(this.mContext, R.raw.key, 1);
        this.morseSoundId = this.mSoundPool.load(this.mContext, R.raw.morse, 1);
        this.playingStreamId = 0;
        AudioManager audiomanager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Volume is read once here, so later changes to the system volume are not seen.
        // SoundPool takes a gain from 0.0 to 1.0, so the volume step is scaled by the maximum.
        this.volume = (float) audiomanager.getStreamVolume(streamType) / audiomanager.getStreamMaxVolume(streamType);
    }

    public final void playSound() {
        try {
            if (!Utils.getBoolPrefer(this.mContext, "soundKey", false)) {
                return;
            }

            // Plays once at normal rate with no loop; any exception is swallowed, so a failure
            // only means silence.
            this.mSoundPool.play(this.keySoundId, this.volume, this.volume, 1, 0, 1.0F);
        } catch (Exception e) {
        }

    }

    public final void playSound(boolean isPlay) {
        boolean soundOn = Utils.getBoolPrefer(this.mContext, "soundKey", false);
        if (!soundOn) {
            return;
        }

        if (isPlay) {
            try {
                this.morseStreamId = this.mSoundPool.play(this.morseSoundId, this.volume, this.volume, 1, 0, 1.0F);
            } catch (Exception e) {
            }

        } else {
            // This pauses rather than stops the stream. Each start opens a new stream and
            // overwrites morseStreamId, so only the latest stream can be paused.
            this.mSoundPool.pause(this.morseStreamId);
        }
    }

    public final void release() {
        // The null check lets repeated calls do nothing after the first.
        if (this.mSoundPool != null) {
            this.mSoundPool.release();
            this.mSoundPool = null;
        }

    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
