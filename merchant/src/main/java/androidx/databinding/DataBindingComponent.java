package androidx.databinding;

/**
 * Component the bindings are typed against. No layout uses instance binding adapters, so it
 * declares nothing.
 */
public interface DataBindingComponent {
}
