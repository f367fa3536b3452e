/*
 * Keeps a floating action button above a Snackbar and shows or hides it as a bottom sheet, a
 * NestedScrollView driven by BottomSheetBehavior, changes state. layoutDependsOn records how far
 * the button must sit above the sheet. onDependentViewChanged applies that inset when the Snackbar
 * moves. It also registers a sheet callback that hides the button on collapse or hide once it has
 * been shown, and shows it in every other state. The two fields are shared between these paths.
 */
package com.ellenia.direto.behaviors;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

import com.ellenia.dreamPizzas.R;

public class LastOrderBehavior extends CoordinatorLayout.Behavior<View> {
  /**
   * Becomes true once the button is visible while the sheet is in a state other than collapsed or
   * hidden; no code here sets it back to false.
   */
  private boolean wasShown;
  /**
   * Extra pixels kept under the button: either zero or the sheet dimension, and reset to zero when
   * the sheet hides or has never shown the button.
   */
  private int bottomInset;

  public LastOrderBehavior(Context context, AttributeSet attrs) {
    super();
  }

  @Override
  public final boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
    boolean isSnackbarDependency = dependency instanceof Snackbar.SnackbarLayout;

    if (isSnackbarDependency) {
      // Only clamps a negative inset to zero; a Snackbar alone never raises it.
      bottomInset = Math.max(0, bottomInset);
    } else if (dependency instanceof NestedScrollView && dependency.getVisibility() == View.VISIBLE) {
      // A visible sheet raises the inset to the sheet dimension. A hidden sheet leaves it alone,
      // though it is still reported as a dependency below.
      bottomInset = Math.max(dependency.getContext()
          .getResources()
          .getDimensionPixelSize(R.dimen.last_order_sheet_floating_action), bottomInset);
    }

    return isSnackbarDependency || dependency instanceof NestedScrollView;
  }

  @Override
  public final boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
    if (dependency instanceof Snackbar.SnackbarLayout) {
      // Distance the Snackbar has risen, capped at zero, minus the inset. Example: a 48-pixel
      // Snackbar at translation 0 with a 20-pixel inset gives -68.
      float translationY = Math.min(
          0.0F,
          dependency.getTranslationY() - dependency.getHeight()
      ) - bottomInset;

      child.setTranslationY(translationY);
    } else if (dependency instanceof NestedScrollView) {
      // Runs on every change of the sheet and sets a new callback each time, replacing the one set
      // before.
      BottomSheetBehavior.from(dependency).setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public final void onStateChanged(View bottomSheet, int newState) {
          if (newState == BottomSheetBehavior.STATE_COLLAPSED ||
              newState == BottomSheetBehavior.STATE_HIDDEN) {

            if (wasShown) {
              ((FloatingActionButton) child).hide(null);

              if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                child.setTranslationY(0);
                bottomInset = 0;
              } else {
                // When collapsed, the button stays raised by the sheet dimension instead of
                // dropping back to zero.
                child.setTranslationY(
                    -child.getContext()
                        .getResources()
                        .getDimensionPixelSize(R.dimen.last_order_sheet_floating_action)
                );
              }
            } else {
              bottomInset = 0;
            }
          } else {
            // Checks visibility before show(), so a sheet that opens while the button is hidden
            // does not count as shown and later only clears the inset.
            wasShown = child.getVisibility() == View.VISIBLE || wasShown;

            ((FloatingActionButton) child).show(null);
          }
        }

        @Override
        public final void onSlide(View bottomSheet, float slideOffset) {
        }
      });
    }

    return true;
  }
}
