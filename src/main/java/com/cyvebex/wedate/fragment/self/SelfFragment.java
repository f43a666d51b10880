/*
 * Drives the profile ("我的") tab. On start it asks the presenter for the signed-in user's profile,
 * then fills the header, badges, tags and a four-column photo grid from the reply. Clicks either
 * open other screens or go through results that return to onActivityResult and onSuccess, keyed by
 * request codes and ApiConfig reply types. A picked photo is uploaded in two steps: first an OSS
 * credential request, then an upload whose URL goes to either the header-update or the
 * album-upload request, chosen by isAlertHeader. Poster URLs for the invite popup are fetched on
 * demand and cached on the profile, then downloaded on worker threads to share to WeChat or save
 * to the gallery.
 */
package com.cyvebex.wedate.fragment.self;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.AttractAgencyWebViewActivity;
import com.cyvebex.wedate.activity.LookBigPhotoActivity;
import com.cyvebex.wedate.activity.login.LoginActivity;
import com.cyvebex.wedate.activity.self.AboutUsActivity;
import com.cyvebex.wedate.activity.self.BlacklistActivity;
import com.cyvebex.wedate.activity.self.EditMyDataActivity;
import com.cyvebex.wedate.activity.self.HelpActivity;
import com.cyvebex.wedate.activity.self.HistoryVisitorsActivity;
import com.cyvebex.wedate.activity.self.MyBillActivity;
import com.cyvebex.wedate.activity.self.MyCollectionActivity;
import com.cyvebex.wedate.activity.self.MyDynamicActivity;
import com.cyvebex.wedate.activity.self.MyIdentificationActivity;
import com.cyvebex.wedate.activity.self.PrivacySettingActivity;
import com.cyvebex.wedate.activity.self.RechargeVipActivity;
import com.cyvebex.wedate.activity.self.SettingActivity;
import com.cyvebex.wedate.adapter.FullyGridLayoutManager;
import com.cyvebex.wedate.adapter.MyEvaluteRclAdapter;
import com.cyvebex.wedate.adapter.MyPhotoRclAdapter;
import com.cyvebex.wedate.adapter.VpShareImgAdapter;
import com.cyvebex.wedate.bean.response.ResponseAlterUserBean;
import com.cyvebex.wedate.bean.response.ResponseHeaderImgBean;
import com.cyvebex.wedate.bean.response.ResponseMineCommentBean;
import com.cyvebex.wedate.bean.response.ResponseOssBean;
import com.cyvebex.wedate.bean.response.ResponsePosterBean;
import com.cyvebex.wedate.bean.response.ResponseUserInfoBean;
import com.cyvebex.wedate.config.CommonConfig;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseMvpTabFragment;
import com.cyvebex.wedate.model.HomeModel;
import com.cyvebex.wedate.utils.GetPhotoFromPhotoAlbum;
import com.cyvebex.wedate.utils.OpenPhoto;
import com.cyvebex.wedate.utils.UploadHelper;
import com.cyvebex.wedate.utils.WxShareUtils;
import com.cyvebex.wedate.wxapi.PayConstants;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.mivovex.utils.DateUtils;
import com.mivovex.utils.DisplayUtil;
import com.mivovex.utils.SharedPrefrenceUtils;
import com.mivovex.utils.ext.TimeUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的
 */
public class SelfFragment extends BaseMvpTabFragment<HomeModel> {

