package callbacks;


/**
 * An R8-merged no-argument callback. NewClipReceiver hands kind 4 to PublishViewModel.publish as
 * the success callback of a clip recorded in the background: like ClipPublisher's and the
 * recorders' clip uploads, the outcome is followed through the upload events, so it does nothing.
 */
public final class LinkPreviewBinding implements kotlin.jvm.functions.Function0<kotlin.Unit> {
  // The variant argument is accepted but not stored.
  public LinkPreviewBinding(int variant) {
  }

  @Override
  public kotlin.Unit invoke() {
    return kotlin.Unit.INSTANCE;
  }

}
