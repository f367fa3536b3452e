/*
 * Shows one day's business hours in a RecyclerView row: the weekday label, the first shift and,
 * unless the day is all day, a second shift, each formatted with the business_hour_shift string.
 * Closed days get the default background color, and every other row has its background removed.
 */
package com.ellenia.direto.holders;

import android.content.Context;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellenia.direto.model.BusinessHour;
import com.ellenia.dreamPizzas.R;

public class BusinessHourViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.weekday) TextView weekdayView;
    @BindView(R.id.firstShift) TextView firstShiftView;
    @BindView(R.id.secondShift) TextView secondShiftView;

    public BusinessHourViewHolder(final View itemView) {
        super(itemView);
        // Fills the @BindView fields from itemView, and bind relies on them being set.
        ButterKnife.bind(this, itemView);
    }

    public final void bind(BusinessHour businessHour) {
        final Context context = itemView.getContext();

        // Both branches set the background, so a recycled row never keeps the closed color from an
        // earlier day.
        if (businessHour.isClosed())
            itemView.setBackgroundDrawable(
                    AppCompatResources.getDrawable(context, R.color.default_background_color));
        else
            itemView.setBackgroundDrawable(null);

        weekdayView.setText(businessHour.getLabel());
        // getShifts() must hold at least one entry, or get(0) throws.
        firstShiftView.setText(context.getString(R.string.business_hour_shift, businessHour.getShifts().get(0).getStartTime(), businessHour.getShifts().get(0).getEndTime()));

        // The second shift is read only when isAllDay() is false, and then the list needs two
        // entries. Otherwise the text is cleared so a recycled row drops its old value.
        if (businessHour.isAllDay())
            secondShiftView.setText("");
        else
            secondShiftView.setText(context.getString(R.string.business_hour_shift, businessHour.getShifts().get(1).getStartTime(), businessHour.getShifts().get(1).getEndTime()));
    }
}
