/*
 * Static wrapper setting the view id that keyboard cluster navigation moves to next.
 */
package app.compose.window;

import android.view.View;

public final class ClusterForwardHelper {

    public static void setNextClusterForward(int i, View view) {
        view.setNextClusterForwardId(i);
    }

}
