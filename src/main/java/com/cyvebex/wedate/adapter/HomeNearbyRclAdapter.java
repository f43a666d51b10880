/*
 * Binds nearby users into RecyclerView rows inflated from home_nearby_rcl_item. Each row shows the
 * avatar loaded by Glide, the name, the distance and a follow icon; the filled icon is chosen when
 * subscribeId is non-null. Tapping a row starts PersonalInformationActivity with the user's id
 * under "userId". Tapping the icon is passed to the DianZanInterface given through setmDianZan,
 * along with the icon, the distance view and the row position. The adapter keeps the caller's list
 * reference rather than a copy, so changes to that list show once the adapter is notified.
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
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.dynamic.PersonalInformationActivity;
import com.cyvebex.wedate.bean.response.ResponseNearByBean;
import com.cyvebex.wedate.commeninterface.DianZanInterface;

import java.util.List;

/**
 * 附近的人：点击一项打开其资料页，点关注图标交给 mDianZan
 */
public class HomeNearbyRclAdapter extends RecyclerView.Adapter<HomeNearbyRclAdapter.ViewHolder> {
    private Context context;
    /**
     * Same list object the caller passed in; rows are read from it by position on every bind.
     */
    private List<ResponseNearByBean.DataBean.ListBean> list;
    private LayoutInflater inflater;
    /**
     * Stays null until setmDianZan is called.
     */
    private DianZanInterface mDianZan;

    public HomeNearbyRclAdapter(List<ResponseNearByBean.DataBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.home_nearby_rcl_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Both listeners are set again on each bind, so a recycled holder drops the click targets
        // of the row it showed before.
        final ResponseNearByBean.DataBean.ListBean bean = list.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonalInformationActivity.class);
                // The id comes from the bean captured for this position, so each row opens its own
                // user.
                intent.putExtra("userId", bean.getId());
                context.startActivity(intent);
            }
        });
        holder.mImgCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setmDianZan has to be called before any icon is tapped, because this calls
                // mDianZan with no null check; position is the value captured at bind time.
                mDianZan.myDianZan(holder.mImgCollection, holder.mTvDistance, position);
            }
        });
        Glide.with(context).load(bean.getHeadImg()).into(holder.mImgHeader);//用户头像
        holder.mTvName.setText(bean.getUserName());
        // %.2f rounds to two decimals in the default locale, e.g. 1.5 becomes "1.50km", and a
        // comma-decimal locale gives "1,50km".
        holder.mTvDistance.setText(String.format("%.2fkm", bean.getDistance()));
        //是否已关注
        holder.mImgCollection.setImageDrawable(context.getResources().getDrawable(bean.getSubscribeId() != null ? R.mipmap.img_colloction_y : R.mipmap.img_collection));
    }

    public void setmDianZan(DianZanInterface mDianZan) {
        this.mDianZan = mDianZan;
    }

    @Override
    public int getItemCount() {
        // The list must not be null; an empty list shows no rows.
        return list.size();
    }

    /**
     * Looks up the four child views once per inflated row, so binding needs no further lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgHeader;
        TextView mTvName;
        TextView mTvDistance;
        ImageView mImgCollection;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgHeader = itemView.findViewById(R.id.img_header);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvDistance = itemView.findViewById(R.id.tv_distance);
            mImgCollection = itemView.findViewById(R.id.img_collection);
        }
    }
}
