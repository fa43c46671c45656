/*
 * Orders items in one of two ways, chosen by kind: 0 sorts MaterialButtons by checked state, then
 * pressed state, then position in the toggle group, and any other kind compares SortItems through
 * TextComparator by the text of what the selector returns.
 */
package app.ui.sort

import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import comparison.TextComparator
import model.SortItem

class ToggleOrderComparator(
    val target: Any,
    val kind: Int,
) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int = when (kind) {
        0 -> {
            val a = o1 as MaterialButton
            val b = o2 as MaterialButton
            val parent = target as MaterialButtonToggleGroup

            // Boolean order puts false before true, so unchecked buttons sort first: if a is
            // checked and b is not, the result is 1.
            var r = a.isChecked.compareTo(b.isChecked)
            if (r == 0) {
                r = a.isPressed.compareTo(b.isPressed)
                if (r == 0) r = parent.indexOfChild(a).compareTo(parent.indexOfChild(b))
            }

            r
        }

        else -> {
            val a = o1 as SortItem
            val selector = target as (SortItem) -> Any

            TextComparator.compareValues(selector(a).toString(), selector(o2 as SortItem).toString())
        }
    }
}
