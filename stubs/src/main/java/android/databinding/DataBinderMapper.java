/*
 * Stand-in for android.databinding.DataBinderMapper (Android data binding runtime): maps a layout to
 * the binding class written for it. The app's android.databinding.DataBinderMapperImpl extends it.
 */
package android.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /** The binding of view, inflated from layoutId, or null when layoutId has none. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
