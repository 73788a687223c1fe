package com.xc.mall.bean.custome

/**
 * The text for a course rating: the entry's ordinal is the number of stars (0 is not rated yet).
 */
enum class CourseComment(val brief: String, val desc: String) {
    UNKNOWN("请评分", ""),
    BAD("很差", "，课程让人失望"),
    POOR("较差", "，课程有待改进"),
    FAIR("一般", "，课程还需提高"),
    GOOD("满意", "，课程内容不错"),
    GREAT("非常满意", "，课程非常棒");

    companion object {
        /**
         * Whole stars count: 3.5 stars gives FAIR; anything outside 0 to 5 gives UNKNOWN.
         */
        fun getInstance(rating: Float): CourseComment = values().getOrElse(rating.toInt()) { UNKNOWN }
    }
}
