/*
 * Holds the string keys for the course plan id and edit flag parameters, reachable as constants or
 * through getters.
 */
package com.xc.mall.ui.order

object OrderParams {
    const val coursePlanIdKey = "param_course_plan_id"
    const val enableEditKey = "param_enable_edit"

    fun getCoursePlanIdKey(): String {
        return coursePlanIdKey
    }

    fun getEnableEditKey(): String {
        return enableEditKey
    }
}
