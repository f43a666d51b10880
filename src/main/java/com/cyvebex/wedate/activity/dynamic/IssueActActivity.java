/*
 * Lets a user write a post with text and picked photos, uploads every photo of a new pick, and
 * then sends one publish request carrying the text, the photo URLs joined by commas, the stored
 * lat and lng and the two switch states. A pick arrives in onActivityResult, which replaces
 * photoList and asks the presenter for GET_OSS_AUTHINFO. That answer reaches onSuccess, which
 * starts one UploadHelper upload per photo, and each returned URL is stored in imgsMap under the
 * photo's current index on the main thread. onClick sends POST_ADD_ARTICLE only after the uploads
 * have all answered, and its response is handled again in onSuccess. photoList, imgsMap and
 * isCanIssue are shared by the picker result, the deletion callback, the upload callbacks and the
 * publish handler, so a change to one must keep the other two consistent.
 */
package com.cyvebex.wedate.activity.dynamic;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.login.LoginActivity;
import com.cyvebex.wedate.adapter.FullyGridLayoutManager;
import com.cyvebex.wedate.adapter.GridImageAdapter;
import com.cyvebex.wedate.bean.response.ResponseArticleBean;
import com.cyvebex.wedate.bean.response.ResponseOssBean;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseMvpActivity;
import com.cyvebex.wedate.model.HomeModel;
import com.cyvebex.wedate.utils.GetPhotoFromPhotoAlbum;
import com.cyvebex.wedate.utils.GlideEngine;
import com.cyvebex.wedate.utils.OpenPhoto;
import com.cyvebex.wedate.utils.UploadHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.tools.ScreenUtils;
import com.mivovex.utils.SharedPrefrenceUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * onSuccess tells the credential response and the publish response apart by the ApiConfig key that
 * was passed to mPresenter.getData.
 */
public class IssueActActivity extends BaseMvpActivity<HomeModel> {

    @BindView(R.id.img_finish)
    ImageView mImgFinish;
    @BindView(R.id.tv_upload_des)
    EditText mTvUplaodDes;
    @BindView(R.id.rcl)
    RecyclerView mRcl;
    @BindView(R.id.sc_comment)
    Switch mScComment;
    @BindView(R.id.sc_sex)
    Switch mScSex;
    @BindView(R.id.tv_issue)
    TextView mTvIssue;

    /**
     * The starting value 1 never reaches the server: onClick sets this from mScComment, with
     * checked giving 0, right before putting it into requestMap.
     */
    private int commentSwitch = 1;//0打开，1关闭
    /**
     * Set at publish time from mScSex, with checked giving 1 and unchecked 0, which is the
     * opposite mapping to commentSwitch.
     */
    private int sexSwitch = 0;
    /**
     * Rebuilt from empty at each publish, so a retry doesn't append to the previous string; three
     * URLs a, b and c become a,b,c.
     */
    private String imgs = "";//多张图用逗号,分隔
    /**
     * Handed to GridImageAdapter in setUp and only changed in place, by clear, addAll and remove,
     * each followed by mAdapter.notifyDataSetChanged().
     */
    private List<LocalMedia> photoList = new ArrayList<>();

    private GridImageAdapter mAdapter;
    private PictureParameterStyle mPictureParameterStyle;
    private PictureCropParameterStyle mCropParameterStyle;

    /**
     * Reused across publishes: setUp puts type, lat, lng and isOpen once, and each publish
     * overwrites commentSwitch, sexSwitch, content and imgs, so a second attempt sends the latest
     * values.
     */
    private Map<String, Object> requestMap = new HashMap<>();
    /**
     * Maps a position in photoList to that photo's uploaded URL; a key is absent while its upload
     * is pending, so readiness checks compare sizes and also look for null values.
     */
    private Map<Integer, String> imgsMap = new HashMap<>();

    /**
     * Read only in setUp; the values go into requestMap there and are sent unchanged with each
     * publish.
     */
    private String lat, lng;

