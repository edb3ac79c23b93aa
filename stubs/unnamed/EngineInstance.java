// Stand-in for the Flutter engine: its Dart executor and the plugins added to it.
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class EngineInstance {
    public final Context context;
    public final EngineExecutor dartExecutor = new EngineExecutor();
    /**
     * A plain list: adding a plugin calls no onAttachedToEngine, unlike Flutter's plugin registry.
     */
    public final List<Object> plugins = new ArrayList<>();

    public EngineInstance(Context context) {
        this.context = context;
    }
}
