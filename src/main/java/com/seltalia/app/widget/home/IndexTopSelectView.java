/*
 * Drives a home-page search panel where the user picks a ship line, a departure and arrival port
 * pair on that line, a travel date and a ticket type, then launches a search page in the hosting
 * activity with those picks as query parameters. Each pick is made in its own DialogX bottom
 * dialog, and the dialogs chain: choosing a line moves to its ports, choosing a port dismisses and
 * opens the calendar, and choosing a date fires the ticket-type listener. setTicketTypeData is
 * what opens the ticket-type picker. All selections live in fields shared by the dialogs and by
 * the host's setters. Choosing a new line clears the port and ticket picks, and choosing a new
 * port clears the ticket pick, so a stale ticket code is never launched against a new route.
 */
package com.seltalia.app.widget.home;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.seltalia.app.R;
import com.seltalia.app.adapter.home.TicketTypeCategoryAdapter;
import com.seltalia.app.adapter.home.TicketTypeSubAdapter;
import com.seltalia.app.adapter.port.HomeSelectPortNewAdapter;
import com.seltalia.app.adapter.port.SelectCityPortNewAdapter;
import com.seltalia.app.base.activity.BaseMVCActivity;
import com.seltalia.app.model.entity.CityPortSection;
import com.seltalia.app.model.response.LoadTicketCategoryResponseData;
import com.seltalia.app.model.response.QueryIndexUpInfoResponseDataPortInfo;
import com.seltalia.app.model.response.QueryIndexUpInfoResponseDataPortInfoPortArr;
import com.seltalia.app.util.MPLogUtils;
import com.seltalia.app.util.Utils;
import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kongzue.dialogx.style.MIUIStyle;
import com.lihang.ShadowLayout;
import com.sunyuan.debounce.lib.DebounceCheck;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The click handlers cast getContext() to BaseMVCActivity to show toasts and start the search
 * page, so the view must be inflated with such an activity as its context.
 */
public class IndexTopSelectView extends FrameLayout {
    private static final String TAG = "IndexTopSelectView";

    // 状态变量
    private boolean shadowCancelled = false;
    /**
     * A value of -1 in any of the three fields means no date has been picked yet. The calendar
     * then shows the current month's title and does not scroll. They are set together after a
     * successful tap in the calendar.
     */
    private int selectedYear = -1;
    private int selectedMonth = -1;
    private int selectedDay = -1;

    // 模式常量
    private static final int MODE_CITY = 1;
    /**
     * selectMode holds which tab of the travel-line dialog is active: MODE_CITY (1) for the line
     * list, MODE_PORT (2) for the port list. showTravelLinePicker compares it with the literal 1,
     * which is the same value.
     */
    private static final int MODE_PORT = 2;
    
    // 视图引用
    private ShadowLayout shadowLayout;
    private Button checkTicketButton;
    private View selectDateView;
    private TextView selectDateText;
    private TextView isTodayText;
    private TextView selectTicketText;
    private TextView startCityText;
    private TextView startPortHintText;
    private TextView endCityText;
    private RelativeLayout startEndPortLayout;
    private TextView startPortText;
    private TextView endPortText;
    
    // 接口监听器
    private SelectStartPortListener startPortListener;
    private SelectTicketTypeListener ticketTypeListener;
    
    // 工具类
    private DebounceCheck debounceCheck;
    
    // 数据
    private Calendar selectedCalendar;
    /**
     * The same list instance is cleared and refilled by setTicketTypeData and handed to the
     * category adapter. Its entries' isSelect flags, and those of their sub-entries, carry the
     * ticket selection from one opening of the picker to the next.
     */
    private List<LoadTicketCategoryResponseData> ticketTypeCategories = new ArrayList<>();
    /**
     * setCityPortList replaces this with a filtered list. isSelect on an entry marks the chosen
     * line, and isSelect on its portArr entries marks the chosen port pair. The dialogs read both
     * flags to decide what to show.
     */
    private List<QueryIndexUpInfoResponseDataPortInfo> portInfoList = new ArrayList<>();
    private List<CityPortSection> cityPortSections = new ArrayList<>();
    private List<CityPortSection> cityPortSectionsAlt = new ArrayList<>();
    
    // 状态
    private int selectMode;
    /**
     * Set as soon as a category is tapped. A launch requires both this and ticketCategoryCode to
     * be non-empty. Line and port changes reset it to "".
     */
    private String categoryId;
    
    // 选中信息
    private String fromCityName = "";
    private String endShiplineName;
    private String ticketCategoryCode;
    /**
     * shipLineCode and departurePortCode start as "" rather than null, so setCityPortList can call
     * equals on them before anything has been picked. arrivePortCode, motoType and the others
     * start null, which TextUtils.isEmpty treats as empty at launch time.
     */
    private String shipLineCode = "";
    private String departurePortCode = "";
    private String arrivePortCode;
    private String motoType;
    /**
     * Held in yyyy-MM-dd form and sent as the date parameter. initViews, a calendar tap and
     * setNearestPortInfo all overwrite it.
     */
    private String selectedDate;

