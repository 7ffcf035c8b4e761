package androidx.databinding;

/**
 * The component handed to bindings. Every binding adapter of this app is static, so it needs no
 * getters.
 */
public interface DataBindingComponent {
}
