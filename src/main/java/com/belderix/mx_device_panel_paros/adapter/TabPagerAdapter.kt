/*
 * Adds calls to BasePagerAdapter that insert or remove pages. Each call keeps the fragment,
 * saved-state and title lists in step and then refreshes the bound ViewPager.
 */
package com.belderix.mx_device_panel_paros.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import java.util.LinkedList

class TabPagerAdapter(private val mPager: ViewPager, fm: FragmentManager,
                       titles: LinkedList<String>, mFragments: List<Fragment>?) :
    BasePagerAdapter(fm, titles, mFragments as ArrayList<Fragment?>) {

    @Deprecated("")
    fun addPage(fragment: Fragment?, name: String?) {
        // A new page goes just before the last one, so the last page stays at the end. With five
        // pages it lands at index 4, and the pager then jumps to index 6 - 2 = 4. An empty list
        // gives index -1, and add throws.
        val index = mFragments!!.size - 1
        mFragments!!.add(index, fragment)
        mSavedState!!.add(index, null)
        if (name != null) {
            mTitle!!.add(index, name)
        }
        notifyDataSetChanged()
        mPager.setCurrentItem(mFragments!!.size - 2, false)
        mPager.offscreenPageLimit = mFragments!!.size

    }

    @Deprecated("")
    fun removePages(position: Int) {
        mFragments!!.removeAt(position)
        clearState()
        deleteTag = position
        mPager.removeViewAt(position)
        if (mTitle != null) {
            mTitle!!.removeAt(position)
        }
        this.notifyDataSetChanged()
        mPager.offscreenPageLimit = mFragments!!.size
    }
}
