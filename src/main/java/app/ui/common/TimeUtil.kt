/*
 * Formats and parses timestamps with SimpleDateFormat and renders millisecond durations as
 * countdown text. Pattern-only SimpleDateFormat uses the default locale and time zone. convertTime
 * chains parseTime into formatTime, and formatCountdown clamps the time remaining before handing
 * it to formatDuration.
 */
package app.ui.common

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import java.text.SimpleDateFormat
import java.util.Date

object TimeUtil {
private val MS_PER_SECOND = 1000
/**
 * Derived units: a minute is 60,000 ms and an hour is 3,600,000 ms.
 */
private var MS_PER_MINUTE = MS_PER_SECOND * 60

private var MS_PER_HOUR = MS_PER_MINUTE * 60

private val MS_PER_DAY = MS_PER_HOUR * 24

private var DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss"

private var DATE_PATTERN = "yyyy-MM-dd"

fun getMsPerHour(): Int { return MS_PER_HOUR }

fun getMsPerSecond():Int{return MS_PER_SECOND}

fun getMsPerMinute():Int{return MS_PER_MINUTE}

fun getDatePattern():String{return DATE_PATTERN}

fun formatCountdown(@Nullable nextTime: Long?): String {
    // A null nextTime counts as 0, which is in the past. Past or current times clamp to 0 before
    // formatting.
    val future:Long = (nextTime?:0L) - System.currentTimeMillis()
    return formatDuration(
            if(future>0) future else 0)
}

fun formatTime(timeMillis:Long, @NonNull pattern:String = DATE_TIME_PATTERN):String{
    return SimpleDateFormat(pattern).format(Date(timeMillis))
}

fun parseTime(@Nullable date:String?, @NonNull pattern:String = DATE_TIME_PATTERN):Long{
    val sdf = SimpleDateFormat(pattern)
    return try{
        // Unparseable text, or a null date, throws inside parse and is reported as -1.
        sdf.parse(date).time
    }catch (e:Exception){
        -1
    }
}

fun convertTime(@Nullable date:String? = null, @NonNull patternBeg:String = DATE_TIME_PATTERN,@NonNull patternDest:String = DATE_PATTERN):String{
    return if(date.isNullOrBlank()) ""
            else formatTime(parseTime(date!!,patternBeg),patternDest)
}

fun formatDuration(@Nullable ms: Long?): String {
    var ms = ms ?: 0L
    if (ms < 0) {
        ms = 0L
    }
    val sb = StringBuilder()
    // Worked example: 3,725,000 ms gives hour 1. The remainder 125,000 gives minute 2, and the
    // remaining 5,000 gives second 5.
    val hour = ms / MS_PER_HOUR

    // The hour part is written only when nonzero. The minute and second parts are always written.
    if (hour > 0) {
        sb.append(String.format("", hour))
        sb.append(":")
        ms %= MS_PER_HOUR
    }

    val minute = ms / MS_PER_MINUTE
    sb.append(String.format("", minute))
            .append(":")
    ms %= MS_PER_MINUTE

    val second = ms / MS_PER_SECOND
    sb.append(String.format("", second))
    return sb.toString()
}
}
