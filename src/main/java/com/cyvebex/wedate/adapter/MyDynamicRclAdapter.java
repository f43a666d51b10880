/*
 * Binds a list of posts into rows built from dynamic_show_rcl_item: avatar, name, time, text, like
 * count and icon, badges, and a three-column grid of the post's images. The list is stored as
 * given, not copied, and each bind reads one bean from it by position. Taps are passed on in three
 * ways: the row opens DynamicDetailsActivity, the more icon calls the ShowPop callback, and the
 * like area calls the DianZanInterface callback. Both callbacks are read only when a tap happens,
 * so setmShowpop and setmDianZan must be called before the user can tap a row.
 */
package com.cyvebex.wedate.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.cyvebex.wedate.activity.home.DynamicDetailsActivity;
import com.cyvebex.wedate.bean.response.ResponseMyDynamicBean;
import com.cyvebex.wedate.commeninterface.DianZanInterface;

import java.util.List;

public class MyDynamicRclAdapter extends RecyclerView.Adapter<MyDynamicRclAdapter.ViewHolder> {

    /**
     * Kept by reference, so the caller's later changes show up only after the matching notify
     * call.
     */
    private List<ResponseMyDynamicBean.DataBean.ListBean> list;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Like handler, set through setmDianZan and called from the like area's click listener.
     */
    private DianZanInterface mDianZan;

    public MyDynamicRclAdapter(List<ResponseMyDynamicBean.DataBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row gets matching layout params.
        return new ViewHolder(inflater.inflate(R.layout.dynamic_show_rcl_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The final position and bean are captured by the click listeners below, so a tap reports
        // the values from the last bind of this holder.
        final ResponseMyDynamicBean.DataBean.ListBean listBean = list.get(position);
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

        // A commentSwitch of 0 hides the comment icon and label with INVISIBLE, so they keep their
        // space; null or any other value shows them. Both branches set visibility because a
        // recycled holder keeps what the previous row set.
        if (listBean.getCommentSwitch() != null && listBean.getCommentSwitch() == 0) {
            holder.mImgComment.setVisibility(View.INVISIBLE);
            holder.mTvComment.setVisibility(View.INVISIBLE);
        } else {
            holder.mImgComment.setVisibility(View.VISIBLE);
            holder.mTvComment.setVisibility(View.VISIBLE);
        }
        if (listBean.getIsMember() != null && listBean.getIsMember() == 1) {
            holder.mImgIsVip.setVisibility(View.VISIBLE);
        } else {
            holder.mImgIsVip.setVisibility(View.GONE);
        }
        // The badge shows only when authStatus is 1 and gender is 0; authStatus 1 with gender 1,
        // or a null in either field, hides it.
        if (listBean.getAuthStatus() != null && listBean.getAuthStatus() == 1) {
            if (listBean.getGender() != null && listBean.getGender() == 0) {
                holder.mImgGooddes.setVisibility(View.VISIBLE);
            } else {
                holder.mImgGooddes.setVisibility(View.GONE);
            }
        } else {
            holder.mImgGooddes.setVisibility(View.GONE);
        }
        holder.mLlZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets the row's own like icon and count views, so it can update them
                // in place without a rebind.
                mDianZan.myDianZan(holder.mImgZan, holder.mTvZanNum, position);
            }
        });
        Glide.with(context).load(listBean.getHeadImg()).apply(new RequestOptions().circleCrop()).into(holder.mImgHeader);
        holder.mTvName.setText(listBean.getUserName());
        holder.mTvTime.setText("发布于: " + listBean.getCreateTime());
        holder.mTvDes.setText(listBean.getContent());
        // Concatenating with "" turns the count into a String, so setText never reads it as a
        // resource id.
        holder.mTvZanNum.setText("" + listBean.getPraiseNum());
        // A non-null praiseId selects img_y_zan and a null one selects img_n_zan, and every bind
        // resets the icon.
        if (listBean.getPraiseId() != null) {
            holder.mImgZan.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_y_zan));
        } else {
            holder.mImgZan.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_n_zan));
        }
        // Every bind makes a new three-column manager and photo adapter, so a recycled holder
        // never shows the previous post's images.
        holder.mRcl.setLayoutManager(new GridLayoutManager(context, 3));
        // Splits the comma-separated image string: "a,b,c" gives three cells, and an empty string
        // still gives one element.
        String[] split = listBean.getImgs().split(",");
        DynamicPhotoRclAdapter adapter = new DynamicPhotoRclAdapter(context, split);
        holder.mRcl.setAdapter(adapter);
    }

    public DianZanInterface getmDianZan() {
        return mDianZan;
    }

    public void setmDianZan(DianZanInterface mDianZan) {
        this.mDianZan = mDianZan;
    }

    private ShowPop mShowpop;

    public ShowPop getmShowpop() {
        return mShowpop;
    }

    public void setmShowpop(ShowPop mShowpop) {
        this.mShowpop = mShowpop;
    }

    /**
     * Callback for the more icon, called with the tapped view and the bound position.
     */
    public interface ShowPop {
        void myShowPop(View v, int position);
    }

    /**
     * Looks up each child view once per inflated row, so binds do not search the tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgHeader, mImgIsVip, mImgGooddes, mImgZan, mImgMore;
        TextView mTvName, mTvTime, mTvZanNum, mTvDes, mTvComment;
        RecyclerView mRcl;
        LinearLayout mLlZan;
        ImageView mImgComment;

        public ViewHolder(View itemView) {
            super(itemView);
            mImgHeader = itemView.findViewById(R.id.img_header);
            mImgIsVip = itemView.findViewById(R.id.img_is_vip);
            mImgGooddes = itemView.findViewById(R.id.img_gooddess);
            mImgZan = itemView.findViewById(R.id.img_zan);
            mImgMore = itemView.findViewById(R.id.img_more);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mRcl = itemView.findViewById(R.id.rcl);
            mTvZanNum = itemView.findViewById(R.id.tv_zan_num);
            mTvDes = itemView.findViewById(R.id.tv_des);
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
