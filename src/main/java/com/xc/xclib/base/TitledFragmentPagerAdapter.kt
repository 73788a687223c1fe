package com.xc.xclib.base

import c.k.a.h_2
import c.k.a.n
import c.k.a.y
import app.ui.common.CollectionUtil

class TitledFragmentPagerAdapter(
        fm: n,
        private val fragments: List<h_2>
) : y(fm) {
    private var titles: List<CharSequence?>? = null

    override fun a(i: Int): h_2 {
        return fragments.get(i)
    }

    override fun getCount(): Int {
        return CollectionUtil.sizeOf(fragments)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // titles may be shorter than fragments; positions past its end and null entries both give
        // an empty title.
        return if (CollectionUtil.sizeOf(titles) > position) titles?.get(position) ?: "" else ""
    }

    fun setTitles(titles: List<CharSequence?>?) {
        this.titles = titles
    }
}