    /**
     * Runs from every constructor. It inflates the panel into this FrameLayout, clears the start
     * texts, defaults the date to today and wires the panel's clicks.
     */
    private void initViews() {
        View rootView = inflate(getContext(), R.layout.view_home_top_select, this);
        shadowLayout = rootView.findViewById(R.id.rootView);
        checkTicketButton = rootView.findViewById(R.id.checkTicketBtn);
        selectDateView = rootView.findViewById(R.id.selectDateView);
        selectDateText = rootView.findViewById(R.id.selectDateTv);
        isTodayText = rootView.findViewById(R.id.isTodayTv);
        selectTicketText = rootView.findViewById(R.id.selectTicketTv);
        startCityText = rootView.findViewById(R.id.startCityValueTv);
        startPortHintText = rootView.findViewById(R.id.startPortValueHintTv);
        endCityText = rootView.findViewById(R.id.endCityValueTv);
        startEndPortLayout = rootView.findViewById(R.id.startEndPortRl);
        startPortText = rootView.findViewById(R.id.startPortValueTv);
        endPortText = rootView.findViewById(R.id.endPortValueTv);

        startCityText.setText("");
        startPortHintText.setText("");
        startCityText.setVisibility(VISIBLE);
        startPortHintText.setVisibility(VISIBLE);

        // The same instant is rendered twice: a month-day string for display and a yyyy-MM-dd
        // string for the search parameter.
        String currentDate = new SimpleDateFormat("MM月dd日").format(new Date(System.currentTimeMillis()));
        selectDateText.setText(currentDate);
        isTodayText.setText("今天");
        selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));

        // Every handler wired here checks the single debounceCheck field, created lazily by
        // whichever handler runs first. A tap on any of these controls inside the debounce window
        // of a tap on another is therefore dropped as well.
        selectDateView.setOnClickListener(v -> onSelectDateClick(v));
        selectTicketText.setOnClickListener(v -> onTicketTypeClick(v));
        startCityText.setOnClickListener(v -> onStartCityClick(v));
        endCityText.setOnClickListener(v -> onEndCityClick(v));
        startPortHintText.setOnClickListener(v -> onStartPortClick(v));
        startEndPortLayout.setOnClickListener(v -> onStartEndPortClick(v));
        checkTicketButton.setOnClickListener(v -> onCheckTicketClick(v));
    }

    /**
     * 显示日期选择器
     */
    private void showCalendarPicker() {
        // Builds a new dialog on every call. Nothing survives between openings except the
        // selectedYear, selectedMonth and selectedDay fields read below.
        BottomDialog.build().setStyle(MIUIStyle.style())
                .setCustomView(new OnBindView<BottomDialog>(R.layout.view_calendar_picker) {
                    @Override
                    public void onBind(BottomDialog dialog, View v) {
                        // Walks three parents up from the DialogX custom box and zeroes that
                        // container's padding so the custom layout fills the sheet width. This
                        // depends on the library's view nesting.
                        ViewGroup parent = (ViewGroup) dialog.getDialogImpl().boxCustom.getParent().getParent().getParent();
                        parent.setPadding(0, 0, 0, 0);
                        CalendarView calendarView = v.findViewById(R.id.calendar_view);
                        TextView monthYearText = v.findViewById(R.id.month_year_text_view);
                        TextView selectTodayTextView = v.findViewById(R.id.selectTodayTv);
                        // Selectable dates run from today through December 31 of next year. A tap
                        // outside this range goes to the empty onCalendarOutOfRange.
                        calendarView.setRange(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay(), calendarView.getCurYear() + 1, 12, 31);
                        if (selectedYear == -1 || selectedMonth == -1 || selectedDay == -1) {
                            monthYearText.setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");
                        } else {
                            // When a date was picked before, the calendar is scrolled back to it
                            // 200 ms after binding rather than during the bind. The title is set
                            // straight away from the stored fields.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // 执行滚动日历的代码
                                    calendarView.scrollToCalendar(selectedYear, selectedMonth, selectedDay, true);
                                }
                            }, 200);
                            monthYearText.setText(selectedYear + "年" + selectedMonth + "月");
                        }
                        v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                            // Each dialog button has its own lazily created DebounceCheck, so
                            // debouncing is per button here, not shared with the panel's fields.
                            private DebounceCheck debounceCheck;

                            @Override
                            public void onClick(View v) {
                                if (debounceCheck == null) debounceCheck = new DebounceCheck();
                                if (debounceCheck.isShake()) return;

                                dialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.iv_pre).setOnClickListener(new View.OnClickListener() {
                            private DebounceCheck debounceCheck;

                            @Override
                            public void onClick(View v) {
                                if (debounceCheck == null) debounceCheck = new DebounceCheck();
                                if (debounceCheck.isShake()) return;

                                calendarView.scrollToPre(true);
                            }
                        });
                        v.findViewById(R.id.iv_next).setOnClickListener(new View.OnClickListener() {
                            private DebounceCheck debounceCheck;

                            @Override
                            public void onClick(View v) {
                                if (debounceCheck == null) debounceCheck = new DebounceCheck();
                                if (debounceCheck.isShake()) return;

                                calendarView.scrollToNext(true);
                            }
                        });
                        selectTodayTextView.setOnClickListener(new View.OnClickListener() {
                            private DebounceCheck debounceCheck;

                            @Override
                            public void onClick(View v) {
                                if (debounceCheck == null) debounceCheck = new DebounceCheck();
                                if (debounceCheck.isShake()) return;

                                calendarView.scrollToCurrent(true);
                            }
                        });
                        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
                            @Override
                            public void onCalendarOutOfRange(Calendar calendar) {

                            }

                            @Override
                            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                                // Selections reported with isClick false are ignored, so only a
                                // user tap on a day changes state and closes the dialog.
                                if (!isClick) return;
                                selectedCalendar = calendar;
                                monthYearText.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
                                try {
                                    // The library Calendar is turned into epoch millis and
                                    // formatted, giving the yyyy-MM-dd string that replaces
                                    // selectedDate.
                                    long calendarTime = selectedCalendar.getTimeInMillis();
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    String currentDateString = dateFormat.format(new Date(System.currentTimeMillis()));
                                    selectedDate = dateFormat.format(new Date(calendarTime));
                                    String[] arr = currentDateString.split("-");
                                    // Label choice: the current day gets the today label.
                                    // Otherwise the year and month must equal today's and the day
                                    // difference decides. For example, with today on day 14 of the
                                    // same month, a pick of day 15 gives the tomorrow label and
                                    // day 16 the day-after label. Any other date shows the weekday
                                    // name from Utils.
                                    if (selectedCalendar.isCurrentDay()) {
                                        isTodayText.setText("今天");
                                    } else {
                                        if (Integer.parseInt(arr[0]) == selectedCalendar.getYear() && Integer.parseInt(arr[1]) == selectedCalendar.getMonth() && selectedCalendar.getDay() - Integer.parseInt(arr[2]) == 1) {
                                            isTodayText.setText("明天");
                                        } else if (Integer.parseInt(arr[0]) == selectedCalendar.getYear() && Integer.parseInt(arr[1]) == selectedCalendar.getMonth() && selectedCalendar.getDay() - Integer.parseInt(arr[2]) == 2) {
                                            isTodayText.setText("后天");
                                        } else {
                                            isTodayText.setText(Utils.getWeekdayName(selectedCalendar.getWeek()));
                                        }
                                    }
                                    selectDateText.setText(selectedCalendar.getMonth() + "月" + selectedCalendar.getDay() + "日");
                                    // The dialog is dismissed before the chosen day is stored, and
                                    // then the ticket text is clicked programmatically. That click
                                    // runs onTicketTypeClick and its shared debounce check, and so
                                    // fires the ticket-type listener.
                                    dialog.dismiss();
                                    selectedYear = calendar.getYear();
                                    selectedMonth = calendar.getMonth();
                                    selectedDay = calendar.getDay();
                                    selectTicketText.performClick();
                                } catch (Exception e) {
                                    MPLogUtils.error(e.getMessage());
                                }
                            }
                        });
                        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
                            @Override
                            public void onMonthChange(int year, int month) {
                                monthYearText.setText(year + "年" + month + "月");
                            }
                        });
                    }
                }).show();
    }

    /**
     * 显示票类选择器
     */
    private void showTicketTypePicker() {
        // The dialog shows either the category grid or, when a sub-entry is already chosen, that
        // category's sub-entries under a tip bar naming the category. Tapping the tip returns to
        // the grid.
        BottomDialog.build().setStyle(MIUIStyle.style())
                .setCustomView(new OnBindView<BottomDialog>(R.layout.view_ticket_type_picker_new) {
                    @Override
                    public void onBind(BottomDialog dialog, View v) {
                        ViewGroup parent = (ViewGroup) dialog.getDialogImpl().boxCustom.getParent().getParent().getParent();
                        parent.setPadding(0, 0, 0, 0);
                        // 获取布局中的视图
                        RecyclerView recyclerView = v.findViewById(R.id.ticketRv);
                        TextView cancelButton = v.findViewById(R.id.cancelTv);
                        LinearLayout tipLayout = v.findViewById(R.id.tipLt);
                        TextView tipText = v.findViewById(R.id.ticketTypeFirstTv);

                        // 设置点击事件
                        cancelButton.setOnClickListener(view -> {
                            // Uses the library's shared DebounceCheck instance rather than a
                            // per-view one.
                            if (DebounceCheck.DEBOUNCE_CHECK_INSTANCE.isShake()) {
                                return;
                            }
                            dialog.dismiss();
                        });

                        // 默认隐藏提示布局
                        tipLayout.setVisibility(View.GONE);

                        // 临时列表，用于存储选中的子类别
                        List<LoadTicketCategoryResponseData.SubCategoryModel> subList = new ArrayList<>();

                        // 遍历已选中的票种，更新UI
                        for (int i = 0; i < ticketTypeCategories.size(); i++) {
                            // Only categories flagged isSelect that have at least one sub-entry
                            // flagged isSelect turn on the tip bar. For such a category, its full
                            // subList is collected for the sub-entry grid.
                            if (ticketTypeCategories.get(i).isSelect) {
                                for (int k = 0; k < ticketTypeCategories.get(i).subList.size(); k++) {
                                    if (ticketTypeCategories.get(i).subList.get(k).isSelect) {
                                        tipLayout.setVisibility(View.VISIBLE);
                                        tipText.setText(ticketTypeCategories.get(i).name);
                                        subList.addAll(ticketTypeCategories.get(i).subList);
                                    }
                                }
                            }
                        }

                        // 根据提示布局的可见性，设置当前显示的类别或子类别列表
                        if (tipLayout.getVisibility() == View.GONE) {
                            setupTicketCategoryList(recyclerView, tipLayout, tipText, dialog);
                        } else {
                            setupTicketSubList(recyclerView, subList, dialog);
                        }

                        // 为提示文本设置点击事件
                        tipText.setOnClickListener(view -> handleTicketTypeClick(recyclerView, tipLayout, tipText, dialog, view));
                    }

                    // One DebounceCheck per bound dialog, used only by the tip-text handler below.
                    private DebounceCheck debounceCheck;

                    /** 处理票类别的点击事件 */
                    private void handleTicketTypeClick(RecyclerView recyclerView, LinearLayout tipLayout, TextView tipText, BottomDialog dialog, View view) {
                        if (debounceCheck == null) {
                            debounceCheck = new DebounceCheck();
                        }
                        if (debounceCheck.isShake()) {
                            return;
                        }
                        setupTicketCategoryList(recyclerView, tipLayout, tipText, dialog);
                    }
                }).show();
    }


    /**
     * 显示行程选择器
     *
     * @param portInfoList 港口信息列表
     * @param mode         选择的模式
     */
    private void showTravelLinePicker(List<QueryIndexUpInfoResponseDataPortInfo> portInfoList, int mode) {
        // Set before the dialog binds so onBind can pick the starting tab. The setup methods
        // called afterwards overwrite it as the user switches tabs.
        selectMode = mode;
        // 显示底部对话框，使用新的布局文件
        BottomDialog.build().setStyle(MIUIStyle.style())
                .setCustomView(new OnBindView<BottomDialog>(R.layout.view_travel_line_picker_new) {
                    @Override
                    public void onBind(BottomDialog dialog, View v) {
                        ViewGroup parent = (ViewGroup) dialog.getDialogImpl().boxCustom.getParent().getParent().getParent();
                        parent.setPadding(0, 0, 0, 0);

                        RecyclerView recyclerView = v.findViewById(R.id.selectRv);
                        TextView cancelButton = v.findViewById(R.id.cancelTv);
                        TextView cityTextView = v.findViewById(R.id.citySelectTv);
                        TextView portTextView = v.findViewById(R.id.portSelectTv);
                        RelativeLayout cityLayout = v.findViewById(R.id.citySelectRl);

                        // 重置状态
                        for (int i = 0; i < portInfoList.size(); i++) {
                            if (!portInfoList.get(i).isSelect) {
                                for (int k = 0; k < portInfoList.get(i).portArr.size(); k++) {
                                    portInfoList.get(i).portArr.get(k).isSelect = false;
                                }
                            }
                        }

                        // 根据模式设置UI
                        if (selectMode == 1) {
                            cityLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                            portTextView.setBackgroundColor(getContext().getResources().getColor(R.color._f3f4f6));
                            cityTextView.setTextColor(getContext().getResources().getColor(R.color._ff6301));
                            portTextView.setTextColor(getContext().getResources().getColor(R.color._666666));
                            setupCityPortList(recyclerView, portInfoList, cityTextView, portTextView, dialog, cityLayout);
                        } else {
                            cityLayout.setBackgroundColor(getContext().getResources().getColor(R.color._f3f4f6));
                            portTextView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                            portTextView.setTextColor(getContext().getResources().getColor(R.color._ff6301));
                            cityTextView.setTextColor(getContext().getResources().getColor(R.color._666666));
                            for (int i = 0; i < portInfoList.size(); i++) {
                                if (portInfoList.get(i).isSelect) {
                                    setupPortList(recyclerView, portInfoList.get(i).portArr, cityTextView, portTextView, dialog, cityLayout);
                                }
                            }
                        }

                        // 设置点击事件
                        cancelButton.setOnClickListener(view -> {
                            if (DebounceCheck.DEBOUNCE_CHECK_INSTANCE.isShake()) {
                                return;
                            }
                            dialog.dismiss();
                        });
                        // Both tab listeners capture this dialog's list and views. The city tab is
                        // ignored while already in city mode. The port tab opens the first
                        // selected line's ports and does nothing if none is selected.
                        cityTextView.setOnClickListener(view -> onCitySelectClick(recyclerView, portInfoList, cityTextView, portTextView, dialog, cityLayout, view));
                        portTextView.setOnClickListener(view -> onPortSelectClick(portInfoList, recyclerView, cityTextView, portTextView, dialog, cityLayout, view));
                    }

                    // Shared by the two tab handlers of this dialog only, so a quick switch
                    // between tabs is debounced as one.
                    private DebounceCheck debounceCheck;

                    /** 处理城市选择点击事件 */
                    private void onCitySelectClick(RecyclerView recyclerView, List<QueryIndexUpInfoResponseDataPortInfo> list, TextView cityTextView, TextView portTextView, BottomDialog dialog, RelativeLayout cityLayout, View view) {
                        if (debounceCheck == null) {
                            debounceCheck = new DebounceCheck();
                        }
                        if (debounceCheck.isShake()) {
                            return;
                        }
                        if (selectMode == MODE_CITY) {
                            return;
                        }
                        setupCityPortList(recyclerView, list, cityTextView, portTextView, dialog, cityLayout);
                    }

                    /** 处理港口选择点击事件 */
                    private void onPortSelectClick(List<QueryIndexUpInfoResponseDataPortInfo> list, RecyclerView recyclerView, TextView cityTextView, TextView portTextView, BottomDialog dialog, RelativeLayout cityLayout, View view) {
                        if (debounceCheck == null) {
                            debounceCheck = new DebounceCheck();
                        }
                        if (debounceCheck.isShake()) {
                            return;
                        }
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isSelect) {
                                setupPortList(recyclerView, list.get(i).portArr, cityTextView, portTextView, dialog, cityLayout);
                                break;
                            }
                        }
                    }
                }).show();
    }


    /**
     * 设置城市港口列表
     *
     * @param recyclerView 城市港口列表的RecyclerView
     * @param portInfoList 港口信息列表
     * @param cityTextView 城市选择的TextView
     * @param portTextView 港口选择的TextView
     * @param dialog       对话框
     * @param cityLayout   城市选择布局
     */
    private void setupCityPortList(RecyclerView recyclerView, List<QueryIndexUpInfoResponseDataPortInfo> portInfoList, TextView cityTextView, TextView portTextView, BottomDialog dialog, RelativeLayout cityLayout) {
        // Switches the dialog to the line tab: white line tab, grey port tab and highlight colour
        // on the line text. A new adapter backed by the given list is attached each time.
        selectMode = MODE_CITY;

        // 准备UI
        cityLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        portTextView.setBackgroundColor(getContext().getResources().getColor(R.color._f3f4f6));
        cityTextView.setTextColor(getContext().getResources().getColor(R.color._ff6301));
        portTextView.setTextColor(getContext().getResources().getColor(R.color._666666));

        // 创建并设置Adapter
        SelectCityPortNewAdapter adapter = new SelectCityPortNewAdapter(portInfoList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // 设置点击事件
        adapter.setOnItemClickListener((adapter1, view1, position) -> onCityPortItemSelected(adapter, portInfoList, recyclerView, cityTextView, portTextView, dialog, cityLayout, adapter1, view1, position));
    }

    /**
     * 设置港口列表
     *
     * @param recyclerView 港口列表的RecyclerView
     * @param portArr      港口数组
     * @param cityTextView 城市选择的TextView
     * @param portTextView 港口选择的TextView
     * @param dialog       对话框
     * @param cityLayout   城市选择布局
     */
    private void setupPortList(RecyclerView recyclerView, List<QueryIndexUpInfoResponseDataPortInfoPortArr> portArr, TextView cityTextView, TextView portTextView, BottomDialog dialog, RelativeLayout cityLayout) {
        // Mirror of setupCityPortList for the port tab. The adapter is built on the selected
        // line's portArr, so a tapped position indexes that list.
        selectMode = MODE_PORT;

        // 准备UI
        cityLayout.setBackgroundColor(getContext().getResources().getColor(R.color._f3f4f6));
        portTextView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        portTextView.setTextColor(getContext().getResources().getColor(R.color._ff6301));
        cityTextView.setTextColor(getContext().getResources().getColor(R.color._666666));

        // 创建并设置Adapter
        HomeSelectPortNewAdapter adapter = new HomeSelectPortNewAdapter(portArr);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // 设置点击事件
        adapter.setOnItemClickListener((adapter1, view1, position) -> onPortItemSelected(adapter, portArr, dialog, adapter1, view1, position));
    }

    /** 设置票种列表 */
    private void setupTicketCategoryList(RecyclerView recyclerView, LinearLayout tipLayout, TextView tipText, BottomDialog dialog) {
        // Two-column grid over the shared ticketTypeCategories. A tap marks the category and swaps
        // the same RecyclerView to its sub-entries.
        TicketTypeCategoryAdapter adapter = new TicketTypeCategoryAdapter(ticketTypeCategories);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> onTicketCategoryItemSelected(tipLayout, tipText, recyclerView, dialog, adapter1, view, position));
    }

    /** 设置票种详细列表 */
    private void setupTicketSubList(RecyclerView recyclerView, List<LoadTicketCategoryResponseData.SubCategoryModel> subList, BottomDialog dialog) {
        // The sub-entry grid reuses the RecyclerView that showed the categories. A tap stores the
        // code and closes the dialog.
        TicketTypeSubAdapter adapter = new TicketTypeSubAdapter(subList);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> onTicketSubItemSelected(subList, dialog, adapter1, view, position));
    }

    /** 处理日期选择 */
    private void onSelectDateClick(View view) {
        if (debounceCheck == null) {
            debounceCheck = new DebounceCheck();
        }
        if (debounceCheck.isShake()) {
            return;
        }
        showCalendarPicker();
    }

    /** 处理票种类型选择 */
    private void onTicketTypeClick(View view) {
        if (debounceCheck == null) {
            debounceCheck = new DebounceCheck();
        }
        if (debounceCheck.isShake()) {
            return;
        }
        // The view does not open the ticket picker itself. It only notifies the listener, and
        // nothing happens when no listener is set.
        if (ticketTypeListener != null) {
            ticketTypeListener.onTicketTypeSelected();
        }
    }

    /** 处理起始城市选择 */
    private void onStartCityClick(View view) {
        if (debounceCheck == null) {
            debounceCheck = new DebounceCheck();
        }
        if (debounceCheck.isShake()) {
            return;
        }
        // The start-city and end-city texts both open the dialog on the line tab, because a line
        // carries both ends.
        showTravelLinePicker(portInfoList, 1);
    }

    /** 处理目的地城市选择 */
    private void onEndCityClick(View view) {
        if (debounceCheck == null) {
            debounceCheck = new DebounceCheck();
        }
        if (debounceCheck.isShake()) {
            return;
        }
        showTravelLinePicker(portInfoList, 1);
    }

    /** 处理起始港口选择 */
    private void onStartPortClick(View view) {
        if (debounceCheck == null) {
            debounceCheck = new DebounceCheck();
        }
        if (debounceCheck.isShake()) {
            return;
        }
        // The port hint and the port pair row open the dialog on the port tab. That tab shows
        // ports only for a line flagged isSelect.
        showTravelLinePicker(portInfoList, 2);
    }

    /** 处理起始港和到达港选择 */
    private void onStartEndPortClick(View view) {
        if (debounceCheck == null) {
            debounceCheck = new DebounceCheck();
        }
        if (debounceCheck.isShake()) {
            return;
        }
        showTravelLinePicker(portInfoList, 2);
    }

    /** 处理检查票务操作 */
    private void onCheckTicketClick(View view) {
        if (debounceCheck == null) {
            debounceCheck = new DebounceCheck();
        }
        if (debounceCheck.isShake()) {
            return;
        }
        BaseMVCActivity baseActivity = (BaseMVCActivity) getContext();
        // Checks run in order: route first, then ticket type. Only the first failing check shows
        // its toast.
        if (TextUtils.isEmpty(departurePortCode) || TextUtils.isEmpty(arrivePortCode) || TextUtils.isEmpty(shipLineCode)) {
            baseActivity.showToast("始发地、到达地和航线不能为空");
            return;
        }
        if (TextUtils.isEmpty(ticketCategoryCode) || TextUtils.isEmpty(categoryId)) {
            baseActivity.showToast("请选择票类");
            return;
        }
        // Once cancelShadow has been called, the same query gets an extra goodsDelcare=1
        // parameter. The values are concatenated into the path as they are.
        if (shadowCancelled == false) {
            baseActivity.startDefaultApp("/pages/index/index?departurePortCode=" + departurePortCode + "&arrivePortCode=" + arrivePortCode + "&ticketCategory=" + ticketCategoryCode + "&motoType=" + motoType + "&shipLine=" + shipLineCode + "&shiplineStartName=" + fromCityName + "&shiplineEndName=" + endShiplineName + "&date=" + selectedDate);
        } else {
            baseActivity.startDefaultApp("/pages/index/index?departurePortCode=" + departurePortCode + "&arrivePortCode=" + arrivePortCode + "&ticketCategory=" + ticketCategoryCode + "&motoType=" + motoType + "&shipLine=" + shipLineCode + "&shiplineStartName=" + fromCityName + "&shiplineEndName=" + endShiplineName + "&date=" + selectedDate + "&goodsDelcare=1");
        }
    }


    // 处理航线选择，并清除已选港口和票类
    private void onCityPortItemSelected(SelectCityPortNewAdapter adapter, List<QueryIndexUpInfoResponseDataPortInfo> portInfoList, RecyclerView recyclerView, TextView cityTextView, TextView portTextView, @NonNull BottomDialog dialog, RelativeLayout cityLayout, @NonNull BaseQuickAdapter adapter1, @NonNull View view1, int position) {
        // Lines whose isShiplineUse is false show an unavailable toast and change nothing.
        if (adapter.getData().get(position).isShiplineUse) {
            // Clears the first selected line before flagging the tapped one, so at most one line
            // is marked when the flags started with at most one.
            for (int i = 0; i < portInfoList.size(); i++) {
                if (portInfoList.get(i).isSelect) {
                    portInfoList.get(i).isSelect = false;
                    break;
                }
            }

            portInfoList.get(position).isSelect = true;

            adapter.notifyDataSetChanged();

            endShiplineName = portInfoList.get(position).shiplineEndName;
            fromCityName = portInfoList.get(position).shiplineStartName;

            startCityText.setText(fromCityName);
            endCityText.setText(endShiplineName);
            shipLineCode = portInfoList.get(position).shiplineCode;
            startPortText.setText("");
            endPortText.setText("");
            startEndPortLayout.setVisibility(INVISIBLE);
            startPortHintText.setVisibility(VISIBLE);

            // Every port flag on every line is cleared, since a port chosen under the old line no
            // longer applies.
            for (int s = 0; s < portInfoList.size(); s++) {
                for (int k = 0; k < portInfoList.get(s).portArr.size(); k++) {
                    portInfoList.get(s).portArr.get(k).isSelect = false;
                }
            }

            // The ticket pick and departure code are reset, so the check button will refuse to
            // launch until a port and a ticket type are chosen again.
            ticketCategoryCode = "";
            motoType = "";
            categoryId = "";
            selectTicketText.setText("选择票类");
            departurePortCode = "";

            // Stays in the same dialog and moves to the port tab for the tapped line.
            setupPortList(recyclerView, portInfoList.get(position).portArr, cityTextView, portTextView, dialog, cityLayout);
        } else {
            ((BaseMVCActivity) getContext()).showToast("该航线暂不可用");
        }
    }

    private void onPortItemSelected(HomeSelectPortNewAdapter adapter, List<QueryIndexUpInfoResponseDataPortInfoPortArr> portArr, @NonNull BottomDialog dialog, @NonNull BaseQuickAdapter adapter1, @NonNull View view1, int position) {
        // Ports whose isPortUse is false show an unavailable toast and leave the selection as it
        // was.
        if (adapter.getData().get(position).isPortUse) {
            for (int i = 0; i < portArr.size(); i++) {
                if (portArr.get(i).isSelect) {
                    portArr.get(i).isSelect = false;
                    break;
                }
            }

            portArr.get(position).isSelect = true;

            // The hint is hidden and the port pair row shown with the tapped pair's names. Both
            // codes are stored for the launch query.
            startEndPortLayout.setVisibility(VISIBLE);
            startPortHintText.setVisibility(INVISIBLE);

            startPortText.setText(portArr.get(position).departurePortName);
            endPortText.setText(portArr.get(position).arrivePortName);
            departurePortCode = portArr.get(position).departurePortCode;
            arrivePortCode = portArr.get(position).arrivePortCode;

            if (startPortListener != null) {
                startPortListener.onStartPortSelected(departurePortCode);
            }

            adapter.notifyDataSetChanged();

            // A new port invalidates the ticket pick, so the code, motoType, category and label
            // are reset before the flow moves on.
            ticketCategoryCode = "";
            motoType = "";
            categoryId = "";
            selectTicketText.setText("选择票类");

            // Dismissing this dialog and opening the calendar continues the chain. A date tap
            // there then fires the ticket-type listener.
            dialog.dismiss();

            showCalendarPicker();
        } else {
            ((BaseMVCActivity) getContext()).showToast("该港口暂不可用");
        }
    }

    private void onTicketCategoryItemSelected(LinearLayout tipLayout, TextView tipText, RecyclerView recyclerView, BottomDialog dialog, @NonNull BaseQuickAdapter adapter1, @NonNull View view1, int position) {
        // categoryId is taken as soon as a category is tapped. ticketCategoryCode keeps its old
        // value until a sub-entry is tapped.
        categoryId = ticketTypeCategories.get(position).categoryId;

        // Exactly one category is left flagged, and the adapter is refreshed to show it.
        for (int i = 0; i < ticketTypeCategories.size(); i++) {
            ticketTypeCategories.get(i).isSelect = false;
        }

        ticketTypeCategories.get(position).isSelect = true;

        adapter1.notifyDataSetChanged();

        tipLayout.setVisibility(VISIBLE);
        tipText.setText(ticketTypeCategories.get(position).name);
        setupTicketSubList(recyclerView, ticketTypeCategories.get(position).subList, dialog);
    }

    private void onTicketSubItemSelected(List<LoadTicketCategoryResponseData.SubCategoryModel> subList, BottomDialog dialog, @NonNull BaseQuickAdapter adapter1, @NonNull View view1, int position) {
        // The code and motoType from the same sub-entry are stored together. setTicketTypeData
        // later uses motoType, with categoryId, to restore the highlight.
        ticketCategoryCode = subList.get(position).code;
        motoType = subList.get(position).motoType;

        for (int i = 0; i < subList.size(); i++) {
            subList.get(i).isSelect = false;
        }

        subList.get(position).isSelect = true;
        selectTicketText.setText(subList.get(position).name);
        dialog.dismiss();
    }


    /**
     * Besides hiding the shadow, this sets the flag that makes onCheckTicketClick add
     * goodsDelcare=1 to the launch query.
     */
    public void cancelShadow() {
        // 取消阴影
        shadowCancelled = true;
        shadowLayout.setShadowHidden(true);
    }


    // 接口，给对外提供的
    // 获取出发城市名称
    public String getFromCityName() {
        return fromCityName;
    }

    // 获取港口码(出发地)
    public String getFromPortCode() {
        // Returns "" before any port is chosen and after a line change clears it. It is never
        // null.
        return departurePortCode;
    }

    // 获取选中票类的编码
    public String getSelectTicketTypeCode() {
        return ticketCategoryCode;
    }

    // 获取航线编号
    public String getShipLineCode() {
        return shipLineCode;
    }

    // 获取港口码(目的地)
    public String getToPortCode() {
        return arrivePortCode;
    }

    /**
     * Keeps only lines with isShiplineShow and stores that new list. The portArr of every incoming
     * item, hidden lines included, is replaced in place by its entries with isPortShow. The items
     * the caller passed in are therefore changed.
     */
    public void setCityPortList(List<QueryIndexUpInfoResponseDataPortInfo> list) {
        List<QueryIndexUpInfoResponseDataPortInfo> list1 = new ArrayList<>();

        for (QueryIndexUpInfoResponseDataPortInfo item : list) {
            if (item.isShiplineShow) {
                list1.add(item);
            }

            List<QueryIndexUpInfoResponseDataPortInfoPortArr> list2 = new ArrayList<>();

            for (QueryIndexUpInfoResponseDataPortInfoPortArr item2 : item.portArr) {
                if (item2.isPortShow) {
                    list2.add(item2);
                }
            }

            item.portArr = list2;
        }

        portInfoList = list1;

        // Restores an earlier pick. The first line whose code equals shipLineCode is flagged, and
        // within it the first port whose departure code equals departurePortCode is flagged and
        // shown. For example, with shipLineCode "" nothing matches, nothing is flagged and the end
        // text is set from endShiplineName as it stands.
        for (int i = 0; i < portInfoList.size(); i++) {
            if (shipLineCode.equals(portInfoList.get(i).shiplineCode)) {
                endShiplineName = portInfoList.get(i).shiplineEndName;
                portInfoList.get(i).isSelect = true;

                for (int k = 0; k < portInfoList.get(i).portArr.size(); k++) {
                    if (departurePortCode.equals(portInfoList.get(i).portArr.get(k).departurePortCode)) {
                        portInfoList.get(i).portArr.get(k).isSelect = true;
                        arrivePortCode = portInfoList.get(i).portArr.get(k).arrivePortCode;
                        startEndPortLayout.setVisibility(VISIBLE);
                        startPortHintText.setVisibility(INVISIBLE);
                        startPortText.setText(portInfoList.get(i).portArr.get(k).departurePortName);
                        endPortText.setText(portInfoList.get(i).portArr.get(k).arrivePortName);
                        // This line is reached only when a stored departure code matches a port;
                        // the cargo declaration screen sets no start-port listener.
                        if (startPortListener != null) {
                            startPortListener.onStartPortSelected(departurePortCode);
                        }
                        break;
                    }
                }

                break;
            }
        }

        // Runs whether or not a line matched, so the end text shows the last known end name, or
        // nothing if none was ever set.
        endCityText.setText(endShiplineName);
    }

    /**
     * Applies a suggested line. The start and end names and the line code come straight from
     * portInfo. The ticket pick and the date are reset to today.
     */
    public void setNearestPortInfo(QueryIndexUpInfoResponseDataPortInfo portInfo) {
        fromCityName = portInfo.shiplineStartName;
        endShiplineName = portInfo.shiplineEndName;
        startCityText.setText(fromCityName);
        endCityText.setText(portInfo.shiplineEndName);
        shipLineCode = portInfo.shiplineCode;

        List<QueryIndexUpInfoResponseDataPortInfoPortArr> portArr = portInfo.portArr;
        List<QueryIndexUpInfoResponseDataPortInfoPortArr> portArr2 = new ArrayList<>();

        // Takes the first port with isPortShow. For example, with ports [hidden A, shown B, shown
        // C], B's names and codes are used.
        if (portArr != null && portArr.size() > 0) {
            for (int i = 0; i < portArr.size(); i++) {
                if (portArr.get(i).isPortShow) {
                    portArr2.add(portArr.get(i));
                }
            }

            if (portArr2.size() > 0) {
                QueryIndexUpInfoResponseDataPortInfoPortArr portInfoPort = portArr2.get(0);
                startPortText.setText(portInfoPort.departurePortName);
                endPortText.setText(portInfoPort.arrivePortName);
                departurePortCode = portInfoPort.departurePortCode;
                arrivePortCode = portInfoPort.arrivePortCode;
            }
        }

        ticketCategoryCode = "";
        motoType = "";
        categoryId = "";
        selectTicketText.setText("选择票类");
        // 日期
        String currentDate = new SimpleDateFormat("MM月dd日").format(new Date(System.currentTimeMillis()));
        selectDateText.setText(currentDate);
        isTodayText.setText("今天");
        selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
    }

    public void setSelectStartPortListener(SelectStartPortListener listener) {
        startPortListener = listener;
    }

    public void setSelectTicketTypeListener(SelectTicketTypeListener listener) {
        ticketTypeListener = listener;
    }

    public void setTicketTypeData(List<LoadTicketCategoryResponseData> list) {
        // The old categories are dropped even when list is null. In that case the method returns
        // without opening the picker.
        ticketTypeCategories.clear();

        if (list == null) {
            return;
        }

        // Restores the highlight for a category whose categoryId equals the stored one. Within it,
        // the first sub-entry whose motoType equals the stored one is flagged along with the
        // category. The flags are set on the caller's objects.
        for (int i = 0; i < list.size(); i++) {
            if (categoryId.equals(list.get(i).categoryId)) {
                for (int k = 0; k < list.get(i).subList.size(); k++) {
                    if (motoType.equals(list.get(i).subList.get(k).motoType)) {
                        list.get(i).isSelect = true;
                        list.get(i).subList.get(k).isSelect = true;
                        break;
                    }
                }
            }
        }

        ticketTypeCategories.addAll(list);
        // Every non-null call opens the ticket-type picker with the refreshed list.
        showTicketTypePicker();
    }

    /**
     * All three constructors call initViews, so the layout and default date are ready whichever
     * one the inflater uses.
     */
    public IndexTopSelectView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public IndexTopSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public IndexTopSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Receives the departure port code after a port tap, and when setCityPortList restores a
     * stored port.
     */
    public interface SelectStartPortListener {
        void onStartPortSelected(String code);
    }

    /**
     * Fired when the ticket text is tapped and after each date pick. The host is expected to
     * respond, for example by calling setTicketTypeData, which opens the picker.
     */
    public interface SelectTicketTypeListener {
        void onTicketTypeSelected();
    }
}
