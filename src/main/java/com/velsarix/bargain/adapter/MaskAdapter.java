/*
 * Shows the home task list in a RecyclerView, one row per Tasklistentity.InfoBean, with the task
 * name, publisher nickname, type name and an icon chosen from the task type. The caller appends
 * each fetched page with addDatas and calls refresh first when the list must start over; both
 * redraw every row through notifyDataSetChanged. A row tap hands that row's bean to the listener
 * given to setOnItemClickListener, and nothing happens while no listener is set.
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

import com.velsarix.bargain.R;
import com.velsarix.bargain.entity.Tasklistentity;

import java.util.ArrayList;
import java.util.List;

/*首页任务列表*/
public class MaskAdapter extends RecyclerView.Adapter<MaskAdapter.MyViewHolder> {
    private Context context;
    /**
     * Starts empty and only grows through addDatas or empties through refresh, so row positions
     * always index this list.
     */
    private List<Tasklistentity.InfoBean> datas;
    private MaskAdapter.OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(MaskAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener=onItemClickListener;
    }

    /**
     * The context is kept for inflating rows; the list is created here so getItemCount is 0 before
     * the first page arrives.
     */
    public  MaskAdapter(Context context) {
        this.context=context;
        this.datas=new ArrayList<>();
    }

    // 加载更多
    public void addDatas(List<Tasklistentity.InfoBean> datas) {
        // Appends without removing duplicates, so loading the same page twice shows its tasks
        // twice.
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }
    // 清除原来的数据刷新
    public void refresh() {
        // Followed by notifyDataSetChanged so the RecyclerView drops rows whose data is gone
        // before the next bind.
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size() ;
    }

    @Override
    public MaskAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View v= LayoutInflater.from(context).inflate(R.layout.item_mask,parent,false);
        return new MaskAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MaskAdapter.MyViewHolder holder, int position) {
        // Each bind sets all three texts and the icon, so a recycled row never keeps values from
        // its previous task.
        holder.nametext.setText(datas.get(position).getTaskName());
        holder.nickname.setText(datas.get(position).getNickname());
        holder.typename.setText(datas.get(position).getTaskTypeName());
        // Types "1" and "4" share icon_pttype3, as in the other task lists.
        switch (datas.get(position).getTaskType()){
            // taskType is compared as a string, so "2" and "3" pick their own icons and any other
            // value, null excepted, falls to default.
            case "2":
                holder.pttypeimage.setImageResource(R.drawable.icon_pttype1);
                break;
            case "3":
                holder.pttypeimage.setImageResource(R.drawable.icon_pttype2);
                break;
            default:
                holder.pttypeimage.setImageResource(R.drawable.icon_pttype3);
                break;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder   {
        ImageView pttypeimage;
        TextView nametext;
        TextView nickname;
        TextView typename;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            pttypeimage=itemView.findViewById(R.id.pttypeimage);
            nametext=itemView.findViewById(R.id.nametext);
            nickname=itemView.findViewById(R.id.nickname);
            typename=itemView.findViewById(R.id.typename);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so the bean handed over matches the row's
                    // current place after the list has changed.
                    if (onItemClickListener!=null)
                        onItemClickListener.onClick(datas.get(getAdapterPosition()));
                }
            });
        }
    }

    public interface  OnItemClickListener
    {
        /**
         * Receives the whole bean, so the handler can read taskID or any other field of the tapped
         * task.
         */
        void onClick(Tasklistentity.InfoBean infoBean);
    }
}
