/*
 * Runs lazyLoad at most once per created view, at the first moment when the view exists and the
 * fragment is visible to the user. Both onViewCreated and setUserVisibleHint try loadIfVisible, so
 * the order in which a pager sets visibility and the view is created does not matter. A new view
 * resets isLoaded, so lazyLoad runs again after onDestroyView and a fresh onViewCreated.
 */
package com.fenvario.wx.library.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import com.trello.rxlifecycle2.components.support.RxFragment
import org.jetbrains.anko.AnkoLogger

/**
 * Inflates getLayoutId(), hands the view to initView, and calls lazyLoad once, when the fragment is
 * first visible to the user.
 */
abstract class BaseFragment : RxFragment(), AnkoLogger {
    private var isViewReady = false
    private var isLoaded = false

    abstract fun getLayoutId(): Int

    abstract fun initView(view: View)

    abstract fun lazyLoad()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // Marked ready only after initView, so lazyLoad never runs against views that initView has
        // not set up yet.
        isViewReady = true
        // Resetting here makes a recreated view load again, for example after a pager destroyed
        // and rebuilt it.
        isLoaded = false
        loadIfVisible()
    }

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Can arrive before onCreateView; then isViewReady is false and the load waits for
        // onViewCreated.
        loadIfVisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Keeps a later visibility change from loading into a view that no longer exists.
        isViewReady = false
    }

    @Suppress("DEPRECATION")
    private fun loadIfVisible() {
        // Example: the hint turns true first, so nothing loads; onViewCreated then sets ready and
        // loads once; later hint changes do nothing until a new view. The hint defaults to true,
        // so a fragment outside a pager loads in onViewCreated.
        if (isViewReady && userVisibleHint && !isLoaded) {
            isLoaded = true
            lazyLoad()
        }
    }

    /**
     * The non-null assertion throws before onCreateView or after onDestroyView.
     */
    fun <T : View> findViewById(@IdRes id: Int): T = view!!.findViewById(id)
}
