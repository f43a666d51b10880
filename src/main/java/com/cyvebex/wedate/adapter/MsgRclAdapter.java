/*
 * Lists message entries in a RecyclerView in one of two modes set by type. In system mode
 * (TYPE_SYS), each row takes its icon and title from the fixed imgs and titles arrays by position
 * and shows the list value at that index as a badge. Tapping a system row opens a different
 * message screen for each position. In friend mode (TYPE_FRIEND), only an avatar tap that opens
 * the profile screen is bound. The row count comes from imgs, not from the list, and refreshData
 * replaces the list contents and redraws.
 */
package com.cyvebex.wedate.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.dynamic.PersonalInformationActivity;
import com.cyvebex.wedate.activity.msg.FansMesActivity;
import com.cyvebex.wedate.activity.msg.MyEarningsActivity;
import com.cyvebex.wedate.activity.msg.SysApplyActivity;
import com.cyvebex.wedate.activity.msg.SysBroadcastActivity;
import com.cyvebex.wedate.activity.msg.SysEvaluateActivity;
import com.cyvebex.wedate.activity.msg.SysOfficialActivity;

import java.util.ArrayList;
import java.util.List;

public class MsgRclAdapter extends RecyclerView.Adapter<MsgRclAdapter.ViewHolder> {
    /**
     * The adapter keeps its own copy of the entries, filled by the constructor and by refreshData,
     * so later edits to the caller's list are not seen until refreshData runs.
     */
    private List<Object> list = new ArrayList<>();
    /**
     * imgs and titles are parallel by index and must stay the same length, since getItemCount uses
     * imgs.length and bind reads titles at the same position.
     */
    private int[] imgs = {R.mipmap.img_sys_official, R.mipmap.img_sys_broadcast, R.mipmap.img_sys_income, R.mipmap.img_sys_commont,
            R.mipmap.img_sys_broadcast, R.mipmap.img_sys_broadcast};
    private String[] titles = {"邻友官方", "个人消息", "收益提醒", "评论消息", "点赞消息", "粉丝消息"};
    private static int TYPE_FRIEND = 0;
    private static int TYPE_SYS = 1;
    private Context context;
    private LayoutInflater inflater;
    private int type;

    public MsgRclAdapter(List<Object> list, Context context, int type) {
        this.list.addAll(list);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.msg_rcl_item_layout, viewGroup, false));
    }

    //刷新
    public void refreshData(List<Object> lists) {
        // A null argument leaves the current data and the display unchanged.
        if (lists != null) {
            list.clear();
            list.addAll(lists);
            notifyDataSetChanged();
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (type == TYPE_FRIEND) {
            holder.mImgHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, PersonalInformationActivity.class));
                }
            });
        } else if (type == TYPE_SYS) {
            // In system mode the list must hold at least imgs.length entries, because every row
            // reads list.get(position).
            holder.mImgHeader.setImageResource(imgs[position]);
            holder.mTvName.setText(titles[position]);
            holder.mTvDes.setVisibility(View.GONE);
            holder.mTvTime.setVisibility(View.GONE);
            // The badge shows only when the entry's text is non-empty and the entry is not the
            // string "0". With entries "3" and "0", the first row shows 3 and the second hides its
            // badge.
            if (!TextUtils.isEmpty(list.get(position).toString()) && !"0".equals(list.get(position))) {
                holder.mTvNum.setVisibility(View.VISIBLE);
                holder.mTvNum.setText(list.get(position).toString());
            } else
                holder.mTvNum.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row index picks the screen, so this order must match the order of imgs
                    // and titles; a position past 5 opens nothing.
                    switch (position) {
                        case 0:
                            context.startActivity(new Intent(context, SysOfficialActivity.class));
                            break;
                        case 1:
                            context.startActivity(new Intent(context, SysBroadcastActivity.class));
                            break;
                        case 2:
                            context.startActivity(new Intent(context, MyEarningsActivity.class));
                            break;
                        case 3:
                            context.startActivity(new Intent(context, SysEvaluateActivity.class));
                            break;
                        case 4:
                            context.startActivity(new Intent(context, SysApplyActivity.class));
                            break;
                        case 5:
                            context.startActivity(new Intent(context, FansMesActivity.class));
                            break;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return imgs.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgHeader;
        TextView mTvName;
        TextView mTvDes;
        TextView mTvTime;
        TextView mTvNum;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgHeader = itemView.findViewById(R.id.img_header);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvDes = itemView.findViewById(R.id.tv_des);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvNum = itemView.findViewById(R.id.tv_num);
        }
    }
}
