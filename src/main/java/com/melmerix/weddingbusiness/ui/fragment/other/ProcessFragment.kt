/*
 * Shows a reorderable list of process entries and takes in new entries posted on the EventBus.
 * initView builds the adapter, adds drag and swipe handling and a header that opens the management
 * screen, and makes taps open AddProcessActivity, either prefilled from a row or blank. Incoming
 * AddProcessBean events are appended on the main thread unless an identical entry is already
 * listed.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvario.wx.library.base.BaseFragment
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.ProcessAdapter
import com.melmerix.weddingbusiness.model.AddProcessBean
import com.melmerix.weddingbusiness.ui.activity.other.AddProcessActivity
import com.melmerix.weddingbusiness.ui.activity.other.ProcessLookAndSetActivity
import com.melmerix.weddingbusiness.utils.MyItemDragAndSwipeCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.error
import org.jetbrains.anko.support.v4.startActivity

class ProcessFragment : BaseFragment(){

    private lateinit var mAdapter: ProcessAdapter

    override fun getLayoutId():Int{
        return R.layout.fragment_process
    }

    override fun lazyLoad(){
    }

    override fun initView(view: View) {
        mAdapter = ProcessAdapter()

        val callback = MyItemDragAndSwipeCallback(mAdapter)
        callback.setSwipeMoveFlags(ItemTouchHelper.START)

        val itemTouchHelper = ItemTouchHelper(callback)

        itemTouchHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rv_process))

        // true makes a drag start on a long press of the rl_item view; the helper must be the same
        // instance attached above.
        mAdapter.enableDragItem(itemTouchHelper, R.id.rl_item, true)

        // A null parent means the header's root layout params are not resolved against the list.
        val view = LayoutInflater.from(context).inflate(R.layout.head_process, null)
        mAdapter.addHeaderView(view)

        view.findViewById<TextView>(R.id.btn_manager_func).setOnClickListener {
            startActivity<ProcessLookAndSetActivity>()
        }

        requireView().findViewById<RecyclerView>(R.id.rv_process).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_process).adapter = mAdapter

        requireView().findViewById<TextView>(R.id.btn_save).setOnClickListener {
            // Save only logs the current list at error level through Anko's logger.
            error(mAdapter.data.toString())
        }

        // The tapped entry's three fields go out as extras, so AddProcessActivity opens prefilled.
        mAdapter.setOnItemClickListener { _, _, position ->
            startActivity<AddProcessActivity>(
                "startTime" to mAdapter.data[position].startTime,
                "endTime" to mAdapter.data[position].endTime,
                "des" to mAdapter.data[position].des
            )
        }

        requireView().findViewById<ImageView>(R.id.btn_add_template).setOnClickListener {
            startActivity<AddProcessActivity>(
                "startTime" to "",
                "endTime" to "",
                "des" to ""
            )
        }

        // Registration comes after mAdapter is created because receivedAddProcessEvent writes into
        // it; onDestroy unregisters.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivedAddProcessEvent(event: AddProcessBean) {
        val data = mAdapter.data
        if (data.isEmpty()) {
            mAdapter.addData(event)
        } else {
            var isRepeat = false
            data.forEach {
                if (event.startTime == it.startTime && event.endTime == it.endTime && event.des == it.des) {
                    isRepeat = true
                }
            }
            if (!isRepeat)
                mAdapter.addData(event)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView, so the bus no longer delivers events to this
        // fragment.
        EventBus.getDefault().unregister(this)
    }
}
