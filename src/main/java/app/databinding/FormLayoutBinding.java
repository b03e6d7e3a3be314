/*
 * Holds direct references to the views of a date-range search form: a keyword field, from and to
 * date rows, a period label and the layout around them. A subclass finds the views and passes them
 * to the constructor, which stores each in a final field, so the references never change
 * afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FormLayoutBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clCalendarFromTo;
    @NonNull
    public final EditText etKeyword;
    @NonNull
    public final LinearLayout llFromDate;
    @NonNull
    public final LinearLayout llToDate;
    @NonNull
    public final TextView tvFromDate;
    @NonNull
    public final TextView tvPeriod;
    @NonNull
    public final TextView tvToDate;

    /**
     * Arguments must arrive in this order, because the two LinearLayout and three TextView
     * parameters share types, and swapping two of them would compile but wire the wrong view.
     */
    protected FormLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                androidx.constraintlayout.widget.ConstraintLayout clCalendarFromTo, EditText etKeyword,
                                LinearLayout llFromDate, LinearLayout llToDate, TextView tvFromDate,
                                TextView tvPeriod, TextView tvToDate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clCalendarFromTo = clCalendarFromTo;
        this.etKeyword = etKeyword;
        this.llFromDate = llFromDate;
        this.llToDate = llToDate;
        this.tvFromDate = tvFromDate;
        this.tvPeriod = tvPeriod;
        this.tvToDate = tvToDate;
    }
}
