package com.xc.mall.ui.home

import androidx.fragment.app.Fragment
import com.xc.mall.ui.base.ValueListener

class FragmentDataFunction(private val index: Int) : (List<Fragment>, String) -> Unit {
    override fun invoke(p1: List<Fragment>, p2: String) {
        applyToFragment(p1, p2)
    }

    private fun applyToFragment(fragments: List<Fragment>, data: String) {
        // An index outside fragments is ignored. A fragment that is not a ValueListener ignores the data.
        val fragment = fragments.getOrNull(index)
        if (fragment is ValueListener) {
            fragment.onValue(data)
        }
    }
}
