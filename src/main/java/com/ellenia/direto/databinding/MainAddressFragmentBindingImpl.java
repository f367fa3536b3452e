/*
 * Binds a MainAddressViewModel to the main-address layout. The two buttons receive the view
 * model's click listeners, and a constraint Group's visibility follows the view model's
 * contentVisibility LiveData. Setting the view model, or a change in that LiveData, sets bits in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears the flags under the
 * lock and pushes only the affected values to the views. The LiveData is registered as local field
 * 0, so its changes come back through onFieldChange.
 */
package com.ellenia.direto.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ellenia.direto.R;

public class MainAddressFragmentBindingImpl extends MainAddressFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the array built by mapBindings. The root and the bound views
     * (slots 0 to 3) have no entry here; those are the views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(com.ellenia.dreamPizzas.R.id.loading, 5);
        sViewsWithIds.put(com.ellenia.dreamPizzas.R.id.labelEmpty, 6);
        sViewsWithIds.put(com.ellenia.dreamPizzas.R.id.imageView, 7);
        sViewsWithIds.put(R.id.labelOr, 8);
        sViewsWithIds.put(R.id.viewDivider2, 9);
        sViewsWithIds.put(R.id.viewDivider, 10);
        sViewsWithIds.put(com.ellenia.dreamPizzas.R.id.loadingGroup, 11);
        sViewsWithIds.put(com.ellenia.dreamPizzas.R.id.emptyViewGroup, 12);
    }
    private final android.widget.ScrollView rootScrollView;

    public MainAddressFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 slots, one more than the highest index, 12, used in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private MainAddressFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.ellenia.direto.widgets.RoundCornersButton) bindings[1]
            , (com.ellenia.direto.widgets.RoundCornersButton) bindings[2]
            , (android.support.constraint.ConstraintLayout) bindings[4]
            , (android.support.constraint.Group) bindings[3]
            , (android.support.constraint.Group) bindings[12]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[5]
            , (android.support.constraint.Group) bindings[11]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[9]
            );
        // Bound views lose the tags they carried during mapping; setRootTag then records this
        // binding on the root.
        this.addressButton.setTag(null);
        this.storeButton.setTag(null);
        this.contentGroup.setTag(null);
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // The constructor's invalidateAll sets flag 0x4, which passes both the 0x7 and 0x6 checks,
        // so the first pass updates every view even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 1: viewModel variable id
        if (1 == variableId) {
            setViewModel((com.ellenia.direto.viewmodel.MainAddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(com.ellenia.direto.viewmodel.MainAddressViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Flag 0x2 marks a new view model, which refreshes both the listeners and the
            // visibility registration.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLiveDataChanged(fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks the visibility dirty; any other id is reported as unhandled.
     */
    private boolean onLiveDataChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the same lock the setters use means a change
            // that arrives mid-pass sets fresh flags for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.arch.lifecycle.MutableLiveData<java.lang.Integer> viewModelContentVisibility = null;
        android.view.View.OnClickListener viewModelAddressClickListener = null;
        com.ellenia.direto.viewmodel.MainAddressViewModel viewModel = this.viewModel;
        android.view.View.OnClickListener viewModelStoreClickListener = null;

        // Any of the three flags rereads the view model. With a null view model all three values
        // stay null, so the listeners are cleared and the group receives null data.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.addressClickListener
                    viewModelAddressClickListener = viewModel.addressClickListener;
                    // read viewModel.storeClickListener
                    viewModelStoreClickListener = viewModel.storeClickListener;
                }

                // read viewModel.contentVisibility
                viewModelContentVisibility = viewModel != null ? viewModel.contentVisibility : null;

                // Registers slot 0 on the current LiveData, replacing any earlier registration, so
                // a replaced view model's LiveData stops triggering rebinds.
                updateLiveDataRegistration(0, viewModelContentVisibility);
        }
        // A LiveData-only change skips this, because 0x1 & 0x6 is zero and the listeners are
        // unchanged.
        if ((dirtyFlags & 0x6L) != 0) {

            this.addressButton.setOnClickListener(viewModelAddressClickListener);
            this.storeButton.setOnClickListener(viewModelStoreClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.ellenia.direto.utils.BindingAdapterKt.bindMutableVisibility(this.contentGroup, viewModelContentVisibility);
        }
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.contentVisibility
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
