package androidx.databinding;

/**
 * Written by the data-binding compiler in a Gradle build: the getters of binding-adapter
 * instances. The app's layouts use no instance adapters, so it has none.
 */
public interface DataBindingComponent {
}
