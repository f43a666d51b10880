/*
 * Lets the user report another user by choosing one of five categories, optionally typing text and
 * attaching photos, then submitting. Photos come back from the picture selector in
 * onActivityResult, which replaces any earlier pick and asks the presenter for upload credentials.
 * onSuccess then uploads each photo and stores its URL in imgsMap under that photo's index in
 * photoList. The submit branch of onClick reads photoList and imgsMap together and refuses to send
 * until every photo has a URL, then posts requestMap, which gathers toUserId from the launching
 * intent, the category type, the joined URLs and the text.
 */
package com.cyvebex.wedate;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvebex.wedate.adapter.FullyGridLayoutManager;
import com.cyvebex.wedate.adapter.GridImageAdapter;
import com.cyvebex.wedate.bean.response.ResponseOssBean;
import com.cyvebex.wedate.bean.response.ResponseUpdateCommentSwitchBean;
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
import com.mivovex.utils.ext.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportActivity extends BaseMvpActivity<HomeModel> {
    @BindView(R.id.img_adv)
    ImageView mImgAdv;
    @BindView(R.id.img_shi_yue)
    ImageView mImgShiYue;
    @BindView(R.id.img_abuse)
    ImageView mImgAbuse;
    @BindView(R.id.img_eroticism)
    ImageView mImgEroticism;
    @BindView(R.id.img_fraud)
    ImageView mImgFraud;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.rcl)
    RecyclerView mRcl;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    @BindView(R.id.img_finish)
    ImageView mImgFinish;
    @BindView(R.id.tv_des)
    TextView mTvDes;

    private GridImageAdapter mAdapter;
    /**
     * Becomes true on the first category tap and is never reset, so submit does nothing until some
     * category has been chosen.
     */
    private boolean isCheck=false;
    /**
     * Request body shared by every submit; keys are added or overwritten here but never removed.
     */
    private Map<String,Object> requestMap=new HashMap<>();
    private List<LocalMedia> photoList=new ArrayList<>();
    /**
     * Maps a photo's current index in photoList to its uploaded URL; a missing key means that
     * photo's upload has not reported back yet.
     */
    private Map<Integer,String> imgsMap=new HashMap<>();
    private PictureParameterStyle mPictureParameterStyle;
    private PictureCropParameterStyle mCropParameterStyle;
    /**
     * The five category images act as one radio group: each tap shows the check on the tapped one,
     * resets the other four and overwrites "type". Buttons map to types as adv 0, abuse 1, shi_yue
     * 2, eroticism 3, fraud 4, which is not their order in the switch.
     */
    @OnClick({R.id.img_adv,R.id.img_shi_yue,R.id.img_abuse,R.id.img_eroticism,R.id.img_fraud,R.id.img_finish,
            R.id.tv_commit})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.img_adv:
                isCheck=true;
                mImgAdv.setImageDrawable(getResources().getDrawable(R.mipmap.check));
                mImgAbuse.setImageDrawable(getResources().getDrawable(R.drawable.bg_circle_un_selected));
                mImgShiYue.setImageDrawable(getResources().getDrawable(R.drawable.bg_circle_un_selected));
                mImgEroticism.setImageDrawable(getResources().getDrawable(R.drawable.bg_circle_un_selected));
                mImgFraud.setImageDrawable(getResources().getDrawable(R.drawable.bg_circle_un_selected));
                requestMap.put("type",0);
                break;
            case R.id.img_shi_yue:
                isCheck=true;
                mImgShiYue.setImageDrawable(getResources().getDrawable(R.mipmap.check));
                mImgAdv.setImageDrawable(getResources().getDrawable(R.drawable.bg_circle_un_selected));
                mImgAbuse.setImageDrawable(getResources().getDrawable(R.drawable.bg_circle_un_selected));
                mImgEroticism.setImageDrawable(getResources().getDrawable(R.drawable.bg_circle_un_selected));
                mImgFraud.setImageDrawable(getResources().getDrawable(R.drawable.bg_circle_un_selected));
                requestMap.put("type",2);
                break;
            case R.id.img_abuse:
                isCheck=true;
                mImgAbuse.setImageDrawable(getResources().getDrawable(R.mipmap.check));
                mImgAdv.setImageDrawable(getResources().getDrawable(R.drawable.bg_circle_un_selected));
                mImgShiYue.setImageDrawable(getResources().getDrawable(R.drawable.bg_circle_un_selected));
                mImgEroticism.setImageDrawable(getResources().getDrawable(R.drawable.bg_circle_un_selected));
                mImgFraud.setImageDrawable(getResources().getDrawable(R.drawable.bg_circle_un_selected));
                requestMap.put("type",1);
                break;
            case R.id.img_eroticism:
                isCheck=true;
                mImgEroticism.setImageDrawable(getResources().getDrawable(R.mipmap.check));
                mImgAdv.setImageDrawable(getResources().getDrawable(R.drawable.bg_circle_un_selected));
                mImgAbuse.setImageDrawable(getResources().getDrawable(R.drawable.bg_circle_un_selected));
                mImgShiYue.setImageDrawable(getResources().getDrawable(R.drawable.bg_circle_un_selected));
                mImgFraud.setImageDrawable(getResources().getDrawable(R.drawable.bg_circle_un_selected));
                requestMap.put("type",3);
                break;
            case R.id.img_fraud:
                isCheck=true;
                mImgFraud.setImageDrawable(getResources().getDrawable(R.mipmap.check));
                mImgAdv.setImageDrawable(getResources().getDrawable(R.drawable.bg_circle_un_selected));
                mImgAbuse.setImageDrawable(getResources().getDrawable(R.drawable.bg_circle_un_selected));
                mImgShiYue.setImageDrawable(getResources().getDrawable(R.drawable.bg_circle_un_selected));
                mImgEroticism.setImageDrawable(getResources().getDrawable(R.drawable.bg_circle_un_selected));
                requestMap.put("type",4);
                break;
            case R.id.img_finish:
                finish();
                break;
            case R.id.tv_commit:
                if (isCheck){
                    String content=mEtContent.getText().toString().trim();
                    String imgs="";
                    // Joins the uploaded URLs in photo order with commas and no trailing comma.
                    // For example, three photos give "a,b,c". Nothing is sent while a photo still
                    // has no URL.
                    for (int i = 0; i < photoList.size(); i++) {
                        if (imgsMap.get(i)==null){
                            ToastUtils.show(this,"图片正在上传，请稍等!");
                            return;
                        }
                        if (i==photoList.size()-1){
                            imgs+=imgsMap.get(i);
                        }else {
                            imgs+=imgsMap.get(i)+",";
                        }
                    }
                    // With no photos the loop leaves imgs empty, so "url" is only sent when at
                    // least one photo is attached.
                    if (!imgs.isEmpty()){
                        requestMap.put("url",imgs);
                    }
                    if (!content.isEmpty()){
                        requestMap.put("info",content);
                    }
                    // The server's reply comes back through onSuccess under POST_REPORT.
                    mPresenter.getData(ApiConfig.POST_REPORT,requestMap);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public HomeModel setModel() {
        return new HomeModel();
    }

    @Override
    public void setUp() {
        // Must run before any preview is opened, since the item click listener below reads
        // mPictureParameterStyle.
        getDefaultStyle();
        // Falls back to 0 when the launching intent carries no "userId" extra.
        long userId=getIntent().getLongExtra("userId",0);
        requestMap.put("toUserId",userId);
        // Wraps the middle phrase in a font tag coloured with text_red so Html.fromHtml renders
        // only that part in red.
        String text="如果你在72小时内向她支付过  <font color ='"+getResources().getColor(R.color.text_red)+"'>解锁隐私/查看相册 </font> 费用，则核实举报属实后，系统将自动退回相关费用。";
        mTvDes.setText(Html.fromHtml(text));
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false);
        mRcl.setLayoutManager(manager);
        // Four columns with 8dp spacing, matching the span count given to the layout manager
        // above.
        mRcl.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(this, 8), false));
        mAdapter = new GridImageAdapter(this, photoList);
        mRcl.setAdapter(mAdapter);
        mAdapter.setMyOnClickListener(new GridImageAdapter.MyOnClickListener() {
            @Override
            public void myOnClickListener() {
                // Any one of the three permissions missing triggers a request for all three; the
                // answer arrives in onRequestPermissionsResult under request code 200.
                if (ContextCompat.checkSelfPermission(ReportActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED||
                        ContextCompat.checkSelfPermission(ReportActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED||
                        ContextCompat.checkSelfPermission(ReportActivity.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ReportActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,android.Manifest.permission.CAMERA}, 200);
                } else {
                    OpenPhoto.takePhotoInAcitvity(ReportActivity.this,9);
                }
            }

            @Override
            public void delePhoto(int position) {
                for (int i = 0; i < photoList.size()-1; i++) {
                  if (i<position){
                      imgsMap.put(i,imgsMap.get(i));
                  }else {
                      imgsMap.put(i,imgsMap.get(i+1));
                  }
                }
                photoList.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        // Opens a preview that depends on the tapped item's media type: video and audio play
        // through external players, anything else opens the image preview at the tapped position
        // over the whole selection.
        mAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mAdapter.getData();
            // Guards against a click arriving while the adapter's data is empty.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                switch (mimeType) {
                    case PictureConfig.TYPE_VIDEO:
                        // 预览视频
                        PictureSelector.create(this)
                                .themeStyle(R.style.picture_default_style)
                                .setPictureStyle(mPictureParameterStyle)
                                .externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());
                        break;
                    case PictureConfig.TYPE_AUDIO:
                        // 预览音频
                        PictureSelector.create(this).externalPictureAudio(PictureMimeType.isContent(media.getPath()) ? media.getAndroidQToPath() : media.getPath());
                        break;
                    default:
                        // 预览图片
                        PictureSelector.create(this)
                                .themeStyle(R.style.picture_default_style)
                                .setPictureStyle(mPictureParameterStyle)
                                .setRequestedOrientation(-1)
                                .isNotPreviewDownload(true)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, selectList);
                        break;
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 200 is the request code used when asking for storage and camera access in setUp.
        if (requestCode == 200) {
            boolean grant = false;
            for (int i : grantResults) {
                if (i == PackageManager.PERMISSION_GRANTED) {
                    grant = true;
                } else {
                    grant = false;
                    break;
                }
            }
            if (grant) {
                OpenPhoto.takePhotoInAcitvity(this,9);
            } else {
                ToastUtils.show(this, "请手动打开对应的权限");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data, as when the picker is cancelled, keeps the current selection and starts no
        // upload.
        if (requestCode==PictureConfig.CHOOSE_REQUEST){
            if (data != null) {
                List<LocalMedia> list=PictureSelector.obtainMultipleResult(data);
                // A new pick replaces the whole selection and its URLs rather than appending to it.
                photoList.clear();
                imgsMap.clear();
                photoList.addAll(list);
                mAdapter.notifyDataSetChanged();
                // Upload credentials are fetched for each new pick; the uploads themselves start
                // in onSuccess under GET_OSS_AUTHINFO.
                mPresenter.getData(ApiConfig.GET_OSS_AUTHINFO,new HashMap<>());
            }
        }
    }
    /**
     * Builds the picker's visual style used by the previews, plus a crop style derived from it.
     */
    private void getDefaultStyle() {
        mPictureParameterStyle = new PictureParameterStyle();
        //是否改变状态栏字体颜色(黑白切换)
        mPictureParameterStyle.isChangeStatusBarFontColor = false;
        //是否开启右下角已完成(0/9)风格
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        //是否开启数字选择风格
        mPictureParameterStyle.isOpenCheckNumStyle = false;
        //状态栏背景色
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
        //标题栏背景色
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
        //图片列表背景色
        mPictureParameterStyle.pictureContainerBackgroundColor = ContextCompat.getColor(this, R.color.text_black);
        //切换箭头图标
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_arrow_up;
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_arrow_down;
        //文件夹选中圆点样式
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        //标题栏左侧默认图片
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_back;
        //标题文字颜色
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        //取消按钮文字颜色
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        //相册列表项样式
        mPictureParameterStyle.pictureAlbumStyle = R.drawable.picture_new_item_select_bg;
        //图片勾选框样式
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_checkbox_selector;
        //选择器底部背景色
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_grey);
        //已选数量圆点背景样式
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        //底部预览按钮文字字体颜色
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_fa632d);
        //底部未可预览按钮文字字体颜色
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        //底部已完成按钮文字字体颜色
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_fa632d);
        //底部未完成按钮文字字体颜色
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        //预览界面底部背景色
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_grey);
        //外部预览界面删除按钮样式
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;
        //原图按钮勾选样式
        mPictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox;
        //原图文字颜色
        mPictureParameterStyle.pictureOriginalFontColor = ContextCompat.getColor(this, R.color.white);
        //外部预览界面是否显示删除按钮
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
        //导航条颜色
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e");
        // Reuses the picture style's status bar font flag, so this must stay after that flag is
        // set above.
        mCropParameterStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(this, R.color.app_color_grey),
                ContextCompat.getColor(this, R.color.app_color_grey),
                Color.parseColor("#393a3e"),
                ContextCompat.getColor(this, R.color.white),
                mPictureParameterStyle.isChangeStatusBarFontColor);
    }
    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {

    }

    @Override
    public void onSuccess(int which, Object data) {
        switch (which){
            case ApiConfig.GET_OSS_AUTHINFO:
                ResponseOssBean bean=(ResponseOssBean)data;
                for (int i = 0; i < photoList.size(); i++) {
                    // Chooses the file to upload: the crop path if cropped but not compressed,
                    // else the compress path if compressed, else the original path. For example,
                    // cut true and compressed true gives the compress path; cut false and
                    // compressed false gives the original.
                    String path=GetPhotoFromPhotoAlbum.getRealPathFromUri(this, Uri.parse(photoList.get(i).isCut() && !photoList.get(i).isCompressed() ?
                            photoList.get(i).getCutPath() : photoList.get(i).isCompressed() || (photoList.get(i).isCut() && photoList.get(i).isCompressed()) ?
                            photoList.get(i).getCompressPath() : photoList.get(i).getPath()));
                    Log.d("UploadHelper","onSuccess: "+path);
                    Log.d("UploadHelper","onSuccess: "+new File(path).exists());
                    // Captured so the callback can find this photo's index when its URL arrives.
                    LocalMedia photo = photoList.get(i);
                    // Uploads with the temporary key id, secret and security token from the
                    // credentials reply; the URL arrives later through getUrl.
                    UploadHelper.getInstance().uploadPortrait(path,bean.getAccessKeyId(),bean.getAccessKeySecret(),bean.getSecurityToken(), new UploadHelper.OSSSucces() {
                        @Override
                        public void getUrl(String url) {
                            // Posts the map update to the UI thread, where onClick and delePhoto
                            // also read and write imgsMap and photoList.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("url",url);
                                    // The key is the photo's position now rather than the order
                                    // of completion, so the URL order matches photoList even if
                                    // uploads finish out of order or a photo was deleted meanwhile.
                                    // A photo no longer in photoList (deleted, or of an earlier
                                    // pick) leaves the map alone.
                                    if (photoList.indexOf(photo)>=0){
                                        imgsMap.put(photoList.indexOf(photo),url);
                                    }
                                }
                            });
                        }
                    });
                }
                // Shown as soon as the uploads have been started, not when they finish; submit
                // still waits for each URL.
                ToastUtils.show(this,"图片选择完成");
                break;
            case ApiConfig.POST_REPORT:
                ResponseUpdateCommentSwitchBean upDateBean=(ResponseUpdateCommentSwitchBean) data;
                // Only code 1 shows the server's message; any other code falls through silently.
                if (upDateBean.getCode()==1){
                    ToastUtils.show(this,upDateBean.getMsg());
                    return;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        // Layout that must contain every view bound by the @BindView fields above.
        return R.layout.activity_report;
    }
}
