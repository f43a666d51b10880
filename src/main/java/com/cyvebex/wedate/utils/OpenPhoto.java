/*
 * Static shortcuts that open the PictureSelector gallery or camera from an Activity or Fragment
 * with one shared set of options, using Glide for thumbnails and the app's picture style. Each one
 * starts the picker with request code PictureConfig.CHOOSE_REQUEST, so the result arrives in the
 * caller's onActivityResult under that code. The gallery variants differ only in host type and
 * media filter.
 */
package com.cyvebex.wedate.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import androidx.fragment.app.Fragment;

import com.cyvebex.wedate.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.camera.CustomCameraView;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

public class OpenPhoto {

    /**
     * 打开相册 在ACTIVITY里面
     */
    public static void takePhotoInAcitvity(Activity aty, int size) {
        // size caps the selection. When size is 1 the picker switches to single mode and, with
        // isSingleDirectReturn, returns as soon as one image is tapped; at least one item must be
        // picked.
        PictureSelector.create(aty).openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine()).theme(R.style.picture_default_style).isMaxSelectEnabledMask(true)
                .maxSelectNum(size).minSelectNum(1).imageSpanCount(4).isReturnEmpty(false).closeAndroidQChangeWH(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .selectionMode(size > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE).isSingleDirectReturn(true).isPreviewImage(true).isCamera(true).isZoomAnim(true).synOrAsy(true)
                .cutOutQuality(90).minimumCompressSize(100).forResult(PictureConfig.CHOOSE_REQUEST);
    }
    /**
     * 全部
     */
    public static void takePhotoAllInAcitvity(Activity aty, int size) {
        // Same options as takePhotoInAcitvity, but the gallery lists both images and videos.
        PictureSelector.create(aty).openGallery(PictureMimeType.ofAll())
                .imageEngine(GlideEngine.createGlideEngine()).theme(R.style.picture_default_style).isMaxSelectEnabledMask(true)
                .maxSelectNum(size).minSelectNum(1).imageSpanCount(4).isReturnEmpty(false).closeAndroidQChangeWH(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .selectionMode(size > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE).isSingleDirectReturn(true).isPreviewImage(true).isCamera(true).isZoomAnim(true).synOrAsy(true)
                .cutOutQuality(90).minimumCompressSize(100).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 打开相机 在ACTIVITY里面
     */
    public static void takeCameraInActivity(Activity aty, int type) {
        // type 1 opens the camera in all-media mode and any other value opens it in video-only
        // mode; the button allows recording only, and clips are capped at 15 seconds.
        PictureSelector.create(aty).openCamera(type==1?PictureMimeType.ofAll():PictureMimeType.ofVideo()).imageEngine(GlideEngine.createGlideEngine()).theme(R.style.picture_default_style).setButtonFeatures(CustomCameraView.BUTTON_STATE_ONLY_RECORDER)
                .videoMaxSecond(15).recordVideoSecond(15).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 打开相册 在FRAGMENT里面
     */
    public static void takePhotoInFragment(Fragment fra, int size) {
        // The host here is a Fragment, so the result is delivered to the fragment's
        // onActivityResult rather than the activity's.
        PictureSelector.create(fra).openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine()).theme(R.style.picture_default_style).isMaxSelectEnabledMask(true)
                .maxSelectNum(size).minSelectNum(1).imageSpanCount(4).isReturnEmpty(false).closeAndroidQChangeWH(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .selectionMode(size > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE).isSingleDirectReturn(true).isPreviewImage(true).isCamera(true).isZoomAnim(true).synOrAsy(true)
                .cutOutQuality(90).minimumCompressSize(100).forResult(PictureConfig.CHOOSE_REQUEST);
    }

}
