/*
 * Base fragment that keeps one loading dialog per fragment: onCreateView creates it,
 * showLoadingDialog and hideLoadingDialog toggle it, and onDestroyView cancels it if it is still
 * visible.
 */
package com.cyvebex.wedate.frame;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.view.LoadingDialogWithContent;
import com.mivovex.utils.LogUtil;

public class BaseFragment extends Fragment{

    private View view ;

    private LoadingDialogWithContent mDialog;

    public void showLog(Object str){
        Log.e("睚眦",str.toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created once and reused when the view is recreated; showLoadingDialog and
        // hideLoadingDialog dereference mDialog, so they must not run before the first
        // onCreateView.
        if (mDialog == null) {
            mDialog = new LoadingDialogWithContent(getActivity(),
                    getString(R.string.loading));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
        }
    }
    public void showLoadingDialog() {
        // num counts show calls for the log only; visibility is decided by isShowing, so repeated
        // shows open one dialog and a single hide closes it.
        mDialog.num = mDialog.num+1 ;
        LogUtil.e("dialog","show"+mDialog.num);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }
    public void hideLoadingDialog() {
        LogUtil.e("dialog","hide"+mDialog.num);
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
