package android.databinding;

import android.view.View;

import com.ellenia.direto.databinding.MainAddressFragmentBindingImpl;

/**
 * The app's layout-to-binding table, as the data binding compiler would generate it: the one
 * data-bound layout is main_address_fragment.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == com.ellenia.dreamPizzas.R.layout.main_address_fragment) {
            Object tag = view.getTag();
            if ("layout/main_address_fragment_0".equals(tag)) {
                return new MainAddressFragmentBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for main_address_fragment is invalid. Received: " + tag);
        }
        return null;
    }
}
