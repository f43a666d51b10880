/*
 * Loads and shows the people who joined one activity. setUp reads the activity id and an image
 * string from the intent, puts both into requestMap and posts a single request. onSuccess replaces
 * the list on code 1; on -1 it shows the message and sends the user to login in a cleared task.
 * There is no paging, so every request asks for the whole list.
 */
package com.cyvebex.wedate.activity.dynamic;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.login.LoginActivity;
import com.cyvebex.wedate.adapter.ApplyRclAdapter;
import com.cyvebex.wedate.bean.response.ResponseJoinListBean;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseMvpActivity;
import com.cyvebex.wedate.model.HomeModel;
import com.mivovex.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyListActivity extends BaseMvpActivity<HomeModel> {

    @BindView(R.id.img_finish)
    ImageView mImgFinish;
    @BindView(R.id.rcl)
    RecyclerView mRcl;
    private ApplyRclAdapter applyRclAdapter;
    /**
     * Filled once in setUp and reused unchanged when the connection comes back.
     */
    private Map<String, Object> requestMap = new HashMap<>();
    /**
     * Shared with the adapter by reference, so it is edited in place.
     */
    private List<ResponseJoinListBean.DataBean> list = new ArrayList<>();

    @OnClick(R.id.img_finish)
    public void onClick(View v) {
        // The binding class routes only the close button here.
        switch (v.getId()) {
            case R.id.img_finish:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_list;
    }

    @Override
    public HomeModel setModel() {
        return new HomeModel();
    }

    @Override
    public void setUp() {
        Intent intent = getIntent();
        String imgs = intent.getStringExtra("imgs");
        // Defaults to 0 when the extra is absent.
        long activityId = intent.getLongExtra("activityId",0);
        mRcl.setLayoutManager(new LinearLayoutManager(this));
        applyRclAdapter = new ApplyRclAdapter(this, list);
        mRcl.setAdapter(applyRclAdapter);


        requestMap.put("activityId",activityId);
        // Holds null if the caller passed no image string; the map stores it as is.
        requestMap.put("img",imgs);
        showLoadingDialog();
        mPresenter.getData(ApiConfig.POST_GET_JION_LIST,requestMap);

    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // Closed before the code is checked, whatever the reply code.
        hideLoadingDialog();
        switch (requestCode) {
            case ApiConfig.POST_GET_JION_LIST:
                ResponseJoinListBean bean=(ResponseJoinListBean)data;
                if (bean.getCode() == 1) {
                    // Clears before adding so repeated loads do not duplicate rows.
                    list.clear();
                    list.addAll(bean.getData());
                    applyRclAdapter.notifyDataSetChanged();
                }else if (bean.getCode() == -1) {
                    ToastUtils.show(this, bean.getMsg());
                    startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
        }
    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {
        // Fires only on a change from offline to online.
        if (isConnected && !isLastConnected) {
            list.clear();
            //重新请求数据
            mPresenter.getData(ApiConfig.POST_GET_JION_LIST,requestMap);
        }
    }
}
