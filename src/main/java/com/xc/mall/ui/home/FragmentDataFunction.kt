package com.xc.mall.ui.home

import c.k.a.h_2
import com.xc.mall.ui.base.ValueListener

class FragmentDataFunction(private val index: Int) : (List<h_2>, String) -> Unit {
    override fun invoke(p1: List<h_2>, p2: String) {
        applyToFragment(p1, p2)
    }

    private fun applyToFragment(fragments: List<h_2>, data: String) {
        // index must be within fragments. A fragment that is not a ValueListener ignores the data.
        val fragment = fragments[index]
        if (fragment is ValueListener) {
            fragment.onValue(data)
        }
    }
}
