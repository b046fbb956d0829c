/*
 * Lets the user pick the areas their orders cover, from a province, city and area tree, and save
 * that choice. initView wires two grids: the tree, loaded by getCityList and handed to refresh,
 * and a list of chosen entries backed by mHaveSelectList. Tapping a tree item adds a DataBean to
 * that list unless its id is already there. getHaveSelectList fills the list from the server when
 * the screen opens. The save button joins the chosen ids with commas and sends them through
 * setHaveSelectList. mHaveSelectList is the single state shared by the click handler, both network
 * callbacks and the save button, and mAdapter displays it.
 */
package com.melmerix.weddingbusiness.ui.activity.city

import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSON
import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter
import com.baozi.treerecyclerview.adpater.TreeRecyclerType
import com.baozi.treerecyclerview.base.BaseRecyclerAdapter
import com.baozi.treerecyclerview.base.ViewHolder
import com.baozi.treerecyclerview.factory.ItemHelperFactory
import com.baozi.treerecyclerview.item.TreeItemGroup
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.HaveSelectAreaAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.HaveSelectAreaBean.DataBean
import com.melmerix.weddingbusiness.model.area.AreaItem
import com.melmerix.weddingbusiness.model.area.CountyItem
import com.melmerix.weddingbusiness.model.area.ProvinceBean
import com.melmerix.weddingbusiness.model.area.ProvinceItem
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_city_select.*
import java.io.BufferedReader
import java.io.InputStreamReader

