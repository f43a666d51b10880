/*
 * Collects a new user's profile (avatar, name, birthday, residence, job, height and weight, date
 * themes and desired partners) through bottom popups, then submits it through a chain of presenter
 * requests. The three wheel popups share the fields wlv1 to wlv3, which are rebound to the current
 * popup's wheels each time one is shown. Area and job data are read from bundled JSON files on
 * worker threads and turned into lists by mHandler; years, months, days, heights and weights are
 * built synchronously in setUp. The avatar flows from the image picker to onActivityResult, then
 * to an upload-credential request, an upload, and a head-image request, and only the last of these
 * clears the isUploadImg gate on commit. Commit sends the profile; on success it requests the
 * poster and then opens HomeActivity in a fresh task.
 */
package com.cyvebex.wedate.activity.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.home.HomeActivity;
import com.cyvebex.wedate.adapter.PopRclAdapter;
import com.cyvebex.wedate.adapter.PopSelectedRclAdapter;
import com.cyvebex.wedate.bean.AreaBean;
import com.cyvebex.wedate.bean.DutyBean;
import com.cyvebex.wedate.bean.request.RequestAlterUserBean;
import com.cyvebex.wedate.bean.request.RequestUpdateHeaderImgBean;
import com.cyvebex.wedate.bean.response.ResponseAlterUserBean;
import com.cyvebex.wedate.bean.response.ResponseOssBean;
import com.cyvebex.wedate.bean.response.ResponsePosterBean;
import com.cyvebex.wedate.config.CommonConfig;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseMvpActivity;
import com.cyvebex.wedate.model.LoginModel;
import com.cyvebex.wedate.utils.GetPhotoFromPhotoAlbum;
import com.cyvebex.wedate.utils.OpenPhoto;
import com.cyvebex.wedate.utils.ReadFile;
import com.cyvebex.wedate.utils.SoftKeyboardUtils;
import com.cyvebex.wedate.utils.UploadHelper;
import com.cyvebex.wedate.view.WheelView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.mivovex.utils.DateUtils;
import com.mivovex.utils.DisplayUtil;
import com.mivovex.utils.SharedPrefrenceUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人信息填写
 */
public class RegisterMineInfoActivity extends BaseMvpActivity<LoginModel> {

