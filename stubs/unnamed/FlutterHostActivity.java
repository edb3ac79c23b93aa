// Stand-in for the Flutter engine's embedding (its host activity): no rendering and no Dart.
package unnamed;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;

public class FlutterHostActivity extends Activity {
    /** The fragment that hosts Flutter, when the activity made one; null here. */
    public HostFragment hostFragment;
    /** The engine made in onCreate, kept so that the Flutter side can reach it. */
    public EngineInstance engine;

    public FragmentManager fragmentManager() {
        return getFragmentManager();
    }

    /**
     * Empty here; Flutter's FlutterActivity registers the generated plugins by default.
     */
    public void configureFlutterEngine(EngineInstance flutterEngine) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new EngineInstance(getApplicationContext());
        configureFlutterEngine(engine);
    }
}
