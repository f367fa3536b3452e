package com.ellenia.direto.viewmodel;

import android.arch.lifecycle.ViewModel;

/** Base of the screens' view models (fragments.BaseFragment gets them from ViewModelProviders). */
public abstract class BaseViewModel extends ViewModel {
}
