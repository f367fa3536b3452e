/*
 * Stand-in for android.databinding.DataBindingComponent (Android data binding runtime,
 * com.android.databinding:library, not served here): the per-app holder of binding adapters. This app
 * uses static adapters only, so it has no members.
 */
package android.databinding;

public interface DataBindingComponent {
}
