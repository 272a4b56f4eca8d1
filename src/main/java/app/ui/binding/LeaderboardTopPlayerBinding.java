/*
 * Holds the podium views for the top three players: for each place, a container, an image, a score
 * and a username. There is no root field or getRoot, so the caller keeps track of the enclosing
 * view itself. All twelve fields are final and set once.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class LeaderboardTopPlayerBinding {
  public final LinearLayout containerFirst;

  public final LinearLayout containerSecond;

  public final LinearLayout containerThird;

  public final ImageView ivFirst;

  public final ImageView ivSecond;

  public final ImageView ivThird;

  public final TextView scoreFirst;

  public final TextView scoreSecond;

  public final TextView scoreThird;

  public final TextView usernameFirst;

  public final TextView usernameSecond;

  public final TextView usernameThird;

  /**
   * Parameters are grouped by kind, not by place: three containers, then three images, three
   * scores and three usernames, each in first, second, third order. Swapping two same-typed
   * arguments compiles but shows the wrong player in that slot.
   */
  public LeaderboardTopPlayerBinding(LinearLayout containerFirst, LinearLayout containerSecond, LinearLayout containerThird, ImageView ivFirst, ImageView ivSecond, ImageView ivThird, TextView scoreFirst, TextView scoreSecond, TextView scoreThird, TextView usernameFirst, TextView usernameSecond, TextView usernameThird) {
    this.containerFirst = containerFirst;
    this.containerSecond = containerSecond;
    this.containerThird = containerThird;
    this.ivFirst = ivFirst;
    this.ivSecond = ivSecond;
    this.ivThird = ivThird;
    this.scoreFirst = scoreFirst;
    this.scoreSecond = scoreSecond;
    this.scoreThird = scoreThird;
    this.usernameFirst = usernameFirst;
    this.usernameSecond = usernameSecond;
    this.usernameThird = usernameThird;
  }

}
