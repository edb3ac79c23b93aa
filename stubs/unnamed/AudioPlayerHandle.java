// Stand-in for the Flutter audio plugin's player: it owns a MediaPlayer and sends its events to the Flutter side.
package unnamed;

import android.media.MediaPlayer;

import java.util.Map;
import java.util.function.BiConsumer;

public final class AudioPlayerHandle {
    public final Object owner;
    public final EventSender events;
    public final MediaPlayer mediaPlayer = new MediaPlayer();
    public PlaybackMode releaseMode = PlaybackMode.RELEASE;

    public AudioPlayerHandle(Object owner, BiConsumer<String, Map> sink) {
        this.owner = owner;
        this.events = new EventSender(sink);
        mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
    }

    public void stop() {
        mediaPlayer.stop();
    }

    /** The player's event channel; the stand-in hands each event to the sink its caller set. */
    public static final class EventSender {
        public final BiConsumer<String, Map> sink;

        public EventSender(BiConsumer<String, Map> sink) {
            this.sink = sink;
        }

        public void send(String event, Map arguments) {
            sink.accept(event, arguments);
        }
    }
}
