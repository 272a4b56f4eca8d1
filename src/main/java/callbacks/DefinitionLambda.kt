package callbacks

/**
 * An R8-merged no-argument callback. NewClipReceiver hands kind 5 to PublishViewModel.publish as
 * the failure callback of a clip recorded in the background: like ClipPublisher's and the
 * recorders' clip uploads (which pass empty lambdas), the view model logs the failure itself.
 */
class DefinitionLambda(private val kind: Int) : () -> Unit {
    override fun invoke() {}
}
