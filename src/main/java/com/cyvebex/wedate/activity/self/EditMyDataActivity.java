/*
 * Profile edit screen that keeps the chosen values in fields and sends them back as one map. setUp
 * fills the fixed year, month, height and weight lists, reads area.json and duty.json on a
 * background thread and hands the parsed lists to the UI thread, then requests the user's data by
 * the stored id. onSuccess copies that reply into the text rows and into the state fields
 * (province, city, county, job, height, weight and the two tag lists). Two popups, built on first
 * use, change the same fields when confirmed: a wheel picker and a tag picker. A reply code of -1
 * to either request sends the user to login with the task cleared.
 */
package com.cyvebex.wedate.activity.self;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.login.LoginActivity;
import com.cyvebex.wedate.adapter.PopRclAdapter;
import com.cyvebex.wedate.adapter.PopSelectedRclAdapter;
import com.cyvebex.wedate.bean.AreaBean;
import com.cyvebex.wedate.bean.DutyBean;
import com.cyvebex.wedate.bean.response.ResponseAlterUserBean;
import com.cyvebex.wedate.bean.response.ResponseUserInfoBean;
import com.cyvebex.wedate.config.CommonConfig;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseMvpActivity;
import com.cyvebex.wedate.model.HomeModel;
import com.cyvebex.wedate.utils.ReadFile;
import com.cyvebex.wedate.utils.SoftKeyboardUtils;
import com.cyvebex.wedate.view.WheelView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivovex.utils.DateUtils;
import com.mivovex.utils.DisplayUtil;
import com.mivovex.utils.SharedPrefrenceUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑资料: loads the profile with 25, edits it with the pickers of the register step and saves it
 * with 3. A successful save answers the caller with result 600.
 */
public class EditMyDataActivity extends BaseMvpActivity<HomeModel> {

    /**
     * The four wheel modes. wheelType holds the current one, so the shared wheel listeners and
     * confirmWheel know which lists the wheels show.
     */
    private static final int WHEEL_BIRTHDAY = 0;
    private static final int WHEEL_PLACE = 1;
    private static final int WHEEL_DUTY = 2;
    private static final int WHEEL_HEIGHT = 3;

