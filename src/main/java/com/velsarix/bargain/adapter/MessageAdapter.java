/*
 * Shows a list of message entries in a RecyclerView, one item_message row per entry with its
 * content and time text. The caller fills the list with setDatas, appends pages with addDatas or
 * empties it with refresh, and each of these calls notifyDataSetChanged so every visible row is
 * bound again. Tapping a row's delete icon hands that row's entry to the registered listener.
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
import com.velsarix.bargain.entity.Messageentity;

import java.util.ArrayList;
import java.util.List;

/*消息的适配*/
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> {
    private Context context;
    /**
     * Starts as an empty ArrayList so getItemCount returns 0 before any data arrives. After
     * setDatas it is the caller's own list rather than a copy, and addDatas and refresh then
     * change that list in place.
     */
    private List<Messageentity.InfoBean> datas;
    /**
     * Null until setOnItemClickListener is called; while it is null, delete taps do nothing.
     */
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener=onItemClickListener;
    }

    public  MessageAdapter(Context context) {
        this.context=context;
        this.datas=new ArrayList<>();

    }

    public  void setDatas(List<Messageentity.InfoBean> datas) {
        this.datas=datas;
        notifyDataSetChanged();
    }
    // 加载更多
    public void addDatas(List<Messageentity.InfoBean> datas) {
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
    public MessageAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View v= LayoutInflater.from(context).inflate(R.layout.item_message,parent,false);
        return new MessageAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageAdapter.MyViewHolder holder, int position) {
        holder.details.setText(datas.get(position).getContent());
        holder.time.setText(datas.get(position).getTime());

    }
    public class MyViewHolder extends RecyclerView.ViewHolder  {
        TextView details;
        TextView time;
        ImageView deletenews;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            details=itemView.findViewById(R.id.details);
            time=itemView.findViewById(R.id.time);
            deletenews=itemView.findViewById(R.id.deletenews);

            deletenews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null)
                        onItemClickListener.onClickdelete(datas.get(getAdapterPosition()));

                }
            });

        }

    }
    public interface  OnItemClickListener
    {
        void onClick(View view,int position);

        /**
         * Receives the entry of the row whose delete icon was tapped, looked up from its current
         * adapter position.
         */
        void onClickdelete(Messageentity.InfoBean object);

    }
}
