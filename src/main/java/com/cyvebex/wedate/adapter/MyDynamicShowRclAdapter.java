/*
 * Binds a list of posts into rows built from dynamic_rcl_item. Besides the avatar, text, like,
 * badge and image-grid fields, each row shows a topic title, the target type, a date and time
 * period with the county, and a button that opens ApplyListActivity. Taps go three ways: the row
 * opens DynamicDetailsActivity, the more icon calls a MyDynamicRclAdapter.ShowPop callback, and
 * the like area calls a DianZanInterface callback. These callbacks are read at tap time, so their
 * setters must run before the list can be tapped. The list is stored as given, not copied.
 */
package com.cyvebex.wedate.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.dynamic.ApplyListActivity;
import com.cyvebex.wedate.activity.home.DynamicDetailsActivity;
import com.cyvebex.wedate.bean.response.ResponseMyDynamicBean;
import com.cyvebex.wedate.commeninterface.DianZanInterface;
import com.mivovex.utils.DateUtils;

import java.text.ParseException;
import java.util.List;

public class MyDynamicShowRclAdapter extends RecyclerView.Adapter<MyDynamicShowRclAdapter.ViewHolder> {

    /**
     * Final reference to the caller's list, which getItemCount and onBindViewHolder read directly.
     */
    private final List<ResponseMyDynamicBean.DataBean.ListBean> list;
    private final Context context;
    private LayoutInflater inflater;

    private DianZanInterface mDianZan;

