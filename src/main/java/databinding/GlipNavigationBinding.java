/*
 * Groups eight views of a navigation bar in public final fields, all typed as plain View, so
 * callers must cast to reach any widget-specific method.
 */
package databinding;

import android.view.View;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class GlipNavigationBinding {
  public final View bar;

  public final View navChatContainer;

  public final View navExploreContainer;

  public final View navFriendsVoiceContainer;

  public final View navGlipContainer;

  public final View navLeaderboardContainer;

  public final View navWalletContainer;

  public final View whiteTransBg;

  /**
   * Stores each argument unchanged and unchecked; the class offers no getRoot, so callers reach
   * the views only through these fields.
   */
  public GlipNavigationBinding(View bar, View navChatContainer, View navExploreContainer, View navFriendsVoiceContainer, View navGlipContainer, View navLeaderboardContainer, View navWalletContainer, View whiteTransBg) {
    this.bar = bar;
    this.navChatContainer = navChatContainer;
    this.navExploreContainer = navExploreContainer;
    this.navFriendsVoiceContainer = navFriendsVoiceContainer;
    this.navGlipContainer = navGlipContainer;
    this.navLeaderboardContainer = navLeaderboardContainer;
    this.navWalletContainer = navWalletContainer;
    this.whiteTransBg = whiteTransBg;
  }

}
