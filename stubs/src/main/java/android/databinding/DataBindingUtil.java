/*
 * Stand-in for android.databinding.DataBindingUtil (Android data binding runtime): inflates a layout
 * and creates its binding through the app's mapper, android.databinding.DataBinderMapperImpl, which it
 * loads by name as the real library does.
 */
package android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static DataBinderMapper mapper;

    private static synchronized DataBinderMapper mapper() {
        if (mapper == null) {
            try {
                mapper = (DataBinderMapper) Class.forName("android.databinding.DataBinderMapperImpl").getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no android.databinding.DataBinderMapperImpl in the app", e);
            }
        }
        return mapper;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        T binding = (T) mapper().getDataBinder(null, view, layoutId);
        if (binding == null) {
            throw new IllegalArgumentException("layout " + layoutId + " has no binding");
        }
        return binding;
    }
}
