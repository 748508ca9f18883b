package androidx.databinding;

/**
 * The app's binding component: one getter per class with instance @BindingAdapter methods. The app
 * has none, so it is empty (normally the data-binding compiler writes it).
 */
public interface DataBindingComponent {
}
