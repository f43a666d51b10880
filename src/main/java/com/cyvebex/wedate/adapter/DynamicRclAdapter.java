/*
 * Binds a list of feed entries into a RecyclerView using two row layouts, chosen per entry by its
 * type field. Entries of type 1 get the smaller post row; all others, including a null type, get
 * the larger row with activity details and a join button. Each bind wires taps on the row, avatar
 * and apply button to new activities. Taps on "more", like and join go to callbacks the host
 * supplies, along with the adapter position. Each row's photos fill a nested three-column grid
 * backed by a fresh DynamicPhotoRclAdapter.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.dynamic.ApplyListActivity;
import com.cyvebex.wedate.activity.dynamic.PersonalInformationActivity;
import com.cyvebex.wedate.activity.home.DynamicDetailsActivity;
import com.cyvebex.wedate.bean.response.ResponseDynamicBean;
import com.cyvebex.wedate.commeninterface.DianZanInterface;
import com.mivovex.utils.DateUtils;

import java.text.ParseException;
import java.util.List;

public class DynamicRclAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ResponseDynamicBean.DataBean.ListBean> list;
    /**
     * Host callbacks, set through the setters below; the click handlers call them without a null
     * check, so they must be set before the user can tap a row.
     */
    private ShowPop mShowpop;
    private DianZanInterface mDianZan;
    private JoinAct joinAct;
    /**
     * Id of the viewing user, compared as a string with each entry's userId to decide whether the
     * join button shows the owner's apply-list action; it must be non-null because equals is
     * called on it.
     */
    private String id;
    /**
     * View-type codes returned by getItemViewType: TYPE_DYNAMIC for entries whose type is 1,
     * TYPE_SHOW for everything else.
     */
    private final int TYPE_DYNAMIC = 0;
    private final int TYPE_SHOW = 1;

    /**
     * Keeps the caller's list itself rather than a copy, so any later edits the caller makes are
     * what getItemCount and onBindViewHolder read.
     */
    public DynamicRclAdapter(List<ResponseDynamicBean.DataBean.ListBean> list, Context context, String id) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.id = id;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // TYPE_DYNAMIC must produce a DynamicViewHolder, because
        // onBindViewHolder casts the holder by the same type. If the two are mismatched, the bind
        // throws a ClassCastException.
        if (viewType == TYPE_DYNAMIC) {
            // Each holder's findViewById calls expect the IDs of the layout paired with it here:
            // dynamic_show_rcl_item for DynamicViewHolder, dynamic_rcl_item for ShowViewHolder.
            return new DynamicViewHolder(inflater.inflate(R.layout.dynamic_show_rcl_item, parent, false));
        } else {
            return new ShowViewHolder(inflater.inflate(R.layout.dynamic_rcl_item, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The null check comes first so a missing type is never unboxed; a null type or any value
        // other than 1, such as 2, falls through to TYPE_SHOW.
        if (list.get(position).getType() != null && list.get(position).getType() == 1) {
            return TYPE_DYNAMIC;
        }else {
            return TYPE_SHOW;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from the entry rather than read from the holder, which gives the
        // same result because both come from getItemViewType on this position.
        int itemViewType = getItemViewType(position);
        ResponseDynamicBean.DataBean.ListBean listBean = list.get(position);
        // Listeners are replaced on every bind, so a recycled row opens the detail screen for the
        // entry now shown in it, passing that entry's id under "id".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DynamicDetailsActivity.class);
                intent.putExtra("id",listBean.getId());
                context.startActivity(intent);
            }
        });
        if (itemViewType == TYPE_SHOW) {
            ShowViewHolder showHolder = (ShowViewHolder) holder;
            showHolder.mImgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is handed to the host, which looks the
                    // entry up by it.
                    mShowpop.myShowPop(v, position);
                }
            });
            showHolder.mLlZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the like icon and count views so the callback can update this row in
                    // place without a rebind.
                    mDianZan.myDianZan(showHolder.mImgZan,showHolder.mTvZanNum,position);
                }
            });
            showHolder.mImgHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonalInformationActivity.class);
                    intent.putExtra("userId",listBean.getUserId());
                    context.startActivity(intent);
                }
            });
            //0关闭、1开启
            if (listBean.getCommentSwitch() != null && listBean.getCommentSwitch() == 0){
                showHolder.mImgComment.setVisibility(View.INVISIBLE);
                showHolder.mTvComment.setVisibility(View.INVISIBLE);
            }else{
                showHolder.mImgComment.setVisibility(View.VISIBLE);
                showHolder.mTvComment.setVisibility(View.VISIBLE);
            }
            // circleCrop makes Glide draw the avatar as a circle.
            Glide.with(context).load(listBean.getHeadImg()).apply(new RequestOptions().circleCrop()).into(showHolder.mImgHeader);
            showHolder.mTvName.setText(listBean.getUserName());
            showHolder.mTvTime.setText("发布于: " + listBean.getCreateTime());
            showHolder.mTvDes.setText(listBean.getContent());
            // A new layout manager and photo adapter are set on every bind, because a recycled
            // row's nested grid still holds the previous entry's images; for example "a.jpg,b.jpg"
            // splits into two grid cells.
            showHolder.mRcl.setLayoutManager(new GridLayoutManager(context, 3));
            String[] ss = listBean.getImgs().split(",");
            DynamicPhotoRclAdapter adapter = new DynamicPhotoRclAdapter(context, ss);
            showHolder.mRcl.setAdapter(adapter);
            showHolder.mTvSession.setText("期望对象：" + listBean.getTargetType());
            showHolder.mTvTravel.setText(listBean.getTopicTitle());

            //格式化时间
            String s = "";
            try {
                // Reparses executeDate with the pattern yyyy-MM-dd HH:mm:ss and reformats it with
                // formatMonthDate; if parsing fails, s stays empty and the line begins with the
                // period label.
                s = DateUtils.formatMonthDate(DateUtils.parse2date("yyyy-MM-dd HH:mm:ss",listBean.getExecuteDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Log.d("tag",s+"+++++++++++++++++++++++++");
            // executeTime 1, 2 and 3 each pick their own period label, and any other value picks
            // the fourth label.
            showHolder.mTvTimeAndPlace.setText(s + " " + (listBean.getExecuteTime() == 1 ? "上午" : listBean.getExecuteTime() == 2 ? "中午" : listBean.getExecuteTime() == 3 ? "下午" : "晚上") + " " + listBean.getCounty());
            showHolder.mTvZanNum.setText("" + listBean.getPraiseNum());
            // A non-null praiseId marks the entry as already liked, which selects the filled icon;
            // otherwise the empty one is shown.
            if (listBean.getPraiseId() != null) {
                showHolder.mImgZan.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_y_zan));
            } else {
                showHolder.mImgZan.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_n_zan));
            }
            //是否是会员
            if (listBean.getIsMember() != null && listBean.getIsMember() == 1){
                showHolder.mImgIsVip.setVisibility(View.VISIBLE);
            }else{
                showHolder.mImgIsVip.setVisibility(View.GONE);
            }
            // The badge shows only when authStatus is 1 and gender is 0; a null in either field
            // hides it.
            if (listBean.getAuthStatus() != null && listBean.getAuthStatus() == 1 && listBean.getGender() != null && listBean.getGender() == 0) {
                showHolder.mImgGooddes.setVisibility(View.VISIBLE);
            } else {
                showHolder.mImgGooddes.setVisibility(View.GONE);
            }
            // drop the listener left over from a recycled item
            showHolder.mTvJoin.setOnClickListener(null);
            // 是我发布
            if (id.equals(listBean.getUserId() + "")) {
                showHolder.mTvJoin.setText("查看报名");
                showHolder.mTvJoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ApplyListActivity.class);
                        intent.putExtra("imgs",listBean.getImgs());
                        intent.putExtra("activityId",listBean.getId());
                        context.startActivity(intent);
                    }
                });
            } else {
                // For other users, status 2 shows a closed label with no click handler; status 1
                // with a joinId shows a joined label; status 1 without a joinId shows the join
                // label and routes taps to joinAct.
                if (listBean.getStatus() != null && listBean.getStatus() == 2) {
                    showHolder.mTvJoin.setText("报名结束");
                } else if (listBean.getStatus() != null && listBean.getStatus() == 1) {
                    if (listBean.getJoinId() != null) {
                        showHolder.mTvJoin.setText("已参加");
                    } else {
                        showHolder.mTvJoin.setText("我要参加");
                        showHolder.mTvJoin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                joinAct.joinAct(position);
                            }
                        });
                    }
                }
            }
        } else {
            // The post row binds the same shared views as the other branch, but it has no session,
            // topic, time-and-place or join views to fill.
            DynamicViewHolder dynamicViewHolder = (DynamicViewHolder) holder;
            dynamicViewHolder.mImgHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonalInformationActivity.class);
                    intent.putExtra("userId",listBean.getUserId());
                    context.startActivity(intent);
                }
            });
            dynamicViewHolder.mImgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShowpop.myShowPop(v, position);
                }
            });
            dynamicViewHolder.mLlZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDianZan.myDianZan(dynamicViewHolder.mImgZan,dynamicViewHolder.mTvZanNum,position);
                }
            });
            //0关闭、1开启
            if (listBean.getCommentSwitch() != null && listBean.getCommentSwitch() == 0){
                dynamicViewHolder.mImgComment.setVisibility(View.INVISIBLE);
                dynamicViewHolder.mTvComment.setVisibility(View.INVISIBLE);
            }else{
                dynamicViewHolder.mImgComment.setVisibility(View.VISIBLE);
                dynamicViewHolder.mTvComment.setVisibility(View.VISIBLE);
            }
            Glide.with(context).load(listBean.getHeadImg()).apply(new RequestOptions().circleCrop()).into(dynamicViewHolder.mImgHeader);
            dynamicViewHolder.mTvName.setText(listBean.getUserName());
            dynamicViewHolder.mTvTime.setText("发布于: " + listBean.getCreateTime());
            dynamicViewHolder.mTvDes.setText(listBean.getContent());
            dynamicViewHolder.mRcl.setLayoutManager(new GridLayoutManager(context, 3));
            // The images are split on commas and the nested grid is rebuilt on each bind, for the
            // same reason as in the other branch.
            String[] ss = listBean.getImgs().split(",");
            DynamicPhotoRclAdapter adapter = new DynamicPhotoRclAdapter(context, ss);
            dynamicViewHolder.mRcl.setAdapter(adapter);
            dynamicViewHolder.mTvZanNum.setText("" + listBean.getPraiseNum());
            // Same liked-state rule as the other row: a non-null praiseId selects the filled icon.
            if (listBean.getPraiseId() != null) {
                dynamicViewHolder.mImgZan.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_y_zan));
            } else {
                dynamicViewHolder.mImgZan.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_n_zan));
            }
            //是否是会员
            if (listBean.getIsMember() != null && listBean.getIsMember() == 1){
                dynamicViewHolder.mImgIsVip.setVisibility(View.VISIBLE);
            }else{
                dynamicViewHolder.mImgIsVip.setVisibility(View.GONE);
            }
            // Same badge rule as the other row: authStatus 1 and gender 0, with a null in either
            // field hiding it.
            if (listBean.getAuthStatus() != null && listBean.getAuthStatus() == 1 && listBean.getGender() != null && listBean.getGender() == 0) {
                dynamicViewHolder.mImgGooddes.setVisibility(View.VISIBLE);
            } else {
                dynamicViewHolder.mImgGooddes.setVisibility(View.GONE);
            }
        }
    }


    public DianZanInterface getmDianZan() {
        return mDianZan;
    }

    public void setmDianZan(DianZanInterface mDianZan) {
        this.mDianZan = mDianZan;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public JoinAct getJoinAct() {
        return joinAct;
    }

    public void setJoinAct(JoinAct joinAct) {
        this.joinAct = joinAct;
    }

    public ShowPop getmShowpop() {
        return mShowpop;
    }

    public void setmShowpop(ShowPop mShowpop) {
        this.mShowpop = mShowpop;
    }

    /**
     * Receives the adapter position of a row whose join button was tapped; it is only wired for
     * other users' entries with status 1 and no joinId.
     */
    public interface JoinAct {
        void joinAct(int position);
    }

    /**
     * Receives the tapped "more" view and its row position.
     */
    public interface ShowPop {
        void myShowPop(View view, int position);
    }

    /**
     * Looks up its child views once, at creation; onBindViewHolder reads the fields directly.
     */
    public class DynamicViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgHeader,  mImgComment, mImgIsVip, mImgGooddes,mImgZan,mImgMore;
        TextView mTvComment, mTvName, mTvTime, mTvDes,mTvZanNum;
        RecyclerView mRcl;
        LinearLayout mLlZan;
        public DynamicViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgHeader = itemView.findViewById(R.id.img_header);
            mTvComment = itemView.findViewById(R.id.tv_comment);
            mImgComment = itemView.findViewById(R.id.img_comment);
            mImgIsVip = itemView.findViewById(R.id.img_is_vip);
            mImgGooddes = itemView.findViewById(R.id.img_gooddess);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvDes = itemView.findViewById(R.id.tv_des);
            mRcl = itemView.findViewById(R.id.rcl);
            mLlZan = itemView.findViewById(R.id.ll_zan);
            mImgZan = itemView.findViewById(R.id.img_zan);
            mTvZanNum = itemView.findViewById(R.id.tv_zan_num);
            mImgMore = itemView.findViewById(R.id.img_more);

        }
    }

    /**
     * Adds the session, topic, time-and-place and join views that only the TYPE_SHOW layout
     * contains.
     */
    public class ShowViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgHeader,  mImgComment, mImgIsVip, mImgGooddes,mImgZan,mImgMore;
        TextView mTvComment, mTvName, mTvTime, mTvDes,mTvZanNum,mTvSession,mTvTravel,mTvTimeAndPlace,mTvJoin;
        RecyclerView mRcl;
        LinearLayout mLlZan;
        public ShowViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvComment = itemView.findViewById(R.id.tv_comment);
            mImgHeader = itemView.findViewById(R.id.img_header);
            mImgIsVip = itemView.findViewById(R.id.img_is_vip);
            mImgGooddes = itemView.findViewById(R.id.img_gooddess);
            mImgComment = itemView.findViewById(R.id.img_comment);
            mImgZan = itemView.findViewById(R.id.img_zan);
            mImgMore = itemView.findViewById(R.id.img_more);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvDes = itemView.findViewById(R.id.tv_des);
            mRcl = itemView.findViewById(R.id.rcl);
            mTvTravel = itemView.findViewById(R.id.tv_travel);
            mTvTimeAndPlace = itemView.findViewById(R.id.tv_time_and_place);
            mTvSession = itemView.findViewById(R.id.tv_session);
            mTvZanNum = itemView.findViewById(R.id.tv_zan_num);
            mLlZan = itemView.findViewById(R.id.ll_zan);
            mTvJoin = itemView.findViewById(R.id.tv_join);
        }
    }
}
