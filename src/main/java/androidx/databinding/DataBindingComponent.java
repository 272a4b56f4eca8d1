package androidx.databinding;

/**
 * The component that the data binding compiler generates for an app. This app declares no binding
 * adapters that need an instance, so the interface is empty, as the generated one would be.
 */
public interface DataBindingComponent {
}
