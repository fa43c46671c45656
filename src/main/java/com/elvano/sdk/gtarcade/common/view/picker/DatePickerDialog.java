/*
 * Builds a bottom dialog with year, month and day wheels using the shared PickerBar layout. Years
 * run from 1900 to the lastYear given to create, and months and days always list 1-12 and 1-31. On
 * confirm, the selected indices become a date that bounded clamps. It is moved back to the latest
 * allowed year, month and day, then trimmed to the real length of its month. The result is then
 * passed to onDateSelected.
 */
package com.elvano.sdk.gtarcade.common.view.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A bottom dialog with year, month and day wheels, bounded by a latest date.
 */
public class DatePickerDialog extends Dialog {

    public interface OnDateSelectedListener {
        /** [year, month (1-12), day (1-31)]. */
        void onDateSelected(int[] date);

        void onCancel();
    }

    private static final int FIRST_YEAR = 1900;

    DatePickerDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private OnDateSelectedListener mListener;
        /**
         * -1 marks the year as unset, and create then starts the wheel on lastYear.
         */
        private int mSelectYear = -1;
        private int mSelectMonth;
        private int mSelectDay;
        /**
         * The latest allowed year defaults to the current year when the Builder is made. The month
         * and day defaults of 12 and 31 then put no further limit within that year.
         */
        private int mMaxYear = Calendar.getInstance().get(Calendar.YEAR);
        private int mMaxMonth = 12;
        private int mMaxDay = 31;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            mListener = listener;
            return this;
        }

        /** The year first shown (a year, not an index). */
        public Builder setSelectYear(int year) {
            mSelectYear = year;
            return this;
        }

        /**
         * This behaves the same as setSelectYear.
         */
        public Builder setRealSelectYear(int year) {
            return setSelectYear(year);
        }

        /** The month first shown, 0 for January. */
        public Builder setSelectMonth(int index) {
            mSelectMonth = index;
            return this;
        }

        /** The day first shown, 0 for the 1st. */
        public Builder setSelectDay(int index) {
            mSelectDay = index;
            return this;
        }

        public Builder setMaxYear(int year) {
            mMaxYear = year;
            return this;
        }

        public Builder setMaxMonth(int month) {
            mMaxMonth = month;
            return this;
        }

        public Builder setMaxDay(int day) {
            mMaxDay = day;
            return this;
        }

        /** Years up to lastYear can be picked. */
        public DatePickerDialog create(int lastYear) {
            final DatePickerDialog dialog = new DatePickerDialog(mContext);
            final LoopView years = new LoopView(mContext);
            final LoopView months = new LoopView(mContext);
            final LoopView days = new LoopView(mContext);
            // Item index i stands for year 1900 + i. For example, a lastYear of 2024 gives 125
            // items.
            years.setItems(numbers(FIRST_YEAR, lastYear));
            // A year becomes an index by subtracting 1900, so 1990 starts at index 90.
            years.setInitPosition((mSelectYear < 0 ? lastYear : mSelectYear) - FIRST_YEAR);
            months.setItems(numbers(1, 12));
            months.setInitPosition(mSelectMonth);
            // The day wheel always lists 31 days, whatever the month. Impossible dates such as 31
            // February are trimmed in bounded.
            days.setItems(numbers(1, 31));
            days.setInitPosition(mSelectDay);
            View bar = DataPickerDialog.PickerBar.create(mContext, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mListener != null) {
                        mListener.onCancel();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mListener != null) {
                        // The wheels give zero-based indices. Adding 1900 to the year index and 1
                        // to the month and day indices gives year, month 1-12 and day 1-31.
                        mListener.onDateSelected(bounded(FIRST_YEAR + years.getSelectedItem(),
                                months.getSelectedItem() + 1, days.getSelectedItem() + 1));
                    }
                }
            });
            DataPickerDialog.PickerBar.show(dialog, bar, years, months, days);
            return dialog;
        }

        /** The date, moved back to the latest allowed one and to the month's last day. */
        private int[] bounded(int year, int month, int day) {
            // A date after the maximum moves back to the maximum year and month. Its day becomes
            // the smaller of the picked day and the maximum day. With a maximum of 2024-6-15,
            // 2024-7-20 becomes 2024-6-15, and 2030-2-10 becomes 2024-6-10.
            if (year > mMaxYear || (year == mMaxYear && (month > mMaxMonth || (month == mMaxMonth && day > mMaxDay)))) {
                year = mMaxYear;
                month = mMaxMonth;
                day = Math.min(day, mMaxDay);
            }
            Calendar calendar = Calendar.getInstance();
            // Setting the day to 1 keeps the calendar inside the target month, so getActualMaximum
            // measures that month. Calendar months are zero-based, hence month - 1.
            calendar.set(year, month - 1, 1);
            // This trims the day to the month's length. For example, 2023-2-31 becomes 2023-2-28,
            // and 2024-2-31 becomes 2024-2-29 in the leap year.
            day = Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            return new int[]{year, month, day};
        }

        /**
         * Both ends are included, so 1 to 12 gives twelve strings. If from is greater than to, the
         * list is empty.
         */
        private static List<String> numbers(int from, int to) {
            List<String> list = new ArrayList<String>();
            for (int i = from; i <= to; i++) {
                list.add(String.valueOf(i));
            }
            return list;
        }
    }
}
