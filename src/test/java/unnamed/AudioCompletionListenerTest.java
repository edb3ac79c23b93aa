/*
 * Plays a 100 ms fake track through AudioPlayerHandle in a given release mode. Every event the
 * handle sends to Flutter is collected, and the test checks the state the media player ends in.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioCompletionListenerTest {
    private static ShadowMediaPlayer.State playToEnd(PlaybackMode mode, List<String> events) throws Exception {
        // MediaInfo(100, 0): a 100 ms duration and no preparation delay, so the track ends well
        // within the 200 ms the looper is idled.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("song.mp3"), new ShadowMediaPlayer.MediaInfo(100, 0));
        AudioPlayerHandle player = new AudioPlayerHandle(new Object(), (event, args) -> events.add(event));
        player.releaseMode = mode;
        player.mediaPlayer.setDataSource("song.mp3");
        player.mediaPlayer.prepare();
        player.mediaPlayer.start();
        // Advancing the main looper's clock lets the shadow player reach the end and fire its
        // completion listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(player.mediaPlayer).getState();
    }

    @Test
    public void completionStopsThePlayerUnlessItLoopsAndAlwaysTellsFlutter() throws Exception {
        List<String> events = new ArrayList<>();
        // RELEASE stops the player on completion, while LOOP leaves it in PLAYBACK_COMPLETED.
        // events is shared across both runs, so two onComplete events show each mode reported
        // once.
        assertEquals(ShadowMediaPlayer.State.STOPPED, playToEnd(PlaybackMode.RELEASE, events));
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, playToEnd(PlaybackMode.LOOP, events));
        assertEquals(List.of("audio.onComplete", "audio.onComplete"), events);
    }
}
