package com.xc.mall.ui.live.fragment

import com.xc.mall.R
import com.xc.mall.bean.entity.NewGood

/** The room's panel for a portrait live: the same panel, laid over the picture. */
class CourseLivingVerticalFragment : CourseLivingNewFragment() {

    companion object {
        fun newInstance(good: NewGood?) = CourseLivingVerticalFragment().withGood(good)
    }

    override fun getLayoutId() = R.layout.fragment_course_living_vertical
}
