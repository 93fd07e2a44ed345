/*
 * Shows one paged list of tasks for the category string given to getInstance, fetching ten items
 * per request from the task API. A refresh sets the page counter back to 1 and reloads. A
 * load-more asks for the next page. Both go through gettask, whose subscriber hands items to the
 * adapter and switches between the list, an empty-state image and text, and a failure image and
 * text. The page field is shared by the listeners and the subscriber: it holds the next page to
 * request and moves forward only after a page has been delivered.
 */
package com.velsarix.bargain.view.sonview.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velsarix.bargain.R;
import com.velsarix.bargain.adapter.MaskAdapter;
import com.velsarix.bargain.api.ApiRetrofit;
import com.velsarix.bargain.entity.Tasklistentity;
import com.velsarix.bargain.util.SharedUtil;
import com.velsarix.bargain.view.sonview.my.login.LoginActivity;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MaskFrangment extends Fragment {
    private ProgressBar bufferid;
    private RecyclerView rl;
    /**
     * Next page to request, counted from 1. For example, after page 1 is delivered, onCompleted
     * makes this 2, so the next load-more asks for page 2.
     */
    private int page=1;
    /**
     * Category key read from the fragment arguments and sent as the last query parameter of every
     * request.
     */
    private String position;
    private RefreshLayout refreshLayout;
    private TextView tv_no_date;
    private MaskAdapter adapter;
    private ImageView icon_novisitor;
    /**
     * Only the most recent request is kept, since each gettask call overwrites this field.
     */
    private Subscription subscription;
    /**
     * Stores the category under "position" in the arguments bundle so it is kept with the
     * fragment; onActivityCreated reads it back.
     */
    public static MaskFrangment getInstance(String string){
        MaskFrangment maskFrangment=new MaskFrangment();
        Bundle bundle=new Bundle();
        bundle.putString("position",string);
        maskFrangment.setArguments(bundle);
        return maskFrangment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_mask,null);
        tv_no_date=view.findViewById(R.id.tv_no_date);
        icon_novisitor=view.findViewById(R.id.image_no_visitor);
        bufferid=view.findViewById(R.id.bufferid);
        rl=view.findViewById(R.id.rl);
        rl.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new MaskAdapter(getContext());
        adapter.setOnItemClickListener(new MaskAdapter.OnItemClickListener() {
            @Override
            public void onClick(Tasklistentity.InfoBean infoBean) {
                // A null user ID means nobody is logged in, so the login screen opens with a toast
                // instead of the task details.
                if (SharedUtil.getString("userID")!=null){
                    Intent intent=new Intent(getContext(), MaskdetailsActivity.class);
                    // The details screen receives only the tapped item's task ID.
                    intent.putExtra("taskID",infoBean.getTaskID());
                    startActivity(intent);
                }else {
                    startActivity(new Intent(getActivity(),LoginActivity.class));
                    Toast.makeText(getActivity(),"请登录后在进行操作",Toast.LENGTH_SHORT).show();
                }
            }
        });

        rl.setAdapter(adapter);
        refreshLayout=view.findViewById(R.id.refreshLayout);
        // Starts a refresh right away, so the first page is fetched through the onRefresh callback
        // below rather than by a direct gettask call.
        refreshLayout.autoRefresh();
        refreshLayout.setHeaderMaxDragRate(1.5f);
        refreshLayout.setFooterMaxDragRate(1.5f);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to 1 before the request makes the reply count as a first page, so an
                // empty or failed answer shows the full-screen message instead of a footer state.
                page = 1;
                adapter.refresh();
                bufferid.setVisibility(View.VISIBLE);
                tv_no_date.setVisibility(View.GONE);
                icon_novisitor.setVisibility(View.GONE);
                gettask();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses the current page value, which already points one past the last page shown.
                gettask();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view refreshes itself, so a reply still on its way is dropped with the old view.
        if (subscription != null) subscription.unsubscribe();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // Fills position, which gettask sends with every request.
        position =arguments.getString("position");
    }
    /**
     * Requests page number page, size 10, for the stored user ID and category on an IO thread, and
     * handles the reply on the main thread. The user ID may be null when nobody is logged in.
     */
    public void gettask(){
        subscription = ApiRetrofit.getInstance().getApiService().gettask(SharedUtil.getString("userID"),page+"","10",position)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Tasklistentity>() {
                    @Override
                    public void onCompleted() {
                        // Runs only when no error occurred, because RxJava never calls both
                        // onError and onCompleted on one subscriber. A failed request therefore
                        // leaves page unchanged, so a retry asks for the same page again.
                        page++;
                        refreshLayout.finishRefresh();
                        bufferid.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        // Both the refresh and the load-more are closed as failed because one
                        // subscriber serves both, and it cannot tell which of them started the
                        // request.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        // A failed load-more keeps the pages already shown.
                        if (page == 1) {
                            icon_novisitor.setImageResource(R.drawable.icon_refreshfailed);
                            icon_novisitor.setVisibility(View.VISIBLE);
                            tv_no_date.setText("网络故障，请检查网络");
                            tv_no_date.setVisibility(View.VISIBLE);
                            bufferid.setVisibility(View.GONE);
                            // Hides the list; a later non-empty reply makes it visible again.
                            rl.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNext(Tasklistentity tasklistentity) {
                        System.out.println(tasklistentity.toString());
                        Log.d("print",getClass().getSimpleName() + ">>>>-------1------>"+position+tasklistentity.toString());
                        // Any code other than 1 leaves the list and the empty views untouched and
                        // fails the footer. onCompleted still advances page, so step it back.
                        if (tasklistentity.getCode()!=1){
                            refreshLayout.finishLoadMore(false);
                            page--;
                            return;
                        }
                        // Any non-empty page, first or later, hides both message views and shows
                        // the list again before the items go to the adapter through addDatas.
                        if (tasklistentity.getInfo().size()!=0){
                            tv_no_date.setVisibility(View.GONE);
                            icon_novisitor.setVisibility(View.GONE);
                            rl.setVisibility(View.VISIBLE);
                            adapter.addDatas(tasklistentity.getInfo());
                            refreshLayout.finishLoadMore();
                        }else {
                            // An empty first page means there are no tasks at all, so the
                            // full-screen message appears. An empty later page marks the end of
                            // the list, so the footer stops offering load-more.
                            if (page==1){
                                icon_novisitor.setImageResource(R.drawable.icon_novisitor);
                                icon_novisitor.setVisibility(View.VISIBLE);
                                tv_no_date.setText("暂无数据");
                                tv_no_date.setVisibility(View.VISIBLE);
                                rl.setVisibility(View.GONE);
                            }else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                });
    }
}
