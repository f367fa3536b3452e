/*
 * Reuses the second sign-up step's screen to ask for user details the caller reported as missing,
 * and supplies its own presenter and toolbar title.
 */
package com.ellenia.direto.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellenia.direto.interfaces.presenters.BasePresenter;
import com.ellenia.direto.presenters.FillAdditionalUserInfoPresenter;
import com.ellenia.dreamPizzas.R;

public class FillAdditionalUserInfoFragment extends SignUpSecondStepFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // focusedField is set before super.onCreateView runs, so it is already in place during the
        // parent's view setup; without the missing_fields extra it keeps its previous value.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null && bundle.containsKey("missing_fields")) {
            focusedField = bundle.getString("missing_fields");
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new FillAdditionalUserInfoPresenter();
    }

    @Override
    protected final String getToolbarTitle() {
        return getResources().getString(R.string.fill_additional_user_info_information);
    }
}
