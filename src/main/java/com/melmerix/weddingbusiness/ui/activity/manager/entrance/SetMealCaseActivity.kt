/*
 * Shows a paged list from ApiService.getCombos in a MyLoadRecyclerView, where refresh replaces the
 * list and load-more appends to it. Tapping an item opens ComboActivity with that item's id.
 * pageIndex is shared state: load-more advances it before requesting, refresh resets it to 1, and
 * a failed load-more rolls it back so that page is asked for again.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.entrance

import android.os.Bundle
import android.widget.Toast

import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.SetMealCaseAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView

import kotlinx.android.synthetic.main.activity_set_meal_case.*

import org.jetbrains.anko.startActivity

class SetMealCaseActivity:BaseActivity(){
    private val mAdapter: SetMealCaseAdapter by lazy { SetMealCaseAdapter() }
    /**
     * 1-based number of the last page requested.
     */
    private var pageIndex = 1
    private var pageCount = 20

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        toolbar.setNavigationOnClickListener { finish() }
        recycler_view.adapter = mAdapter
        recycler_view.setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
            override fun onLoadMore() {
                // Advanced before the request is made; getCombos undoes it if the request fails.
                pageIndex++
                getCombos(pageIndex, pageCount,false)
            }

            override fun onRefresh() {
                refresh()
            }
        })

        // The first load is a refresh, so the list starts from page 1 through setNewData.
        refresh()

        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.data[position]
            // Passes the tapped item's id as the "id" extra, using Anko's startActivity.
            startActivity<ComboActivity>( "id" to item.id)
        }



    }

    private fun refresh(){
        pageIndex = 1
        pageCount = 20
        getCombos(pageIndex, pageCount,true)
    }

    private fun getCombos(page:Int, pageCount:Int,isRefresh:Boolean){

        ApiService.request(this,
                function = { apiService -> apiService.getCombos("0",page,pageCount) },
                callback = { isSuccess, res ->
                    if (isSuccess) {
                        // stopLoad is called in both branches, so the loading state ends whatever
                        // the outcome.
                        recycler_view.setTotalCount(res!!.totalCount.toLong())
                        recycler_view.stopLoad()
                        val m = res.message
                        // Any code other than "200" adds nothing and leaves pageIndex advanced, so
                        // the next load-more asks for the page after it.
                        when (m?.code) {
                            "200" -> {
                                if(isRefresh){
                                    mAdapter.setNewData(res.data)
                                }else{
                                    mAdapter.addData(res.data)
                                }

                            }
                            else -> {}
                        }
                    } else {
                        recycler_view.stopLoad()
                        // Rolls back only when pageIndex was not changed meanwhile. For example,
                        // if a load-more of page 3 fails while pageIndex is still 3, it returns to
                        // 2 and the next load-more retries page 3. If a refresh has already reset
                        // it to 1, it stays at 1.
                        if (!isRefresh && pageIndex == page) pageIndex--
                        Toast.makeText(this, "网络请求错误", Toast.LENGTH_SHORT).show()
                    }
                }
        )
    }



    override fun getLayoutId(): Int = R.layout.activity_set_meal_case
}
