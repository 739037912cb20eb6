package androidx.databinding;

/**
 * The binding component the data-binding compiler would generate. The app's bindings use no
 * instance adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
