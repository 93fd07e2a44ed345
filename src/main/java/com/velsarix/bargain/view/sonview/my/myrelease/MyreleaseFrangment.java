/*
 * Shows the current user's issued tasks in a pull-to-refresh, paged list, filtered by the position
 * string given to getInstance, and lets the user open a task's review screen or delete the task. A
 * pull, or the autoRefresh in onResume, resets page to 1, calls adapter.refresh() and then
 * getMyIssueTask. Load-more calls getMyIssueTask again with the current page. Replies are appended
 * to the adapter, and onCompleted moves page on so it names the next page to ask for. The delete
 * flow ends in autoRefresh, so the list is rebuilt from page 1 after each delete reply.
 */
package com.velsarix.bargain.view.sonview.my.myrelease;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velsarix.bargain.R;
import com.velsarix.bargain.adapter.MyreleaseAdapter;
import com.velsarix.bargain.api.ApiRetrofit;
import com.velsarix.bargain.entity.Codeentity;
import com.velsarix.bargain.entity.Myreleaseentity;
import com.velsarix.bargain.util.SharedUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyreleaseFrangment extends Fragment {


    private RefreshLayout refreshLayout;
    private RecyclerView rl;
    private MyreleaseAdapter adapter;
    /**
     * Number of the next page to request: set to 1 by onRefresh, raised by one in onCompleted, and
     * lowered by one in onNext when the reply code is not 1.
     */
    private int page=1;
    private TextView tv_no_date;
    private ImageView icon_novisitor;
    private ProgressBar bufferid;
    /**
     * Filter sent as the last argument of getMyIssueTask. It is read from the arguments in
     * onActivityCreated and stays null until then.
     */
    private String position;

    /**
     * Stores position in the arguments bundle, which the system keeps when it recreates the
     * fragment. onActivityCreated reads it back, so fragments made without this factory have no
     * arguments to read.
     */
    public static MyreleaseFrangment getInstance(String position) {
        MyreleaseFrangment frangment = new MyreleaseFrangment();
        Bundle bundle = new Bundle();
        bundle.putString("position",position);
        frangment.setArguments(bundle);
        return frangment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_myrelease, null);
        tv_no_date = view.findViewById(R.id.tv_no_date);
        icon_novisitor = view.findViewById(R.id.image_no_visitor);
        bufferid = view.findViewById(R.id.bufferid);
        rl = view.findViewById(R.id.rl);
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rl.setLayoutManager(mLayoutManager);
        adapter = new MyreleaseAdapter(getContext());
        adapter.setOnItemClickListener(new MyreleaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(Myreleaseentity.InfoBean dataBean) {

            }

            @Override
            public void onClickReviewed(Myreleaseentity.InfoBean dataBean) {
                // The task ID goes as the "taskid" extra, which ReviewedActivity reads in onCreate
                // to load that task's submissions.
                Intent intent = new Intent(getContext(), ReviewedActivity.class);
                intent.putExtra("taskid", dataBean.getTaskID());
                startActivity(intent);
            }

            @Override
            public void onClickdelete(Myreleaseentity.InfoBean dataBean) {
                // Nothing is sent here; the delete request leaves only from the dialog's confirm
                // button.
                showdialogdelete(dataBean);
            }
        });
        rl.setAdapter(adapter);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        // 头部被拉伸的最大倍率,会保留伸出内容的占位高度
        refreshLayout.setHeaderMaxDragRate(1.5f);

        // 底部被拉伸的最大倍率,会保留伸出内容的占位高度
        refreshLayout.setFooterMaxDragRate(1.5f);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // page must be 1 before the request, because getMyIssueTask sends it and onNext
                // uses page == 1 to choose the empty state. adapter.refresh() runs first because
                // onNext only appends rows with addDatas.
                page = 1;
                adapter.refresh();
                bufferid.setVisibility(View.VISIBLE);
                tv_no_date.setVisibility(View.GONE);
                icon_novisitor.setVisibility(View.GONE);
                getMyIssueTask();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is not changed here, since the last request's onCompleted already moved it
                // on. For example, once the first refresh has brought page 1, page is 2, so this
                // asks for page 2.
                getMyIssueTask();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first show and on each return, including from ReviewedActivity; autoRefresh goes
        // through onRefresh, so the list reloads from page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // In the fragment lifecycle this runs after onCreateView and before onResume, so position
        // is set before the first autoRefresh sends a request.
        position = getArguments().getString("position");
    }

    public void getMyIssueTask() {
        // Sends the user ID from SharedUtil, the page as text, a fixed "10" and the position
        // filter. The request runs on the io scheduler and the callbacks on the main thread, which
        // they need because they change views.
        ApiRetrofit.getInstance().getApiService().getMyIssueTask(SharedUtil.getString("userID"), page + "", "10", position)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Myreleaseentity>() {
                    @Override
                    public void onCompleted() {
                        // Advances only after a request completes, so a failed request leaves page
                        // unchanged and the next load-more asks for the same page. It also
                        // advances when the reply had no rows; a code other than 1 steps it back
                        // in onNext first.
                        page++;
                        refreshLayout.finishRefresh();
                        bufferid.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        // Both footer and header are ended because this one method serves refresh
                        // and load-more, and the handler cannot tell which one started it.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        // A failed load-more keeps the pages already shown.
                        if (page == 1) {
                            icon_novisitor.setImageResource(R.drawable.icon_refreshfailed);
                            icon_novisitor.setVisibility(View.VISIBLE);
                            tv_no_date.setText("网络故障，请检查网络");
                            tv_no_date.setVisibility(View.VISIBLE);
                            bufferid.setVisibility(View.GONE);
                            rl.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNext(Myreleaseentity myreleaseentity) {
                        System.out.println(myreleaseentity.toString());
                        Log.d("print", getClass().getSimpleName() + ">>>>-------1------>"+position+myreleaseentity.toString());
                        // Only code 1 changes the list or the empty state; other codes leave the
                        // views as they were and only fail the footer.
                        if (myreleaseentity.getCode() == 1) {
                            // onNext runs before onCompleted, so page here is still the number
                            // that was requested.
                            if (myreleaseentity.getInfo().size() != 0) {
                                tv_no_date.setVisibility(View.GONE);
                                icon_novisitor.setVisibility(View.GONE);
                                rl.setVisibility(View.VISIBLE);
                                adapter.addDatas(myreleaseentity.getInfo());
                                refreshLayout.finishLoadMore();
                            } else {
                                // For example, a refresh with no rows has page 1 and shows the "no
                                // data yet" image and text. A load-more of page 3 with no rows
                                // keeps the list and tells the footer there is no more data.
                                if (page == 1) {
                                    icon_novisitor.setImageResource(R.drawable.icon_novisitor);
                                    icon_novisitor.setVisibility(View.VISIBLE);
                                    tv_no_date.setText("暂无数据");
                                    tv_no_date.setVisibility(View.VISIBLE);
                                    rl.setVisibility(View.GONE);
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else {
                            refreshLayout.finishLoadMore(false);
                            // This pairs with the page++ in onCompleted: page 3 drops to 2 here
                            // and goes back to 3, so the next load-more asks for page 3 again.
                            page--;
                        }
                    }
                });
    }

    /**
     * Holds the dialog most recently built by showdialogdelete. Its button listeners dismiss it
     * through this field.
     */
    private AlertDialog alertDialog;

    /**
     * Builds a confirm dialog from dialog_detalenews with a delete prompt. Cancel only closes it;
     * confirm closes it and then sends the delete for this row's task ID.
     */
    public void showdialogdelete(final Myreleaseentity.InfoBean dataBean) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_detalenews, null);
        TextView centertext = inflate.findViewById(R.id.centertext);
        centertext.setText("您确定要删除该任务吗？");
        inflate.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        inflate.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                delete(dataBean.getTaskID());
            }
        });
        View view = inflate;
        alertDialog = new AlertDialog.Builder(getContext(), R.style.TransparentDialog).setView(view).create();
        // With setCancelable(false), back presses and outside touches do not close the dialog, so
        // only its two buttons do.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    public void delete(String taskid) {
        ApiRetrofit.getInstance().getApiService().taskDelete(SharedUtil.getString("userID"), taskid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        // On a failed request only a network-fault toast appears, and the list is
                        // left as it is.
                        Toast.makeText(getContext(), "网络故障", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                        System.out.println(codeentity.toString());
                        // The server's message is shown whatever its code. autoRefresh then
                        // reloads from page 1, so the list is fetched again after every reply.
                        Toast.makeText(getContext(), codeentity.getMsg(), Toast.LENGTH_SHORT).show();
                        refreshLayout.autoRefresh();
                    }
                });
    }
}
