package androidx.databinding;

/**
 * Generated per app by data binding: one getter per class of instance binding adapters. The app
 * has no instance adapters, so the component has no members; the binding classes only pass it on.
 */
public interface DataBindingComponent {
}
