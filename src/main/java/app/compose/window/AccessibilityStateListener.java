/*
 * Keeps the owner's k_3 list in step with accessibility state: on each change it fetches the
 * enabled service list again when accessibility is on, or stores the shared empty list when it is
 * off.
 */
package app.compose.window;

import android.view.accessibility.AccessibilityManager;

import androidx.compose.ui.platform.c_2;

import lists.EmptyListHolder;

public final class AccessibilityStateListener implements AccessibilityManager.AccessibilityStateChangeListener {
    public final c_2 owner;

    public AccessibilityStateListener(c_2 accessibilityOwner) {
        this.owner = accessibilityOwner;
    }

    @Override
    public void onAccessibilityStateChanged(boolean z) {
        c_2 accessibilityOwner = owner;
        accessibilityOwner.k_3 = z ? accessibilityOwner.g.getEnabledAccessibilityServiceList(-1) : EmptyListHolder.INSTANCE;
    }
}
