// Stand-in for the Flutter engine's embedding: the fragment that hosts Flutter, under tag "flutter_fragment".
package unnamed;

import android.app.Fragment;

public class HostFragment extends Fragment {
    public final Delegate delegate = new Delegate();

    public static final class Delegate {
        /** True when the engine was handed in by the host app, which then registers its plugins itself. */
        public boolean engineFromHost;
    }
}
