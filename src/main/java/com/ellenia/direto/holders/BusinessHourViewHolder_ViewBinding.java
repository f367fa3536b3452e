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

    target.weekdayView = Utils.b(source, R.id.weekday, "field 'weekdayView'", TextView.class);
    target.firstShiftView = Utils.b(source, R.id.firstShift, "field 'firstShiftView'", TextView.class);
    target.secondShiftView = Utils.b(source, R.id.secondShift, "field 'secondShiftView'", TextView.class);
  }
}
