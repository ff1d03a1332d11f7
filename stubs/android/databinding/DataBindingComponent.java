// Stand-in for the android.databinding runtime (com.android.databinding:library), which is not
// served: the component that generated bindings pass along.
package android.databinding;

public interface DataBindingComponent {
}
