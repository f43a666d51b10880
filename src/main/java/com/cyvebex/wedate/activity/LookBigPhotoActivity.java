/*
 * Shows a swipeable full-screen pager of photos in one of two modes, chosen by the intent's "type"
 * extra. With type 0 it pages through an array of image address strings. With type 1 it pages
 * through a serialized list of user photo objects. In that mode it compares the stored "id"
 * preference with the owner of the opening photo to pick owner mode (toggle a photo's open switch,
 * delete it) or viewer mode (a lock icon plus VIP or non-VIP unlock popups). Actions go through
 * the presenter's getData with numeric request codes, and onSuccess applies each reply to imgList
 * and the pager. Local changes to imgList go back to the caller through setResult(400) under the
 * "date" extra.
 */
package com.cyvebex.wedate.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.login.LoginActivity;
import com.cyvebex.wedate.activity.self.RechargeVipActivity;
import com.cyvebex.wedate.adapter.LookBigPhotoVpAdapter;
import com.cyvebex.wedate.bean.response.ResponseAlterUserBean;
import com.cyvebex.wedate.bean.response.ResponseUserInfoBean;
import com.cyvebex.wedate.bean.response.ResponseVipResidueDegreeBean;
import com.cyvebex.wedate.frame.BaseMvpActivity;
import com.cyvebex.wedate.model.HomeModel;
import com.mivovex.utils.DisplayUtil;
import com.mivovex.utils.SharedPrefrenceUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看大图activity
 */
public class LookBigPhotoActivity extends BaseMvpActivity<HomeModel> {

