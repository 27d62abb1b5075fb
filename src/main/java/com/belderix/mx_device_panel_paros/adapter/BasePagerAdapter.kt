/*
 * Fragments go in through instantiateItem and out through destroyItem, and both feed one
 * transaction that opens on the first such call and is committed at once by finishUpdate. Before a
 * page is removed, its state is saved under its position. That state is given back when a fragment
 * is added at that position again, except for the position held in deleteTag. Because
 * getItemPosition answers POSITION_NONE, every notifyDataSetChanged takes all pages out and puts
 * them back.
 */
package com.belderix.mx_device_panel_paros.adapter

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.PagerAdapter
import java.util.LinkedList

/**
 * A pager of fragments that keeps each page's saved state, as the state pager adapter does, with
 * the lists open to subclasses so that pages can be put in and taken out: one title and one saved
 * state a fragment. deleteTag is the page being taken out: it is removed, not saved.
 */
open class BasePagerAdapter(
    private val mFragmentManager: FragmentManager,
    protected var mTitle: LinkedList<String>?,
    protected var mFragments: ArrayList<Fragment?>?
) : PagerAdapter() {

    /**
     * Indexed by page position, not by fragment; entries are null where no state was saved.
     */
    protected var mSavedState: ArrayList<Fragment.SavedState?>? = ArrayList()
    /**
     * -1 means no page is being taken out; destroyItem sets it back to -1 after skipping that
     * page's save.
     */
    protected var deleteTag = -1
    private var mCurTransaction: FragmentTransaction? = null
    private var mCurrentPrimaryItem: Fragment? = null

    protected fun clearState() {
        mSavedState?.clear()
    }

    override fun getCount(): Int = mFragments?.size ?: 0

    override fun getPageTitle(position: Int): CharSequence? = mTitle?.getOrNull(position)

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = mFragments!![position]!!
        if (fragment.isAdded) return fragment
        // Reuses the open transaction, so one pager update adds and removes all its pages in a
        // single commit.
        val transaction = mCurTransaction ?: mFragmentManager.beginTransaction().also { mCurTransaction = it }
        mSavedState?.getOrNull(position)?.let { if (!fragment.isAdded) fragment.setInitialSavedState(it) }
        fragment.setMenuVisibility(false)
        transaction.add(container.id, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = `object` as Fragment
        val transaction = mCurTransaction ?: mFragmentManager.beginTransaction().also { mCurTransaction = it }
        val states = mSavedState!!
        if (position == deleteTag) {
            deleteTag = -1
        } else if (position >= 0 && fragment.isAdded) {
            // Pads with nulls until the index exists; e.g. size 1 and position 3 adds three nulls,
            // reaching size 4.
            while (states.size <= position) states.add(null)
            states[position] = mFragmentManager.saveFragmentInstanceState(fragment)
        }
        transaction.remove(fragment)
        if (fragment == mCurrentPrimaryItem) mCurrentPrimaryItem = null
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = `object` as Fragment
        if (fragment != mCurrentPrimaryItem) {
            mCurrentPrimaryItem?.setMenuVisibility(false)
            fragment.setMenuVisibility(true)
            mCurrentPrimaryItem = fragment
        }
    }

    override fun finishUpdate(container: ViewGroup) {
        // Runs the adds and removes synchronously, even after the host's state is saved, so they
        // are in place when this returns.
        mCurTransaction?.commitNowAllowingStateLoss()
        mCurTransaction = null
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = (`object` as Fragment).view == view

    /**
     * Returns nothing, so the saved page states last only as long as this adapter object.
     */
    override fun saveState(): Parcelable? = null

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        (state as? Bundle)?.classLoader = loader
    }
}
