/*
 * Reacts to a MediaPlayer finishing: unless the handle's release mode is LOOP it stops the handle,
 * then sends an "audio.onComplete" event with an empty map.
 */
package unnamed;

import android.media.MediaPlayer;

import java.util.HashMap;

public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

    public final AudioPlayerHandle player;

    public AudioCompletionListener(AudioPlayerHandle player) {
        this.player = player;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        AudioPlayerHandle handle = this.player;
        if (handle.releaseMode != PlaybackMode.LOOP) {
            handle.stop();
        }
        // Throws NullPointerException if the owner is null, before any event is sent.
        handle.owner.getClass();
        handle.events.send("audio.onComplete", new HashMap());
    }
}
