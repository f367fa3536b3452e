/*
 * Binds the weekday and two shift text views of a BusinessHourViewHolder and nulls them on unbind,
 * which throws IllegalStateException on a second call.
 */
package com.ellenia.direto.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellenia.direto.R;

public class BusinessHourViewHolder_ViewBinding implements Unbinder {
  private BusinessHourViewHolder target;

  /**
   * All three text views go through Utils.b rather than Utils.a. Their ids come from
   * com.ellenia.direto.R.
   */
  public BusinessHourViewHolder_ViewBinding(BusinessHourViewHolder target, View source) {
    this.target = target;

    // findOptionalViewAsType leaves a field null when the id is absent instead of throwing, and
    // the holder's bind calls setText on these fields without a null check. It still throws if the
    // view is not a TextView.
    target.weekdayView = Utils.findOptionalViewAsType(source, R.id.weekday, "field 'weekdayView'", TextView.class);
    target.firstShiftView = Utils.findOptionalViewAsType(source, R.id.firstShift, "field 'firstShiftView'", TextView.class);
    target.secondShiftView = Utils.findOptionalViewAsType(source, R.id.secondShift, "field 'secondShiftView'", TextView.class);
  }

  @Override
  public void unbind() {
    BusinessHourViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekdayView = null;
    target.firstShiftView = null;
    target.secondShiftView = null;
  }
}