    public MyDynamicShowRclAdapter(List<ResponseMyDynamicBean.DataBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.dynamic_rcl_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The bean and position are captured as finals by every click listener set up in this
        // bind.
        final ResponseMyDynamicBean.DataBean.ListBean listBean = list.get(position);
        if (listBean.getIsMember() != null && listBean.getIsMember() == 1) {
            holder.mImgIsVip.setVisibility(View.VISIBLE);
        } else {
            holder.mImgIsVip.setVisibility(View.GONE);
        }
        // The badge shows only when authStatus is 1 and gender is 0; any other value, including
        // null, hides it with GONE.
        if (listBean.getAuthStatus() != null && listBean.getAuthStatus() == 1) {
            if (listBean.getGender() != null&&listBean.getGender() == 0) {
                holder.mImgGooddes.setVisibility(View.VISIBLE);
            } else {
                holder.mImgGooddes.setVisibility(View.GONE);
            }
        } else {
            holder.mImgGooddes.setVisibility(View.GONE);
        }
        // A commentSwitch of 0 hides the comment icon and label but keeps their space; null or any
        // other value shows them again on recycled rows.
        if (listBean.getCommentSwitch() != null && listBean.getCommentSwitch() == 0) {
            holder.mImgComment.setVisibility(View.INVISIBLE);
            holder.mTvComment.setVisibility(View.INVISIBLE);
        } else {
            holder.mImgComment.setVisibility(View.VISIBLE);
            holder.mTvComment.setVisibility(View.VISIBLE);
        }
        holder.mImgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowpop.myShowPop(v, position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DynamicDetailsActivity.class);
                // The detail screen receives the post id under the key "id".
                intent.putExtra("id", listBean.getId());
                context.startActivity(intent);
            }
        });
        holder.mLlZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this row's like icon and count views so the callback can change them
                // directly.
                mDianZan.myDianZan(holder.mImgZan, holder.mTvZanNum, position);
            }
        });
        Glide.with(context).load(listBean.getHeadImg()).apply(new RequestOptions().circleCrop()).into(holder.mImgHeader);
        holder.mTvName.setText(listBean.getUserName());
        holder.mTvTime.setText("发布于: " + listBean.getCreateTime());
        holder.mTvDes.setText(listBean.getContent());
        // Appending "" makes the count a String, so setText does not read it as a resource id.
        holder.mTvZanNum.setText(listBean.getPraiseNum() + "");
        // A non-null praiseId selects img_y_zan and a null one selects img_n_zan.
        if (listBean.getPraiseId() != null) {
            holder.mImgZan.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_y_zan));
        } else {
            holder.mImgZan.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_n_zan));
        }
        // A new manager and photo adapter are built on every bind, so recycled rows never keep old
        // images.
        holder.mRcl.setLayoutManager(new GridLayoutManager(context, 3));
        // A comma-separated string is split into grid cells: "a,b" gives two cells, and a string
        // with no comma gives one.
        String[] split = listBean.getImgs().split(",");
        DynamicPhotoRclAdapter adapter = new DynamicPhotoRclAdapter(context, split);
        holder.mRcl.setAdapter(adapter);
        holder.mTvJoin.setText("查看报名");
        holder.mTvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sign-up list screen receives the raw image string under "imgs" and the post
                // id under "activityId".
                Intent intent = new Intent(context, ApplyListActivity.class);
                intent.putExtra("imgs", listBean.getImgs());
                intent.putExtra("activityId", listBean.getId());
                context.startActivity(intent);
            }
        });
        holder.mTvTravel.setText(listBean.getTopicTitle());
        // The target type is appended after a fixed label, and a null value is shown as the text
        // "null".
        holder.mTvSession.setText("期望对象：" + listBean.getTargetType());
        // Starts empty so that if parsing throws ParseException, the label still builds, with an
        // empty date before the period.
        String time = "";
        try {
            Log.d("ssss", "onBindViewHolder: "+listBean.getExecuteDate());
            // Parses executeDate with the pattern "yyyy-MM-dd HH:mm:ss" and passes the Date to
            // DateUtils.formatMonthDate for display.
            time = DateUtils.formatMonthDate(DateUtils.parse2date("yyyy-MM-dd HH:mm:ss", listBean.getExecuteDate()));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.d("tag", time+"+++++++++++++++++++++++++");
        // Maps 1, 2 and 3 to 上午, 中午 and 下午; any other number, such as 0 or 4, falls through to 晚上.
        int executeTime = listBean.getExecuteTime();
        String str;
        if (executeTime == 1) {
            str = "上午";
        } else if (executeTime == 2) {
            str = "中午";
        } else if (executeTime == 3) {
            str = "下午";
        } else {
            str = "晚上";
        }
        // Joins date, period and county with single spaces; after a failed parse with executeTime
        // 1, the text is " 上午 " followed by the county.
        holder.mTvTimeAndPlace.setText(time + " " + str + " " + listBean.getCounty());
    }

    public DianZanInterface getmDianZan() {
        return mDianZan;
    }

    public void setmDianZan(DianZanInterface mDianZan) {
        this.mDianZan = mDianZan;
    }

    /**
     * Declared with the ShowPop type from MyDynamicRclAdapter, so callers pass that interface to
     * setmShowpop.
     */
    private MyDynamicRclAdapter.ShowPop mShowpop;

    public MyDynamicRclAdapter.ShowPop getmShowpop() {
        return mShowpop;
    }

    public void setmShowpop(MyDynamicRclAdapter.ShowPop mShowpop) {
        this.mShowpop = mShowpop;
    }

    public interface ShowPop {
        void myShowPop(View v, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgHeader, mImgZan, mImgIsVip, mImgGooddes, mImgMore;
        TextView mTvName, mTvTime, mTvZanNum, mTvDes, mTvComment, mTvTravel, mTvTimeAndPlace, mTvSession, mTvJoin;
        RecyclerView mRcl;
        LinearLayout mLlZan;

        ImageView mImgComment;

        public ViewHolder(View itemView) {
            super(itemView);
            mImgHeader = itemView.findViewById(R.id.img_header);
            mImgZan = itemView.findViewById(R.id.img_zan);
            mImgIsVip = itemView.findViewById(R.id.img_is_vip);
            mImgGooddes = itemView.findViewById(R.id.img_gooddess);
            mImgMore = itemView.findViewById(R.id.img_more);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mRcl = itemView.findViewById(R.id.rcl);
            mTvZanNum = itemView.findViewById(R.id.tv_zan_num);
            mTvDes = itemView.findViewById(R.id.tv_des);
            mTvTravel = itemView.findViewById(R.id.tv_travel);
            mTvTimeAndPlace = itemView.findViewById(R.id.tv_time_and_place);
            mTvSession = itemView.findViewById(R.id.tv_session);
            mTvJoin = itemView.findViewById(R.id.tv_join);
            mLlZan = itemView.findViewById(R.id.ll_zan);
            mTvComment = itemView.findViewById(R.id.tv_comment);
            mImgComment = itemView.findViewById(R.id.img_comment);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
