/*
 * Subclass of bindings.OnboardingItemBinding whose no-argument constructor passes 0 to its
 * superclass.
 */
package app.languageid;

public final class ZeroInitializer extends bindings.OnboardingItemBinding {
    public ZeroInitializer() {
        super(0);
    }
}
