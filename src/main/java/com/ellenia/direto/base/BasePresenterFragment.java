package com.ellenia.direto.base;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.ellenia.direto.extensions.ToolbarExtensionsKt;
import com.ellenia.direto.interfaces.presenters.BasePresenter;
import com.ellenia.direto.interfaces.views.BaseView;
import com.ellenia.dreamPizzas.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import icepick.Icepick;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the screens that have a presenter. The presenter is made by createPresenter() in
 * onCreate and follows the fragment: onCreate, onRestoreState (the saved state, or the arguments
 * on a first start), initializeBundle (the arguments),
 * onAttach once the views are set up, onPause, onSaveState, onDetach when the views go away and
 * onDestroy. The @State fields of the screen are saved and restored through Icepick.
 * <p>
 * Once the view exists its ButterKnife fields are bound (X_ViewBinding) and the set-up hooks
 * run in this order: onViewCreated(), setupViews(),
 * setUpViews(), initUI(), initViews(), setupClickListeners(), bindAddressToViews(),
 * updateStepViews(); then the presenter is attached and the actions queued by runWhenAttached /
 * runWhenViewReady run.
 */
public abstract class BasePresenterFragment extends Fragment implements BaseView {

    private BasePresenter presenter;
    private boolean attached;
    private final List<Function0<Unit>> pendingActions = new ArrayList<>();
    private final SparseArray<View> viewCache = new SparseArray<>();
    private final CompositeSubscription destroySubscriptions = new CompositeSubscription();
    private final ToolbarController toolbarController = new ToolbarController();
    private Unbinder unbinder;

    public abstract BasePresenter createPresenter();

    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.onCreate(savedInstanceState);
            // The saved state after a recreation, else the screen's arguments (first start).
            presenter.onRestoreState(savedInstanceState != null ? savedInstanceState : getArguments());
            presenter.initializeBundle(getArguments());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        onViewCreated();
        setupViews();
        setUpViews();
        initUI();
        initViews();
        setupClickListeners();
        bindAddressToViews();
        updateStepViews();
        if (presenter != null) {
            presenter.onAttach(this);
        }
        attached = true;
        runPendingActions();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisibilityChanged(isVisibleToUser);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
        if (presenter != null) {
            presenter.onSaveState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        attached = false;
        if (presenter != null) {
            presenter.onDetach();
        }
        clearViewCache();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        pendingActions.clear();
        destroySubscriptions.clear();
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    // ---- set-up hooks, in the order they run once the view exists ----

    protected void onViewCreated() {
    }

    public void setupViews() {
    }

    public void setUpViews() {
    }

    public void initUI() {
    }

    public void initViews() {
    }

    public void setupClickListeners() {
    }

    public void bindAddressToViews() {
    }

    public void updateStepViews() {
    }

    /** Sets the screen's toolbar; screens with a toolbar of their own override it. */
    public void setupToolbar() {
    }

    /** Called with every change of the user-visible hint (pages of a ViewPager). */
    public void onVisibilityChanged(boolean isVisible) {
    }

    // ---- actions that wait for the view ----

    /** Runs the action now if the views are set up and the presenter attached, else once they are. */
    public void runWhenAttached(Function0<Unit> action) {
        if (attached) {
            action.invoke();
        } else {
            pendingActions.add(action);
        }
    }

    /** Runs the action now if the view exists and is set up, else as soon as it is. */
    public void runWhenViewReady(Function0<Unit> action) {
        if (attached && getView() != null) {
            action.invoke();
        } else {
            pendingActions.add(action);
        }
    }

    private void runPendingActions() {
        List<Function0<Unit>> actions = new ArrayList<>(pendingActions);
        pendingActions.clear();
        for (Function0<Unit> action : actions) {
            action.invoke();
        }
    }

    /** The subscription is ended when the fragment is destroyed. */
    public void unsubscribeOnDestroy(Subscription subscription) {
        destroySubscriptions.add(subscription);
    }

    // ---- host activity ----

    public AppCompatActivity appCompatActivity() {
        return (AppCompatActivity) getActivity();
    }

    public AppCompatActivity hostActivity() {
        return appCompatActivity();
    }

    public AppCompatActivity getBaseActivity() {
        return appCompatActivity();
    }

    public ToolbarController getToolbarController() {
        return toolbarController;
    }

    /** Makes a screen's toolbar the action bar of the host activity, with an up button that goes back. */
    public class ToolbarController {
        public void attachToolbar(Toolbar toolbar) {
            if (toolbar != null && getActivity() != null) {
                ToolbarExtensionsKt.setupToolbar(toolbar, appCompatActivity());
            }
        }
    }

    /** Back pressed in the host activity: true when the screen used it. */
    public boolean onBackPressed() {
        return false;
    }

    // ---- views ----

    /** The view that messages are shown on (a CoordinatorLayout where the screen has one). */
    public View getCoordinatorView() {
        return getCoordinatorLayout();
    }

    public View getCoordinatorLayout() {
        return getContainerView();
    }

    public View getContainerView() {
        return containerView();
    }

    public View containerView() {
        return getView();
    }

    /** The view of that id in the screen, looked up once while the view lives; null before it exists. */
    public View findCachedViewById(int id) {
        View cached = viewCache.get(id);
        if (cached == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            cached = root.findViewById(id);
            if (cached != null) {
                viewCache.put(id, cached);
            }
        }
        return cached;
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findCachedView(int id) {
        return (T) findCachedViewById(id);
    }

    /** The fragment's view; IllegalStateException when it has none (before onCreateView, after onDestroyView). */
    public View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    public <T extends View> T getViewById(int id) {
        View root = getView();
        return root == null ? null : root.<T>findViewById(id);
    }

    // ---- what presenters show ----

    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void onLoadStart() {
        showLoading();
    }

    public void onLoadEnd() {
        hideLoading();
    }

    public void showToast(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    /** A snackbar on the coordinator view, or a toast on a screen without one. */
    public void showMessage(String message) {
        View target = getView() == null ? null : getCoordinatorView();
        if (target != null) {
            Snackbar.make(target, message, Snackbar.LENGTH_LONG).show();
        } else {
            showToast(message);
        }
    }

    public void showMessage(Spanned message) {
        showMessage(message == null ? "" : message.toString());
    }

    public void showError(String message) {
        showMessage(message);
    }

    public void showError(Throwable error) {
        showError(errorMessage(error));
    }

    /** The error with a Retry action that runs retry (a plain message when retry is null). */
    public void showError(Throwable error, final Runnable retry) {
        View target = getView() == null ? null : getCoordinatorView();
        if (target == null || retry == null) {
            showError(error);
            return;
        }
        Snackbar.make(target, errorMessage(error), Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retry.run();
                    }
                })
                .show();
    }

    private String errorMessage(Throwable error) {
        int id = error instanceof IOException ? R.string.generic_network_error : R.string.generic_error;
        return getContext() == null ? "" : getContext().getString(id);
    }

    // ---- members that single screens give a body (their presenters call them on the screen) ----

    public void showErrorMessage(String message) {
        showError(message);
    }

    public void disableFields() {
    }

    public void enableFields() {
    }

    public void showCartLoading() {
    }

    public void hideCartLoading() {
    }

    public void clearPaymentMethods() {
    }

    public void showPaymentMethods() {
    }

    public void onSearchTextChanged(String text) {
    }

    public void addLoadingRow() {
    }

    public void resetLoading() {
    }
}
