/*
 * Lists the tasks the current user has published, one item_myrelease row each. onBindViewHolder
 * fills the title, nickname, creation time and avatar. It then maps the task's type code to an
 * icon and label, and its status code to a colored status badge. A pending-review count is shown
 * only when it is above zero. setDatas, addDatas and refresh change the list and rebind every row.
 * Row taps, taps on the review count and taps on labetext each pass the row's entry to a different
 * listener method.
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
import com.velsarix.bargain.entity.Myreleaseentity;

import java.util.ArrayList;
import java.util.List;

/*我发布的*/
public class MyreleaseAdapter extends RecyclerView.Adapter<MyreleaseAdapter.MyViewHolder> {
    private Context context;
    /**
     * Empty until setDatas is called. After that it is the caller's own list, which addDatas and
     * refresh change in place.
     */
    private List<Myreleaseentity.InfoBean> datas;
    private MyreleaseAdapter.OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(MyreleaseAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener=onItemClickListener;
    }

    public  MyreleaseAdapter(Context context) {
        this.context=context;
        this.datas=new ArrayList<>();

    }

    public  void setDatas(List<Myreleaseentity.InfoBean> datas) {
        this.datas=datas;
        notifyDataSetChanged();
    }
    // 加载更多
    public void addDatas(List<Myreleaseentity.InfoBean> datas) {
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
        return datas.size() ;
    }

    @Override
    public MyreleaseAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.item_myrelease,parent,false);
        return new MyreleaseAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyreleaseAdapter.MyViewHolder holder, int position) {
        // Sets a default badge background first. The status switch below overwrites it for codes
        // "1" to "4", so any other code keeps this background while the badge text stays whatever
        // it was before.
        holder.headlabel.setBackgroundResource(R.drawable.shape_retype2);
        
        holder.titletext.setText(datas.get(position).getTaskName());
        holder.nametext.setText(datas.get(position).getNickname());
        holder.timetext.setText(datas.get(position).getCreateTime());

        // Glide loads the avatar asynchronously. A new load into a recycled view replaces the
        // request that was started for its previous row.
        Glide.with(context)
                .load(datas.get(position).getHeadTmg())
                .into(holder.imagemyheard);

        // A count of zero hides the view with GONE so it takes no space. Otherwise the view shows
        // the number followed by "待审核", so 3 gives "3待审核". The else branch makes the view visible
        // again in a row recycled from a zero entry.
        if (datas.get(position).getNeedAuditNum()==0){
            holder.shnumbertext.setVisibility(View.GONE);
        }else {
            holder.shnumbertext.setVisibility(View.VISIBLE);
            holder.shnumbertext.setText(datas.get(position).getNeedAuditNum()+"待审核");
        }


        // The type code is a String, and a null code would make this switch throw
        // NullPointerException. Codes other than "1" to "4" change nothing, so the icon and label
        // keep what the view showed before. Codes "1" and "4" share the same icon and differ only
        // in label text.
        switch (datas.get(position).getTaskType()){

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

        // The status code picks the badge text and background. Codes "1" and "3" each have their
        // own background, while "2" and "4" share shape_retype1 and differ only in text.
        switch (datas.get(position).getIconType()){

            case "1":
                holder.headlabel.setText("审核中");
                holder.headlabel.setBackgroundResource(R.drawable.shape_retype3);

                break;
            case "2":
                holder.headlabel.setText("进行中");
                holder.headlabel.setBackgroundResource(R.drawable.shape_retype1);

                break;

            case "3":
                holder.headlabel.setText("已关闭");
                holder.headlabel.setBackgroundResource(R.drawable.shape_retype2);

                break;

            case "4":
                holder.headlabel.setText("不通过");
                holder.headlabel.setBackgroundResource(R.drawable.shape_retype1);

                break;
        }

    }


    public class MyViewHolder extends RecyclerView.ViewHolder   {

        ImageView imagemyheard;
        TextView headlabel;
        TextView timetext;
        TextView labetext;
        TextView titletext;
        TextView nametext;
        TextView shnumbertext;
        TextView typename;
        ImageView pttypeimage;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
         imagemyheard=itemView.findViewById(R.id.imagemyheard);
         headlabel=itemView.findViewById(R.id.headlabel);
         timetext=itemView.findViewById(R.id.timetext);
         labetext=itemView.findViewById(R.id.labetext);
         titletext=itemView.findViewById(R.id.titletext);
         nametext=itemView.findViewById(R.id.nametext);
         shnumbertext=itemView.findViewById(R.id.shnumbertext);

         // Tapping the pending-review count sends the row's entry to onClickReviewed. The count is
         // visible, and so tappable, only when it is above zero.
         shnumbertext.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if (onItemClickListener!=null)
                     onItemClickListener.onClickReviewed(datas.get(getAdapterPosition()));
             }
         });
            typename=itemView.findViewById(R.id.typename);
            pttypeimage=itemView.findViewById(R.id.pttypeimage);

            // labetext fires onClickdelete for the row's item.
            labetext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null)
                        onItemClickListener.onClickdelete(datas.get(getAdapterPosition()))
                            ;
                }
            });



            // A tap anywhere else on the row goes to onClick. Taps on the count or on labetext are
            // consumed by their own listeners instead of this one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener!=null)
                        onItemClickListener.onClick(datas.get(getAdapterPosition()));
                }
            });

        }


    }
    public interface OnItemClickListener
    {
        void onClickdelete(Myreleaseentity.InfoBean infoBean);
        void onClick(Myreleaseentity.InfoBean infoBean);
        void onClickReviewed(Myreleaseentity.InfoBean infoBean);

    }
}
