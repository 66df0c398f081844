package androidx.databinding;

/**
 * The data-binding compiler generates this interface in the app (it is in no library artifact).
 * No layout declares a binding adapter, so it has no getters.
 */
public interface DataBindingComponent {
}
