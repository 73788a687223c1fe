/*
 * Callback that reports course progress through updateCourseProcess when the position is a
 * positive multiple of 5, or when forced.
 */
package com.xc.mall.media

import com.xc.mall.api.updateCourseProcess

internal class ProgressReporter(private val service: MusicService,
                               private val position: Long,
                               private val forceReport: Boolean
): (Long, Long) -> Unit {
    override fun invoke(progress: Long, current: Long) {
        reportProgress(progress, current)
    }

    private fun reportProgress(progress: Long, current: Long) {
        // For example, position 10 reports and 7 does not. A repeat of lastUpdateTime is skipped.
        if ((position > 0 && position % 5 == 0L) || forceReport) {
            if (service.lastUpdateTime != position) {
                updateCourseProcess(progress, current, position)
            }
            service.lastUpdateTime = position
        }
    }
}
