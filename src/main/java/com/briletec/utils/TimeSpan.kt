package com.briletec.utils

import android.content.Context
import java.util.Calendar
import java.util.concurrent.TimeUnit

class TimeSpan(val months: Int = 0, val days: Int = 0, val hours: Int = 0, val minutes: Int = 0, val seconds: Int = 0) {

    companion object {
        fun diff(c1: Calendar, c2: Calendar = Calendar.getInstance()): TimeSpan {
            // A start later than the end gives an all-zero span rather than negative fields.
            if (c1 > c2) return TimeSpan()
            // Order matters: each getField call advances c1, so later fields count only the
            // remainder, and c1 is modified in place.
            val months = getField(c1, c2, Calendar.MONTH)
            val days = getField(c1, c2, Calendar.DAY_OF_MONTH)
            val hours = getField(c1, c2, Calendar.HOUR_OF_DAY)
            val minutes = getField(c1, c2, Calendar.MINUTE)
            val seconds = getField(c1, c2, Calendar.SECOND)
            return TimeSpan(months, days, hours, minutes, seconds)
        }

        fun create(interval: Long): TimeSpan {
            if (interval <= 0)
                return TimeSpan()

            var millisecondsLeft = interval
            // Subtract each unit before taking the next, so 90061000 ms becomes 1 day, 1 hour, 1
            // minute, 1 second; months are never filled here.
            val days = TimeUnit.MILLISECONDS.toDays(millisecondsLeft).toInt()
            millisecondsLeft -= TimeUnit.DAYS.toMillis(days.toLong())

            val hours = TimeUnit.MILLISECONDS.toHours(millisecondsLeft).toInt()
            millisecondsLeft -= TimeUnit.HOURS.toMillis(hours.toLong())

            val minutes = TimeUnit.MILLISECONDS.toMinutes(millisecondsLeft).toInt()
            millisecondsLeft -= TimeUnit.MINUTES.toMillis(minutes.toLong())

            val seconds = TimeUnit.MILLISECONDS.toSeconds(millisecondsLeft).toInt()
            return TimeSpan(0, days, hours, minutes, seconds)
        }

        // Counts whole units of the field between c1 and c2, leaving c1 advanced by that many units.
        private fun getField(c1: Calendar, c2: Calendar, field: Int): Int {
            var count = 0
            // The day of month is remembered because stepping by whole months can clamp it (Jan 31
            // plus one month lands on Feb 28), and it is put back, within the month's length, once counting ends.
            val day = if (field == Calendar.MONTH) c1.get(Calendar.DAY_OF_MONTH) else -1
            // The loop may overshoot by one unit and the step back below undoes it, so the count
            // holds only whole units that fit before c2.
            while (c1 < c2) {
                c1.add(field, 1)
                count++
            }
            if (count > 0 && c1 > c2) {
                c1.add(field, -1)
                count--
            }
            if (day != -1)
                c1.set(Calendar.DAY_OF_MONTH, minOf(day, c1.getActualMaximum(Calendar.DAY_OF_MONTH)))
            return count
        }
    }

    var monthsResId = R.plurals.months
    var daysResId = R.plurals.days
    var hoursResId = R.plurals.hours
    var minutesResId = R.plurals.minutes
    var secondsResId = R.plurals.seconds
    var endResId = R.string.end_string

    fun format(context: Context, resId: Int): String = context.getString(resId, hours, minutes, seconds)
    fun buildString(context: Context, maxDimCount: Int = 1,
                    minDim: Int = 1,
                    checkRec: Boolean = true,
                    monthsLim: Int = 0): String {
        // check on long ago
        if (monthsLim != 0 && months >= monthsLim)
            return context.getString(R.string.long_ago)
        // Anything under a minute shows as "now" even when seconds are nonzero.
        if (checkRec && months == 0 && days == 0 && hours == 0 && minutes == 0)
            return context.getString(R.string.now)

        val strList = mutableListOf<String>()

        // Months are added regardless of minDim and maxDimCount, so they can exceed the limit.
        if (months > 0)         strList += context.resources.getQuantityString(monthsResId, months, months)
        if (minDim < 5 && days > 0    && strList.size < maxDimCount)  strList += context.resources.getQuantityString(daysResId, days, days)
        if (minDim < 4 && hours > 0   && strList.size < maxDimCount)  strList += context.resources.getQuantityString(hoursResId, hours, hours)
        if (minDim < 3 && minutes > 0 && strList.size < maxDimCount)  strList += context.resources.getQuantityString(minutesResId, minutes, minutes)
        if (minDim < 2 && seconds > 0 && strList.size < maxDimCount)  strList += context.resources.getQuantityString(secondsResId, seconds, seconds)
        // A value of zero or below leaves out the trailing string.
        if (endResId > 0)       strList += context.getString(endResId)

        return strList.joinToString(separator = " ")
    }
}
