/*
 * Refreshes the owner's k_3 list whenever touch exploration turns on or off; unlike
 * AccessibilityStateListener, it ignores the new flag and always fetches the enabled service list
 * again.
 */
package app.compose.window;

import android.view.accessibility.AccessibilityManager;

import androidx.compose.ui.platform.c_2;

public final class TouchExplorationStateListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final c_2 owner;

    public TouchExplorationStateListener(c_2 accessibilityOwner) {
        this.owner = accessibilityOwner;
    }

    @Override
    public void onTouchExplorationStateChanged(boolean z) {
        c_2 accessibilityOwner = owner;
        accessibilityOwner.k_3 = accessibilityOwner.g.getEnabledAccessibilityServiceList(-1);
    }

}
