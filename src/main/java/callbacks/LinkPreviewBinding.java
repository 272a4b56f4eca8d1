package callbacks;


/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class LinkPreviewBinding {
  // The variant argument is accepted but not stored.
  public LinkPreviewBinding(int variant) {
  }

}
