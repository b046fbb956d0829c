/*
 * Loads the banquet halls of the provider whose id is stored under "facilitatorId". It then shows
 * either an empty view or a data view with two child tabs, a booking calendar and a booking order
 * list, inside booking_container. The list is fetched when the view is built, when the empty view
 * is tapped, and on each LoginBean or LoginOutBean event that EventBus delivers on the main
 * thread. Each non-empty result makes setupView drop the previous child fragments, build a fresh
 * pair and show the calendar tab.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvario.wx.library.base.BaseFragment;
import com.fenvario.wx.library.utils.EventUtilKt;
import com.fenvario.wx.library.utils.SpUtils;
import com.melmerix.weddingbusiness.R;
import com.melmerix.weddingbusiness.api.ApiHotelManage;
import com.melmerix.weddingbusiness.model.BanquetBean;
import com.melmerix.weddingbusiness.model.LoginBean;
import com.melmerix.weddingbusiness.model.LoginOutBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class BanquetHallFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The child fragment manager, fetched on first use by whichever of showFragment or setupView
     * needs it first.
     */
    private FragmentManager manager;
    /**
     * Null until the first non-empty load. Index 0 is the calendar tab and index 1 is the order
     * tab, and onClick relies on that order.
     */
    private Fragment[] mFragments;
    private FragmentTransaction transaction;
    private CalendarBookingFragment calendarBookingFragment;
    private BookingOrderFragment bookingOrderFragment;
    /**
     * Created in onCreate so it exists before any response callback clears or fills it. It is
     * emptied and refilled in place on each successful load.
     */
    private List<BanquetBean> banquetList;

    private View mEmptyView;
    private LinearLayout mDataView;
    private LinearLayout mOptionsBg;
    private TextView mOptionsCalendarBooking;
    private TextView mOptionsBookingOrder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        banquetList = new ArrayList<>();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginBean bean) {
        getBanquetHallList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LoginOutBean loginOutBean) {
        getBanquetHallList();

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_banquet_hall;
    }

    private void setClickListener() {
        mEmptyView.setOnClickListener(this);
        mOptionsCalendarBooking.setOnClickListener(this);
        mOptionsBookingOrder.setOnClickListener(this);
    }

    @Override
    public void initView(@NotNull View mContentView) {
        mEmptyView = mContentView.findViewById(R.id.empty_view);
        mDataView = mContentView.findViewById(R.id.data_view);
        mOptionsBg = mContentView.findViewById(R.id.options_bg);
        mOptionsCalendarBooking = mContentView.findViewById(R.id.options_calendar_booking);
        mOptionsBookingOrder = mContentView.findViewById(R.id.options_booking_order);
        setClickListener();

        getBanquetHallList();
        // Paired with the unregister in onDestroyView, so events stop reaching this fragment once
        // its view is gone.
        EventUtilKt.registerEvent(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_view:
                getBanquetHallList();
                break;

            case R.id.options_calendar_booking:
                // Tab taps are ignored until setupView has built the fragments. Each branch gives
                // its own tab the selected card background and text color, resets the other tab,
                // then shows the matching array entry.
                if (mFragments == null || mFragments.length == 0) {
                    return;
                }
                mOptionsCalendarBooking.setBackground(getResources().getDrawable(R.drawable.banquet_booking_select_card_bg));
                mOptionsBookingOrder.setBackground(null);
                mOptionsCalendarBooking.setTextColor(getResources().getColor(R.color.textColor));
                mOptionsBookingOrder.setTextColor(getResources().getColor(R.color.textGray));

                showFragment(mFragments[0]);
                break;
            case R.id.options_booking_order:
                if (mFragments == null || mFragments.length == 0) {
                    return;
                }
                mOptionsCalendarBooking.setBackground(null);
                mOptionsBookingOrder.setBackground(getResources().getDrawable(R.drawable.banquet_booking_select_card_bg));
                mOptionsCalendarBooking.setTextColor(getResources().getColor(R.color.textGray));
                mOptionsBookingOrder.setTextColor(getResources().getColor(R.color.textColor));

                showFragment(mFragments[1]);
                break;
        }
    }

    /**
     * @desc: 显示点击的fragment
     */
    private void showFragment(Fragment fgt) {
        if (fgt == null) {
            return;
        }

        if (manager == null) {
            manager = getChildFragmentManager();
        }
        //绑定新的fragment
        transaction = manager.beginTransaction();
        // Every tab is hidden first so only the target ends up visible. The target is added to
        // booking_container the first time it is shown and only shown after that.
        for (Fragment fragment : mFragments) {
            transaction.hide(fragment);
        }
        if (fgt.isAdded()) {
            transaction.show(fgt);
        } else {
            transaction.add(R.id.booking_container, fgt);
            transaction.show(fgt);
        }
        // commitAllowingStateLoss lets this run from a network callback even after the host's
        // state has been saved, where commit would throw.
        transaction.commitAllowingStateLoss();
    }


    /**
     * 获取宴会厅列表
     */
    private void getBanquetHallList() {
        String id = SpUtils.getString(getContext(), "facilitatorId", "");
        ApiHotelManage.Companion.request(this,
                manage -> manage.getBanquetHallList(id),
                (b, hall) -> {
                    if (b) {
                        // A successful call with code "200" replaces the list. Any other code
                        // keeps the previous list, rebuilds the view from it and toasts the
                        // server's message. A failed call also rebuilds from the old list, after a
                        // generic network error toast.
                        if ("200".equals(hall.getMessage().getCode())) {
                            banquetList.clear();
                            banquetList.addAll(hall.getData());
                            setupView();
                        } else {
                            setupView();
                            Toast.makeText(getActivity(), "" + hall.getMessage().getInform(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "网络请求错误", Toast.LENGTH_SHORT)
                                .show();
                        setupView();
                    }
                    // Returns null because the callback's type needs a return value.
                    return null;
                });
    }


    /**
     * 设置界面
     */
    private void setupView() {
        // With an empty list only the empty view is shown, and tapping it retries the request.
        if (banquetList.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
            mDataView.setVisibility(View.VISIBLE);

            // The old child fragments are removed in their own transaction before the new pair is
            // created, so a reload leaves no stale tabs in the container.
            if (mFragments != null) {
                if (manager == null) {
                    manager = getChildFragmentManager();
                }
                FragmentTransaction removal = manager.beginTransaction();
                for (Fragment fragment : mFragments) {
                    removal.remove(fragment);
                }
                removal.commitAllowingStateLoss();
            }
            calendarBookingFragment = new CalendarBookingFragment();
            bookingOrderFragment = new BookingOrderFragment();
            // Only the order tab receives the hall list; the calendar tab is created without it.
            bookingOrderFragment.setBanquetList(banquetList);
            mFragments = new Fragment[2];
            mFragments[0] = calendarBookingFragment;
            mFragments[1] = bookingOrderFragment;

            showFragment(mFragments[0]);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void lazyLoad() {

    }
}
