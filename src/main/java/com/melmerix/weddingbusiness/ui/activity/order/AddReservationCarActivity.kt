/*
 * Lets the user edit a list of reserved cars, one row per car with type, brand and number, and
 * then create or change a reservation from them. Rows come from the "carInfo" extra, from the add
 * button, or are removed by each row's delete button. Each row's pick buttons load options from
 * ApiService and show them in a popup that writes the choice into that row's field. On submit,
 * getCarInfo checks every row and joins them into one string, which goes to setReservation or
 * updateReservation depending on the "isModify" extra.
 */
package com.melmerix.weddingbusiness.ui.activity.order

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.AddReservationCarAdapter
import com.melmerix.weddingbusiness.adapter.CommonPopAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.AddCarBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_add_reservation_car.*

class AddReservationCarActivity : BaseActivity() {

    // Holds the editable rows; its data is what getCarInfo reads when the user submits.
    private lateinit var mAdapter: AddReservationCarAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_add_reservation_car
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        back.setOnClickListener {
            finish()
        }
        mAdapter = AddReservationCarAdapter()
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = mAdapter
        btn_add.setOnClickListener {
            mAdapter.addData(AddCarBean())
        }
        // All three fields of the tapped row are looked up before the branch, so each pick button
        // can pass its own field to getData as the popup's anchor and target.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val mTypeEdt = mAdapter.getViewByPosition(recycler_view, position, R.id.et_type) as EditText
            val mBrandEdt = mAdapter.getViewByPosition(recycler_view, position, R.id.et_brand) as EditText
            val mNumEdt = mAdapter.getViewByPosition(recycler_view, position, R.id.et_num) as EditText
            when (view.id) {
                R.id.btn_type -> {
                    // Type code "1" asks for type options, "2" for brands and "3" for numbers,
                    // each with the same identifyId extra.
                    getData(intent.getStringExtra("identifyId"), "1", mTypeEdt)
                }
                R.id.btn_brand -> {
                    getData(intent.getStringExtra("identifyId"), "2", mBrandEdt)
                }
                R.id.btn_num -> {
                    getData(intent.getStringExtra("identifyId"), "3", mNumEdt)
                }
                R.id.btn_delete -> {
                    mAdapter.remove(position)
                }
            }
        }

        // Only the exact value "0" means a new reservation; any other value, or a missing extra,
        // gives the modify label and the update path.
        if ("0" == intent.getStringExtra("isModify")) {
            btn_sure_reservation.text = "确认预留"
        } else {
            btn_sure_reservation.text = "修改预留"
        }
        btn_sure_reservation.setOnClickListener {
            // A null result means some row is incomplete and the toast has already been shown, so
            // nothing is sent.
            val carInfo = getCarInfo() ?: return@setOnClickListener
            if ("0" == intent.getStringExtra("isModify")) {
                setReservation(
                    intent.getStringExtra("userId"),
                    intent.getStringExtra("identifyId"),
                    intent.getStringExtra("weddingDate"),
                    carInfo
                )
            } else {
                updateReservation(intent.getStringExtra("userId"), carInfo)
            }
        }

        val carInfo = intent.getStringExtra("carInfo")
        if (!TextUtils.isEmpty(carInfo)) {
            // Reads the same "type,brand,num;..." format that getCarInfo writes, so
            // "SUV,Audi,2;Sedan,BMW,4" becomes two filled rows.
            val split = carInfo.split(";")
            val mList = ArrayList<AddCarBean>()
            mList.clear()
            for (i in split) {
                val split1 = i.split(",")
                val add = AddCarBean()
                // A segment without exactly three parts, such as "SUV,Audi", still adds a row, but
                // that row is left empty.
                if (split1.size == 3) {
                    add.type = split1[0]
                    add.brand = split1[1]
                    add.num = split1[2]
                }
                mList.add(add)
            }
            mAdapter.setNewData(mList)
        }

    }

    // Service cached in ImMainRetrofit's map, created on first use
    private fun getApiService(): ApiService {
        val apiClass = ApiService::class
        return ImMainRetrofit.mApiMap[apiClass] as? ApiService
            ?: ImMainRetrofit.retrofit.create(apiClass.java).apply { ImMainRetrofit.mApiMap[apiClass] = this }
    }

    // The popup opens only when the reply code is 200 and downText is not null; otherwise nothing
    // is shown.
    private fun getData(identifyId: String, type: String, downText: EditText?) {
        // subscribeOn runs the request on the IO scheduler and observeOn delivers the reply on the
        // main thread, where the popup is built.
        getApiService().getReservedOrderInfoList(identifyId, type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe(Consumer {
                val msg = it.message
                if (msg.code == 200) {
                    val mList = ArrayList<String>()
                    mList.clear()
                    // Each result's name becomes one option label, in the order the server returns
                    // them.
                    for (i in it.result) {
                        mList.add(i.name)

                    }
                    downText?.let { it1 -> showPopupWindow(it1, mList) }
                }
            }, Consumer {

            })
    }

    // Builds "type,brand,num" per row, joined by ';' with no trailing separator. Two rows give
    // "SUV,Audi,2;Sedan,BMW,4", and no rows give "". A row with a blank field shows the toast and
    // gives null, so nothing is sent.
    private fun getCarInfo(): String? {
        val sb = StringBuilder()
        val mList = ArrayList<AddCarBean>()
        mList.clear()
        // The first incomplete row stops the whole method, so a partial string is never built from
        // the rows before it.
        for (i in mAdapter.data) {
            if (TextUtils.isEmpty(i.brand) || TextUtils.isEmpty(i.type) || TextUtils.isEmpty(i.num)) {
                Toast.makeText(
                    this,
                    "请确保信息填写完整", Toast.LENGTH_SHORT
                ).show()
                return null
            }
            mList.add(i)
        }

        for (i in 0 until mList.size) {
            if (i == (mList.size - 1)) {
                sb.append(mList[i].type)
                sb.append(",")
                sb.append(mList[i].brand)
                sb.append(",")
                sb.append(mList[i].num)
            } else {
                sb.append(mList[i].type)
                sb.append(",")
                sb.append(mList[i].brand)
                sb.append(",")
                sb.append(mList[i].num)
                sb.append(";")
            }
        }
        return sb.toString()
    }

    private fun showPopupWindow(downText: EditText, mList: List<String>) {
        val contentView = LayoutInflater.from(this).inflate(
            R.layout.view_common_pop_dialog, null
        )
        val mRecyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerView)

        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The final true makes the window focusable, so it takes touches and key events while it
        // is open.
        val mPopWindow = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true
        )
        // Gives the window a background; together with outside-touchable, this lets a tap outside
        // close the popup.
        mPopWindow.setBackgroundDrawable(ColorDrawable())
        //弹出窗口外部可触摸，若不设置，弹出窗口弹出后不能点击外部关闭
        mPopWindow.isOutsideTouchable = true

        // Drops the popup below the field, shifted 100 pixels to the right of the field's left
        // edge.
        mPopWindow.showAsDropDown(downText, 100, 0)
        val mAdapter = CommonPopAdapter()
        mAdapter.setOnItemClickListener { adapter, view, position ->
            downText.setText(mAdapter.data[position])
            mPopWindow.dismiss()
        }
        mRecyclerView.adapter = mAdapter

        // The list is filled only after the popup is shown and the adapter is attached; an empty
        // list shows an empty popup.
        mAdapter.setNewData(mList)
    }

    private fun setReservation(userId: String, identifyId: String, weddingDate: String, info: String) {
        // Sends the intent's userId together with the "facilitatorId" and "userId" values from
        // SpUtils; either stored value is "" when missing.
        getApiService()
            .setReservedOrder(
                userId,
                identifyId,
                weddingDate,
                info,
                SpUtils.getString(
                    this,
                    "facilitatorId",
                    ""
                ),
                SpUtils.getString(this, "userId", ""),
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe(Consumer {
                // This reply code is compared as the string "200". On success the screen closes;
                // otherwise the server's inform text is shown and the screen stays open.
                if (it.message.code == "200") {
                    Toast.makeText(this, "预留成功", Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    Toast.makeText(this, it.message.inform, Toast.LENGTH_SHORT).show()
                }
            }, Consumer {
                // Runs when the request itself fails rather than when the server answers with an
                // error code.
                Toast.makeText(this, "预留失败，请检查网络后重试", Toast.LENGTH_SHORT).show()
            })
    }

    private fun updateReservation(id: String, info: String) {
        // The intent's userId extra is sent as the id of the reservation to update, together with
        // the new car string.
        getApiService().updateReservedOrder(id, info)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe(Consumer {
                // Same outcome as setReservation: "200" closes the screen, and any other code
                // shows the server's inform text.
                if (it.message.code == "200") {
                    Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    Toast.makeText(this, it.message.inform, Toast.LENGTH_SHORT).show()
                }
            }, Consumer {
                Toast.makeText(this, "修改失败，请检查网络后重试", Toast.LENGTH_SHORT).show()
            })
    }

}
