/*
 * Shows the cases for one fId in a pull-to-refresh list, with a footer that holds a comment list.
 * The fId is passed through the arguments Bundle: init writes it and onCreate reads it back.
 * initView builds the case adapter and footer, links refresh to getCaseData, then loads once.
 * getCaseData fetches on the io scheduler and handles the result on the main thread, either
 * filling the list or showing a toast. Tapping a row opens ProjectInfoActivity with that case's id
 * and the fId.
 */
package com.melmerix.weddingbusiness.ui.fragment.business

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.fenvario.wx.library.net.ExceptionHandle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvario.wx.library.base.BaseFragment
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.BusinessCaseAdapter
import com.melmerix.weddingbusiness.adapter.BusinessCommentAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.ui.activity.manager.ProjectInfoActivity
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_business_detail.view.*
import org.jetbrains.anko.internals.AnkoInternals

class BusinessCaseFragment(private var fId: String) : BaseFragment() {
    /**
     * The no-argument constructor lets the framework re-create the fragment; init then stores an
     * empty fId, which the saved arguments replace before onCreate reads them.
     */
    constructor() : this("")

    init {
        arguments = Bundle().apply { putString("fId", fId) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key is always present because init puts it, so the !! fails only if the arguments
        // are swapped for a Bundle without "fId".
        fId = requireArguments().getString("fId")!!
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_business_detail
    }

    /**
     * Assigned at the start of initView, before the first getCaseData call, so the response
     * callbacks always find it set.
     */
    private lateinit var mAdapter: BusinessCaseAdapter

    override fun initView(view: View) {
        mAdapter = BusinessCaseAdapter()
        // The empty layout shows whenever the adapter holds no rows, for example after a "200"
        // response with an empty list.
        mAdapter.setEmptyView(R.layout.layout_empty_view, getView()!!.recycler_view)
        getView()!!.recycler_view.setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
            override fun onRefresh() {
                getCaseData()
            }

            // The whole list comes from one request, so there is no further page to load.
            override fun onLoadMore() {
            }

        })
        getView()!!.recycler_view.recyclerView.isNestedScrollingEnabled
        // position indexes mAdapter.data directly, so the extras carry the caseID of the tapped
        // row as "case", along with "fId".
        mAdapter.setOnItemClickListener { adapter, view, position ->
            AnkoInternals.internalStartActivity(
                requireActivity(),
                ProjectInfoActivity::class.java,
                arrayOf("case" to mAdapter.data[position].caseID, "fId" to fId)
            )
        }
        getView()!!.recycler_view.setAdapter(mAdapter)
        val footerView=layoutInflater.inflate(R.layout.item_business_case_footer,null)
        mAdapter.addFooterView(footerView)
        val rvComment=footerView.findViewById<RecyclerView>(R.id.rv_comment)
        // The comment list lives inside the footer, so it must not scroll on its own
        rvComment.layoutManager=object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rvComment.isFocusableInTouchMode=false
        rvComment.requestFocus()
        // This local adapter is for the comment list only; the field mAdapter is still the case
        // adapter that getCaseData fills.
        val mAdapter = BusinessCommentAdapter()
        rvComment.setAdapter(mAdapter)
        // The comment list always gets these eight fixed entries; no request feeds it.
        val list = arrayListOf<String>("1", "2", "3", "4", "5", "6", "7", "8")
        mAdapter.setNewData(list)
        getCaseData()
    }

    private fun getCaseData() {
        val apiClass = ApiService::class
        // The service is looked up by its KClass in the shared map. On a miss it is created and
        // stored, so later calls reuse that one instance.
        var service = ImMainRetrofit.mApiMap[apiClass] as? ApiService
            ?: ImMainRetrofit.retrofit.create(apiClass.java).apply { ImMainRetrofit.mApiMap[apiClass] = this }
        var request = service.caseInfoInfoList(fId)
        // subscribeOn runs the request on io whatever its position in the chain, and observeOn
        // delivers the callbacks on the main thread so they can touch views.
        request.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                // stopLoad is called in both branches and in the error handler, so the refresh
                // indicator ends whatever the outcome.
                getView()!!.recycler_view.stopLoad()
                // Only the code "200" replaces the list; any other code keeps the current rows and
                // shows message.inform.
                if ("200" == it.message.code) {
                    mAdapter.setNewData(it.data)
                } else {
                    Toast.makeText(requireActivity(), it.message.inform, Toast.LENGTH_SHORT).show()
                }
            }, {
                getView()!!.recycler_view.stopLoad()
                Toast.makeText(requireActivity(), ExceptionHandle.handleException(it), Toast.LENGTH_SHORT).show()
            })
    }

    /**
     * Left empty because loading starts from initView.
     */
    override fun lazyLoad() {
    }

}
