/*
 * Lists user profile cards in a RecyclerView. Each card binds the avatar, gender icon, place,
 * name, age with zodiac sign, job, distance and online state from its entry. Age and sign are
 * worked out from the birthday string through DateUtils. Tapping the avatar opens that user's
 * profile, passing the entry's objectId as the userId extra.
 */
package com.cyvebex.wedate.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.dynamic.PersonalInformationActivity;
import com.cyvebex.wedate.bean.response.ResponseSubscribeListBean;
import com.mivovex.utils.DateUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class MyCollectionRclAdapter extends RecyclerView.Adapter<MyCollectionRclAdapter.ViewHolder> {
    private final List<ResponseSubscribeListBean.DataBean.ListBean> list;
    private final LayoutInflater inflater;
    private final Context context;

    public MyCollectionRclAdapter(Context context, List<ResponseSubscribeListBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.my_collection_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Declared final so the avatar listener opens the profile of the entry bound at this time.
        final ResponseSubscribeListBean.DataBean.ListBean listBean = list.get(position);

        holder.mImgHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonalInformationActivity.class);
                intent.putExtra("userId", listBean.getObjectId());
                context.startActivity(intent);
            }
        });

        //头像
        Glide.with(context).load(listBean.getHeadImg()).apply(new RequestOptions().circleCrop()).into(holder.mImgHeader);

        //性别
        if (listBean.getGender() == 0)
            holder.mImgSex.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_girl));
        else holder.mImgSex.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_boy));

        //归属地
        holder.mTvPlace.setText(listBean.getCounty() != null ? listBean.getCounty() : "未知");

        // These defaults stay when the birthday is null or fails to parse, so the card then shows
        // age 0 and the unknown text for the sign.
        int age = 0;
        String astr = "";
        try {
            if (listBean.getBirthday() != null) {
                // The birthday must be in yyyy-MM-dd form; anything else throws ParseException and
                // skips both age and sign.
                Date birthDate = DateUtils.parse2date("yyyy-MM-dd", listBean.getBirthday());
                //计算年龄
                age = DateUtils.getAgeFromBirthTime(birthDate);
                // Date.getMonth is zero-based, hence the +1: for "1995-03-21" it returns 2, so
                // getAstro receives month 3 and day 21.
                int month = birthDate.getMonth() + 1;
                int day = birthDate.getDate();
                //星座
                astr = DateUtils.getAstro(month, day);
            }

        } catch (ParseException e) {
            // The exception is only logged, so the card still binds, using the defaults.
            e.printStackTrace();
        }
        //昵称
        holder.mTvName.setText(listBean.getUserName());

        //年龄  星座
        holder.mTvAgeStar.setText(age + "岁•" + (astr.isEmpty() ? "未知" : astr));

        // A null job shows the unknown text instead.
        holder.mTvDuty.setText(listBean.getJob() != null ? listBean.getJob() : "未知");

        // The distance is printed as given with a km suffix, so 2.5 becomes "2.5km".
        holder.mTvDistance.setText(listBean.getDistance() + "km");

        // Only an online value of 1 counts as online; any other value shows offline.
        holder.mTvState.setText(listBean.getOnline() == 1 ? "在线" : "离线");

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgHeader;
        ImageView mImgSex;
        TextView mTvName;
        TextView mTvPlace;
        TextView mTvAgeStar;
        TextView mTvDuty;
        TextView mTvDistance;
        TextView mTvState;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgHeader = itemView.findViewById(R.id.img_header);
            mImgSex = itemView.findViewById(R.id.img_sex);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvPlace = itemView.findViewById(R.id.tv_place);
            mTvAgeStar = itemView.findViewById(R.id.tv_age_star);
            mTvDuty = itemView.findViewById(R.id.tv_duty);
            mTvDistance = itemView.findViewById(R.id.tv_distance);
            mTvState = itemView.findViewById(R.id.tv_state);
        }
    }
}