    @BindView(R.id.img_edit)
    LinearLayoutCompat mImgEdit;
    @BindView(R.id.img_header)
    ImageView mImgHeader;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.img_gooddess)
    ImageView mImgGooddess;
    @BindView(R.id.img_is_vip)
    ImageView mImgIsVip;
    @BindView(R.id.tv_duty)
    TextView mTvDuty;
    @BindView(R.id.tv_place)
    TextView mTvPlace;
    @BindView(R.id.ll_des)
    LinearLayout mLlDes;
    @BindView(R.id.tv_attract)
    TextView mTvAttract;
    @BindView(R.id.rcl_photo)
    RecyclerView mRclPhoto;
    @BindView(R.id.ll_collection)
    LinearLayout mLlCollection;
    @BindView(R.id.tv_my_dynamic)
    TextView mTvMyDynamic;
    @BindView(R.id.tv_my_comment)
    TextView mTvMyComment;
    @BindView(R.id.tv_his_visitor)
    TextView mTvHisVisitor;
    @BindView(R.id.ll_bill)
    LinearLayout mLlBill;
    @BindView(R.id.tv_invite_code)
    TextView mTvInviteCode;
    @BindView(R.id.tv_about_us)
    TextView mTvAboutUs;
    @BindView(R.id.tv_feedback)
    TextView mTvfeedback;
    @BindView(R.id.tv_discern)
    TextView mTvDiscern;
    @BindView(R.id.tv_discern_des)
    TextView mTvDiscernDes;
    @BindView(R.id.ll_vip)
    LinearLayout mLlVip;
    @BindView(R.id.tv_privacy)
    TextView mTvPrivacy;
    @BindView(R.id.tv_blacklist)
    TextView mTvBlackList;
    @BindView(R.id.tv_setting)
    TextView mTvSetting;
    @BindView(R.id.tv_age_star)
    TextView mTvAgeStar;
    @BindView(R.id.tv_upload_img)
    TextView mTvUploadImg;
    @BindView(R.id.ll_state)
    LinearLayout mLlstate;
    /**
     * Bottom popup listing the user's received-comment counts; built on first use in
     * showMyCommentPop and reused afterwards.
     */
    private PopupWindow popupWindow;
    /**
     * Adapter over list; it is created together with popupWindow, so it is null until the comment
     * popup has been opened once.
     */
    private MyEvaluteRclAdapter evaluteRclAdapter;
    /**
     * Nine counts, filled in order from Type1 to Type9 of the self-comment reply and handed to the
     * adapter along with CommonConfig.comment.
     */
    private List<Integer> list = new ArrayList<>();
    /**
     * Full-screen share popup for the invite posters; built once, but its adapter and button
     * listeners are replaced each time showPopShare runs.
     */
    private PopupWindow popShare;
    /**
     * Replaced on every showPopShare call; the poster reply only refreshes listImg when this is
     * non-null.
     */
    private VpShareImgAdapter vpShareImgAdapter;
    /**
     * Poster image URLs, one ViewPager page each; the share and save actions read the entry at the
     * pager's current page.
     */
    private List<String> listImg = new ArrayList<>();
    /**
     * Header image URL: set from the profile reply, overwritten with the new upload URL when a
     * header change is uploaded, and passed to RechargeVipActivity for members.
     */
    private String url;
    /**
     * Set by the img_header click; the tv_upload_img click and the upload callback that reads it
     * clear it, so a header pick that was cancelled does not take the next gallery upload.
     */
    private boolean isAlertHeader = false;
    /**
     * Album photos shown by mRclPhoto; replaced wholesale by each profile reply and by the list
     * LookBigPhotoActivity returns.
     */
    private List<ResponseUserInfoBean.DataBean.UserImg> imgList = new ArrayList<>();
    private MyPhotoRclAdapter photoRclAdapter;
    /**
     * Last profile from a successful user-info reply, or from PrivacySettingActivity's result;
     * several click handlers read it directly, so they expect a profile to have loaded first.
     */
    private ResponseUserInfoBean.DataBean userInfoBeanData;
    /**
     * Holds only the userId put in initData; the same map is reused for every later user-info
     * reload.
     */
    private Map<String, Object> requestMap = new HashMap<>();
    /**
     * Hint popup shown over the edit button when neither a WeChat nor a QQ account is set; built
     * once in showPopHint.
     */
    private PopupWindow editPop;
    private boolean isFrist = true;

    /**
     * Dispatches every bound click. Plain navigation starts activities without a result; the edit
     * (300), VIP (400) and privacy (100) screens start for a result so onActivityResult can reload
     * or replace the profile. The two photo entries share one permission check and request code
     * 200, and differ only in the isAlertHeader value they set, which later decides where the
     * uploaded URL goes.
     */
    @OnClick({R.id.img_edit, R.id.img_header, R.id.ll_vip, R.id.tv_setting, R.id.tv_invite_code, R.id.tv_my_comment,
            R.id.tv_feedback, R.id.tv_attract, R.id.tv_my_dynamic, R.id.ll_collection, R.id.tv_discern_des,
            R.id.tv_his_visitor,R.id.tv_privacy, R.id.ll_bill, R.id.tv_blacklist, R.id.tv_discern, R.id.tv_about_us,R.id.tv_upload_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_collection:
                startActivity(new Intent(getContext(), MyCollectionActivity.class));
                break;
            case R.id.img_edit:
                Intent intentedit = new Intent(getContext(), EditMyDataActivity.class);
                startActivityForResult(intentedit, 300);
                break;
            case R.id.img_header:
                isAlertHeader = true;
                // If any one of storage read, storage write or camera is missing, all three are
                // requested with code 200; onRequestPermissionsResult then opens the picker only
                // if every result is granted.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 200);
                } else {
                    // The picker is opened from the fragment, so its result comes back to this
                    // fragment's onActivityResult.
                    OpenPhoto.takePhotoInFragment(this, 1);
                }
                break;
            case R.id.tv_his_visitor:
                startActivity(new Intent(getContext(), HistoryVisitorsActivity.class));
                break;
            case R.id.tv_about_us:
                startActivity(new Intent(getContext(), AboutUsActivity.class));
                break;
            case R.id.tv_discern:
            case R.id.tv_discern_des:
                startActivity(new Intent(getContext(), MyIdentificationActivity.class));
                break;
            case R.id.tv_feedback:
                startActivity(new Intent(getContext(), HelpActivity.class));
                break;
            case R.id.tv_invite_code:
                // The popup is shown first because showPopShare creates vpShareImgAdapter, which
                // both branches below need in order to refresh the pages.
                showPopShare(mTvInviteCode, listImg);
                // Posters already cached on the profile are used directly; otherwise a poster
                // request is sent and its reply fills listImg. A comma-separated value such as
                // "a.jpg,b.jpg" becomes two pages.
                String posters = userInfoBeanData.getPosters();
                if (posters == null) {
                    mPresenter.getData(ApiConfig.POST_GET_POSTER, new HashMap<>());
                } else {
                    String[] split = posters.split(",");
                    listImg.clear();
                    listImg.addAll(Arrays.asList(split));
                    vpShareImgAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ll_vip:
                Intent intentVip = new Intent(getContext(), RechargeVipActivity.class);
                // Header URL, name and expiry are passed only when the profile marks the user as a
                // member (1); non-members open the screen with no extras. A result code of 800
                // from it triggers a profile reload.
                if (userInfoBeanData.getIsMember() == 1) {
                    intentVip.putExtra("headerImg", url);
                    intentVip.putExtra("username", userInfoBeanData.getUserName());
                    intentVip.putExtra("memberExpireTime", userInfoBeanData.getMemberExpireTime());
                }
                startActivityForResult(intentVip, 400);
                break;
            case R.id.tv_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.tv_attract:
                startActivity(new Intent(getContext(), AttractAgencyWebViewActivity.class));
                break;
            case R.id.tv_blacklist:
                startActivity(new Intent(getContext(), BlacklistActivity.class));
                break;
            case R.id.tv_privacy:
                Intent intent = new Intent(getContext(), PrivacySettingActivity.class);
                // The whole profile is handed over under "date"; a result code of 200 returns an
                // edited copy that replaces userInfoBeanData.
                intent.putExtra("date", userInfoBeanData);
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_bill:
                startActivity(new Intent(getContext(), MyBillActivity.class));
                break;
            case R.id.tv_my_comment:
                // The popup opens at once with whatever counts list already holds; the reply to
                // the request below refills list and notifies the adapter.
                showMyCommentPop(mTvMyComment);
                mPresenter.getData(ApiConfig.POST_GET_SELF_COMMENT, new HashMap<>());
                break;
            case R.id.tv_my_dynamic:
                startActivity(new Intent(getContext(), MyDynamicActivity.class));
                break;
            case R.id.tv_upload_img:
                isAlertHeader = false;
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 200);
                } else {
                    OpenPhoto.takePhotoInFragment(this, 1);
                }
                break;
        }
    }

    /**
     * Handles both permission request codes this fragment issues. Code 200 (photo pick) reopens
     * the picker and code 400 (save poster) resumes savePhotoToCamera, each only when every entry
     * in grantResults is granted; otherwise a toast asks the user to enable the permissions by
     * hand.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean b = false;
        if (requestCode == 200) {
            b = false;
            // b becomes true only after a granted entry, and the loop stops at the first denial,
            // so the result is true only when all entries are granted; an empty grantResults
            // leaves it false.
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    b = false;
                    break;
                } else {
                    b = true;
                }
            }

            if (b) {
                OpenPhoto.takePhotoInFragment(this, 1);
            } else {
                ToastUtils.show(getContext(), "请手动打开对应的权限");
            }
        }
        if (requestCode == 400) {
            b = false;
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    b = false;
                    break;
                } else {
                    b = true;
                }
            }
            if (b) {
                savePhotoToCamera();
            } else {
                ToastUtils.show(getContext(), "请手动打开对应的权限");
            }
        }
    }

    /**
     * Local file path of the picked image, set in onActivityResult and read when the OSS
     * credentials reply arrives to start the upload.
     */
    private String path;

    /**
     * Results are told apart by request and result code: the picker result starts an upload,
     * 100/200 replaces the profile from the privacy screen, 300/600 and 400/800 reload the
     * profile, and 200/400 replaces the album list returned by the photo viewer. Request code 200
     * here belongs to LookBigPhotoActivity; the permission request that also uses 200 arrives
     * through onRequestPermissionsResult instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (data != null) {
                // Only the first selected item is used.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                LocalMedia media = selectList.get(0);
                // Chooses which file to upload. A cropped but uncompressed item uses the crop
                // path, an item that is neither cropped nor compressed uses the original path, and
                // any compressed item uses the compressed path. For example, cut=true with
                // compressed=false gives getCutPath(), and cut=false with compressed=true falls
                // through to getCompressPath().
                if (media.isCut() && !media.isCompressed()) {
                    path = media.getCutPath();
                } else if (!media.isCompressed() && !(media.isCut() && media.isCompressed())) {
                    path = media.getPath();
                } else {
                    path = media.getCompressPath();
                }
                Log.d("path", path);

                if (PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed()) {
                    path = GetPhotoFromPhotoAlbum.getRealPathFromUri(getContext(), Uri.parse(path));
                }
                // The upload needs OSS credentials, so this step only requests them; onSuccess for
                // GET_OSS_AUTHINFO performs the actual upload with path.
                showLoadingDialog();
                mPresenter.getData(ApiConfig.GET_OSS_AUTHINFO, new HashMap<>());
            }
        }

        if (requestCode == 100 && resultCode == 200) {
            userInfoBeanData = (ResponseUserInfoBean.DataBean) data.getSerializableExtra("date");
        }
        if (requestCode == 300 && resultCode == 600) {
            showLoadingDialog();
            mPresenter.getData(ApiConfig.POST_GET_USER_INFO, requestMap);
        }
        // The list returned under "date" replaces the album. The cast is unchecked, so the viewer
        // must send back the same UserImg list type.
        if (requestCode == 200&&resultCode==400) {
            imgList.clear();
            imgList.addAll((List<ResponseUserInfoBean.DataBean.UserImg>) data.getSerializableExtra("date"));
            photoRclAdapter.notifyDataSetChanged();
        }
        if (requestCode == 400 && resultCode == 800) {
            showLoadingDialog();
            mPresenter.getData(ApiConfig.POST_GET_USER_INFO, requestMap);
        }
    }

    /**
     * Share popup views, assigned when the popup is first built and reused by later calls and by
     * the download threads.
     */
    private ViewPager rclImg;
    private TextView tvClose;
    private LinearLayout llWechat, llFriend, llPhoto;

    /**
     * Shows the poster share popup at the bottom of anchor. The popup and its views are built once
     * and kept in fields, but every call creates a new VpShareImgAdapter over listImg and rebinds
     * the three action listeners, so the pager always shows the current list. The window is dimmed
     * to half alpha while the popup is open and restored in the dismiss listener.
     */
    private void showPopShare(View anchor, List<String> listImg) {
        if (popShare == null) {
            View contentView = LayoutInflater.from(getContext()).inflate(
                    R.layout.pop_share_layout, null, false);
            popShare = new PopupWindow(contentView,
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            popShare.setOutsideTouchable(true);
            popShare.setFocusable(true);
            popShare.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1f);
                }
            });
            rclImg = contentView.findViewById(R.id.rcl);
            llWechat = contentView.findViewById(R.id.ll_wechat);
            llFriend = contentView.findViewById(R.id.ll_friend);
            llPhoto = contentView.findViewById(R.id.ll_photo);
            // This close button is a local variable; the tvClose field is only assigned in
            // showPopHint.
            TextView tvClose = contentView.findViewById(R.id.tv_close);
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popShare.dismiss();
                }
            });
        }

        vpShareImgAdapter = new VpShareImgAdapter(getContext(), listImg);
        // Pages are spaced 30dp apart, and up to three pages on each side of the current one are
        // kept alive.
        rclImg.setPageMargin(DisplayUtil.dip2px(getContext(), 30));
        rclImg.setOffscreenPageLimit(3);
        rclImg.setAdapter(vpShareImgAdapter);
        llWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until the type 47 reply has filled listImg there is no poster to share.
                if (listImg.isEmpty()) {
                    return;
                }

                // Network reads are not allowed on the main thread, so the poster at the pager's
                // current page is fetched and decoded on a new thread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        int currentItem = rclImg.getCurrentItem();
                        String url = listImg.get(currentItem);
                        Bitmap bitmap = null;
                        try {
                            bitmap = BitmapFactory.decodeStream(new URL(url).openStream());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // A failed download gives no bitmap, and the share ends without a message.
                        if (bitmap == null) {
                            return;
                        }
                        // The decoded poster is scaled to half size on both axes before sharing;
                        // for example, 1080×1920 becomes 540×960. The full-size bitmap is recycled
                        // once the scaled copy exists.
                        Matrix matrix = new Matrix();
                        matrix.setScale(0.5f, 0.5f);
                        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        bitmap.recycle();
                        // Sharing and dismissing touch the UI, so they run back on the main
                        // thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The WeChat and friend buttons run the same code and differ only
                                // in this last argument: 0 here and 1 for ll_friend.
                                WxShareUtils.shareImage(getContext(), PayConstants.WX_APP_ID, bmp, 0);
                                popShare.dismiss();
                            }
                        });
                    }
                }.start();
            }
        });
        llFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listImg.isEmpty()) {
                    return;
                }
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        int currentItem = rclImg.getCurrentItem();
                        String url = listImg.get(currentItem);
                        Bitmap bitmap = null;
                        try {
                            bitmap = BitmapFactory.decodeStream(new URL(url).openStream());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (bitmap == null) {
                            return;
                        }
                        Matrix matrix = new Matrix();
                        matrix.setScale(0.5f, 0.5f);
                        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        bitmap.recycle();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                WxShareUtils.shareImage(getContext(), PayConstants.WX_APP_ID, bmp, 1);
                                popShare.dismiss();
                            }
                        });

                    }
                }.start();
            }
        });
        llPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request with code 400 is only sent when all three permissions are missing;
                // if any one is granted, saving starts directly.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    SelfFragment.this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 400);
                } else {
                    savePhotoToCamera();
                }
            }
        });
        // Dims the activity before showing the popup; onDismiss resets the alpha to 1.
        setAlpha(0.5f);
        popShare.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Re-encodes image as JPEG at quality 5 of 100 and decodes the bytes back as RGB_565, which
     * uses two bytes per pixel and has no alpha. Pixel dimensions stay the same; only detail and
     * colour depth are reduced.
     */
    public static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 5, baos);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeStream(new ByteArrayInputStream(
                baos.toByteArray()), null, options);
    }

    /**
     * Saves the poster on the pager's current page into DCIM/Camera on external storage. The
     * download runs on a worker thread with an HTTP GET. Only a 200 response is written; any other
     * code ends silently, and any exception is only printed. The file is named "wedate", then the
     * value from TimeUtils.getCurrentTimeInLong, then ".jpg".
     */
    private void savePhotoToCamera() {
        // Until the type 47 reply has filled listImg there is no poster to save.
        if (listImg.isEmpty()) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();

                int currentItem = rclImg.getCurrentItem();
                String url = listImg.get(currentItem);
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("GET");
                    if (connection.getResponseCode() == 200) {
                        InputStream inputStream = connection.getInputStream();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Copies the stream 1024 bytes at a time; len is the count actually read,
                        // so only that many bytes are appended.
                        byte[] bytes = new byte[1024];
                        int len = -1;
                        while ((len = inputStream.read(bytes)) != -1) {
                            baos.write(bytes, 0, len);
                        }
                        inputStream.close();

                        File file = new File(Environment.getExternalStorageDirectory() + File.separator +
                                Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);
                        // mkdirs creates DCIM/Camera along with any missing parent folders.
                        if (!file.exists()) {
                            file.mkdirs();//文件夹不存在则创建，创建文件夹，可以创建多级文件夹
                        }
                        File localFile = new File(Environment.getExternalStorageDirectory() + File.separator +
                                Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "wedate" + TimeUtils.getCurrentTimeInLong() + ".jpg");
                        FileOutputStream fos = new FileOutputStream(localFile);
                        fos.write(baos.toByteArray());
                        fos.close();

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(getContext(), "保存成功，请到相册查看");
                                // Besides the file written above, insertImage adds a decoded copy
                                // to the MediaStore images table, and the scan broadcast asks the
                                // media scanner to index the file itself.
                                MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), BitmapFactory.decodeFile(localFile.getAbsolutePath()), localFile.getName(), null);
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(Uri.fromFile(localFile));
                                getActivity().sendBroadcast(intent);
                                popShare.dismiss();
                            }
                        });
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Shows the comment-count popup, 302dp high, at the bottom of anchor. The popup and its
     * three-column grid adapter over list are created on the first call only, so later calls just
     * reshow it and rely on the self-comment reply to refresh the counts.
     */
    private void showMyCommentPop(View anchor) {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(getContext()).inflate(
                    R.layout.pop_my_evaluate_layout, null, false);
            int height = DisplayUtil.dip2px(getContext(), 302);
            popupWindow = new PopupWindow(contentView,
                    WindowManager.LayoutParams.MATCH_PARENT, height);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });

            TextView tvClose = contentView.findViewById(R.id.tv_close);
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            RecyclerView rcl = contentView.findViewById(R.id.rcl);
            rcl.setLayoutManager(new GridLayoutManager(getContext(), 3));

            evaluteRclAdapter = new MyEvaluteRclAdapter(list, getContext(), CommonConfig.comment, 1);
            rcl.setAdapter(evaluteRclAdapter);
        }
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sets the alpha of the hosting activity's window: popups dim it to 0.5 while open and restore
     * it to 1 on dismiss. The fragment must be attached, because getActivity() is used directly.
     */
    private void setAlpha(float alpha) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }

    /**
     * Icon and title are read by the tab host that shows this fragment.
     */
    @Override
    public int getIcon() {
        return R.drawable.bg_selected_mine;
    }

    @Override
    public String getTitle() {
        return "我的";
    }

    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    public SelfFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SelfFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static SelfFragment newInstance(String param1, String param2) {
        // Stores both strings in the arguments bundle; onCreate copies them back into mParam1 and
        // mParam2.
        SelfFragment fragment = new SelfFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Sets the album grid to four columns with FullyGridLayoutManager. Tapping a photo opens
     * LookBigPhotoActivity with type 1, the tapped position, the whole imgList and the membership
     * flag, using request code 200; an edited list comes back with result code 400. The click
     * reads userInfoBeanData, which is set once the profile reply has arrived.
     */
    @Override
    public void initView() {
        mRclPhoto.setLayoutManager(new FullyGridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
        photoRclAdapter = new MyPhotoRclAdapter(getContext(), imgList, true);
        mRclPhoto.setAdapter(photoRclAdapter);
        photoRclAdapter.setLookPhoto(new MyPhotoRclAdapter.LookPhoto() {
            @Override
            public void onMyClick(int position) {
                Intent intent = new Intent(getContext(), LookBigPhotoActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("position", position);
                intent.putExtra("date", (Serializable) imgList);
                intent.putExtra("isVip", userInfoBeanData.getIsMember());
                startActivityForResult(intent, 200);
            }
        });
    }

    /**
     * Starts the first profile load. The user id is stored as a string under "id" in shared
     * preferences and parsed to an int, so a non-numeric value makes parseInt throw before any
     * request is sent. requestMap is kept and reused for every later reload.
     */
    @Override
    public void initData() {
        showLoadingDialog();
        String userId = SharedPrefrenceUtils.getString(getContext(), "id");
        requestMap.put("userId", Integer.parseInt(userId));
        mPresenter.getData(ApiConfig.POST_GET_USER_INFO, requestMap);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_self;
    }

    @Override
    public HomeModel getModel() {
        return new HomeModel();
    }

    /**
     * Handles each presenter reply by ApiConfig type. The loading dialog is hidden on every reply,
     * and steps that send a follow-up request show it again. For every type except the OSS
     * credentials, a code of 1 means success, while -1 shows the server message and restarts at
     * LoginActivity in a new, cleared task; other codes are ignored.
     */
    @Override
    public void onSuccess(int type, Object object) {
        hideLoadingDialog();
        switch (type) {
            case ApiConfig.GET_OSS_AUTHINFO:
                ResponseOssBean ossBean = (ResponseOssBean) object;
                // path was set in onActivityResult; these two lines only log it and its resolved
                // form.
                Log.d("test", "onSuccess:realPathFromUri= " + GetPhotoFromPhotoAlbum.getRealPathFromUri(getContext(), Uri.parse(path)));
                Log.d("test", "onSuccess:path= " + path);
                // Uploads the picked file with the key id, secret and token from the reply; getUrl
                // receives the URL of the stored file.
                UploadHelper.getInstance().uploadPortrait(path, ossBean.getAccessKeyId(),
                        ossBean.getAccessKeySecret(), ossBean.getSecurityToken(), new UploadHelper.OSSSucces() {
                            @Override
                            public void getUrl(String url) {
                                // The presenter and views are used from the main thread, so the
                                // URL handling is posted there.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Map<String, Object> map = new HashMap<>();
                                        Log.d("MyLog", "run: " + url);
                                        map.put("imgUrl", url);
                                        // The outer url field is set through SelfFragment.this
                                        // because the callback's parameter shadows it; the header
                                        // success handler loads the image from that field.
                                        if (isAlertHeader) {
                                            SelfFragment.this.url = url;
                                            showLoadingDialog();
                                            mPresenter.getData(ApiConfig.POST_UPDATE_HEAD_IMG, map);
                                            isAlertHeader = false;
                                        } else {
                                            showLoadingDialog();
                                            mPresenter.getData(ApiConfig.POST_UPLOAD_IMG, map);
                                        }
                                    }
                                });
                            }
                        });
                break;
            case ApiConfig.POST_UPDATE_HEAD_IMG:
                ResponseHeaderImgBean bean = (ResponseHeaderImgBean) object;
                // On success the header is redrawn from url and cached in preferences under
                // "headerImg", then the posters are fetched again, which refreshes listImg if the
                // share popup has been built.
                if (bean.getCode() == 1) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(getContext()).load(url)
                                    .apply(new RequestOptions().circleCrop().placeholder(R.color.gray_333333)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)).into(mImgHeader);
                        }
                    });
                    SharedPrefrenceUtils.saveString(getContext(), "headerImg", url);
                    showLoadingDialog();
                    mPresenter.getData(ApiConfig.POST_GET_POSTER, new HashMap<>());
                } else if (bean.getCode() == -1) {
                    ToastUtils.show(getContext(), bean.getMsg());
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            case ApiConfig.POST_GET_USER_INFO:
                ResponseUserInfoBean userInfoBean = (ResponseUserInfoBean) object;
                if (userInfoBean.getCode() == 1) {
                    userInfoBeanData = userInfoBean.getData();
                    // getIsMember is compared only after a null check, so an absent flag hides the
                    // badge instead of unboxing null.
                    if (userInfoBeanData.getIsMember() != null && userInfoBeanData.getIsMember() == 1) {
                        mImgIsVip.setVisibility(View.VISIBLE);
                    } else {
                        mImgIsVip.setVisibility(View.GONE);
                    }
                    // The badge needs both authStatus 1 and gender 0; a null in either field hides
                    // it.
                    if (userInfoBeanData.getAuthStatus() != null && userInfoBeanData.getAuthStatus() == 1
                            && userInfoBeanData.getGender() != null && userInfoBeanData.getGender() == 0) {
                        mImgGooddess.setVisibility(View.VISIBLE);
                    } else {
                        mImgGooddess.setVisibility(View.GONE);
                    }
                    // Gender 0 gets the pink tag backgrounds; any other value, including null,
                    // gets blue.
                    if (userInfoBeanData.getGender() != null && userInfoBeanData.getGender() == 0) {
                        mTvDuty.setBackground(getContext().getResources().getDrawable(R.drawable.bg_aroud_pink));
                        mTvPlace.setBackground(getContext().getResources().getDrawable(R.drawable.bg_aroud_pink));
                        mLlDes.setBackground(getContext().getResources().getDrawable(R.drawable.bg_aroud_pink));
                    } else {
                        mTvDuty.setBackground(getContext().getResources().getDrawable(R.drawable.bg_aroud_blue));
                        mTvPlace.setBackground(getContext().getResources().getDrawable(R.drawable.bg_aroud_blue));
                        mLlDes.setBackground(getContext().getResources().getDrawable(R.drawable.bg_aroud_blue));
                    }
                    mTvName.setText(userInfoBeanData.getUserName());
                    url = userInfoBeanData.getHeadImg();
                    Glide.with(getContext()).load(url).apply(new RequestOptions().circleCrop()).into(mImgHeader);
                    // A missing or empty county or job shows "未知".
                    mTvPlace.setText(userInfoBeanData.getCounty() == null || userInfoBeanData.getCounty().isEmpty() ? "未知" : userInfoBeanData.getCounty());
                    mTvDuty.setText(userInfoBeanData.getJob() == null || userInfoBeanData.getJob().isEmpty() ? "未知" : userInfoBeanData.getJob());
                    int ageFromBirthTime = 0;
                    String astro = "";
                    // Age and star sign come from a "yyyy-MM-dd" birthday. Date.getMonth is
                    // zero-based, hence the +1: "1995-03-21" gives month 3, day 21. With no
                    // birthday, or one that parse2date cannot parse, age stays 0 and the label
                    // reads "0岁•未知".
                    try {
                        if (userInfoBeanData.getBirthday() != null) {
                            Date date = DateUtils.parse2date("yyyy-MM-dd", userInfoBeanData.getBirthday());
                            ageFromBirthTime = DateUtils.getAgeFromBirthTime(date);
                            astro = DateUtils.getAstro(date.getMonth() + 1, date.getDate());
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Integer isMember = userInfoBeanData.getIsMember();
                    // Saved as text, so a null flag is stored as the string "null".
                    SharedPrefrenceUtils.saveString(getContext(), "isMember", isMember + "");
                    mTvAgeStar.setText(ageFromBirthTime + "岁" + "•" + (astro.isEmpty() ? "未知" : astro));
                    // This local shadows the field, so the field is refreshed through
                    // this.imgList, and the adapter keeps the same list object.
                    List<ResponseUserInfoBean.DataBean.UserImg> imgList = userInfoBeanData.getImgList();
                    this.imgList.clear();
                    this.imgList.addAll(imgList);
                    photoRclAdapter.notifyDataSetChanged();
                    // Only the first reply of this fragment instance that has neither a WeChat nor
                    // a QQ account shows the edit hint; isFrist then stays false for later
                    // reloads.
                    if (isFrist && userInfoBeanData.getWxAccount() == null && userInfoBeanData.getQqAccount() == null) {
                        showPopHint();
                        isFrist = false;
                    }
                } else if (userInfoBean.getCode() == -1) {
                    ToastUtils.show(getContext(), userInfoBean.getMsg());
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            case ApiConfig.POST_UPLOAD_IMG:
                ResponseAlterUserBean AlterBean = (ResponseAlterUserBean) object;
                // A successful album upload triggers a profile reload, which replaces imgList with
                // the server's list.
                if (AlterBean.getCode() == 1) {
                    ToastUtils.show(getContext(), "上传成功");
                    showLoadingDialog();
                    mPresenter.getData(ApiConfig.POST_GET_USER_INFO, requestMap);
                } else if (AlterBean.getCode() == -1) {
                    ToastUtils.show(getContext(), AlterBean.getMsg());
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            case ApiConfig.POST_GET_SELF_COMMENT:
                ResponseMineCommentBean commentBean = (ResponseMineCommentBean) object;
                if (commentBean.getCode() == 1) {
                    list.clear();
                    // Order matters: the nine values go in as Type1 through Type9, one grid cell
                    // each.
                    list.add(commentBean.getData().getType1());
                    list.add(commentBean.getData().getType2());
                    list.add(commentBean.getData().getType3());
                    list.add(commentBean.getData().getType4());
                    list.add(commentBean.getData().getType5());
                    list.add(commentBean.getData().getType6());
                    list.add(commentBean.getData().getType7());
                    list.add(commentBean.getData().getType8());
                    list.add(commentBean.getData().getType9());
                    evaluteRclAdapter.notifyDataSetChanged();
                } else if (commentBean.getCode() == -1) {
                    ToastUtils.show(getContext(), commentBean.getMsg());
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            case ApiConfig.POST_GET_POSTER:
                ResponsePosterBean posterBean = (ResponsePosterBean) object;
                if (posterBean.getCode() == 1) {
                    // Caching the posters on the profile lets the next invite click skip this
                    // request.
                    userInfoBeanData.setPosters(posterBean.getData());
                    // The adapter exists only after showPopShare has run; before that, only the
                    // cached value is stored, and listImg is filled on the next invite click.
                    if (vpShareImgAdapter != null) {
                        String[] split = posterBean.getData().split(",");
                        listImg.clear();
                        listImg.addAll(Arrays.asList(split));
                        vpShareImgAdapter.notifyDataSetChanged();
                    }
                } else if (posterBean.getCode() == -1) {
                    ToastUtils.show(getContext(), posterBean.getMsg());
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
        }
    }

    private TextView tvEdit;

    /**
     * Shows a 300dp hint popup centred on the edit button and dims the window until it is
     * dismissed. The edit link opens EditMyDataActivity without a result, so returning from it
     * does not trigger the 300/600 reload that the edit button uses. Listeners are rebound on each
     * call but act on the same cached views.
     */
    private void showPopHint() {
        if (editPop == null) {
            View contentView = LayoutInflater.from(getContext()).inflate(
                    R.layout.pop_hint_date_layout, null, false);
            int height = DisplayUtil.dip2px(getContext(), 300);
            editPop = new PopupWindow(contentView,
                    WindowManager.LayoutParams.MATCH_PARENT, height);
            editPop.setOutsideTouchable(true);
            editPop.setFocusable(true);
            editPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1f);
                }
            });
            tvEdit = contentView.findViewById(R.id.tv_edit);
            // This assigns the tvClose field declared with the share popup views, which the share
            // popup itself does not use.
            tvClose = contentView.findViewById(R.id.tv_close);
        }
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), EditMyDataActivity.class));
                editPop.dismiss();
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editPop.dismiss();
            }
        });
        setAlpha(0.5f);
        editPop.showAtLocation(mImgEdit, Gravity.CENTER, 0, 0);
    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {
        // reload the profile once the network is back
        if (isConnected) {
            // When the connection comes back after being lost, the album is emptied at once and
            // the profile is requested again without a loading dialog; onSuccess then refills
            // imgList.
            if (!isLastConnected) {
                imgList.clear();
                photoRclAdapter.notifyDataSetChanged();
                mPresenter.getData(ApiConfig.POST_GET_USER_INFO, requestMap);
            }
        }
    }
}