    @BindView(R.id.img_finish)
    ImageView mImgFinish;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_place)
    TextView mTvPlace;
    @BindView(R.id.tv_duty)
    TextView mTvDuty;
    @BindView(R.id.tv_height)
    TextView mTvHeight;
    @BindView(R.id.tv_theme)
    TextView mTvTheme;
    @BindView(R.id.tv_session)
    TextView mTvSession;
    @BindView(R.id.et_wx)
    EditText mEtWx;
    @BindView(R.id.et_qq)
    EditText mEtQq;

    /**
     * Area data kept parallel by index: mCity.get(p) holds the cities of mProvince.get(p), and
     * mQu.get(p).get(c) holds the districts of that city. The lists stay empty until the
     * background read posts its result.
     */
    private List<String> mProvince = new ArrayList<>();
    private List<List<String>> mCity = new ArrayList<>();
    private List<List<List<String>>> mQu = new ArrayList<>();
    /**
     * year holds the 100 years before the current one, newest first, and month holds "01" to "12".
     * fillDays rebuilds days for each year and month pair.
     */
    private List<String> year = new ArrayList<>();
    private List<String> month = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    /**
     * Kept parallel: duty.get(i) lists the jobs under dutyType.get(i).
     */
    private List<String> dutyType = new ArrayList<>();
    private List<List<String>> duty = new ArrayList<>();
    /**
     * height runs from "80cm" to "219cm" and weight from "30kg" to "119kg"; confirmWheel strips
     * the unit to get the number.
     */
    private List<String> height = new ArrayList<>();
    private List<String> weight = new ArrayList<>();
    /**
     * The tag popup's adapters work on these same list objects, so each tap changes them at once,
     * even if the popup is then cancelled. Cancel only skips refreshing the two text rows.
     */
    private List<String> selectedTheme = new ArrayList<>();
    private List<String> selectedSession = new ArrayList<>();
    /**
     * These values are sent on save. They start null and are set only by onSuccess or
     * confirmWheel; the text rows just display them.
     */
    private String province, city, county, job;
    private Integer myHeight, myWeight;

    /**
     * Built on first use and kept. Each show call resets their content, so one popup of each kind
     * serves every mode.
     */
    private PopupWindow wheelPop, themePop;
    private WheelView wlv1, wlv2, wlv3;
    private int wheelType;
    private int themeType;

    @OnClick({R.id.img_finish, R.id.tv_birthday, R.id.tv_place, R.id.tv_duty, R.id.tv_height, R.id.tv_theme,
            R.id.tv_session, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;
            case R.id.tv_birthday:
                showWheelPop(WHEEL_BIRTHDAY);
                break;
            case R.id.tv_place:
                // The area list is read in the background; until it is there the picker stays shut.
                if (!mProvince.isEmpty()) {
                    showWheelPop(WHEEL_PLACE);
                }
                break;
            case R.id.tv_duty:
                if (!dutyType.isEmpty()) {
                    showWheelPop(WHEEL_DUTY);
                }
                break;
            case R.id.tv_height:
                showWheelPop(WHEEL_HEIGHT);
                break;
            case R.id.tv_theme:
                showThemePop(0);
                break;
            case R.id.tv_session:
                showThemePop(1);
                break;
            case R.id.tv_commit:
                SoftKeyboardUtils.hideSoftKeyboard(this);
                // The name is the only required field. A name that is empty after trimming stops
                // the save with a toast.
                String name = mEtName.getText().toString().trim();
                if (name.isEmpty()) {
                    ToastUtils.show(this, "请输入昵称");
                    return;
                }
                // The keys are those of RequestAlterUserBean and of the getUserInfo reply. A null
                // value is left out by Gson, so an unset field keeps its stored value.
                Map<String, Object> map = new HashMap<>();
                map.put("userName", name);
                // The birthday is read back from its text row, so it is "" until it has been
                // loaded or picked, and "" is sent as null.
                String birthday = mTvBirthday.getText().toString();
                String wx = mEtWx.getText().toString().trim();
                String qq = mEtQq.getText().toString().trim();
                map.put("birthday", birthday.isEmpty() ? null : birthday);
                map.put("province", province);
                map.put("city", city);
                map.put("county", county);
                // City and county are joined with no separator; for example, city "A" and county
                // "B" give "AB".
                map.put("location", city == null ? null : city + county);
                map.put("job", job);
                map.put("height", myHeight);
                map.put("weight", myWeight);
                // The tags go out as comma-joined strings. An empty list gives "", not null, so
                // clearing every tag is still sent.
                map.put("playTheme", join(selectedTheme));
                map.put("targetType", join(selectedSession));
                map.put("wxAccount", wx.isEmpty() ? null : wx);
                map.put("qqAccount", qq.isEmpty() ? null : qq);
                // onSuccess hides the dialog for both requests.
                showLoadingDialog();
                mPresenter.getData(ApiConfig.POST_ALTER_USERINFO, map);
                break;
        }
    }

    /**
     * Joins the items with commas and no spaces. For example, ["a","b"] gives "a,b", a single item
     * gives just that item and an empty list gives "".
     */
    private static String join(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(i == 0 ? "" : ",").append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * One wheel popup (pop_selected_date_layout) serves the four pickers; type picks the data,
     * the linked wheels and what confirm writes.
     */
    private void showWheelPop(int type) {
        // Set before the popup is built, because the wheel listeners created below read wheelType
        // when an event fires, not when they are created.
        wheelType = type;
        if (wheelPop == null) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.pop_selected_date_layout, null, false);
            // Full width and 253dp tall. Focusable together with outside-touchable lets an outside
            // tap or the back key dismiss the popup, which runs the listener that restores the
            // window alpha.
            wheelPop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 253));
            wheelPop.setOutsideTouchable(true);
            wheelPop.setFocusable(true);
            wheelPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1.0f);
                }
            });
            wlv1 = inflate.findViewById(R.id.wlv1);
            wlv2 = inflate.findViewById(R.id.wlv2);
            wlv3 = inflate.findViewById(R.id.wlv3);
            inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    wheelPop.dismiss();
                }
            });
            inflate.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // confirmWheel reads the selected texts before the popup is dismissed.
                    confirmWheel();
                    wheelPop.dismiss();
                }
            });
            wlv1.setOnSelectListener(new WheelView.OnSelectListener() {
                @Override
                public void selecting(int id, String text) {
                }

                @Override
                public void endSelect(int id, String text) {
                    // A change on the first wheel refreshes the wheels that depend on it. Birthday
                    // recounts the days for the new year at the current month, place reloads the
                    // cities, and duty reloads the jobs of the chosen type. The height mode has no
                    // link.
                    if (wheelType == WHEEL_BIRTHDAY) {
                        fillDays(id, wlv2.getSelected());
                    } else if (wheelType == WHEEL_PLACE) {
                        setWheel(wlv2, mCity.get(id));
                        // setWheel has just reset wlv2 to index 0, so the districts are taken from
                        // city 0.
                        setWheel(wlv3, mQu.get(id).get(0));
                    } else if (wheelType == WHEEL_DUTY) {
                        setWheel(wlv2, duty.get(id));
                    }
                }
            });
            wlv2.setOnSelectListener(new WheelView.OnSelectListener() {
                @Override
                public void selecting(int id, String text) {
                }

                @Override
                public void endSelect(int id, String text) {
                    if (wheelType == WHEEL_BIRTHDAY) {
                        // Changing the month also rebuilds the day list, since the day count
                        // depends on both the year and the month.
                        fillDays(wlv1.getSelected(), id);
                    } else if (wheelType == WHEEL_PLACE) {
                        setWheel(wlv3, mQu.get(wlv1.getSelected()).get(id));
                    }
                }
            });
        }
        // The third wheel is used only for the day of the birthday and the district of the place.
        // The duty and height modes use two wheels.
        wlv3.setVisibility(type == WHEEL_BIRTHDAY || type == WHEEL_PLACE ? View.VISIBLE : View.GONE);
        switch (type) {
            case WHEEL_BIRTHDAY:
                setWheel(wlv1, year);
                setWheel(wlv2, month);
                // Opening the picker resets it to index 0 of each list, that is, the year before
                // the current one and month "01". It does not open at the value already shown.
                fillDays(0, 0);
                break;
            case WHEEL_PLACE:
                setWheel(wlv1, mProvince);
                // This is valid only after the area read has finished, which onClick checks
                // through mProvince.isEmpty().
                setWheel(wlv2, mCity.get(0));
                setWheel(wlv3, mQu.get(0).get(0));
                break;
            case WHEEL_DUTY:
                setWheel(wlv1, dutyType);
                setWheel(wlv2, duty.get(0));
                break;
            case WHEEL_HEIGHT:
                setWheel(wlv1, height);
                setWheel(wlv2, weight);
                break;
        }
        // Dims the activity window while the popup is open. Each dismiss listener sets the alpha
        // back to 1.
        setAlpha(.5f);
        // mTvBirthday serves only as the anchor view. Gravity.BOTTOM places the popup at the
        // bottom of the screen.
        wheelPop.showAtLocation(mTvBirthday, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Each data change resets the selection to the first item, so getSelected and getSelectedText
     * refer to index 0 until the user scrolls.
     */
    private void setWheel(WheelView wheel, List<String> data) {
        wheel.setData(data);
        wheel.setDefault(0);
    }

    /**
     * Clears and refills the same days list with zero-padded entries from "01" up to the count,
     * then resets the day wheel. Parsing the year and month entries relies on setUp having filled
     * those lists with plain numbers.
     */
    private void fillDays(int yearIndex, int monthIndex) {
        days.clear();
        int count = DateUtils.getMonthOfDay(Integer.parseInt(year.get(yearIndex)), Integer.parseInt(month.get(monthIndex)));
        for (int i = 1; i <= count; i++) {
            days.add(i < 10 ? "0" + i : "" + i);
        }
        setWheel(wlv3, days);
    }

    private void confirmWheel() {
        switch (wheelType) {
            case WHEEL_BIRTHDAY:
                // Builds the date from the padded strings; for example, "1990", "03" and "07" give
                // "1990-03-07".
                mTvBirthday.setText(wlv1.getSelectedText() + "-" + wlv2.getSelectedText() + "-" + wlv3.getSelectedText());
                break;
            case WHEEL_PLACE:
                // As in the register step, "市辖区" stores the province as the city.
                province = wlv1.getSelectedText();
                city = wlv2.getSelectedText().equals("市辖区") ? wlv1.getSelectedText() : wlv2.getSelectedText();
                county = wlv3.getSelectedText();
                mTvPlace.setText(province + city + county);
                break;
            case WHEEL_DUTY:
                job = wlv2.getSelectedText();
                mTvDuty.setText(job);
                break;
            case WHEEL_HEIGHT:
                // For example, "175cm" becomes 175 and "60kg" becomes 60.
                myHeight = Integer.parseInt(wlv1.getSelectedText().replace("cm", ""));
                myWeight = Integer.parseInt(wlv2.getSelectedText().replace("kg", ""));
                showHeight();
                break;
        }
    }

    /**
     * A null value shows "未知" for that part only. For example, height 170 with no weight gives
     * "身高:170cm,体重:未知".
     */
    private void showHeight() {
        mTvHeight.setText("身高:" + (myHeight == null ? "未知" : myHeight + "cm") + ",体重:" + (myWeight == null ? "未知" : myWeight + "kg"));
    }

    /**
     * Tag popup (pop_selected_theme_layout) for the themes (type 0, at most six) and the targets
     * (type 1, at most four); a second tap on a tag takes it out.
     */
    private void showThemePop(int type) {
        themeType = type;
        if (themePop == null) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.pop_selected_theme_layout, null, false);
            themePop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 253));
            themePop.setOutsideTouchable(true);
            themePop.setFocusable(true);
            themePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1.0f);
                }
            });
            inflate.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
            inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    themePop.dismiss();
                }
            });
            inflate.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirm only copies the tag lists into the two text rows; each tap has
                    // already changed the lists themselves.
                    showTags();
                    themePop.dismiss();
                }
            });
        }
        // The title, the data lists and fresh adapters are set on every call, so one popup serves
        // both tag types.
        View content = themePop.getContentView();
        ((TextView) content.findViewById(R.id.tv_title)).setText(type == 0 ? "约会主题" : "期望对象");
        final List<String> list = type == 0 ? CommonConfig.getTheme() : CommonConfig.getSession();
        final List<String> selected = type == 0 ? selectedTheme : selectedSession;
        final int max = type == 0 ? 6 : 4;
        RecyclerView rcl = content.findViewById(R.id.rcl);
        RecyclerView rclSelected = content.findViewById(R.id.rcl_selected);
        rcl.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters share the selected list, so a change to it shows in both after the notify
        // calls below.
        final PopRclAdapter rclAdapter = new PopRclAdapter(list, this, selected);
        final PopSelectedRclAdapter selectedAdapter = new PopSelectedRclAdapter(selected, this);
        rcl.setAdapter(rclAdapter);
        rclSelected.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rclSelected.setAdapter(selectedAdapter);
        rclAdapter.setMyOnClick(new PopRclAdapter.MyOnClick() {
            @Override
            public void myOnClick(View view, int id) {
                // Tapping a chosen tag removes it by equality. Otherwise the tag is added at the
                // end, and when the list is full its last entry is dropped first. For example,
                // with max 4 and [a,b,c,d], tapping e gives [a,b,c,e].
                if (selected.contains(list.get(id))) {
                    selected.remove(list.get(id));
                } else {
                    if (selected.size() == max) {
                        selected.remove(max - 1);
                    }
                    selected.add(list.get(id));
                }
                rclAdapter.notifyDataSetChanged();
                selectedAdapter.notifyDataSetChanged();
            }
        });
        setAlpha(.5f);
        themePop.showAtLocation(mTvTheme, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows each tag list as one comma-joined line, or empty text when nothing is chosen.
     */
    private void showTags() {
        mTvTheme.setText(join(selectedTheme));
        mTvSession.setText(join(selectedSession));
    }

    /**
     * Sets the alpha of the whole activity window: 0.5 while a popup is open and 1.0 again on
     * dismiss.
     */
    private void setAlpha(float alpha) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(attributes);
    }

    @Override
    public HomeModel setModel() {
        return new HomeModel();
    }

    @Override
    public void setUp() {
        // With current year Y, the list runs from Y-1 down to Y-100.
        int sysYear = Integer.parseInt(DateUtils.getSysYear());
        for (int i = 1; i <= 100; i++) {
            year.add("" + (sysYear - i));
        }
        for (int i = 1; i <= 12; i++) {
            month.add(i < 10 ? "0" + i : "" + i);
        }
        for (int i = 80; i < 220; i++) {
            height.add(i + "cm");
        }
        for (int i = 30; i < 120; i++) {
            weight.add(i + "kg");
        }
        // The JSON files are read and parsed off the UI thread. All the lists are filled inside a
        // single runnable on the UI thread, so the click handlers, which also run there, see them
        // either empty or complete.
        new Thread() {
            @Override
            public void run() {
                String area = ReadFile.getJsonFile("area.json", EditMyDataActivity.this, null);
                String dutys = ReadFile.getJsonFile("duty.json", EditMyDataActivity.this, "GBK");
                List<AreaBean> areaBeans = new Gson().fromJson(area, new TypeToken<List<AreaBean>>() {
                }.getType());
                List<DutyBean> dutyBeans = new Gson().fromJson(dutys, new TypeToken<List<DutyBean>>() {
                }.getType());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Adds to mProvince, mCity and mQu in step, one entry per province, which
                        // keeps the three lists index-aligned.
                        for (AreaBean areaBean : areaBeans) {
                            mProvince.add(areaBean.getName());
                            List<String> cityList = new ArrayList<>();
                            List<List<String>> quList = new ArrayList<>();
                            for (AreaBean.CityBean cityBean : areaBean.getCity()) {
                                cityList.add(cityBean.getName());
                                List<String> qu = new ArrayList<>();
                                for (AreaBean.RegionBean regionBean : cityBean.getRegion()) {
                                    qu.add(regionBean.getName());
                                }
                                quList.add(qu);
                            }
                            mCity.add(cityList);
                            mQu.add(quList);
                        }
                        for (DutyBean dutyBean : dutyBeans) {
                            dutyType.add(dutyBean.getDutyType());
                            duty.add(dutyBean.getDutys());
                        }
                    }
                });
            }
        }.start();

        Map<String, Object> map = new HashMap<>();
        // The stored "id" string must be present and numeric, or parseInt throws.
        map.put("userId", Integer.parseInt(SharedPrefrenceUtils.getString(this, "id")));
        showLoadingDialog();
        mPresenter.getData(ApiConfig.POST_GET_USER_INFO, map);
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        hideLoadingDialog();
        switch (requestCode) {
            case ApiConfig.POST_GET_USER_INFO:
                ResponseUserInfoBean infoBean = (ResponseUserInfoBean) response;
                // Code 1 fills the screen and -1 goes to login; any other code leaves the fields
                // as they are.
                if (infoBean.getCode() == 1) {
                    ResponseUserInfoBean.DataBean data = infoBean.getData();
                    mEtName.setText(data.getUserName());
                    mTvBirthday.setText(data.getBirthday());
                    province = data.getProvince();
                    city = data.getCity();
                    county = data.getCounty();
                    // The place row is written only when a city is known. A null province or
                    // county is shown as empty text.
                    if (city != null) {
                        mTvPlace.setText((province == null ? "" : province) + city + (county == null ? "" : county));
                    }
                    job = data.getJob();
                    mTvDuty.setText(job);
                    myHeight = data.getHeight();
                    myWeight = data.getWeight();
                    showHeight();
                    // Each list is cleared before it is refilled, so a repeated reply does not add
                    // duplicates. A stored "a,b" splits back into [a,b], and a null or empty value
                    // leaves the list empty.
                    selectedTheme.clear();
                    if (data.getPlayTheme() != null && !data.getPlayTheme().isEmpty()) {
                        selectedTheme.addAll(Arrays.asList(data.getPlayTheme().split(",")));
                    }
                    selectedSession.clear();
                    if (data.getTargetType() != null && !data.getTargetType().isEmpty()) {
                        selectedSession.addAll(Arrays.asList(data.getTargetType().split(",")));
                    }
                    showTags();
                    mEtWx.setText(data.getWxAccount());
                    mEtQq.setText(data.getQqAccount());
                } else if (infoBean.getCode() == -1) {
                    ToastUtils.show(this, infoBean.getMsg());
                    // NEW_TASK together with CLEAR_TASK empties the back stack, leaving login as
                    // the only screen.
                    startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            case ApiConfig.POST_ALTER_USERINFO:
                ResponseAlterUserBean alterBean = (ResponseAlterUserBean) response;
                if (alterBean.getCode() == 1) {
                    ToastUtils.show(this, "修改成功");
                    setResult(600);
                    finish();
                } else if (alterBean.getCode() == -1) {
                    ToastUtils.show(this, alterBean.getMsg());
                    startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    // For any other code the server message is shown and the screen stays open, so
                    // the user can try again.
                    ToastUtils.show(this, alterBean.getMsg());
                }
                break;
        }
    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_my_data;
    }
}
