/* Stand-in for a renamed Material Components date picker internal (com.google.android.material.datepicker.l_2): its month list (j). */
package com.google.android.material.datepicker;

public class l_2 {
    public android.widget.AbsListView j;
}
