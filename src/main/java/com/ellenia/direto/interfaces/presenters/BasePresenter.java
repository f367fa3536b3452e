package com.ellenia.direto.interfaces.presenters;

import android.os.Bundle;

import com.ellenia.direto.interfaces.views.BaseView;

/**
 * A screen's presenter. Its fragment (base.BasePresenterFragment) creates it and hands it the
 * fragment's life cycle: onCreate, initializeBundle (the fragment's arguments), onAttach once the
 * views are set up, onPause, onSaveState, onDetach when the views go away, onDestroy.
 */
public interface BasePresenter {

    void onCreate(Bundle savedInstance);

    void onDestroy();

    void onPause();

    void onSaveState(Bundle outState);

    void onAttach(BaseView view);

    void onDetach();

    void onRestoreState(Bundle savedInstanceState);

    /** Receives the fragment's arguments right after onCreate; most presenters need none. */
    default void initializeBundle(Bundle bundle) {
    }
}
