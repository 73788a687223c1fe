/*
 * Pager adapter serving a fixed fragment list, with optional titles that can be set or replaced at
 * any time.
 */
package com.xc.xclib.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.ui.common.CollectionUtil

class TitledFragmentPagerAdapter(
        fm: FragmentManager,
        private val fragments: List<Fragment>
) : FragmentPagerAdapter(fm) {
    private var titles: List<CharSequence?>? = null

    override fun getItem(i: Int): Fragment {
        return fragments.get(i)
    }

    override fun getCount(): Int {
        return CollectionUtil.sizeOf(fragments)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Returns an empty string when titles has no entry at position or that entry is null; for
        // example, two titles and position 2 give an empty string.
        return if (CollectionUtil.sizeOf(titles) > position) titles?.get(position) ?: "" else ""
    }

    fun setTitles(titles: List<CharSequence?>?) {
        this.titles = titles
    }
}
