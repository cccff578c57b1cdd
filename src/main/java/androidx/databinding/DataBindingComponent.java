package androidx.databinding;

/**
 * The component type the bindings are built with. The project's binding adapters are all static,
 * so it provides no adapter instances.
 */
public interface DataBindingComponent {
}
