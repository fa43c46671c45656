/*
 * Orders values by the kind chosen at construction: kinds 0 and 1 sort StoredReport and kind 2
 * sorts ReportMetric by timestamp, newest first, kind 3 compares byte arrays, and any other kind
 * compares strings. Kind 0 consults CrashGuard and treats a pair as equal when it is crashing or
 * the comparison throws. Each branch casts both arguments, so a value of the wrong type throws
 * ClassCastException.
 */
package app.analytics

import crashguard.CrashGuard
import metrics.ReportMetric
import reports.StoredReport

internal class OrderingComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(t1: Any?, t2: Any?): Int {
        when (kind) {
            0 -> {
                val o1 = t1 as StoredReport
                val o2 = t2 as StoredReport
                if (CrashGuard.isCrashing(AnrReportSender::class.java)) {
                    return 0
                }
                return try {
                    compareNewestFirst(o1.timestamp, o2.timestamp)
                } catch (t: Throwable) {
                    CrashGuard.handleThrowable(AnrReportSender::class.java, t)
                    0
                }
            }
            1 -> {
                val o1 = t1 as StoredReport
                val o2 = t2 as StoredReport
                return compareNewestFirst(o1.timestamp, o2.timestamp)
            }
            2 -> {
                val o1 = t1 as ReportMetric
                val o2 = t2 as ReportMetric
                return compareNewestFirst(o1.timestamp, o2.timestamp)
            }
            3 -> {
                val first = t1 as ByteArray
                val second = t2 as ByteArray
                if (first.size != second.size) {
                    // Shorter arrays sort first, for example sizes 3 and 5 give -2.
                    return first.size - second.size
                }
                for (i in first.indices) {
                    if (first[i] != second[i]) {
                        // Bytes are signed, so -1 against 1 gives -2 and the array holding -1
                        // sorts first.
                        return first[i] - second[i]
                    }
                }
                return 0
            }
            else -> {
                val first = t1 as String
                val second = t2 as String?
                return first.compareTo(second!!)
            }
        }
    }

    // Larger timestamps first; a missing first value sorts before, a missing second value after
    private fun compareNewestFirst(first: Long?, second: Long?): Int {
        val firstValue = first ?: return if (second == null) 0 else -1
        val secondValue = second ?: return 1
        // The operands are reversed, so timestamps 100 and 200 give 1 and the older first value
        // sorts after.
        return secondValue.compareTo(firstValue)
    }
}