    @BindView(R.id.img_finish)
    ImageView mImgFinish;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.img_lock)
    ImageView mImgLock;


    /**
     * 0:图片地址数组
     * 1：用户照片列表（可管理、解锁）
     */
    private int type;
    /**
     * Photo list for type 1 mode. This same list object is edited in place and handed back to the
     * caller; it stays null in type 0 mode.
     */
    private List<ResponseUserInfoBean.DataBean.UserImg> imgList;
    /**
     * Main-thread handler that checkActInit uses to repeat its readiness check.
     */
    private Handler mHandler = new Handler();
    /**
     * Delay in milliseconds between checkActInit's retries while the root view still has no size.
     */
    private int detchTime = 5;
    /**
     * Each popup is built once on first use and then reused; later show calls only redo the
     * dimming and, for the VIP popup, the count text.
     */
    private PopupWindow vipPop;
    private PopupWindow noVipPop;
    /**
     * True when the viewer owns the photos; it is set once in setUp from the photo at the start
     * position.
     */
    private boolean isMe;
    /**
     * Tells onSuccess whether a code 36 reply answers a delete (true) or an open switch toggle
     * (false), so it must be set before each of those requests is sent.
     */
    private boolean isDelete = false;
    /**
     * Request map shared by both code 36 requests, which is why each one clears it before filling
     * it.
     */
    private Map<String, Object> requestAlterImgMap = new HashMap<>();
    /**
     * Index of the photo whose open switch was last tapped; onSuccess flips that entry.
     */
    private int checkPosition;
    /**
     * VIP flag from the intent: 0 selects the non-VIP popup, and 1 selects the VIP popup and
     * triggers the free-count fetch.
     */
    private int isVip;
    /**
     * Count label inside the VIP popup; it stays null until showPopVip has built that popup.
     */
    private TextView tvVipDes;
    /**
     * Remaining free unlocks reported by request 48; it starts at 0 and drops after each
     * successful VIP unlock.
     */
    int count;

    @OnClick({R.id.img_finish, R.id.tv_delete, R.id.img_lock})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_finish:
                // Only type 1 has an editable list to send back; type 0 finishes without setting a
                // result here.
                if (type == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("date", (Serializable) imgList);
                    setResult(400, intent);
                }
                finish();
                break;
            case R.id.tv_delete:
                if (isMe) {
                    // Marks this code 36 request as a delete, so onSuccess removes the page
                    // instead of toggling its switch.
                    isDelete = true;
                    ResponseUserInfoBean.DataBean.UserImg userImg = imgList.get(mVp.getCurrentItem());

                    requestAlterImgMap.clear();
                    // The photo's current open switch is sent unchanged, so only the status field
                    // alters the photo.
                    Integer openSwitch = userImg.getOpenSwitch();
                    requestAlterImgMap.put("openSwitch", openSwitch);
                    requestAlterImgMap.put("id", userImg.getId());
                    requestAlterImgMap.put("status", 0);   //逻辑删除（0:删除）

                    mPresenter.getData(36, requestAlterImgMap);
                }
                break;
            case R.id.img_lock:
                // Owners never get the lock, so only viewers reach the popups; showPop* must run
                // first because it creates the popup on first use.
                if (!isMe) {
                    if (isVip == 0) {
                        showPopNoVip();
                        noVipPop.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
                    } else {
                        showPopVip();
                        vipPop.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
                    }
                }
                break;

        }
    }

    @Override
    public HomeModel setModel() {
        return new HomeModel();
    }


    /**
     * 一直去检查当前activity是否初始化完毕，完毕后显示弹窗
     *
     * @param pop 要显示的弹窗
     */
    private void checkActInit(PopupWindow pop) {
        // Reposts itself every detchTime ms until the root view has a nonzero size, then shows the
        // popup once. A PopupWindow shown before the activity's window is ready can fail, which is
        // why setUp does not call showAtLocation directly.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                View mainView = findViewById(R.id.main);
                if (mainView != null && mainView.getWidth() > 0 && mainView.getHeight() > 0) {
                    pop.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
                    mHandler.removeCallbacks(this);
                } else {
                    mHandler.postDelayed(this, detchTime);
                }

            }
        };
        mHandler.post(runnable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_look_big_photo;
    }

    @Override
    public void setUp() {
        Intent intent = getIntent();
        // Missing extras fall back to type 0 and position 0.
        type = intent.getIntExtra("type", 0);
        int position = intent.getIntExtra("position", 0);
        if (type == 0) {
            String[] dates = intent.getStringArrayExtra("date");
            mTvDelete.setVisibility(View.GONE);
            // The title shows the 1-based page and the total; for example, position 2 of 5 photos
            // reads as page 3 of 5. onPageSelected below keeps it in step.
            mTvTitle.setText("第" + (position + 1) + "张/共" + dates.length + "张");
            LookBigPhotoVpAdapter vpAdapter = new LookBigPhotoVpAdapter(type, dates, this);
            mVp.setAdapter(vpAdapter);
            mVp.setCurrentItem(position);
            mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mTvTitle.setText("第" + (position + 1) + "张/共" + dates.length + "张");
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            imgList = (List<ResponseUserInfoBean.DataBean.UserImg>) intent.getSerializableExtra("date");
            mTvTitle.setText("第" + (position + 1) + "张/共" + imgList.size() + "张");

            ResponseUserInfoBean.DataBean.UserImg userImg = imgList.get(position);
            // Compares the stored user id string with the photo owner's id made into a string.
            // Only the start photo is checked, and the result applies to the whole list.
            isMe = SharedPrefrenceUtils.getString(this, "id").equals("" + userImg.getUserId());

            if (isMe) {
                mImgLock.setVisibility(View.GONE);
            } else {
                mTvDelete.setVisibility(View.GONE);
                isVip = intent.getIntExtra("isVip", 0);
                if (isVip == 1) {
                    // VIP viewers fetch their remaining free count up front for the VIP popup. The
                    // reply may arrive after the popup is already showing, and onSuccess case 48
                    // handles that.
                    mPresenter.getData(48, new HashMap<String, Object>());
                }
                // A viewable value of 0 means locked: the lock icon appears and the matching popup
                // opens once the window is ready.
                if (userImg.getViewable().intValue() == 0){
                    mImgLock.setVisibility(View.VISIBLE);
                    if (isVip == 0) {
                        showPopNoVip();
                        checkActInit(noVipPop);
                    } else {
                        showPopVip();
                        checkActInit(vipPop);
                    }
                }else {
                    mImgLock.setVisibility(View.GONE);
                }
            }

            // The owner flag goes to the adapter, which reports open switch taps through
            // MyOnClickListener.
            LookBigPhotoVpAdapter vpAdapter = new LookBigPhotoVpAdapter(type, imgList, this, isMe);
            vpAdapter.setMyOnClickListener(new LookBigPhotoVpAdapter.MyOnClickListener() {
                @Override
                public void onClick(ImageView imgCheck, TextView textView, int position) {
                    checkPosition = position;
                    isDelete = false;
                    requestAlterImgMap.clear();
                    ResponseUserInfoBean.DataBean.UserImg userImg = imgList.get(position);
                    // Sends the opposite of the current switch and swaps the icon right away, but
                    // the stored value flips only after a successful reply. For example, switch 0
                    // sends 1 and shows the unselected circle, and onSuccess then sets the switch
                    // to 1.
                    if (userImg.getOpenSwitch() == 0) {
                        requestAlterImgMap.put("openSwitch", 1);
                        imgCheck.setImageDrawable(getResources().getDrawable(R.drawable.bg_circle_un_selected));
                    } else {
                        requestAlterImgMap.put("openSwitch", 0);
                        imgCheck.setImageDrawable(getResources().getDrawable(R.mipmap.check));
                    }
                    requestAlterImgMap.put("id", userImg.getId());
                    mPresenter.getData(36, requestAlterImgMap);
                }
            });
            mVp.setAdapter(vpAdapter);
            // Opens at the photo index passed in by the caller.
            mVp.setCurrentItem(position);
            mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mTvTitle.setText("第" + (position + 1) + "张/共" + imgList.size() + "张");
                    if (isMe) {
                        mImgLock.setVisibility(View.GONE);
                    } else {
                        ResponseUserInfoBean.DataBean.UserImg userImg = imgList.get(position);
                        // Every time a viewer lands on a locked page, its popup opens again.
                        if (userImg.getViewable().intValue() == 0) {
                            mImgLock.setVisibility(View.VISIBLE);
                            if (isVip == 0) {
                                showPopNoVip();
                                noVipPop.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
                            } else {
                                showPopVip();
                                vipPop.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
                            }
                        } else {
                            mImgLock.setVisibility(View.GONE);
                        }
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }
    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {

    }

    /**
     * 会员状态
     */
    private void showPopVip() {
        // Builds the VIP popup at full width (-1) and 200 dp tall. It is focusable and
        // outside-touchable so a tap outside dismisses it, and its dismiss listener undoes the
        // dimming applied below.
        if (vipPop == null) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.pop_look_photo_vip_hint_layout, null, false);
            int height = DisplayUtil.dip2px(this, 200);
            vipPop = new PopupWindow(inflate, -1,height);
            vipPop.setOutsideTouchable(true);
            vipPop.setFocusable(true);
            vipPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1f);
                }
            });
            TextView tvLook = inflate.findViewById(R.id.tv_look);
            tvVipDes = inflate.findViewById(R.id.tv_des);
            TextView tvClose = inflate.findViewById(R.id.tv_close);
            tvLook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlocks the photo on the current page through request 49 using its id;
                    // onSuccess then marks it viewable.
                    ResponseUserInfoBean.DataBean.UserImg userImg = imgList.get(mVp.getCurrentItem());
                    Long imgId = userImg.getId();
                    Map<String, Object> requestMap = new HashMap<>();
                    requestMap.put("imgId", imgId);
                    mPresenter.getData(49, requestMap);
                    vipPop.dismiss();
                }
            });
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vipPop.dismiss();
                }
            });
        }

        // Rewritten on every show so the latest count appears, whether it came from request 48 or
        // a local decrement. The number is coloured with the pink resource.
        tvVipDes.setText(Html.fromHtml("会员今日剩余免费次数<font color ='"+getResources().getColor(R.color.pink)+"'>"+count+"</font>次"));
        setAlpha(0.5f);
    }


    /**
     * 非会员状态
     */
    private void showPopNoVip() {
        // Built the same way as the VIP popup; its pay button sends the same request 49 and its
        // VIP button opens the recharge screen.
        if (noVipPop == null) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.pop_look_photo_no_vip_hint_layout, null, false);
            int height = DisplayUtil.dip2px(this, 200);
            noVipPop = new PopupWindow(inflate, -1,height);
            noVipPop.setOutsideTouchable(true);
            noVipPop.setFocusable(true);
            noVipPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1f);
                }
            });
            TextView tvPay = inflate.findViewById(R.id.tv_pay);
            TextView tvVip = inflate.findViewById(R.id.tv_vip);
            TextView tvClose = inflate.findViewById(R.id.tv_close);

            tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResponseUserInfoBean.DataBean.UserImg userImg = imgList.get(mVp.getCurrentItem());
                    Long imgId = userImg.getId();
                    Map<String, Object> requestMap = new HashMap<>();
                    requestMap.put("imgId", imgId);
                    mPresenter.getData(49, requestMap);
                    noVipPop.dismiss();
                }
            });
            tvVip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(LookBigPhotoActivity.this, RechargeVipActivity.class));
                    noVipPop.dismiss();
                }
            });
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noVipPop.dismiss();
                }
            });
        }

        setAlpha(0.5f);
    }

    /**
     * 改变窗体不透明度
     *
     * @param f（0~1）
     */
    private void setAlpha(float f) {
        // Sets the alpha of the whole activity window, so 0.5 fades the page behind a popup and 1
        // restores it. FLAG_DIM_BEHIND is added on every call.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        ResponseAlterUserBean resultBean;
        switch (requestCode) {
            // Code 36 answers both the open switch toggle and the delete, told apart by isDelete.
            // A code of 1 is success; -1 shows the message and restarts at the login screen in a
            // cleared task.
            case 36:
                resultBean = (ResponseAlterUserBean) data;
                if (resultBean.getCode() == 1) {
                    if (!isDelete) {
                        // Uses the tapped index saved in checkPosition, not the pager's current
                        // item.
                        ResponseUserInfoBean.DataBean.UserImg userImg = imgList.get(checkPosition);
                        if (userImg.getOpenSwitch() == 0) {
                            userImg.setOpenSwitch(1);
                        } else {
                            userImg.setOpenSwitch(0);
                        }
                        Intent intent = new Intent();
                        intent.putExtra("date", (Serializable) imgList);
                        setResult(400, intent);
                    } else {
                        int currentItem = mVp.getCurrentItem();
                        // Drops the current page and rebuilds the adapter on the shortened list,
                        // then restores the old index. ViewPager clamps an index past the end, so
                        // deleting page 3 of 3 lands on page 2 of 2.
                        imgList.remove(currentItem);
                        mVp.setAdapter(new LookBigPhotoVpAdapter(type, imgList, this, isMe));
                        mVp.setCurrentItem(currentItem);
                        // Once the list is empty, the empty list is returned and the activity
                        // finishes.
                        if (imgList.size() == 0){
                            Intent intent = new Intent();
                            intent.putExtra("date", (Serializable) imgList);
                            setResult(400, intent);
                            finish();
                        }
                        mTvTitle.setText("第" + (mVp.getCurrentItem() + 1) + "张/共" + imgList.size() + "张");
                        Intent intent = new Intent();
                        intent.putExtra("date", (Serializable) imgList);
                        setResult(400, intent);
                        isDelete = false;
                    }
                } else if (resultBean.getCode() == -1) {
                    ToastUtils.show(this, resultBean.getMsg());
                    startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            case 48:
                // Stores the remaining free count. It updates the VIP popup text only if that
                // popup already exists; otherwise showPopVip writes it later.
                ResponseVipResidueDegreeBean responseVipResidueDegreeBean = (ResponseVipResidueDegreeBean) data;
                if (responseVipResidueDegreeBean.getCode() == 1) {
                    count = responseVipResidueDegreeBean.getData().getCount();
                    if (tvVipDes!=null){
                        tvVipDes.setText(Html.fromHtml("会员今日剩余免费次数<font color ='"+getResources().getColor(R.color.pink)+"'>"+count+"</font>次"));
                    }
                } else if (responseVipResidueDegreeBean.getCode() == -1) {
                    ToastUtils.show(this, responseVipResidueDegreeBean.getMsg());
                    startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            case 49:
                resultBean = (ResponseAlterUserBean) data;
                if (resultBean.getCode() == 1) {
                    // On a successful unlock, the current photo becomes viewable and the adapter
                    // is rebuilt so the page redraws unlocked. The page index is then restored.
                    mImgLock.setVisibility(View.GONE);
                    ResponseUserInfoBean.DataBean.UserImg userImg = imgList.get(mVp.getCurrentItem());
                    int currentItem = mVp.getCurrentItem();
                    userImg.setViewable(1);
                    mVp.setAdapter(new LookBigPhotoVpAdapter(type, imgList, this, isMe));
                    mVp.setCurrentItem(currentItem);
                    Intent intent = new Intent();
                    intent.putExtra("date", (Serializable) imgList);
                    setResult(400, intent);
                    // Only VIP unlocks use up a free count, and the count stays at 0 instead of
                    // going negative. The popup label shows the new value the next time showPopVip
                    // runs.
                    if (isVip == 1) {
                        if (count == 0) {
                            count = 0;
                        } else {
                            count--;
                        }

                    }
                } else if (resultBean.getCode() == -1) {
                    ToastUtils.show(this, resultBean.getMsg());
                    startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    ToastUtils.show(this, resultBean.getMsg());
                }
                break;
        }
    }
}