    /**
     * Views are injected from the layout by ButterKnife; each et_ field and the rl_ row around it
     * open the same picker in onClick.
     */
    @BindView(R.id.img_finish)
    ImageView mImgFinish;
    @BindView(R.id.img_header)
    ImageView mImgHeader;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_birthday)
    EditText mEtBirthday;
    @BindView(R.id.rl_birthday)
    RelativeLayout mRlBirthday;
    @BindView(R.id.et_place)
    EditText mEtPlace;
    @BindView(R.id.rl_place)
    RelativeLayout mRlPlace;
    @BindView(R.id.et_duty)
    EditText mEtDuty;
    @BindView(R.id.rl_duty)
    RelativeLayout mRlDuty;
    @BindView(R.id.et_height)
    EditText mEtHeight;
    @BindView(R.id.rl_height)
    RelativeLayout mRlHeight;
    @BindView(R.id.et_theme)
    EditText mEtTheme;
    @BindView(R.id.rl_theme)
    RelativeLayout mRlTheme;
    @BindView(R.id.et_session)
    EditText mEtSession;
    @BindView(R.id.rl_session)
    RelativeLayout mRlSession;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    /**
     * A single tag popup serves both date themes (type 0) and desired partners (type 1); showPop
     * swaps its title, adapters and confirm action on every call.
     */
    private PopupWindow popupWindow;
    private RecyclerView rcl;
    private RecyclerView rclSelected;
    /**
     * Kept as a field so showPop can replace the confirm listener outside the one-time creation
     * block, which lets the listener always act on the current type.
     */
    private TextView tvConnfirmDan;
    /**
     * Each wheel popup is created lazily on first use and reused afterwards.
     */
    private PopupWindow birthdayPop;
    /**
     * These point at the wheels of whichever wheel popup was shown last; confirm listeners read
     * them at click time, so each show method must rebind them before the popup appears.
     */
    private WheelView wlv1;
    private WheelView wlv2;
    private WheelView wlv3;
    private PopupWindow placePop;
    private PopupWindow dutyPop;
    /**
     * Parallel nested lists: mCity.get(i) holds the cities of province i, and mQu.get(i).get(j)
     * holds the districts of city j in that province. They stay empty until mHandler processes
     * area.json.
     */
    private List<String> mProvince = new ArrayList<>();
    private List<List<String>> mCity = new ArrayList<>();
    private List<List<List<String>>> mQu = new ArrayList<>();
    /**
     * year holds 100 entries and month holds 12. The same days object is cleared and refilled
     * whenever the year or month wheel settles.
     */
    private List<String> year = new ArrayList<>();
    private List<String> month = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    /**
     * Parallel lists: duty.get(i) holds the jobs under industry dutyType.get(i); both are filled
     * by mHandler from duty.json.
     */
    private List<String> dutyType = new ArrayList<>();//工作行业
    private List<List<String>> duty = new ArrayList<>();//工作职业
    private PopupWindow heightAndWeightPop;
    /**
     * height holds the strings "80cm" to "219cm", and weight holds "30kg" to "119kg".
     */
    private List<String> height = new ArrayList<>();
    private List<String> weight = new ArrayList<>();
    /**
     * Selections persist across popup openings. Themes are capped at six entries and partners at
     * four.
     */
    private List<String> selectedTheme = new ArrayList<>();//选中的约会主题
    private List<String> selectedSession = new ArrayList<>();//选中的期望对象
    /**
     * Set only by the place picker's confirm; they stay null until then, and commit refuses to
     * proceed while any of them is null.
     */
    String province;//省
    String city;//市
    String county;//县
    /**
     * Numeric values parsed from the height and weight wheels; they stay 0 until that picker is
     * confirmed.
     */
    private int myHeight;
    private int myWeight;
    /**
     * Holds only the second-wheel job text, not the industry.
     */
    private String job;
    /**
     * Local file path of the chosen avatar, handed to UploadHelper once upload credentials arrive.
     */
    private String path;
    /**
     * Read from the "sex" intent extra in setUp, defaulting to 0.
     */
    int sex = 0;
    /**
     * True means no avatar has been accepted by the server yet, and commit is refused while it is
     * true. Tapping the avatar sets it back to true; only a successful POST_UPDATE_HEAD_IMG clears
     * it.
     */
    private boolean isUploadImg = true;
    /**
     * Avatar URL returned by the upload; it is saved to preferences when the head-image request
     * succeeds.
     */
    private String url;

    @OnClick({R.id.et_birthday, R.id.et_duty, R.id.et_theme, R.id.et_place, R.id.et_height, R.id.et_session,R.id.tv_commit,
            R.id.rl_birthday, R.id.rl_duty, R.id.rl_theme, R.id.rl_place, R.id.rl_height, R.id.rl_session, R.id.img_header, R.id.img_finish})
    public void onClick(View view) {
        // Each field's EditText and its surrounding row fall through to the same case, so either
        // tap opens the same picker.
        switch (view.getId()) {
            case R.id.et_birthday:
            case R.id.rl_birthday://生日点击
                showPopSelectedBirthday(year, month, days);
                break;
            case R.id.et_duty:
            case R.id.rl_duty://工作
                showPopSelectedDuty(dutyType, duty);
                break;
            case R.id.et_theme:
            case R.id.rl_theme://约会主题
                showPop(0, CommonConfig.getTheme());
                break;
            case R.id.et_place:
            case R.id.rl_place://居住地
                showPopSelectedPlace(mProvince, mCity, mQu);
                break;
            case R.id.et_height:
            case R.id.rl_height://身高体重
                showPopSelectedHeightAndWeight(height, weight);
                break;
            case R.id.et_session:
            case R.id.rl_session://期望对象
                showPop(1, CommonConfig.getSession());
                break;
            case R.id.img_header://头像
                isUploadImg=true;
                // The request with code 200 is made only when all three checks report not granted;
                // otherwise the picker opens directly.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                    // onRequestPermissionsResult matches code 200 and opens the picker only if
                    // every result is granted.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 200);
                } else {
                    // The chosen image comes back through onActivityResult, which starts the
                    // upload chain.
                    OpenPhoto.takePhotoInAcitvity(RegisterMineInfoActivity.this, 1);
                }
                break;
            case R.id.tv_commit://提交
                SoftKeyboardUtils.hideSoftKeyboard(this);
                // Commit is blocked until the avatar round trip has finished successfully.
                if (isUploadImg) {
                    ToastUtils.show(this, "请选择头像");
                } else {
                    // session is not trimmed, while the other text fields are.
                    String birth = mEtBirthday.getText().toString().trim();
                    String name = mEtName.getText().toString().trim();
                    String session = mEtSession.getText().toString();
                    String theme = mEtTheme.getText().toString().trim();

                    // job and the place parts come only from picker confirmations. The text fields
                    // must also be non-empty, so an untouched form shows the toast and nothing is
                    // sent.
                    if (job == null || birth == null || name == null || session == null || theme == null ||
                            province == null || city == null || county == null ||
                            birth.isEmpty() || job.isEmpty() || name.isEmpty() || session.isEmpty() || theme.isEmpty()) {
                        ToastUtils.show(this, "请补全信息");
                        return;
                    }
                    // live joins city and county with no separator; for example, city "A" and
                    // county "B" give "AB". Province is sent as its own argument.
                    String live = city + county;
                    RequestAlterUserBean requestAlterUserBean = new RequestAlterUserBean(birth, city, county,
                            sex, myHeight, "", job, live,
                            theme, province, session, name, myWeight);
                    // The loading dialog is hidden in onSuccess, which then shows it again for the
                    // poster request.
                    showLoadingDialog();
                    mPresenter.getData(ApiConfig.POST_ALTER_USERINFO, requestAlterUserBean);
                }
                break;
            case R.id.img_finish://关闭
                finish();
                break;
        }
    }

    /**
     * 身高体重选择
     */
    private void showPopSelectedHeightAndWeight(List<String> height, List<String> weight) {
        // Creation and listener wiring happen once; the confirm listener reads wlv1 and wlv2 at
        // click time, which the rebinding below keeps pointed at this popup.
        if (heightAndWeightPop == null) {
            View inflate1 = LayoutInflater.from(this).inflate(R.layout.pop_selected_date_layout, null, false);
            // The popup spans the full width with a fixed height of 253dp converted to pixels.
            heightAndWeightPop = new PopupWindow(inflate1, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 253));
            heightAndWeightPop.setOutsideTouchable(true);
            heightAndWeightPop.setFocusable(true);
            // Every popup dims the window before showing, and its dismiss listener restores full
            // opacity whether it closes by cancel, confirm or an outside touch.
            heightAndWeightPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1.0F);

                }
            });
            TextView tvCancel = inflate1.findViewById(R.id.tv_cancel);
            TextView tvConnfirm = inflate1.findViewById(R.id.tv_confirm);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    heightAndWeightPop.dismiss();
                }
            });
            tvConnfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Strips the unit before parsing; for example, "170cm" becomes 170 and "65kg"
                    // becomes 65.
                    myHeight = Integer.parseInt(wlv1.getSelectedText().replace("cm", ""));
                    myWeight = Integer.parseInt(wlv2.getSelectedText().replace("kg", ""));
                    // Shows text such as "身高:170cm,体重:65kg".
                    mEtHeight.setText("身高:" + wlv1.getSelectedText() + ",体重:" + wlv2.getSelectedText());
                    heightAndWeightPop.dismiss();
                }
            });
        }
        // 滚轮字段由各弹窗共用,每次显示时指向当前弹窗的滚轮
        View content = heightAndWeightPop.getContentView();
        // Every popup inflates its own copy of the same layout, so these wheels belong to this
        // popup alone; hiding wlv3 here does not affect the other popups.
        wlv1 = content.findViewById(R.id.wlv1);
        wlv2 = content.findViewById(R.id.wlv2);
        wlv3 = content.findViewById(R.id.wlv3);

        // Data and selection are reset on every opening, so the wheels always start at the first
        // entry rather than the last choice.
        wlv1.setData(height);
        wlv1.setDefault(0);
        wlv2.setData(weight);
        wlv2.setDefault(0);
        // Only two values are picked here, so the third wheel is hidden.
        wlv3.setVisibility(View.GONE);
        setAlpha(.5f);
        // The anchor view only supplies a window token; Gravity.BOTTOM places the popup at the
        // bottom of the screen.
        heightAndWeightPop.showAtLocation(mEtHeight, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 生日选择
     */
    private void showPopSelectedBirthday(List<String> year, List<String> month, List<String> days) {
        // Same lazy pattern as the height popup; this confirm listener reads all three wheels.
        if (birthdayPop == null) {
            View inflate1 = LayoutInflater.from(this).inflate(R.layout.pop_selected_date_layout, null, false);
            birthdayPop = new PopupWindow(inflate1, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 253));
            birthdayPop.setOutsideTouchable(true);
            birthdayPop.setFocusable(true);
            birthdayPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1.0F);

                }
            });
            TextView tvCancel = inflate1.findViewById(R.id.tv_cancel);
            TextView tvConnfirm = inflate1.findViewById(R.id.tv_confirm);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    birthdayPop.dismiss();
                }
            });
            tvConnfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Produces text such as "1990-03-07"; month and day are already zero-padded in
                    // their lists.
                    mEtBirthday.setText(wlv1.getSelectedText() + "-" + wlv2.getSelectedText() + "-" + wlv3.getSelectedText());
                    birthdayPop.dismiss();
                }
            });
        }
        // 滚轮字段由各弹窗共用,每次显示时指向当前弹窗的滚轮
        View content = birthdayPop.getContentView();
        wlv1 = content.findViewById(R.id.wlv1);
        wlv2 = content.findViewById(R.id.wlv2);
        wlv3 = content.findViewById(R.id.wlv3);

        // The year wheel starts at year.get(0), which is the year before the current one.
        wlv1.setData(year);
        wlv1.setDefault(0);
        wlv2.setData(month);
        wlv2.setDefault(0);
        // wlv3 receives the shared days list; the listeners below clear and refill that same
        // object before handing it back.
        wlv3.setData(days);
        wlv3.setDefault(0);
        // The listeners are attached again on every show, replacing the previous ones.
        wlv1.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(int id, String text) {
                RegisterMineInfoActivity.this.days.clear();
                // The day count comes from DateUtils.getMonthOfDay for the settled year and the
                // month currently on wlv2. Index i becomes a padded label: i = 0 gives "01" and i
                // = 9 gives "10".
                for (int i = 0; i < DateUtils.getMonthOfDay(Integer.parseInt(year.get(id)), Integer.parseInt(month.get(wlv2.getSelected()))); i++) {
                    if (i + 1 < 10) {
                        RegisterMineInfoActivity.this.days.add("0" + (i + 1));
                    } else {
                        RegisterMineInfoActivity.this.days.add("" + (i + 1));
                    }
                }
                wlv3.setData(RegisterMineInfoActivity.this.days);
                // The day wheel jumps back to the first day so it never points past the end of a
                // shorter month.
                wlv3.setDefault(0);

            }
        });
        wlv2.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(int id, String text) {
                days.clear();
                // Mirrors the year listener, taking the year from wlv1's current index and the
                // month from the settled index.
                for (int i = 0; i < DateUtils.getMonthOfDay(Integer.parseInt(year.get(wlv1.getSelected())), Integer.parseInt(month.get(id))); i++) {
                    if (i + 1 < 10) {
                        RegisterMineInfoActivity.this.days.add("0" + (i + 1));
                    } else {
                        RegisterMineInfoActivity.this.days.add("" + (i + 1));
                    }
                }
                wlv3.setData(days);
                wlv3.setDefault(0);


            }
        });
        setAlpha(.5f);
        birthdayPop.showAtLocation(mEtBirthday, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's CHOOSE_REQUEST code is handled; results with other codes are ignored.
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (data != null) {
                    // Only the first selected item is used.
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    LocalMedia media = localMedias.get(0);
                    // Chooses the file that reflects the last processing step: the crop path if
                    // the image was only cropped, the compress path if it was compressed at all,
                    // and the original path otherwise.
                    if (media.isCut() && !media.isCompressed()) {
                        // 裁剪过
                        path = media.getCutPath();
                    } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        path = media.getCompressPath();
                    } else {
                        // 原图
                        path = media.getPath();
                    }

                    // circleCrop makes the preview round.
                    RequestOptions options = new RequestOptions().circleCrop();
                    // An unprocessed content path is loaded as a Uri; processed images are file
                    // paths and are loaded as strings.
                    Glide.with(RegisterMineInfoActivity.this).load(PictureMimeType.isContent(path)
                            && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : path)
                            .apply(options)
                            .into(mImgHeader);
                    // The conversion happens after the preview, so Glide gets the Uri while the
                    // uploader gets a file path.
                    if (PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed()) {
                        // content 路径转换为文件路径
                        path = GetPhotoFromPhotoAlbum.getRealPathFromUri(this, Uri.parse(path));
                    }
                    // Starts the upload chain: GET_OSS_AUTHINFO returns credentials, and onSuccess
                    // then uploads path with them.
                    showLoadingDialog();
                    mPresenter.getData(ApiConfig.GET_OSS_AUTHINFO);
                }

                break;

        }
    }


    @Override
    public LoginModel setModel() {
        return new LoginModel();
    }

    /**
     * 选择标签
     */
    private void showPop(final int type, final List<String> list) {
        // Only the view lookups and the cancel action are set once; everything after this block
        // runs on every call so the popup reflects the requested type.
        if (popupWindow == null) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.pop_selected_theme_layout, null, false);
            popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 253));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1.0F);

                }
            });
            TextView tvCancel = inflate.findViewById(R.id.tv_cancel);
            TextView tvTitle = inflate.findViewById(R.id.tv_title);
            // The title is hidden in the shared layout by default and shown here.
            tvTitle.setVisibility(View.VISIBLE);
            tvConnfirmDan = inflate.findViewById(R.id.tv_confirm);
            rcl = inflate.findViewById(R.id.rcl);
            rclSelected = inflate.findViewById(R.id.rcl_selected);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
        }
        // 弹窗由两种标签共用,每次显示时更新标题
        TextView tvTitle = popupWindow.getContentView().findViewById(R.id.tv_title);
        // 0 means date themes and 1 means desired partners; any other type leaves the title
        // unchanged.
        switch (type) {
            case 0:
                tvTitle.setText("约会主题");
                break;
            case 1:
                tvTitle.setText("期望对象");
                break;
        }

        rcl.setLayoutManager(new LinearLayoutManager(this));
        PopRclAdapter rclAdapter = null;
        PopSelectedRclAdapter rclAdapterSelected = null;
        switch (type) {
            case 0:
                // Both adapters receive the same selection list that the click handler below
                // mutates before notifying them.
                rclAdapter = new PopRclAdapter(list, this, selectedTheme);
                rclAdapterSelected = new PopSelectedRclAdapter(selectedTheme, this);

                break;
            case 1:
                rclAdapter = new PopRclAdapter(list, this, selectedSession);
                rclAdapterSelected = new PopSelectedRclAdapter(selectedSession, this);

                break;
        }

        rcl.setAdapter(rclAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rclSelected.setLayoutManager(linearLayoutManager);
        rclSelected.setAdapter(rclAdapterSelected);
        // Final copies let the anonymous listener reach adapters created in this call.
        final PopRclAdapter finalRclAdapter = rclAdapter;
        final PopSelectedRclAdapter finalRclAdapterSelected = rclAdapterSelected;
        // A tap toggles the item: a selected item is removed and turns black, while an unselected
        // one is added and turns red.
        rclAdapter.setMyOnClick(new PopRclAdapter.MyOnClick() {
            @Override
            public void myOnClick(View view, int id) {
                TextView textView = (TextView) view;
                switch (type) {
                    case 0:
                        if (selectedTheme.contains(list.get(id))) {
                            textView.setTextColor(getResources().getColor(R.color.text_black));
                            selectedTheme.remove(list.get(id));
                        } else {
                            textView.setTextColor(getResources().getColor(R.color.text_red));
                            //最多记录六个约会主题
                            if (selectedTheme.size() == 6) {
                                selectedTheme.remove(5);
                            }
                            selectedTheme.add(list.get(id));
                        }
                        break;
                    case 1:
                        if (selectedSession.contains(list.get(id))) {
                            textView.setTextColor(getResources().getColor(R.color.text_black));
                            selectedSession.remove(list.get(id));
                        } else {
                            textView.setTextColor(getResources().getColor(R.color.text_red));
                            // Same rule with a cap of four: [a,b,c,d] plus e gives [a,b,c,e].
                            if (selectedSession.size() == 4) {
                                selectedSession.remove(3);
                            }
                            selectedSession.add(list.get(id));
                        }
                        break;
                }


                // Both lists are refreshed so the full list redraws its colours and the horizontal
                // selected strip shows the change.
                finalRclAdapter.notifyDataSetChanged();
                finalRclAdapterSelected.notifyDataSetChanged();

            }
        });
        // Joins the selections with commas and no trailing comma: [a,b,c] gives "a,b,c", and an
        // empty selection gives "", which commit then rejects.
        tvConnfirmDan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String session = "";
                String theme = "";

                switch (type) {
                    case 0:
                        for (int i = 0; i < selectedTheme.size(); i++) {
                            if (i == selectedTheme.size() - 1) {
                                theme += selectedTheme.get(i);
                            } else {
                                theme += selectedTheme.get(i) + ",";
                            }
                        }
                        mEtTheme.setText(theme);
                        break;
                    case 1:
                        for (int i = 0; i < selectedSession.size(); i++) {
                            if (i == selectedSession.size() - 1) {
                                session += selectedSession.get(i);
                            } else {
                                session += selectedSession.get(i) + ",";
                            }
                        }
                        mEtSession.setText(session);
                        break;
                }
                popupWindow.dismiss();
            }
        });
        setAlpha(.5f);
        // The anchor only supplies a window token; the popup appears at the bottom.
        popupWindow.showAtLocation(mEtBirthday, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 居住地选择
     */
    private void showPopSelectedPlace(List<String> provinceList, List<List<String>> cityList, List<List<List<String>>> quList) {
        // Same lazy pattern; the confirm listener below sets the three place fields that commit
        // requires.
        if (placePop == null) {
            View inflate1 = LayoutInflater.from(this).inflate(R.layout.pop_selected_date_layout, null, false);
            placePop = new PopupWindow(inflate1, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 253));
            placePop.setOutsideTouchable(true);
            placePop.setFocusable(true);
            placePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1.0F);

                }
            });
            TextView tvCancel = inflate1.findViewById(R.id.tv_cancel);
            TextView tvConnfirm = inflate1.findViewById(R.id.tv_confirm);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    placePop.dismiss();
                }
            });
            tvConnfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    province = wlv1.getSelectedText();
                    // When the second wheel shows "市辖区", city takes the province name instead; for
                    // example, province "P" with that entry yields city "P".
                    if (wlv2.getSelectedText().equals("市辖区")) {
                        city = wlv1.getSelectedText();
                    } else {
                        city = wlv2.getSelectedText();
                    }
                    county = wlv3.getSelectedText();

                    // The displayed text joins all three wheel texts with no separators, including
                    // "市辖区" when it is shown.
                    mEtPlace.setText(wlv1.getSelectedText() + wlv2.getSelectedText() + wlv3.getSelectedText());
                    placePop.dismiss();
                }
            });
        }
        // 滚轮字段由各弹窗共用,每次显示时指向当前弹窗的滚轮
        View content = placePop.getContentView();
        // Rebinding must come before the data setup because the listeners below read wlv1 and the
        // confirm action reads all three wheels.
        wlv1 = content.findViewById(R.id.wlv1);
        wlv2 = content.findViewById(R.id.wlv2);
        wlv3 = content.findViewById(R.id.wlv3);

        wlv1.setData(provinceList);
        wlv1.setDefault(0);
        // Expects mHandler to have already filled the area lists; the wheels open on the first
        // province and its first city.
        wlv2.setData(cityList.get(0));
        wlv2.setDefault(0);
        wlv3.setData(quList.get(0).get(0));
        wlv3.setDefault(0);
        wlv1.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(int id, String text) {
                // A new province resets the city wheel and shows the districts of that province's
                // first city.
                wlv2.setData(cityList.get(id));
                wlv2.setDefault(0);
                wlv3.setData(quList.get(id).get(0));
                wlv3.setDefault(0);
            }
        });
        wlv2.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(int id, String text) {
                // Districts are found by the province index from wlv1 and the settled city index.
                wlv3.setData(quList.get(wlv1.getSelected()).get(id));
                wlv3.setDefault(0);
            }
        });
        setAlpha(.5f);
        placePop.showAtLocation(mEtPlace, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 选择工作
     */
    private void showPopSelectedDuty(List<String> dutyType, List<List<String>> duty) {
        // Same lazy pattern; only two wheels are used.
        if (dutyPop == null) {
            View inflate1 = LayoutInflater.from(this).inflate(R.layout.pop_selected_date_layout, null, false);
            dutyPop = new PopupWindow(inflate1, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 253));
            dutyPop.setOutsideTouchable(true);
            dutyPop.setFocusable(true);
            dutyPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1.0F);

                }
            });
            TextView tvCancel = inflate1.findViewById(R.id.tv_cancel);
            TextView tvConnfirm = inflate1.findViewById(R.id.tv_confirm);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dutyPop.dismiss();
                }
            });
            tvConnfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the job goes into the request, while the field shows industry and job
                    // together.
                    job = wlv2.getSelectedText();
                    mEtDuty.setText(wlv1.getSelectedText() + wlv2.getSelectedText());
                    dutyPop.dismiss();
                }
            });
        }
        // 滚轮字段由各弹窗共用,每次显示时指向当前弹窗的滚轮
        View content = dutyPop.getContentView();
        wlv1 = content.findViewById(R.id.wlv1);
        wlv2 = content.findViewById(R.id.wlv2);
        wlv3 = content.findViewById(R.id.wlv3);

        wlv1.setData(dutyType);
        wlv1.setDefault(0);
        // Expects duty.json to be loaded; the job wheel opens on the first industry's jobs.
        wlv2.setData(duty.get(0));
        wlv2.setDefault(0);
        wlv3.setVisibility(View.GONE);
        wlv1.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(int id, String text) {
                // Changing the industry swaps in that industry's job list and resets the
                // selection.
                wlv2.setData(duty.get(id));
                wlv2.setDefault(0);
            }
        });

        setAlpha(.5f);
        dutyPop.showAtLocation(mEtDuty, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置背景的透明度
     */
    private void setAlpha(float alpha) {
        // Changes the alpha of the activity window's attributes: 0.5 dims it while a popup is
        // open, and 1.0 restores it on dismiss.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(attributes);
    }

    /**
     * Styles the status bar, limits the name length, starts the asynchronous file loads and builds
     * the synchronous picker lists.
     */
    @Override
    public void setUp() {
        //沉浸式代码
        Window window = getWindow();
        // Clearing the translucent flag and enabling system-bar drawing lets setStatusBarColor
        // take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.pink_fee7f1));
        // Names are limited to seven characters.
        mEtName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});

        //获取所有省市区
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The file is read off the main thread and handed to mHandler as a what = 1
                // message, so parsing and list filling happen on the handler's thread.
                String jsonFile = ReadFile.getJsonFile("area.json", RegisterMineInfoActivity.this, null);
                Message message = new Message();
                message.obj = jsonFile;
                message.what = 1;
                mHandler.sendMessage(message);

            }
        }.start();
        //初始化 日期
        initDate();
        //初始化工作种类
        initDuty();
        //初始化身高
        initHeight();
        //初始化体重
        initWeight();

        // sex is passed unchanged into the profile request.
        sex = getIntent().getIntExtra("sex", 0);


    }

    /**
     * 初始化体重
     */
    private void initWeight() {
        // Builds 90 entries, 30kg to 119kg; the upper bound is exclusive.
        for (int i = 30; i < 120; i++) {
            weight.add(i + "kg");
        }
    }

    /**
     * 初始化身高
     */
    private void initHeight() {
        // Builds 140 entries, 80cm to 219cm.
        for (int i = 80; i < 220; i++) {
            height.add(i + "cm");
        }
    }

    /**
     * 初始化工作
     */
    private void initDuty() {
        // duty.json is decoded as GBK and posted as a what = 2 message; mHandler builds dutyType
        // and duty from it.
        new Thread() {
            @Override
            public void run() {
                super.run();
                String jsonFile = ReadFile.getJsonFile("duty.json", RegisterMineInfoActivity.this, "GBK");
                Message message = new Message();
                message.obj = jsonFile;
                message.what = 2;
                mHandler.sendMessage(message);

            }
        }.start();
    }

    /**
     * A Handler with no Looper argument binds to the thread that creates the activity, so list
     * filling runs on the same thread as the popups that read the lists.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String s = (String) msg.obj;
                // A TypeToken keeps the generic element type, letting Gson build AreaBean objects
                // rather than plain maps.
                Type type = new TypeToken<List<AreaBean>>() {
                }.getType();

                List<AreaBean> areaBeans = new Gson().fromJson(s, type);
                // Each province adds one entry at the same index to mProvince, mCity and mQu. For
                // example, a province with cities X (districts d1, d2) and Y (d3) adds ["X","Y"]
                // and [["d1","d2"],["d3"]].
                for (int i = 0; i < areaBeans.size(); i++) {
                    mProvince.add(areaBeans.get(i).getName());
                    List<String> cityList = new ArrayList<>();
                    List<List<String>> quList = new ArrayList<>();
                    for (int j = 0; j < areaBeans.get(i).getCity().size(); j++) {
                        cityList.add(areaBeans.get(i).getCity().get(j).getName());
                        List<String> qulittle = new ArrayList<>();
                        for (int k = 0; k < areaBeans.get(i).getCity().get(j).getRegion().size(); k++) {
                            qulittle.add(areaBeans.get(i).getCity().get(j).getRegion().get(k).getName());
                        }
                        quList.add(qulittle);
                    }
                    mCity.add(cityList);
                    mQu.add(quList);
                }
            } else if (msg.what == 2) {
                String s = (String) msg.obj;
                Type type = new TypeToken<List<DutyBean>>() {
                }.getType();

                // Each DutyBean adds its industry name and its job list at the same index, keeping
                // the two lists parallel.
                List<DutyBean> dutyBeans = new Gson().fromJson(s, type);
                for (int i = 0; i < dutyBeans.size(); i++) {
                    dutyType.add(dutyBeans.get(i).getDutyType());
                    duty.add(dutyBeans.get(i).getDutys());
                }

            }
        }
    };

    /**
     * 初始化年月日
     */
    private void initDate() {
        // The pre-decrement makes the list start one year before the current one. If the current
        // year is Y, the entries run from Y-1 down to Y-100.
        String sysYear = DateUtils.getSysYear();
        int year1 = Integer.parseInt(sysYear);
        for (int i = 0; i < 100; i++) {
            year.add("" + --year1);
        }
        // Months are zero-padded, "01" to "12", so Integer.parseInt still works and the birthday
        // string stays fixed-width.
        for (int i = 0; i < 12; i++) {
            if (i + 1 < 10) {
                month.add("0" + (i + 1));
            } else {
                month.add("" + (i + 1));
            }
        }
        // The starting day list matches the wheels' defaults: the first year in the list and
        // January.
        for (int i = 0; i < DateUtils.getMonthOfDay(Integer.parseInt(year.get(0)), Integer.parseInt(month.get(0))); i++) {
            if (i + 1 < 10) {
                days.add("0" + (i + 1));
            } else {
                days.add("" + (i + 1));
            }
        }

    }

    @Override
    public void onSuccess(int code, Object object) {
        // The dialog is hidden for every response; steps that chain another request show it again.
        hideLoadingDialog();
        switch (code) {
            case ApiConfig.POST_ALTER_USERINFO:
                if (object instanceof ResponseAlterUserBean) {
                    ResponseAlterUserBean responseAlterUserBean = (ResponseAlterUserBean) object;
                    // Code 1 means success. The stored "name" preference is cleared, and the
                    // poster request follows with an empty body map.
                    if (responseAlterUserBean.getCode() == 1) {
                        SharedPrefrenceUtils.saveString(this, "name", "");
                        showLoadingDialog();
                        mPresenter.getData(ApiConfig.POST_GET_POSTER, new HashMap<>());

                    } else {
                        ToastUtils.show(this, responseAlterUserBean.getMsg());
                    }
                }
                break;
            case ApiConfig.GET_OSS_AUTHINFO:
                ResponseOssBean bean = (ResponseOssBean) object;
                // The upload uses the credentials from this response together with the local path
                // chosen earlier.
                UploadHelper.getInstance().uploadPortrait(path, bean.getAccessKeyId(), bean.getAccessKeySecret(), bean.getSecurityToken(), new UploadHelper.OSSSucces() {
                    @Override
                    public void getUrl(final String url) {
                        // runOnUiThread runs the follow-up on the main thread, whatever thread the
                        // callback arrives on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Stored so the POST_UPDATE_HEAD_IMG branch can save it to
                                // preferences.
                                RegisterMineInfoActivity.this.url = url;
                                RequestUpdateHeaderImgBean requestUpdateHeaderImgBean = new RequestUpdateHeaderImgBean(url);
                                showLoadingDialog();
                                mPresenter.getData(ApiConfig.POST_UPDATE_HEAD_IMG, requestUpdateHeaderImgBean);


                            }
                        });
                    }
                });
                break;
            case ApiConfig.POST_UPDATE_HEAD_IMG:
                // Only this branch clears the commit gate, so the avatar counts as provided only
                // after the server accepts the URL.
                isUploadImg=false;
                ToastUtils.show(this, "头像上传成功!");
                SharedPrefrenceUtils.saveString(this,"headerImg",url);
                break;
            case ApiConfig.POST_GET_POSTER:
                // "infoSuccess" is saved before the response code is checked, so it is set even
                // when the poster request reports a failure.
                SharedPrefrenceUtils.saveBoolean(this, "infoSuccess", true);
                ResponsePosterBean respon = (ResponsePosterBean) object;
                if (respon.getCode() == 1) {
                    SharedPrefrenceUtils.saveBoolean(this, "login", true);
                    // NEW_TASK with CLEAR_TASK removes the registration screens, so Back from the
                    // home screen does not return here.
                    startActivity(new Intent(this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    ToastUtils.show(this, respon.getMsg());
                }
                break;
        }

    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_mine_info;
    }


    /**
     * isopen ends true only if every result is granted; one denial breaks out as false.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            boolean isopen = false;
            // An empty grantResults array skips the loop and leaves isopen false, so the toast is
            // shown.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    isopen = true;
                    continue;
                } else {
                    isopen = false;
                    break;
                }
            }
            if (isopen) {
                // Passes the same argument as the direct path in onClick, so both routes reach
                // onActivityResult the same way.
                OpenPhoto.takePhotoInAcitvity(this, 1);
            } else {
                ToastUtils.show(this, "请手动打开对应的权限");
            }
        }
    }
}
