package androidx.databinding;

/**
 * The per-app data-binding component the annotation processor would generate. The app has no
 * binding adapters that need an instance, so it declares no getters.
 */
public interface DataBindingComponent {
}
