/*
 * Lists the users the current user has invited, one item_myinvitation row each with avatar,
 * nickname, phone, registration time, payment and invite count. setDatas replaces the whole list
 * and rebinds every row. A tap on a row passes its position, invite count and id to the listener,
 * and a long press passes only the position. Both reach the listener only if one has been set.
 */
package com.velsarix.bargain.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velsarix.bargain.R;
import com.velsarix.bargain.entity.MyInvitationentity;

import java.util.ArrayList;
import java.util.List;

/*我邀请的*/
    public class MyInvitationAdapter extends RecyclerView.Adapter<MyInvitationAdapter.MyViewHolder> {
        private Context context;
        /**
         * Empty until setDatas is called; setDatas keeps the caller's list itself rather than
         * copying it.
         */
        private List<MyInvitationentity.InfoBean.ResultBean> datas;
        private MyInvitationAdapter.OnItemClickListener onItemClickListener;
        public void setOnItemClickListener(MyInvitationAdapter.OnItemClickListener onItemClickListener) {
            this.onItemClickListener=onItemClickListener;
        }

        public  MyInvitationAdapter(Context context) {
            this.context=context;
            this.datas=new ArrayList<>();

        }

        public  void setDatas(List<MyInvitationentity.InfoBean.ResultBean> datas) {
            this.datas=datas;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return datas.size() ;
        }

        @Override
        public MyInvitationAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v= LayoutInflater.from(context).inflate(R.layout.item_myinvitation,parent,false);
            return new MyInvitationAdapter.MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull MyInvitationAdapter.MyViewHolder holder, int position) {
            // TextUtils.isEmpty treats null and "" alike. Either one skips the Glide load for this
            // row and clears the image, so a recycled row keeps no earlier avatar.
            if (!TextUtils.isEmpty(datas.get(position).getHeadTmg())) {
                Glide.with(context).load(datas.get(position).getHeadTmg()).into(holder.imagemyheard);
            } else {
                Glide.with(context).clear(holder.imagemyheard);
            }
            // A null or empty nickname shows "***" instead. The else branch also overwrites any
            // name left over in a recycled row.
            if (!TextUtils.isEmpty(datas.get(position).getNickname())) {
                holder.name.setText(datas.get(position).getNickname());
            } else {
                holder.name.setText("***");
            }

            // Both values are concatenated with "" so that setText receives text; an int passed
            // directly would pick the setText overload that treats it as a string resource id.
            holder.payment.setText(""+datas.get(position).getInvitePayment());
            holder.invitednumber.setText(""+datas.get(position).getInviteNum());
            holder.phonenumber.setText(datas.get(position).getPhone());
            holder.time.setText(datas.get(position).getRegTime());


        }
        /**
         * The holder is its own click and long-click listener for the whole row, and it registers
         * itself in the constructor.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
            ImageView imagemyheard;
            TextView phonenumber;
            TextView payment;
            TextView invitednumber;
            TextView name;
            TextView time;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                imagemyheard=itemView.findViewById(R.id.imagemyheard);
                phonenumber=itemView.findViewById(R.id.phonenumber);
                payment=itemView.findViewById(R.id.paymentid);
                invitednumber=itemView.findViewById(R.id.invitednumber);
                name=itemView.findViewById(R.id.name);
                time=itemView.findViewById(R.id.time);
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
            }
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at tap time, so the index matches the row's current
                // place in datas and not the position it was bound at. For example, tapping the
                // third row sends position 2 together with that entry's invite count and id.
                if (onItemClickListener!=null)
                    onItemClickListener.onClick(view,getAdapterPosition(),datas.get(getAdapterPosition()).getInviteNum(),datas.get(getAdapterPosition()).getId());
            }
            @Override
            public boolean onLongClick(View view) {
                // Returns true only when a listener received the event, which marks the long press
                // as handled. With no listener it returns false, so the view goes on with its
                // default long-press handling.
                if (onItemClickListener != null) {
                    onItemClickListener.onLongClick(view,getAdapterPosition());
                    return true;
                }
                return false;
            }
        }
        public interface OnItemClickListener
        {
            void onClicknumberphone(View view, String contact, String name);
            void onClick(View view,int position,int number,String key);

            void onLongClick(View view,int position);

        }
}
