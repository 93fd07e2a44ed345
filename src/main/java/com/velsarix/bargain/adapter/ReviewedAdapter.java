/*
 * Lists the submissions that wait for a publisher's review, showing each worker's nickname, submit
 * time and avatar. The avatar is loaded by Glide from headTmg into the row's image. Each row has
 * three targets: the adopt button, the fail button and the row itself, each forwarding the row's
 * Reviewedentity.InfoBean to its own listener method. Rows are appended page by page with addDatas
 * and cleared with refresh.
 */
package com.velsarix.bargain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velsarix.bargain.R;
import com.velsarix.bargain.entity.Reviewedentity;

import java.util.ArrayList;
import java.util.List;

/*待审核的提交*/
public class ReviewedAdapter extends RecyclerView.Adapter<ReviewedAdapter.MyViewHolder> {
    private Context context;
    /**
     * The only source of rows; addDatas and refresh are the only methods that change it.
     */
    private List<Reviewedentity.InfoBean> datas;
    /**
     * Shared by all holders through the inner class, so one listener set after the rows exist
     * still receives their clicks.
     */
    private ReviewedAdapter.OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(ReviewedAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener=onItemClickListener;
    }

    /**
     * The list starts empty, so nothing is drawn until addDatas runs.
     */
    public  ReviewedAdapter(Context context) {
        this.context=context;
        this.datas=new ArrayList<>();
    }

    // 加载更多
    public void addDatas(List<Reviewedentity.InfoBean> datas) {
        // Entries are appended after the existing rows; a full reload needs refresh first.
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }
    // 清除原来的数据刷新
    public void refresh() {
        // Empties the list in place, so the adapter keeps the same list object.
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size() ;
    }

    @Override
    public ReviewedAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row uses the item_reviewed layout, which must contain the five ids looked up in
        // MyViewHolder.
        View v= LayoutInflater.from(context).inflate(R.layout.item_reviewed,parent,false);
        return new ReviewedAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewedAdapter.MyViewHolder holder, int position) {
        holder.nickname.setText(datas.get(position).getNickname());
        holder.time.setText(datas.get(position).getTime());
        // Glide is bound to this adapter's context, so loads follow that context's lifecycle.
        Glide.with(context)
                .load(datas.get(position).getHeadTmg())
                .into(holder.imagemyheard);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder   {
        ImageView imagemyheard;
        TextView nickname;
        TextView time;
        TextView adopt;
        TextView fail;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imagemyheard=itemView.findViewById(R.id.imagemyheard);
            nickname=itemView.findViewById(R.id.nickname);
            time=itemView.findViewById(R.id.time);
            adopt=itemView.findViewById(R.id.adopt);
            fail=itemView.findViewById(R.id.fail);
            // The adopt button gets its own listener, so its tap goes to onClickadopt and not to
            // onClick.
            adopt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null)
                        onItemClickListener.onClickadopt(datas.get(getAdapterPosition()));
                }
            });
            // Same pattern as adopt, but routes the row's bean to onClickfail.
            fail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null)
                        onItemClickListener.onClickfail(datas.get(getAdapterPosition()));
                }
            });
            // Taps on the row outside the two buttons reach this listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener!=null)
                        onItemClickListener.onClick(datas.get(getAdapterPosition()));
                }
            });
        }
    }

    public interface  OnItemClickListener
    {
        /**
         * Row tap outside the buttons.
         */
        void onClick(Reviewedentity.InfoBean dataBean);

        /**
         * Called from the adopt button with the submission's bean, whose receiveID names the order
         * under review.
         */
        void onClickadopt(Reviewedentity.InfoBean dataBean);

        /**
         * Called from the fail button with the same bean as onClickadopt.
         */
        void onClickfail(Reviewedentity.InfoBean dataBean);
    }
}
