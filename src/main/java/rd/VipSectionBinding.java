package rd;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class VipSectionBinding {
  public final ConstraintLayout vipSectionOnlyContainer;

  public final TextView progressView;

  public final TextView tvEmptySubtitle;

  public final TextView tvEmptyTitle;

  public final ConstraintLayout vipSectionOnlyContainer2;

  public VipSectionBinding(ConstraintLayout vipSectionOnlyContainer, TextView progressView, TextView tvEmptySubtitle, TextView tvEmptyTitle, ConstraintLayout vipSectionOnlyContainer2) {
    this.vipSectionOnlyContainer = vipSectionOnlyContainer;
    this.progressView = progressView;
    this.tvEmptySubtitle = tvEmptySubtitle;
    this.tvEmptyTitle = tvEmptyTitle;
    this.vipSectionOnlyContainer2 = vipSectionOnlyContainer2;
  }

}
