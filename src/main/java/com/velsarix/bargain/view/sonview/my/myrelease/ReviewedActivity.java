/*
 * Lists the submissions to one task, named by the "taskid" extra. The user can open a submission
 * in AuditpageActivity or send an audit result for it. A pull, or the autoRefresh in onResume,
 * resets page to 1, calls adapter.refresh() and fetches the list with needAuditList. needAuditList
 * takes no page argument, so load-more only ends the footer. The approve button sends doTaskAudit
 * with "1". The fail button opens a dialog that collects a reason and sends the two-argument
 * doTaskAudit with "2". Each audit reply is toasted and followed by autoRefresh, so the list is
 * fetched again.
 */
package com.velsarix.bargain.view.sonview.my.myrelease;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velsarix.bargain.R;
import com.velsarix.bargain.adapter.ReviewedAdapter;
import com.velsarix.bargain.api.ApiRetrofit;
import com.velsarix.bargain.entity.Codeentity;
import com.velsarix.bargain.entity.Reviewedentity;
import com.velsarix.bargain.util.SharedUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReviewedActivity extends AppCompatActivity {


    private RefreshLayout refreshLayout;
    private RecyclerView rl;
    private ReviewedAdapter adapter;
    /**
     * Read only in onNext's empty-reply branch. onRefresh sets it to 1 before each needAuditList
     * call made in this class, and onCompleted raises it afterward.
     */
    private int page = 1;
    private TextView tv_no_date;
    private ImageView icon_novisitor;
    private ProgressBar bufferid;
    /**
     * The task whose submissions are listed. It is read once from the launching intent and sent to
     * needAuditList, and is null if the intent carried no "taskid" extra.
     */
    private String taskid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviewed);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        taskid = getIntent().getStringExtra("taskid");
        tv_no_date = findViewById(R.id.tv_no_date);
        icon_novisitor = findViewById(R.id.image_no_visitor);
        bufferid = findViewById(R.id.bufferid);
        rl = findViewById(R.id.rl);
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rl.setLayoutManager(mLayoutManager);
        adapter = new ReviewedAdapter(this);
        adapter.setOnItemClickListener(new ReviewedAdapter.OnItemClickListener() {
            @Override
            public void onClick(Reviewedentity.InfoBean dataBean) {
                Intent intent = new Intent(ReviewedActivity.this, AuditpageActivity.class);
                // The submission's receiveID goes as the "receiveID" extra. When the user comes
                // back, onResume fetches this list again.
                intent.putExtra("receiveID", dataBean.getReceiveID());
                startActivity(intent);
            }

            @Override
            public void onClickadopt(Reviewedentity.InfoBean dataBean) {
                // The approve path sends at once with no dialog, whereas the fail path first needs
                // a reason.
                doTaskAudit(dataBean.getReceiveID());
            }

            @Override
            public void onClickfail(Reviewedentity.InfoBean dataBean) {
                showdialogfail(dataBean.getReceiveID());
            }
        });
        rl.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refreshLayout);
        // 头部被拉伸的最大倍率,会保留伸出内容的占位高度
        refreshLayout.setHeaderMaxDragRate(1.5f);

        // 底部被拉伸的最大倍率,会保留伸出内容的占位高度
        refreshLayout.setFooterMaxDragRate(1.5f);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // page goes back to 1 so that an empty reply shows the no-data state instead of
                // ending load-more.
                page = 1;
                // Called before the request because onNext only appends rows with addDatas and
                // never replaces the list.
                adapter.refresh();
                bufferid.setVisibility(View.VISIBLE);
                tv_no_date.setVisibility(View.GONE);
                icon_novisitor.setVisibility(View.GONE);
                needAuditList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // needAuditList has no pages: the refresh brings every submission, so there is no more.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and each time the activity returns to the front, so the list is
        // fetched again after a visit to AuditpageActivity.
        refreshLayout.autoRefresh();
    }

    public void needAuditList() {
        // Sends only the task ID, with no user ID or page. The request runs on io and the
        // callbacks on the main thread, because they change views.
        ApiRetrofit.getInstance().getApiService().needAuditList(taskid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Reviewedentity>() {
                    @Override
                    public void onCompleted() {
                        // For example, a refresh sets page to 1, onNext sees 1, and page becomes 2
                        // here. The next refresh sets it back to 1 before any reply is read.
                        page++;
                        refreshLayout.finishRefresh();
                        bufferid.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        // There is no page check here, unlike the fragment: any failure replaces
                        // the list with the network-fault image and text, because needAuditList is
                        // only started from onRefresh in this class.
                        icon_novisitor.setImageResource(R.drawable.icon_refreshfailed);
                        icon_novisitor.setVisibility(View.VISIBLE);
                        tv_no_date.setText("网络故障，请检查网络");
                        tv_no_date.setVisibility(View.VISIBLE);
                        bufferid.setVisibility(View.GONE);
                        rl.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(Reviewedentity reviewedentity) {
                        System.out.println(reviewedentity.toString());
                        Log.d("print", getClass().getSimpleName() + ">>>>-------1------>" + reviewedentity.toString());
                        // A code other than 1 changes nothing in onNext, so the list stays as
                        // refresh() left it. onCompleted still ends the refresh and hides the
                        // progress bar.
                        if (reviewedentity.getCode() == 1) {
                            if (reviewedentity.getInfo().size() != 0) {
                                tv_no_date.setVisibility(View.GONE);
                                icon_novisitor.setVisibility(View.GONE);
                                rl.setVisibility(View.VISIBLE);
                                adapter.addDatas(reviewedentity.getInfo());
                                refreshLayout.finishLoadMore();
                            } else {
                                // On each reply that follows onRefresh, page is 1, so an empty
                                // list shows the no-data image and text. The else branch is
                                // reached only if needAuditList runs while page is above 1.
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
                        }
                    }
                });
    }


    /**
     * Dialog most recently built by showdialogfail. The button listeners dismiss it through this
     * field.
     */
    private AlertDialog alertDialog;

    /**
     * Builds a dialog from dialog_fail whose EditText holds the failure reason. setCancelable is
     * not called, so unlike the fragment's delete dialog, back or an outside touch can also close
     * it.
     */
    public void showdialogfail(final String receiveID) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_fail, null);
        EditText editid = inflate.findViewById(R.id.editid);
        inflate.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        inflate.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the check. With an empty reason the user sees the toast
                // and must open a new dialog, which starts with an empty field.
                alertDialog.dismiss();
                String s = editid.getText().toString();
                // TextUtils.isEmpty counts null and "" as empty. Text made only of spaces passes
                // and is sent as the reason.
                if (!TextUtils.isEmpty(s)) {
                    doTaskAudit(receiveID, s);
                } else {
                    Toast.makeText(ReviewedActivity.this, "请编辑审核失败原因", Toast.LENGTH_SHORT).show();
                }
            }
        });
        View view = inflate;
        alertDialog = new AlertDialog.Builder(this, R.style.TransparentDialog).setView(view).create();
        alertDialog.show();
    }

    /**
     * Sends the user ID, the submission's receiveID and the fixed value "1", with no reason. The
     * item's approve button uses this form.
     */
    public void doTaskAudit(String receiveID) {
        ApiRetrofit.getInstance().getApiService().doTaskAudit(SharedUtil.getString("userID"), receiveID, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        Toast.makeText(ReviewedActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                        System.out.println(codeentity.toString());
                        // The server's message is shown whatever its code, and autoRefresh fetches
                        // the list again through onRefresh.
                        Toast.makeText(ReviewedActivity.this, codeentity.getMsg(), Toast.LENGTH_SHORT).show();
                        refreshLayout.autoRefresh();
                    }
                });
    }

    /**
     * Same request as the one-argument form, but sends "2" and the reason text. It is reached only
     * from the fail dialog's confirm button with a non-empty reason.
     */
    public void doTaskAudit(String receiveID, String reason) {
        ApiRetrofit.getInstance().getApiService().doTaskAudit(SharedUtil.getString("userID"), receiveID, "2", reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        // A failed request only shows a toast; the list is not reloaded, and the
                        // reason typed in the dialog is not kept.
                        Toast.makeText(ReviewedActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                        System.out.println(codeentity.toString());
                        Toast.makeText(ReviewedActivity.this, codeentity.getMsg(), Toast.LENGTH_SHORT).show();
                        refreshLayout.autoRefresh();
                    }
                });
    }
}
