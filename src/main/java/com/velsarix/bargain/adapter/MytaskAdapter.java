/*
 * Lists the tasks the current user has taken, one item_mytask row each. onBindViewHolder fills the
 * title, nickname, creation time and avatar. It maps the type code to an icon and label, and the
 * status code to a badge plus up to two action buttons. Each button click goes to a listener
 * method chosen by the row's current entry and, for labetext1, by the button's own text. setDatas,
 * addDatas and refresh change the list and rebind every row.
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
import com.velsarix.bargain.entity.Mytaskentity;

import java.util.ArrayList;
import java.util.List;

/*我的任务*/
public class MytaskAdapter extends RecyclerView.Adapter<MytaskAdapter.MyViewHolder> {
    private Context context;
    /**
     * Empty until setDatas is called. Afterwards it is the caller's own list, which addDatas and
     * refresh change in place.
     */
    private List<Mytaskentity.InfoBean> datas;
    private MytaskAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(MytaskAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MytaskAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();

    }

    public void setDatas(List<Mytaskentity.InfoBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    // 加载更多
    public void addDatas(List<Mytaskentity.InfoBean> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    // 清除原来的数据刷新
    public void refresh() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public MytaskAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_mytask, parent, false);
        return new MytaskAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MytaskAdapter.MyViewHolder holder, int position) {

        holder.titletext.setText(datas.get(position).getTaskName());
        holder.nametext.setText(datas.get(position).getNickname());
        holder.timetext.setText(datas.get(position).getCreateTime());

        // The avatar load is asynchronous. Starting it on a recycled ImageView replaces the
        // request made for that view's previous row.
        Glide.with(context)
                .load(datas.get(position).getHeadTmg())
                .into(holder.imagemyheard);

        // A null type code would make this String switch throw NullPointerException. Codes outside
        // "1" to "4" leave the icon and label as the recycled view had them, and "1" and "4" share
        // an icon.
        switch (datas.get(position).getTaskType()) {

            case "1":
                holder.pttypeimage.setImageResource(R.drawable.icon_pttype3);
                holder.typename.setText("自定义");

                break;
            case "2":
                holder.pttypeimage.setImageResource(R.drawable.icon_pttype1);
                holder.typename.setText("拼夕夕");

                break;
            case "3":
                holder.pttypeimage.setImageResource(R.drawable.icon_pttype2);
                holder.typename.setText("陶宝");

                break;


            case "4":
                holder.pttypeimage.setImageResource(R.drawable.icon_pttype3);
                holder.typename.setText("抖音");

                break;

        }

        //任务状态
        switch (datas.get(position).getIconType()) {

            // Status "1" is the only status that shows both buttons: labetext1 reads "提交" and
            // labetext2 reads "放弃".
            case "1":

                holder.headlabel.setText("待提交");
                holder.headlabel.setBackgroundResource(R.drawable.shape_retype1);
                holder.labetext1.setVisibility(View.VISIBLE);
                holder.labetext1.setText("提交");
                holder.labetext2.setVisibility(View.VISIBLE);
                holder.labetext2.setText("放弃");

                break;
            case "2":

                holder.headlabel.setText("已放弃");
                holder.headlabel.setBackgroundResource(R.drawable.shape_retype2);
                // Every case sets the visibility of both buttons, so a recycled row never keeps
                // buttons from its previous status. Only a code outside "1" to "6" leaves them as
                // they were.
                holder.labetext1.setVisibility(View.GONE);
                holder.labetext2.setVisibility(View.GONE);
                break;


            case "3":

                holder.headlabel.setText("已过期");
                holder.headlabel.setBackgroundResource(R.drawable.shape_retype1);
                holder.labetext1.setVisibility(View.GONE);
                holder.labetext2.setVisibility(View.GONE);
                break;


            case "4":

                holder.headlabel.setText("已提交");
                holder.headlabel.setBackgroundResource(R.drawable.shape_retype2);
                holder.labetext1.setVisibility(View.GONE);
                holder.labetext2.setVisibility(View.GONE);
                break;

            case "5":

                holder.headlabel.setText("审核失败");
                holder.headlabel.setBackgroundResource(R.drawable.shape_retype1);
                // Status "5" shows only labetext1, with the text "查看原因". That text does not
                // contain "提交", so its click goes to onClicksee.
                holder.labetext1.setVisibility(View.VISIBLE);
                holder.labetext1.setText("查看原因");
                holder.labetext2.setVisibility(View.GONE);
                break;

            case "6":

                holder.headlabel.setText("已完成");
                holder.headlabel.setBackgroundResource(R.drawable.shape_retype1);
                holder.labetext1.setVisibility(View.GONE);
                holder.labetext2.setVisibility(View.GONE);
                break;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView headlabel;
        TextView nametext;
        ImageView pttypeimage;
        ImageView imagemyheard;
        TextView titletext;
        TextView timetext;
        TextView typename;

        /**
         * onBindViewHolder never changes labetext's text or visibility, so it looks the same in
         * every row.
         */
        TextView labetext;
        TextView labetext1;
        TextView labetext2;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            headlabel = itemView.findViewById(R.id.headlabel);
            nametext = itemView.findViewById(R.id.nametext);
            pttypeimage = itemView.findViewById(R.id.pttypeimage);
            imagemyheard = itemView.findViewById(R.id.imagemyheard);
            titletext = itemView.findViewById(R.id.titletext);
            timetext = itemView.findViewById(R.id.timetext);
            typename = itemView.findViewById(R.id.typename);
            labetext = itemView.findViewById(R.id.labetext);

            // labetext fires onClickdelete for the row's item.
            labetext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is
                    // being removed or the data was just reset and not yet laid out. This check
                    // keeps datas.get from being called with -1, and the same guard is on every
                    // click handler in this holder.
                    if (onItemClickListener!=null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        onItemClickListener.onClickdelete(datas.get(getAdapterPosition()));
                }
            });

            labetext1 =itemView.findViewById(R.id.labetext1);

            labetext1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null && getAdapterPosition() != RecyclerView.NO_POSITION){

                        // The action depends on the button's current text, which onBindViewHolder
                        // set from the status. "提交" (status "1") contains "提交" and calls
                        // onClicksubmit, while "查看原因" (status "5") does not and calls onClicksee.
                        // Changing either label text changes which callback fires.
                        if (labetext1.getText().toString().contains("提交")){
                            onItemClickListener.onClicksubmit(datas.get(getAdapterPosition()));
                        }else {
                            onItemClickListener.onClicksee(datas.get(getAdapterPosition()));
                        }
                    }

                }
            });
            labetext2 =itemView.findViewById(R.id.labetext2);
            labetext2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null && getAdapterPosition() != RecyclerView.NO_POSITION){

                            // labetext2 is visible only for status "1", so give-up taps come only
                            // from rows in that state.
                            onItemClickListener.onClickgiveup(datas.get(getAdapterPosition()));

                    }

                }
            });
            // Taps on the row outside the three label views reach onClick with the row's entry,
            // because each label consumes its own click.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener!=null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        onItemClickListener.onClick(datas.get(getAdapterPosition()));
                }
            });

        }


    }

    public interface OnItemClickListener {

        void onClickdelete(Mytaskentity.InfoBean infoBean);
        void onClick(Mytaskentity.InfoBean infoBean);
        void onClicksubmit(Mytaskentity.InfoBean infoBean);//提交按钮
        void onClicksee(Mytaskentity.InfoBean infoBean);//查看原因
        void onClickgiveup(Mytaskentity.InfoBean infoBean);//放弃按钮
    }
}
