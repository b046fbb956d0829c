/*
 * Shows a month calendar of wedding bookings for the stored facilitator, marks each day that has
 * an order, and lets the user close or reopen the schedule for a selected day. Month changes come
 * from the calendar listener, the page listener or onResume, and all go through getDateColorList.
 * That method fetches the month's orders and hands the distinct wedding dates to the shared
 * painter. Tapping a day stores it in mSelectDay and mSelectNDate, then getSwitchState loads that
 * day's status into the switch and opens the booking page. A switch click sends the flipped state
 * through setSwitchState for the same mSelectDay.
 */
package com.melmerix.weddingbusiness.ui.fragment.order;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;

import com.fenvario.wx.library.base.BaseFragment;
import com.fenvario.wx.library.utils.SpUtils;
import com.melmerix.weddingbusiness.R;
import com.melmerix.weddingbusiness.api.ApiService;
import com.melmerix.weddingbusiness.ui.activity.order.QueryScheduleActivity;
import com.melmerix.weddingbusiness.ui.activity.order.ReservationFormActivity;
import com.melmerix.weddingbusiness.ui.activity.order.WeddingCalendarBookActivity;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.MonthCalendar;
import com.necer.entity.NDate;
import com.necer.listener.OnDateClickListener;
import com.necer.listener.OnMonthSelectListener;
import com.necer.listener.OnYearMonthChangedListener;
import com.necer.painter.CustomCalendarPainter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class NCalendarOtherFragment extends BaseFragment {
    private static final String TAG = NCalendarOtherFragment.class.getSimpleName();

    private MonthCalendar monthCalendar;
    private TextView monthBg;
    private TextView titleYearMonth;
    private SwitchCompat mScheduleSwitch;
    /**
     * Day in yyyy-MM-dd form that both the status read and the switch write use; it starts as
     * today.
     */
    private String mSelectDay;
    private CustomCalendarPainter customCalendarPainter;
    /**
     * Local copy of the switch's on state, set from the server in getSwitchState and flipped on
     * each click.
     */
    private boolean isSwitchOpen = false;
    /**
     * Year and 1-based month last shown or tapped; onResume refetches the marks for this pair.
     */
    private int mYear;
    private int mMonth;
    /**
     * Stays null until a day is tapped, so the first status read in initView does not open the
     * booking page.
     */
    private NDate mSelectNDate;

    public static NCalendarOtherFragment newInstance() {
        NCalendarOtherFragment n = new NCalendarOtherFragment();
        return n;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ncalendar_other;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The key has no zero padding, so month 3 gives a suffix of -3, the same shape
        // setupOtherViewData sends.
        getDateColorList(mYear + "-" + mMonth);
    }

    @Override
    public void initView(@NotNull View view) {
        titleYearMonth = view.findViewById(R.id.title_year_month);
        monthBg = view.findViewById(R.id.month_bg);
        TextView btnQuerySchedule = view.findViewById(R.id.btn_query_schedule);
        TextView btnReservationForm = view.findViewById(R.id.btn_reservation_form);
        mScheduleSwitch = view.findViewById(R.id.schedule_switch);
        monthCalendar = view.findViewById(R.id.miui10Calendar);
        // Kept in a field because getDateColorList later replaces this painter's list of marked
        // days.
        customCalendarPainter = new CustomCalendarPainter(getActivity(), CustomCalendarPainter.BgType.Square);
        monthCalendar.setCalendarPainter(customCalendarPainter);

        monthCalendar.toToday();
        monthCalendar.setOnYearMonthChangeListener(new OnYearMonthChangedListener() {
            @Override
            public void onYearMonthChanged(BaseCalendar calendar, int year, int month, boolean statusChanged) {
                Log.e(TAG, "onYearMonthChanged:" + year + "年" + month);
                mYear = year;
                mMonth = month;
                // Updates the header and refetches the marked days for the month the calendar now
                // shows.
                setupOtherViewData(year, month);
            }
        });

        monthCalendar.setOnMonthSelectListener(new OnMonthSelectListener() {
            @Override
            public void onMonthSelect(NDate nDate, boolean monthCalendar) {
                Log.e(TAG, "onMonthSelect:" + nDate.localDate.toString());
            }
        });

        monthCalendar.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(NDate nDate) {
                // Only a change of year refetches here; tapping a day in another month of the same
                // year does not reload the marks.
                if (mYear != nDate.localDate.getYear()) {
                    mYear = nDate.localDate.getYear();
                    mMonth = nDate.localDate.getMonthOfYear();
                    getDateColorList(mYear + "-" + mMonth);
                }
                //点击的年月日
                mSelectDay = nDate.localDate.toString();
                mSelectNDate = nDate;
                // mSelectNDate is now set, so a successful status read also opens the booking page
                // for this day.
                getSwitchState();
            }
        });

        // Calendar.MONTH is zero-based, so the +1 makes mMonth match the 1-based months the
        // calendar listeners report.
        mYear = Calendar.getInstance().get(Calendar.YEAR);
        mMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        mSelectDay = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis()));

        // Fills the header with the current month and fetches its marks before any listener fires.
        setupOtherViewData(mYear, mMonth);

        monthCalendar.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each handled pager position maps to one fixed year and month and refreshes the
                // header and marks for it; any other position leaves them to the year-month
                // listener.
                if (position == 1426) {
                    setupOtherViewData(2019, 11);
                }
                if (position == 1427) {
                    setupOtherViewData(2019, 12);
                }
                if (position == 1428) {
                    setupOtherViewData(2020, 1);
                }
                if (position == 1429) {
                    setupOtherViewData(2020, 2);
                }
                if (position == 1430) {
                    setupOtherViewData(2020, 3);
                }
                if (position == 1431) {
                    setupOtherViewData(2020, 4);
                }
                if (position == 1432) {
                    setupOtherViewData(2020, 5);
                }
                if (position == 1433) {
                    setupOtherViewData(2020, 6);
                }
                if (position == 1434) {
                    setupOtherViewData(2020, 7);
                }
                if (position == 1435) {
                    setupOtherViewData(2020, 8);
                }
                if (position == 1436) {
                    setupOtherViewData(2020, 9);
                }
                if (position == 1437) {
                    setupOtherViewData(2020, 10);
                }
                if (position == 1438) {
                    setupOtherViewData(2020, 11);
                }
                if (position == 1439) {
                    setupOtherViewData(2020, 12);
                }
                if (position == 1440) {
                    setupOtherViewData(2021, 1);
                }
                if (position == 1441) {
                    setupOtherViewData(2021, 2);
                }
                if (position == 1442) {
                    setupOtherViewData(2021, 3);
                }
                if (position == 1443) {
                    setupOtherViewData(2021, 4);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Hides only the reservation button when the stored identityName equals this literal; the
        // query button stays.
        if ("婚纱".equals(SpUtils.getString(getContext(), "identityName", ""))) {
            btnReservationForm.setVisibility(View.GONE);
        }

        btnQuerySchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查询档期
                startActivity(new Intent(getActivity(), QueryScheduleActivity.class));
            }
        });


        btnReservationForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //预约单
                startActivity(new Intent(getActivity(), ReservationFormActivity.class));
            }
        });

        //划档(关闭档期)
        mScheduleSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the opposite of the current state: 0 when open, 1 when closed. The local
                // flag flips at once, whatever the request returns.
                if (isSwitchOpen) {//关机
                    setSwitchState("0");
                } else {//开启
                    setSwitchState("1");
                }
                isSwitchOpen = !isSwitchOpen;
            }
        });

        // With mSelectNDate still null, this only syncs the switch for today and opens nothing.
        getSwitchState();
    }

    private void setSwitchState(String status) {
        // Posts identity, userId, mSelectDay and the status. A failed request shows nothing, and a
        // reply whose code is not 200 shows the server's inform text.
        ApiService.Companion.request(this,
                api -> api.setCloseSchedule(SpUtils.getString(getContext(), "identity", ""),
                        SpUtils.getString(getContext(), "userId", ""),
                        mSelectDay, status),
                (isOk, result) -> {
                    if (isOk) {
                        if ("200".equals(result.getMessage().getCode())) {
                            Toast.makeText(getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), result.getMessage().getInform(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    return null;
                });


    }

    private void getSwitchState() {
        ApiService.Companion.request(this, api -> api.getScheduleStatus(
                SpUtils.getString(getContext(), "identity", ""),
                SpUtils.getString(getContext(), "userId", ""),
                mSelectDay
        ), (isOk, result) -> {
            // Only a successful reply with code 200 updates the switch; otherwise it keeps its
            // previous state.
            if (isOk && result.getMessage().getCode() == 200) {
                isSwitchOpen = result.isResult();
                mScheduleSwitch.setChecked(isSwitchOpen);
                //已选中日期时跳转日历预订页面
                if (mSelectNDate != null) {
                    Intent intent = new Intent(getActivity(), WeddingCalendarBookActivity.class);
                    intent.putExtra("selectDate", mSelectNDate);
                    startActivity(intent);
                }
            }
            return null;
        });
    }

    private void setupOtherViewData(int year, int month) {
        titleYearMonth.setText(String.format(Locale.CHINA, "%d年%d月", year, month));
        monthBg.setText(String.valueOf(month));
        getDateColorList(year + "-" + month);
    }

    @Override
    public void lazyLoad() {

    }

    private void getDateColorList(String year_month) {
        // Fetches orders for the stored facilitatorId and the given year-month key.
        ApiService.Companion.request(this, api -> api.getOtherOrderList(
                SpUtils.getString(getContext(), "facilitatorId", ""),
                1, year_month, 0, 0,
                1, 100),
                (isOk, result) -> {
                    if (isOk && result.getMessage().getCode() == 200) {
                        // Collects each wedding date once in first-seen order, so orders dated A,
                        // B, A give the list A, B.
                        List<String> list = new ArrayList<>();
                        list.clear();
                        for (int i = 0; i < result.getResult().size(); i++) {
                            String date = result.getResult().get(i).getWeddingDate();
                            if (!list.contains(date)) {
                                list.add(date);
                            }
                        }
                        // An empty result clears the painter's marks.
                        customCalendarPainter.setBackgroundList(list);
                        // Redraws every page so the painter's new list shows at once.
                        monthCalendar.notifyAllView();
                    }
                    return null;
                });
    }
}
