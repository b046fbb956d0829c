/*
 * Lists the hotel staff who belong to one role, for the provider id kept in preferences. The role
 * must be set through setIdentityBean before the fragment resumes, since every fetch reads its id.
 * The list is fetched again on each resume and on each pull to refresh, and each successful reply
 * replaces the adapter's data. Tapping an item's detail view opens PersonnelOperationActivity with
 * that person and the same role.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.person;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvario.wx.library.base.BaseFragment;
import com.fenvario.wx.library.utils.SpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmerix.weddingbusiness.R;
import com.melmerix.weddingbusiness.api.ApiService;
import com.melmerix.weddingbusiness.model.BeanHotelPersonnel;
import com.melmerix.weddingbusiness.model.RoleBean;
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.PersonnelOperationActivity;


import org.jetbrains.annotations.NotNull;

public class PersonnelListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private PersonnelAdapter mAdapter;
    /**
     * Role whose staff are listed; every fetch reads it and it is passed on to the detail screen.
     * It stays null until setIdentityBean is called.
     */
    private RoleBean.DataBean identityBean;
    private SwipeRefreshLayout fresh;

    public void setIdentityBean(RoleBean.DataBean identityBean) {
        this.identityBean = identityBean;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here reloads the list each time the fragment comes back into view, including
        // after the detail screen closes.
        getHotelPersonnelList(identityBean);
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initView(@NotNull View views) {
        fresh = views.findViewById(R.id.refresh);
        fresh.setColorSchemeResources(R.color.colorAccent);
        fresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Turning the spinner on is queued on the view's thread while the fetch starts at
                // once; stopLoad clears the spinner when the reply arrives.
                fresh.post(new Runnable() {
                    @Override
                    public void run() {
                        fresh.setRefreshing(true);
                    }
                });
                refresh();
            }
        });
        recyclerView = views.findViewById(R.id.rec_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new PersonnelAdapter();
        // When the data list is empty, the adapter shows this layout inside the RecyclerView
        // instead.
        mAdapter.setEmptyView(R.layout.layout_empty_view, recyclerView);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.detail:
                        Intent intent = new Intent(getActivity(), PersonnelOperationActivity.class);
                        // The position indexes the adapter's current data. BeanHotelPersonnel is
                        // Serializable, so it goes into the intent as it is.
                        intent.putExtra("personnel", mAdapter.getData().get(position));
                        intent.putExtra("identityBean", identityBean);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void refresh() {
        getHotelPersonnelList(identityBean);
    }

    /**
     * Only clears a spinner that is showing, so a fetch started from onResume, which never turns
     * it on, passes through here with no effect.
     */
    public void stopLoad() {
        if (fresh.isRefreshing()) {
            fresh.post(new Runnable() {
                @Override
                public void run() {
                    fresh.setRefreshing(false);
                }
            });
        }
    }

    /**
     * 获取该角色下的酒店人员列表
     */
    private void getHotelPersonnelList(RoleBean.DataBean bean) {
        // The role id comes from the given bean and the provider id from preferences, with an
        // empty-string default; a null bean throws here.
        ApiService.Companion.request(this, apiService ->
                apiService.getHotelPersonnelList(bean.getId(), SpUtils.getString(getContext(), "facilitatorId", ""))
                , (success, resultHotelPersonnel) -> {
                    if (success) {
                        // stopLoad runs in both branches, so the spinner ends after a server error
                        // or a network failure as well as after success.
                        stopLoad();
                        if ("200".equals(resultHotelPersonnel.getMessage().getCode())) {
                            // setNewData replaces the whole list rather than appending to it, so a
                            // refresh never duplicates rows.
                            mAdapter.setNewData(resultHotelPersonnel.getData());
                        } else {
                            Toast.makeText(getContext(), "" + resultHotelPersonnel.getMessage().getInform(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        stopLoad();
                        Toast.makeText(getContext(), "网络请求错误", Toast.LENGTH_SHORT).show();
                    }
                    return null;
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personnel_list;
    }

    class PersonnelAdapter extends BaseQuickAdapter<BeanHotelPersonnel, BaseViewHolder> {

        private PersonnelAdapter() {
            super(R.layout.item_personnel);
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanHotelPersonnel item) {
            // The avatar shows the first character of the name, e.g. "王五" gives "王". A null or
            // empty name clears both views.
            if (!TextUtils.isEmpty(item.getName())) {
                helper.setText(R.id.head_text, String.valueOf(item.getName().charAt(0)));
                helper.setText(R.id.name, item.getName());
            } else {
                helper.setText(R.id.head_text, "");
                helper.setText(R.id.name, "");
            }
            helper.setText(R.id.phone, item.getPhone());
            // Registers the detail view so that its taps reach the fragment's
            // OnItemChildClickListener with this row's position.
            helper.addOnClickListener(R.id.detail);
        }
    }
}
