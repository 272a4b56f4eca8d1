/*
 * Holds a ConstraintLayout root and two image views handed in by the caller; the constructor only
 * stores the references and looks nothing up.
 */
package app.ui.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class AvatarBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView icon;

  public AvatarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.icon = icon;
  }

}