class CitySelectActivity : BaseActivity() {
    /**
     * Backs the tree grid; its itemManager receives the full item list in refresh.
     */
    var treeRecyclerAdapter: TreeRecyclerAdapter = TreeRecyclerAdapter(TreeRecyclerType.SHOW_EXPAND)
    /**
     * Holds the chosen areas; mAdapter is given this list object, so code that changes it calls
     * notifyDataSetChanged or setNewData to update the grid.
     */
    private var mHaveSelectList = arrayListOf<DataBean>()
    private lateinit var mAdapter: HaveSelectAreaAdapter

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        tv_title.text = "接单范围设置"
        btn_func.text = "保存"
        back.setOnClickListener {
            finish()
        }
        rv_city.layoutManager = GridLayoutManager(this, 4)
        rv_city.itemAnimator = DefaultItemAnimator()
        rv_city.adapter = treeRecyclerAdapter
        // The adapter is created before getHaveSelectList runs, because that request's callback
        // calls mAdapter.setNewData.
        mAdapter = HaveSelectAreaAdapter()
        mAdapter.setNewData(mHaveSelectList)
        rv_have_select.layoutManager = GridLayoutManager(this, 4)
        rv_have_select.adapter = mAdapter
        treeRecyclerAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(viewHolder: ViewHolder, position: Int) {
                val item = treeRecyclerAdapter.getData(position)
                // The tree item handles the tap itself before any selection logic runs.
                item?.onClick(viewHolder)
                // A province item is selectable only when its provinceName equals the literal
                // checked below; other provinces only get the item's own onClick.
                if (item is ProvinceItem) {
                    if ("全国" == item.data.provinceName) {
                        val bean = DataBean()
                        bean.id = item.data.provinceId.toString()
                        bean.name = item.data.provinceText
                        mHaveSelectList.forEach {
                            if (it.id == item.data.provinceId.toString()) {
                                Toast.makeText(this@CitySelectActivity, "您已选择该范围", Toast.LENGTH_SHORT)
                                    .show()
                                // forEach is inline, so this return leaves onItemClick entirely:
                                // on a duplicate, nothing is added and no later check runs.
                                return
                            }
                        }
                        mHaveSelectList.add(bean)
                        mAdapter.notifyDataSetChanged()
                    }
                }
                // Same rule one level down: only a county item whose cityName matches the literal
                // is added, keyed by its cityId.
                if (item is CountyItem) {
                    if ("全省" == item.data.cityName) {
                        val bean = DataBean()
                        bean.id = item.data.cityId.toString()
                        bean.name = item.data.cityText
                        mHaveSelectList.forEach {
                            if (it.id == item.data.cityId.toString()) {
                                Toast.makeText(this@CitySelectActivity, "您已选择该范围", Toast.LENGTH_SHORT)
                                    .show()
                                return
                            }
                        }
                        mHaveSelectList.add(bean)
                        mAdapter.notifyDataSetChanged()
                    }
                }
                // Every area item is selectable and is the only kind that shows a success toast
                // when added.
                if (item is AreaItem) {
                    val bean = DataBean()
                    bean.id = item.data.areaId.toString()
                    bean.name = item.data.areaText
                    // Duplicates are found by comparing the id strings only.
                    mHaveSelectList.forEach {
                        if (it.id == item.data.areaId.toString()) {
                            Toast.makeText(this@CitySelectActivity, "您已选择该范围", Toast.LENGTH_SHORT)
                                .show()
                            return
                        }
                    }
                    Toast.makeText(this@CitySelectActivity, "选择成功", Toast.LENGTH_SHORT)
                        .show()
                    mHaveSelectList.add(bean)
                    mAdapter.notifyDataSetChanged()
                }
            }
        })
        getHaveSelectList()
        getCityList()
        btn_func.setOnClickListener {
            if (mHaveSelectList.size > 0) {
                val builder = StringBuilder()
                // Joins the ids with commas and no trailing comma; ids "11", "12", "13" become
                // "11,12,13".
                for (i in 0 until mHaveSelectList.size)
                    if (i == mHaveSelectList.size - 1) {
                        builder.append(mHaveSelectList[i].id)
                    } else {
                        builder.append(mHaveSelectList[i].id).append(",")
                    }

                setHaveSelectList(builder.toString())
            } else {
                Toast.makeText(this@CitySelectActivity, "请先选择范围", Toast.LENGTH_SHORT)
                    .show()
            }
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.img_delete -> {
                    // Removes the tapped chosen entry through the adapter.
                    mAdapter.remove(position)
                }
            }
        }
    }

    // Reuses the cached ApiService, creating and caching it on first use
    private fun apiService(): ApiService {
        val kClass = ApiService::class
        return (ImMainRetrofit.mApiMap[kClass] as? ApiService)
            ?: ImMainRetrofit.retrofit.create(kClass.java).also { ImMainRetrofit.mApiMap[kClass] = it }
    }

    /**
     * Sends the comma-joined ids for the stored userId, which falls back to an empty string. The
     * result arrives on the main thread, and bindToLifecycle ties the request to this activity's
     * lifecycle.
     */
    private fun setHaveSelectList(info: String) {
        apiService()
            .setHaveSelectList(SpUtils.getString(this, "userId", ""), info)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                when {
                    // Success is a code of "200"; any other code shows the server's inform text
                    // instead.
                    it.message.code == "200" -> Toast.makeText(
                        this@CitySelectActivity,
                        "保存成功",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    else -> Toast.makeText(
                        this@CitySelectActivity,
                        it.message.inform,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }, {
                Toast.makeText(this@CitySelectActivity, "保存失败", Toast.LENGTH_SHORT)
                    .show()
            })
    }

    private fun getHaveSelectList() {
        // Clears first so the server's data replaces, rather than adds to, what was shown.
        mHaveSelectList.clear()
        apiService()
            .getHaveSelectList(SpUtils.getString(this, "userId", ""))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                // The list is filled only on code 200; other codes leave it empty with no message.
                if (it.message.code == 200) {
                    mHaveSelectList.addAll(it.data)
                    mAdapter.setNewData(mHaveSelectList)
                }
            }, {
                Toast.makeText(this@CitySelectActivity, "加载失败", Toast.LENGTH_SHORT)
                    .show()
            })
    }

    private fun getCityList() {
        // Posts with no body, reads the "Result" field of the JSON response as an array of
        // ProvinceBean, and builds the tree from it. Only onSuccess is overridden.
        OkGo.post<String>("http://203.0.113.10:52373/api/HQOAApi/Get2AllAreaData")
            .tag("city")
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val city = response.body()
                    val jsonObject = JSON.parseObject(city)
                    val string = jsonObject.getString("Result")
                    val lists = JSON.parseArray(string, ProvinceBean::class.java)
                    refresh(lists)
                }
            })
    }

    /**
     * Reads an asset file with its lines joined and their line breaks dropped. If reading fails,
     * it returns whatever was read before the error, possibly an empty string, never null.
     */
    fun getFromAssets(fileName: String): String? {
        val builder = StringBuilder()
        try {
            val inputReader = InputStreamReader(resources.assets.open(fileName))
            BufferedReader(inputReader).use { bufReader ->
                var line: String? = null
                while (bufReader.readLine().also { line = it } != null) {
                    builder.append(line)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return builder.toString()
    }

    private fun refresh(cityBeen: List<ProvinceBean>) {
        // Posts the tree update to the UI thread, whichever thread the callback ran on.
        runOnUiThread {
            val items = ItemHelperFactory.createItems(cityBeen)
            val sizee = items.size
            for (i in 0 until sizee) {
                (items[i] as TreeItemGroup<*>).setExpand(false)
            }
            // Replaces the whole tree, so a second load would not duplicate entries.
            treeRecyclerAdapter.itemManager.replaceAllItem(items)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_city_select
}
