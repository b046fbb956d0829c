/*
 * Shows one banquet hall's month calendar, marks the booked days of the displayed year and toggles
 * a per-day schedule switch. The hall arrives serialized in the arguments through newInstance, and
 * onCreate restores it for the listeners and requests that follow. When paging or a date click
 * moves to another year, the booking list is fetched again, and its day numbers become date
 * strings handed to the painter. A date click also queries that day's switch state and then opens
 * BanquetReservationActivity. A switch click sends the flipped state to the server for mSelectDay.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;

import com.fenvario.wx.library.base.BaseFragment;
import com.fenvario.wx.library.utils.SpUtils;
import com.fenvario.wx.library.utils.ToastUtilKt;
import com.melmerix.weddingbusiness.R;
import com.melmerix.weddingbusiness.api.ApiHotelManage;
import com.melmerix.weddingbusiness.api.ApiService;
import com.melmerix.weddingbusiness.model.BanquetBean;
import com.melmerix.weddingbusiness.model.ResultYearBookList;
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

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link NCalendarFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NCalendarFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = NCalendarFragment.class.getSimpleName();
    /**
     * mYear holds the displayed year and is compared on each change to decide whether to refetch;
     * mMonth is 1-based.
     */
    private int mYear;
    private int mMonth;

    private BanquetBean banquetBean;
    private String mParam2;

    private TextView            titleYearMonth;
    private TextView            monthBg;
    private MonthCalendar       monthCalendar;
    private CustomCalendarPainter customCalendarPainter;
    /**
     * The day sent with every switch request; it starts as today in yyyy-MM-dd form and later
     * takes NDate's localDate text.
     */
    private String mSelectDay;
    /**
     * Mirrors the server's answer from getSwitchState; each click flips it locally whether or not
     * setSwitchState succeeds.
     */
    private boolean isSwitchOpen = false;
    private SwitchCompat mScheduleSwitch;

    public NCalendarFragment() {
        // Required empty public constructor
    }

    public static NCalendarFragment newInstance(BanquetBean param1, String param2) {
        NCalendarFragment fragment = new NCalendarFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments banquetBean stays null, and onResume and the listeners dereference
            // it, so instances must come from newInstance.
            banquetBean = (BanquetBean) getArguments().getSerializable(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the booking marks on every resume, including after returning from the
        // reservation screen that date clicks open.
        getYearBanquetlReserveList(banquetBean.getBanquetID(), String.valueOf(mYear));
    }

    @Override
    public void initView(@NotNull View view) {

        titleYearMonth = view.findViewById(R.id.title_year_month);
        monthBg = view.findViewById(R.id.month_bg);
        monthCalendar = view.findViewById(R.id.miui10Calendar);
        mScheduleSwitch = view.findViewById(R.id.schedule_switch);

        // The painter keeps the list of booked dates that is drawn as square backgrounds.
        customCalendarPainter = new CustomCalendarPainter(getActivity(), CustomCalendarPainter.BgType.Square);
        monthCalendar.setCalendarPainter(customCalendarPainter);
        monthCalendar.toToday();
        monthCalendar.setOnYearMonthChangeListener(new OnYearMonthChangedListener() {
            @Override
            public void onYearMonthChanged(BaseCalendar baseCalendar, int year, int month, boolean isClick) {
                Log.i(TAG, "onYearMonthChanged: data:" + year + "年" + month);
                // Only a change of year refetches; moving between months of the same year reuses
                // the year's list.
                if (mYear != year) {
                    mYear = year;
                    getYearBanquetlReserveList(banquetBean.getBanquetID(), String.valueOf(mYear));
                }
                mMonth = month;
                setupOtherViewData(year, month);
            }
        });

        monthCalendar.setOnMonthSelectListener(new OnMonthSelectListener() {
            @Override
            public void onMonthSelect(NDate nDate, boolean isClick) {
                Log.i(TAG, "date:" + nDate.localDate.toString());
            }
        });

        monthCalendar.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(NDate nDate) {
                Log.i(TAG, "onDateClick: nDate: " + nDate.localDate);
                if (mYear != nDate.localDate.getYear()) {
                    mYear = nDate.localDate.getYear();
                    Log.i(TAG, "onMonthSelect: " + mYear + "," + banquetBean.getBanquetHallName());
                    getYearBanquetlReserveList(banquetBean.getBanquetID(), String.valueOf(mYear));
                }
                // Must be set before getSwitchState, because that request reads mSelectDay.
                mSelectDay = nDate.localDate.toString();
                getSwitchState(nDate);
            }
        });

        Calendar cal = Calendar.getInstance();
        mYear = cal.get(Calendar.YEAR);
        cal = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so March gives 2 + 1 = 3.
        mMonth = cal.get(Calendar.MONTH) + 1;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date(System.currentTimeMillis());
        mSelectDay = sdf.format(date);

        setupOtherViewData(mYear, mMonth);
        monthCalendar.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Sets the title for a fixed range of page positions; any other position keeps the
                // text set by onYearMonthChanged.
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
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mScheduleSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the opposite of the current state, "0" when open and "1" when closed.
                if (isSwitchOpen) {
                    setSwitchState("0");
                } else {
                    setSwitchState("1");
                }
                isSwitchOpen = !isSwitchOpen;
            }
        });
        // The first query uses today's mSelectDay; passing null keeps the reservation screen from
        // opening.
        getSwitchState(null);
    }

    private void setupOtherViewData(int year, int month) {
        // Example: 2020, 3 gives the title "2020年3月" and the background text "3".
        titleYearMonth.setText(String.format(Locale.CHINA, "%d年%d月", year, month));
        monthBg.setText(String.valueOf(month));
    }

    private void setSwitchState(String s) {
        ApiService.Companion.request(this, service -> {
            return service.setCloseSchedule(banquetBean.getBanquetID(), SpUtils.getString(getContext(), "userId", ""), mSelectDay, s);
        }, (isSuccess, result) -> {
            if (isSuccess) {
                if ("200".equals(result.getMessage().getCode())) {
                    Toast.makeText(getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getActivity(), result.getMessage().getInform(), Toast.LENGTH_SHORT).show();
            }
            return null;
        });
    }

    private void getSwitchState(NDate nDate) {
        ApiService.Companion.request(this, service -> {
            return service.getScheduleStatus(banquetBean.getBanquetID(), SpUtils.getString(getContext(), "userId", ""), mSelectDay);
        }, (isSuccess, result) -> {
            if (isSuccess) {
                // Here the code is compared as a number, while the other handlers compare it with
                // the string "200".
                if (200 == result.getMessage().getCode()) {
                    isSwitchOpen = result.isResult();
                    mScheduleSwitch.setChecked(isSwitchOpen);
                } else
                    Toast.makeText(getActivity(), result.getMessage().getInform(), Toast.LENGTH_SHORT).show();

                // The reservation screen opens only after a successful reply and only for date
                // clicks; a failed request opens nothing.
                if (nDate != null) {
                    Intent intent = new Intent(getActivity(), BanquetReservationActivity.class);
                    intent.putExtra("banquetBean", banquetBean);
                    intent.putExtra("date", nDate);
                    startActivity(intent);
                }
            }
            return null;
        });
    }

    /**
     * 获取全年月宴预定信息列表
     *
     * @param hallId
     * @param year
     */
    private void getYearBanquetlReserveList(String hallId, String year) {
        ApiHotelManage.Companion.request(this, obj -> {
            return obj.getYearBanquetlReserveList(hallId,year);
        }, (isSuccess, result) -> {
            if (isSuccess) {
                if ("200".equals(result.getMessage().getCode())) {
                    List<ResultYearBookList.DataBean> dataList = result.getData();
                    List<String> spList = new ArrayList<>();
                    // Position i in the reply is taken as month i + 1; each entry's number field
                    // is a comma-separated list of days.
                    for (int i = 0; i < dataList.size(); i++) {
                        String s = dataList.get(i).getNumber();
                        if (!TextUtils.isEmpty(s)) {
                            // Example: with mYear 2020, the entry at index 2 with "5,12" adds
                            // "2020-3-5" and "2020-3-12", without zero padding; entries that are
                            // empty, non-digit or outside 1..31 are skipped.
                            String spSplit[] = s.split(",");
                            for (String day : spSplit) {
                                //防止非数字日期
                                if (!TextUtils.isEmpty(day) && TextUtils.isDigitsOnly(day))//跳过空日期
                                    if ((Integer.parseInt(day) > 0) && (Integer.parseInt(day) < 32))//防止错误数据
                                        spList.add(mYear + "-" + (i + 1) + "-" + day);
                            }
                        }
                    }
                    // An empty result leaves the painter's previous list and the calendar
                    // unchanged.
                    if (spList.size() > 0) {
                        customCalendarPainter.setBackgroundList(spList);
                        // Redraws every page so the new background list shows.
                        monthCalendar.notifyAllView();
                    }
                } else {
                    // Both a non-200 code and a failed request show the same notice, and the marks
                    // stay as they were.
                    ToastUtilKt.toast("全年预定信息获取失败",true);
                }
            } else {
                ToastUtilKt.toast("全年预定信息获取失败",true);
            }
            return null;
        });
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ncalendar;
    }
}
