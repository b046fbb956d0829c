/*
 * Shows one tab per banquet hall, where each page is a calendar fragment for that hall. initView
 * registers this fragment for BanquetChangeEvent, builds the pager adapter and fetches the hall
 * list for the facilitatorId kept in shared preferences. A successful reply replaces the adapter's
 * data, which rebuilds every tab and page. Each later change event repeats the same fetch, and
 * onDestroyView undoes the registration.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.fenvario.wx.library.base.BaseFragment;
import com.fenvario.wx.library.utils.EventUtilKt;
import com.fenvario.wx.library.utils.SpUtils;
import com.melmerix.weddingbusiness.R;
import com.melmerix.weddingbusiness.api.ApiHotelManage;
import com.melmerix.weddingbusiness.event.BanquetChangeEvent;
import com.melmerix.weddingbusiness.model.BanquetBean;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class CalendarBookingFragment extends BaseFragment {

    private TabPagerAdapter mAdapter;
    private SwipeRefreshLayout fresh;
    private List<BanquetBean> banquetList;

    public void setBanquetList(List<BanquetBean> banquetList) {
        this.banquetList = banquetList;
    }

    /**
     * Delivered on the main thread, so the adapter and Toasts can be touched directly; any hall
     * change triggers a full refetch of the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BanquetChangeEvent event){
        getBanquetHallList();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initView, so each created view holds exactly one
        // registration and events stop once the view is gone.
        EventUtilKt.unregisterEvent(this);
        super.onDestroyView();
    }

    @Override
    public void initView(@NotNull View view) {
        EventUtilKt.registerEvent(this);
        fresh = view.findViewById(R.id.load_recycler_fresh);
        // With the swipe gesture disabled, the listener below fires only if the layout is
        // re-enabled; stopLoad still hides the spinner after each response.
        fresh.setEnabled(false);

        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        fresh.setColorSchemeResources(R.color.colorPrimary);
        fresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Posting defers the spinner change to the view's message queue instead of
                // changing it inside the callback.
                fresh.post(new Runnable() {
                    @Override
                    public void run() {
                        fresh.setRefreshing(true);
                    }
                });

                refresh();
            }
        });

        // The child fragment manager makes this fragment own the page fragments, so they follow
        // its lifecycle.
        mAdapter = new TabPagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // mAdapter must be assigned before this call, because getBanquetHallList returns early
        // while it is null.
        refresh();
    }

    public void refresh() {
        getBanquetHallList();
    }

    public void stopLoad(){
        // Called on every response, success or failure; the post happens only when the spinner is
        // actually showing.
        if(fresh.isRefreshing()){
            fresh.post(new Runnable() {
                @Override
                public void run() {
                    fresh.setRefreshing(false);
                }
            });
        }
    }

    private void getBanquetHallList() {
        // Guards against an event or refresh arriving before initView has created the adapter.
        if (mAdapter == null) return;
        // The first lambda picks the endpoint and the second handles the reply; a missing
        // facilitatorId is sent as an empty string.
        ApiHotelManage.Companion.request(this, obj -> obj.getBanquetHallList(SpUtils.getString(getContext(), "facilitatorId", "")), (isSuccess, result) -> {
            stopLoad();
            if (isSuccess) {
                // Success is signalled by the string code "200" in the message; any other code
                // shows the server's inform text.
                if ("200".equals(result.getMessage().getCode())) {
                    mAdapter.setData(result.getData());
                } else
                    Toast.makeText(getActivity(), "" + result.getMessage().getInform(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "网络请求错误", Toast.LENGTH_SHORT).show();
            }
            return null;
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_calendar_booking;
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Builds one NCalendarFragment per hall and titles each tab with the hall name.
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<BanquetBean> mData = new ArrayList<>();
        // Offsets item ids so pages cached for an earlier hall list are never reused.
        private long mBaseId;

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setData(List<BanquetBean> list) {
            // Example: with 3 halls the old ids were 0..2; mBaseId becomes 3, so the new ids start
            // at 3 and never match a fragment that FragmentPagerAdapter cached under an old id.
            mBaseId += mData.size();
            mData.clear();
            // A null or empty list leaves no tabs.
            if (list != null && !list.isEmpty()) {
                mData.addAll(list);
            }

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public long getItemId(int position) {
            return mBaseId + position;
        }

        @Override
        public int getItemPosition(@NotNull Object object) {
            // Returning POSITION_NONE makes the ViewPager drop every page on notifyDataSetChanged
            // and request each one again from getItem.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mData.get(position).getBanquetHallName();
        }

        @NotNull
        @Override
        public Fragment getItem(int position) {
            return NCalendarFragment.newInstance(mData.get(position), "");
        }
    }
}
