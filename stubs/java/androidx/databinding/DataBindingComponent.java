// Stand-in for the androidx data-binding runtime (not served here), written from the project's calls.
package androidx.databinding;

/**
 * The type of the component passed through binding constructors and mapBindings. The project binds
 * no instance adapters, so the interface declares nothing.
 */
public interface DataBindingComponent {
}
