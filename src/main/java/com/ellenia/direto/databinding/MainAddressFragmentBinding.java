/*
 * Holds the main address screen's views as final fields and its view model as a bindable property;
 * a concrete subclass supplies setViewModel and does the binding. The constructor only stores the
 * views it is handed, so each view field is set once and never changes. Only viewModel changes,
 * through setViewModel, and getViewModel returns whatever was set last.
 */
package com.ellenia.direto.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.ellenia.direto.viewmodel.MainAddressViewModel;

/**
 * Binding of main_address_fragment: holds its views and the viewModel variable. The generated
 * MainAddressFragmentBindingImpl fills the views and binds them.
 */
public abstract class MainAddressFragmentBinding extends ViewDataBinding {
  public final com.ellenia.direto.widgets.RoundCornersButton addressButton;

  public final com.ellenia.direto.widgets.RoundCornersButton storeButton;

  public final android.support.constraint.ConstraintLayout content;

  public final android.support.constraint.Group contentGroup;

  public final android.support.constraint.Group emptyViewGroup;

  public final android.widget.ImageView imageView;

  public final android.widget.TextView labelEmpty;

  public final android.widget.TextView labelOr;

  public final View loading;

  public final android.support.constraint.Group loadingGroup;

  public final View viewDivider;

  public final View viewDivider2;

  /**
   * Null until setViewModel is called, so getViewModel can return null. Protected so that the
   * subclass's setter can assign it.
   */
  @Bindable
  protected MainAddressViewModel viewModel;

  // One local field: the LiveData viewModel.contentVisibility.
  protected MainAddressFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      com.ellenia.direto.widgets.RoundCornersButton addressButton,
      com.ellenia.direto.widgets.RoundCornersButton storeButton,
      android.support.constraint.ConstraintLayout content,
      android.support.constraint.Group contentGroup,
      android.support.constraint.Group emptyViewGroup,
      android.widget.ImageView imageView,
      android.widget.TextView labelEmpty,
      android.widget.TextView labelOr,
      View loading,
      android.support.constraint.Group loadingGroup,
      View viewDivider,
      View viewDivider2) {
    // The last argument tells ViewDataBinding how many observable local fields to track and sizes
    // its listener array, so it must match the fields the subclass observes.
    super(_bindingComponent, _root, 1);
    this.addressButton = addressButton;
    this.storeButton = storeButton;
    this.content = content;
    this.contentGroup = contentGroup;
    this.emptyViewGroup = emptyViewGroup;
    this.imageView = imageView;
    this.labelEmpty = labelEmpty;
    this.labelOr = labelOr;
    this.loading = loading;
    this.loadingGroup = loadingGroup;
    this.viewDivider = viewDivider;
    this.viewDivider2 = viewDivider2;
  }

  public abstract void setViewModel(MainAddressViewModel viewModel);

  public MainAddressViewModel getViewModel() {
    return viewModel;
  }
}