    /**
     * Set to true only once imgsMap holds a URL for every photo in photoList. Until then,
     * publishing with photos is refused.
     */
    private boolean isCanIssue = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_issue_act;
    }

    @Override
    public HomeModel setModel() {
        return new HomeModel();
    }

    /**
     * Puts the fixed request fields and wires the photo grid; getDefaultStyle runs first so
     * mPictureParameterStyle is set before any preview click reads it.
     */
    @Override
    public void setUp() {
        getDefaultStyle();
        requestMap.put("type", 1);
        lat = SharedPrefrenceUtils.getString(this, "lat");
        lng = SharedPrefrenceUtils.getString(this, "lng");
        requestMap.put("lat", lat);
        requestMap.put("lng", lng);
        requestMap.put("isOpen", 1);

        // Four columns; the spacing decoration gets the same span count 4, because it spaces items
        // per column, and ScreenUtils.dip2px turns the 8dp gap into pixels.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRcl.setLayoutManager(manager);
        mRcl.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(this, 8), false));
        mAdapter = new GridImageAdapter(this, photoList);
        mRcl.setAdapter(mAdapter);
        // The adapter reports two events here: a request to add photos and the removal of the
        // photo at a given index.
        mAdapter.setMyOnClickListener(new GridImageAdapter.MyOnClickListener() {
            @Override
            public void myOnClickListener() {//点击添加图片
                // Asks for all three permissions together if any one is missing, and the picker
                // then opens from onRequestPermissionsResult under the same request code 200; it
                // opens here directly only when all three are already granted.
                if (ContextCompat.checkSelfPermission(IssueActActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(IssueActActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(IssueActActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(IssueActActivity.this
                            , new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}
                            , 200);
                } else {
                    OpenPhoto.takePhotoInAcitvity(IssueActActivity.this, 9);
                }

            }

            @Override
            public void delePhoto(int position) {
                // Shifts every URL after the deleted position down one slot, so the keys match
                // photoList after the removal. Example with 3 photos, deleting 0: key 1 moves to 0
                // and key 2 moves to 1, and the stale key 2 is dropped. This must run before
                // photoList.remove, because the loop bound uses the size before removal.
                for (int i = 0; i < photoList.size() - 1; i++) {
                    // For a position whose upload hasn't answered, get returns null and the put
                    // stores null under that key, so the map can gain null values here.
                    if (i < position) {
                        imgsMap.put(i, imgsMap.get(i));
                    } else {
                        imgsMap.put(i, imgsMap.get(i + 1));
                    }
                }
                imgsMap.remove(photoList.size() - 1);
                photoList.remove(position);
                // The deleted photo may have been the last one still uploading.
                isCanIssue = imgsMap.size() == photoList.size() && !imgsMap.containsValue(null);
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mAdapter.getData();
            // An empty list has nothing to preview, so the tap is ignored.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                // Every type other than video and audio falls to the image preview, which opens at
                // the tapped position inside the whole list.
                switch (mimeType) {
                    case PictureConfig.TYPE_VIDEO:
                        // 预览视频
                        PictureSelector.create(IssueActActivity.this)
                                .themeStyle(R.style.picture_default_style)
                                .setPictureStyle(mPictureParameterStyle)
                                .externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath())  ? media.getPath() : media.getAndroidQToPath());
                        break;
                    // Audio uses getAndroidQToPath only when getPath is a content URI, a different
                    // test from the empty-string check in the video branch.
                    case PictureConfig.TYPE_AUDIO:
                        // 预览音频
                        PictureSelector.create(IssueActActivity.this)
                                .externalPictureAudio(PictureMimeType.isContent(media.getPath()) ? media.getAndroidQToPath() : media.getPath());
                        break;
                    default:
                        // 预览图片
                        PictureSelector.create(IssueActActivity.this)
                                .themeStyle(R.style.picture_default_style) // xml设置主题
                                .setPictureStyle(mPictureParameterStyle)// 动态自定义相册主题
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 不设置方向 ，会根据传感器方向进行旋转
                                .isNotPreviewDownload(true)// 预览图片长按是否可以下载
                                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                                .openExternalPreview(position, selectList);
                        break;
                }
            }
        });
    }

    /**
     * Fills the two picker style objects with a dark palette; the crop style is given the same
     * isChangeStatusBarFontColor value so the two styles agree on it.
     */
    private void getDefaultStyle() {
        mPictureParameterStyle = new PictureParameterStyle();
        mPictureParameterStyle.isChangeStatusBarFontColor = false;// 是否改变状态栏字体颜色(黑白切换)

        mPictureParameterStyle.isOpenCompletedNumStyle = false;// 是否开启右下角已完成(0/9)风格
        mPictureParameterStyle.isOpenCheckNumStyle = false;// 是否开启数字资源选择风格
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
        mPictureParameterStyle.pictureContainerBackgroundColor = ContextCompat.getColor(this, R.color.text_black);
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_arrow_up;
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_arrow_down;
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_back;

        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        mPictureParameterStyle.pictureAlbumStyle = R.drawable.picture_new_item_select_bg;
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_checkbox_selector;
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_grey);
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_fa632d);
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_fa632d);
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_grey);
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;
        mPictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox;
        mPictureParameterStyle.pictureOriginalFontColor = ContextCompat.getColor(this, R.color.white);
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e");
        mCropParameterStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(this, R.color.app_color_grey),
                ContextCompat.getColor(this, R.color.app_color_grey),
                Color.parseColor("#393a3e"),
                ContextCompat.getColor(this, R.color.white),
                mPictureParameterStyle.isChangeStatusBarFontColor);
    }

    /**
     * Receives taps from both img_finish and tv_issue through the listeners that
     * IssueActActivity_ViewBinding attaches.
     */
    @OnClick({R.id.img_finish, R.id.tv_issue})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;
            case R.id.tv_issue:
                // Trimmed, so text made only of spaces counts as empty below.
                String content = mTvUplaodDes.getText().toString().trim();
                // While photos are selected, publishing waits until every photo has its URL.
                if (!isCanIssue && photoList.size() != 0) {
                    ToastUtils.show(this, "正在上传照片，请稍等！");
                    return;
                }
                // Both text and at least one photo are required; for example, text with no photos
                // passes the upload check above, which only applies when photos exist, but fails
                // here and shows the toast.
                if (!content.isEmpty() && photoList.size() != 0) {
                    if (mScComment.isChecked()) {
                        commentSwitch = 0;
                    } else {
                        commentSwitch = 1;
                    }

                    if (mScSex.isChecked()) {
                        sexSwitch = 1;
                    } else {
                        sexSwitch = 0;
                    }
                    requestMap.put("commentSwitch", commentSwitch);
                    requestMap.put("sexSwitch", sexSwitch);
                    requestMap.put("content", content);

                    // Joins the URLs in photo order with a comma between each pair: for three
                    // photos, indexes 0 and 1 get a trailing comma and index 2 does not.
                    imgs = "";
                    for (int i = 0; i < photoList.size(); i++) {
                        if (i == photoList.size() - 1) {
                            imgs += imgsMap.get(i);
                        } else {
                            imgs += imgsMap.get(i) + ",";
                        }
                    }
                    requestMap.put("imgs", imgs);

                    // The dialog is hidden again in onSuccess when the publish response arrives.
                    showLoadingDialog();
                    mPresenter.getData(ApiConfig.POST_ADD_ARTICLE, requestMap);
                } else {
                    ToastUtils.show(this, "请完善您所需要发布的信息");
                }
                break;
        }
    }

    @Override
    public void onSuccess(int type, Object response) {
        hideLoadingDialog();
        switch (type) {
            case ApiConfig.GET_OSS_AUTHINFO:
                ResponseOssBean ossBean = (ResponseOssBean) response;
                // Starts one upload per photo with the same credentials; the uploads run
                // independently, so their URLs need not come back in list order.
                for (int i = 0; i < photoList.size(); i++) {
                    String path = "";
                    // Picks the file to upload: the crop path for a photo that was cut but not
                    // compressed, the compress path whenever compression ran, otherwise the
                    // original path.
                    if (photoList.get(i).isCut() && !photoList.get(i).isCompressed()) {
                        // 裁剪过
                        path = photoList.get(i).getCutPath();
                    } else if (photoList.get(i).isCompressed() || (photoList.get(i).isCut() && photoList.get(i).isCompressed())) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        path = photoList.get(i).getCompressPath();
                    } else {
                        // 原图
                        path = photoList.get(i).getPath();
                    }
                    // Only an untouched original given as a content URI is turned into a file
                    // path; cut and compressed paths are used as they are.
                    if (PictureMimeType.isContent(path) && !photoList.get(i).isCut() && !photoList.get(i).isCompressed()) {
                        path = GetPhotoFromPhotoAlbum.getRealPathFromUri(this, Uri.parse(path));
                    }
                    // Keeps the photo itself, so that each callback writes to the slot the photo
                    // holds when its URL arrives.
                    LocalMedia media = photoList.get(i);
                    UploadHelper.getInstance().uploadPortrait(path, ossBean.getAccessKeyId(), ossBean.getAccessKeySecret(),
                            ossBean.getSecurityToken(), new UploadHelper.OSSSucces() {
                                @Override
                                public void getUrl(String url) {
                                    // Runs the bookkeeping on the main thread, where delePhoto,
                                    // onClick and onActivityResult also read and change photoList
                                    // and imgsMap, so their changes don't interleave with this
                                    // one.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("url", url);
                                            // A photo deleted since, or replaced by a new pick,
                                            // gets no URL.
                                            int photoIndex = photoList.indexOf(media);
                                            if (photoIndex == -1) {
                                                return;
                                            }
                                            imgsMap.put(photoIndex, url);
                                            // Publishing is enabled once every photo has its URL,
                                            // whichever upload answers last.
                                            if (imgsMap.size() == photoList.size() && !imgsMap.containsValue(null)) {
                                                isCanIssue = true;
                                                ToastUtils.show(IssueActActivity.this, "图片上传成功");
                                            }
                                        }
                                    });
                                }
                            });
                }
                break;
            case ApiConfig.POST_ADD_ARTICLE:
                // Code 1 closes the screen; code -1 shows the message and opens LoginActivity in a
                // new task with the old task cleared, so Back does not return here; any other code
                // only shows the message.
                ResponseArticleBean articleBean = (ResponseArticleBean) response;
                if (articleBean.getCode() == 1) {
                    finish();
                } else if (articleBean.getCode() == -1) {
                    ToastUtils.show(this, articleBean.getMsg());
                    startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    ToastUtils.show(this, articleBean.getMsg());
                }
                break;
        }
    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 200 is the request code used when myOnClickListener asked for permissions; a full grant
        // makes the same picker call as the already-granted path.
        if (requestCode == 200) {
            // Stays false when grantResults is empty, which happens when the request was
            // interrupted. It becomes true only if every entry is granted.
            boolean granted = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                    continue;
                } else {
                    granted = false;
                    break;
                }

            }
            if (granted) {
                OpenPhoto.takePhotoInAcitvity(this, 9);
            } else {
                ToastUtils.show(this, "请手动打开对应的权限");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick returned without data, or any other request code, leaves the current photos and
        // their URLs untouched.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
            List<LocalMedia> resultPhoto = PictureSelector.obtainMultipleResult(data);
            // A new selection replaces the previous photos, their URLs and the ready flag entirely.
            photoList.clear();
            photoList.addAll(resultPhoto);
            imgsMap.clear();
            isCanIssue = false;
            mAdapter.notifyDataSetChanged();

            showLoadingDialog();
            // Each new pick fetches fresh credentials with an empty parameter map, and when they
            // arrive in onSuccess the whole new list is uploaded again.
            mPresenter.getData(ApiConfig.GET_OSS_AUTHINFO, new HashMap<>());
        }
    }
}
