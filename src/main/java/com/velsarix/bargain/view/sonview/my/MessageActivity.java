/*
 * Shows the signed-in user's messages as a paged list, five per page, fetched with the token
 * stored under "userID". The page field is shared by three parts: the refresh listener sets it to
 * 1, the load-more listener asks for its current value, and the request callbacks advance it after
 * each completed reply or step it back after a rejected one. Deleting goes from the adapter's
 * delete callback to a confirm dialog, then to a delete request whose reply starts an auto-refresh
 * that reloads from page 1.
 */
package com.velsarix.bargain.view.sonview.my;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velsarix.bargain.R;
import com.velsarix.bargain.adapter.MessageAdapter;
import com.velsarix.bargain.api.ApiRetrofit;
import com.velsarix.bargain.entity.Codeentity;
import com.velsarix.bargain.entity.Messageentity;
import com.velsarix.bargain.util.SharedUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageActivity extends AppCompatActivity {

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MessageAdapter adapter;
    /**
     * 1-based number of the next page getMessage asks for; after the first page loads it holds 2,
     * so the next load-more asks for page 2.
     */
    private int page =1;
    private TextView tv_no_date;
    private ImageView icon_novisitor;
    /**
     * alertDialog holds the delete dialog last built by showdialogdelete, which that dialog's
     * button listeners dismiss.
     */
    private ProgressBar bufferid;private AlertDialog alertDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageActivity.this.finish();
            }
        });
        tv_no_date = findViewById(R.id.tv_no_date);
        icon_novisitor=findViewById(R.id.image_no_visitor);
        bufferid=(ProgressBar) findViewById(R.id.bufferid);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter(this);
        recyclerView.setAdapter(adapter);
        // Only the delete callback acts; a plain item tap does nothing.
        adapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {

            }

            @Override
            public void onClickdelete(Messageentity.InfoBean dataBean) {
                showdialogdelete(dataBean);
            }
        });
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // onCreate never calls getMessage itself, so the first load depends on this auto-refresh
        // reaching the refresh listener set below.
        refreshLayout.autoRefresh();
        refreshLayout.setHeaderMaxDragRate(1.5f);//拖着刷新
        refreshLayout.setFooterMaxDragRate(1.5f);//拖着刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and calls adapter.refresh() before the request. The
                // progress bar is shown and the empty and failure views are hidden until the reply
                // decides what to show.
                page = 1;
                adapter.refresh();
                bufferid.setVisibility(View.VISIBLE);
                tv_no_date.setVisibility(View.GONE);
                icon_novisitor.setVisibility(View.GONE);
                getMessage();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more leaves page as the last onCompleted set it, so it asks for the page
                // after the last one received.
                getMessage();
            }
        });
    }
    public void getMessage(){
        // Sends the token, the page as a decimal string and a page size of "5"; the request runs
        // on the io scheduler and the callbacks run on the main thread, since they change views.
        ApiRetrofit.getInstance().getApiService().getMyMessage(SharedUtil.getString("userID"),page+"","5")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Messageentity>() {
            @Override
            public void onCompleted() {
                // onNext runs before onCompleted, so the page == 1 test in onNext still sees the
                // page that was requested. page also advances here when the reply was empty; a
                // code other than 1 steps it back in onNext first.
                page++;
                // Only the header is closed here; the footer is closed in the onNext branches.
                refreshLayout.finishRefresh();
                bufferid.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                System.out.println(e);
                // page is left unchanged on error, so the next load-more asks for the same page
                // again.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                // A failed load-more keeps the messages already shown.
                if (page == 1) {
                    icon_novisitor.setImageResource(R.drawable.icon_refreshfailed);
                    icon_novisitor.setVisibility(View.VISIBLE);
                    tv_no_date.setText("网络故障，请检查网络");
                    tv_no_date.setVisibility(View.VISIBLE);
                    bufferid.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }

                Toast.makeText(MessageActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Messageentity messageentity) {
                System.out.println(messageentity.toString());
                Log.d("print", this.getClass().getSimpleName() + ">>>>" + "------------->"+ messageentity.toString() );
                // Only code 1 is handled as data. Any other code fails the footer and, on the
                // first page, shows the empty-list text; the refresh header is still closed in
                // onCompleted, and page is stepped back so that page is asked for again.
                if(messageentity.getCode()==1){
                    // A non-empty page is appended with addDatas and the list is made visible,
                    // hiding any earlier empty or failure views.
                    if(messageentity.getInfo().size()!=0){
                        tv_no_date.setVisibility(View.GONE);
                        icon_novisitor.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        adapter.addDatas(messageentity.getInfo());
                        refreshLayout.finishLoadMore();
                    }else{
                        // An empty first page means the user has no messages, so the empty-list
                        // image and text replace the list; an empty later page only marks the
                        // footer as having no more data.
                        if (page == 1) {
                            icon_novisitor.setImageResource(R.drawable.icon_novisitor);
                            icon_novisitor.setVisibility(View.VISIBLE);
                            tv_no_date.setText("暂无任何消息");
                            tv_no_date.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }else{
                    refreshLayout.finishLoadMore(false);
                    if (page == 1) {
                        tv_no_date.setText("暂无任何消息");
                        tv_no_date.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    page--;
                }
            }
        });
    }
    /**
     * Builds a new dialog for each delete request. It can't be cancelled by back or outside taps,
     * so only cancel or confirm close it. Cancel just dismisses; confirm dismisses and then
     * deletes the message of the row whose delete was tapped.
     */
    public void showdialogdelete(Messageentity.InfoBean dataBean) {
        View diaview = LayoutInflater.from(this).inflate(R.layout.dialog_detalenews, null);
        diaview.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        diaview.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                delete( dataBean.getMessageID());
            }
        });
        alertDialog = new AlertDialog.Builder(this, R.style.TransparentDialog)
                .setView(diaview).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
    public void delete(String messageid){
        // Sends the stored user token and the message id; the reply is handled on the main thread.
        ApiRetrofit.getInstance().getApiService().deleteMessage( SharedUtil.getString("userID"),messageid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Codeentity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                System.out.println(e);
                Toast.makeText(MessageActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Codeentity codeentity) {
                System.out.println(codeentity.toString());
                // The server's message is toasted whatever its code.
                Toast.makeText(MessageActivity.this, codeentity.getMsg(),Toast.LENGTH_SHORT).show();
               // Whatever the reply code, the list is reloaded from page 1, which drops the
               // deleted row. A failed delete shows a network toast.
               refreshLayout.autoRefresh();
            }
        });
    }
}
