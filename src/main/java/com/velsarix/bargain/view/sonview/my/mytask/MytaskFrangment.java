/*
 * Shows one user's tasks for a single position value as a paged list with pull-to-refresh, and
 * lets the user open a task, appeal it, give it up or delete it. The position arrives through the
 * arguments that getInstance sets, and onActivityCreated reads it before onResume triggers the
 * first refresh. A refresh resets page to 1, calls adapter.refresh() and then getMyOrderTask. A
 * load-more calls getMyOrderTask with the current page. The response callbacks move page forward,
 * switch the screen between the list, an empty state and a network error state, and close the
 * refresh header or footer. Give up and delete first ask for confirmation in a dialog, then call
 * the server, and the reply starts a new refresh from page 1.
 */
package com.velsarix.bargain.view.sonview.my.mytask;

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
import com.velsarix.bargain.adapter.MytaskAdapter;
import com.velsarix.bargain.api.ApiRetrofit;
import com.velsarix.bargain.entity.Codeentity;
import com.velsarix.bargain.entity.Mytaskentity;
import com.velsarix.bargain.entity.Mytaskentity.InfoBean;
import com.velsarix.bargain.util.SharedUtil;
import com.velsarix.bargain.view.sonview.home.MaskdetailsActivity;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MytaskFrangment extends Fragment {
    /**
     * Empty-state text, empty-state image and loading spinner; getMyOrderTask switches them
     * between the no-data state and the network-error state.
     */
    private TextView tv_no_date;
    private ImageView icon_novisitor;
    private ProgressBar bufferid;
    private RefreshLayout refreshLayout;
    private MytaskAdapter adapter;
    /**
     * Holds the most recent confirmation dialog; its buttons read this field when clicked so they
     * can dismiss it.
     */
    private AlertDialog alertDialog;
   
    /**
     * Holds the next page to request, starting at 1. onRefresh resets it to 1, and onCompleted
     * advances it after each successful response.
     */
    private int page = 1;
    /**
     * Filter sent with every list request; it is null until onActivityCreated copies it out of the
     * arguments.
     */
    private String position;
    private RecyclerView rl;
    /**
     * Only the latest list request is kept here, so onDestroyView can cancel only that one.
     */
    private Subscription subscription;
 
    /**
     * Stores position in the arguments Bundle, which the framework keeps when it re-creates the
     * fragment, so onActivityCreated can read it back.
     */
    public static MytaskFrangment getInstance(String position) {
        MytaskFrangment fragment = new MytaskFrangment();
        Bundle bundle = new Bundle();
        bundle.putString("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		    Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.fragment_mytask, null);
		 tv_no_date = inflate.findViewById(R.id.tv_no_date);
	     icon_novisitor = inflate.findViewById(R.id.image_no_visitor);
	     bufferid = (ProgressBar) inflate.findViewById(R.id.bufferid);
	    
		 rl = inflate.findViewById(R.id.rl);
    
		 rl.setLayoutManager(new LinearLayoutManager(getContext()));
    
		 adapter =new MytaskAdapter(getContext());
	       adapter. setOnItemClickListener(new MytaskAdapter.OnItemClickListener() {
		// Plain taps on an item do nothing.
		@Override
		public void onClick(InfoBean dataBean) {
			
		}

		@Override
		public void onClicksee(InfoBean dataBean) {
			// The appeal screen is keyed by the receive ID, the same ID that give up and delete
			// send to the server.
			Intent intent = new Intent(getContext(),AppealpageActivity.class);
			intent.putExtra("receiveID", dataBean.getReceiveID());
			startActivity(intent);
			
		}

		@Override
		public void onClickgiveup(InfoBean dataBean) {
			
			// 2 selects the give-up wording and the giveupOrder request in showdialogdelete.
			showdialogdelete(dataBean,2);
			
		}

		@Override
		public void onClicksubmit(InfoBean dataBean) {
			// Submit opens the task detail screen by task ID, not by receive ID.
			Intent intent = new Intent(getContext(),MaskdetailsActivity.class);
			intent.putExtra("taskID", dataBean.getTaskID());

			startActivity(intent);
			
		}

		@Override
		public void onClickdelete(InfoBean dataBean) {
			// 1 selects the delete wording and the delete request.
			showdialogdelete(dataBean,1);
			
		}
	});
		 rl.setAdapter( adapter);
	     refreshLayout =inflate.findViewById(R.id.refreshLayout);
		 refreshLayout.setHeaderMaxDragRate(1.5f);
         refreshLayout.setFooterMaxDragRate(1.5f);
         refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// page goes back to 1 before getMyOrderTask reads it, so both the request and the
				// page == 1 checks in its callbacks treat this as a first load.
				page = 1;
              adapter. refresh();
			       // Spinner on, empty and error states off; onCompleted, or an error on page 1,
			       // hides the spinner again.
			       bufferid.setVisibility(View.VISIBLE);
			       tv_no_date.setVisibility(View.GONE);
			       icon_novisitor.setVisibility(View.GONE);
              getMyOrderTask();
			}
         });
         
         refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// Uses page as the last successful response left it, for example 2 after the first
				// page has arrived.
				getMyOrderTask();
				
			}
		});
         
         return inflate;
	}
	
	  @Override
	    public void onResume() {
	        super.onResume();
	         // autoRefresh fires the onRefresh listener above, so the list reloads from page 1
	         // every time the fragment resumes, including on return from the detail or appeal
	         // screens.
	         refreshLayout.autoRefresh();
	    }
	
	
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onResume refreshes a new view, so a reply still on its way is dropped with the old one.
        if (subscription != null) subscription.unsubscribe();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // onActivityCreated runs before onResume, so position is set before autoRefresh sends the
        // first request.
        position = arguments.getString("position");
       
    }   
    
	
	 /*
     * 获取我的订单数据
     */
	 public void getMyOrderTask() {       

		 // Requests the current page with a page size of 10 for the stored user ID and position.
		 // Work runs on an IO thread and results arrive on the main thread. Each call replaces
		 // subscription.
		 subscription = ApiRetrofit.getInstance().getApiService().getMyOrderTask(SharedUtil.getString("userID"), page+"", "10", position)
		    		 .subscribeOn(Schedulers.io())
		             .observeOn(AndroidSchedulers.mainThread())
		             .subscribe(new Subscriber<Mytaskentity>(){

					@Override
					public void onCompleted() {
						// onCompleted follows only a successful response, so page advances even
						// when the list is empty; a code other than 1 steps it back in onNext.
						page++;
						// Closes the header after a refresh; after a load-more, onNext has already
						// closed the footer.
						refreshLayout.finishRefresh();
						bufferid.setVisibility(View.GONE);
					}

					@Override
					public void onError(Throwable e) {
						System.out.println(e);
						// Refresh and load-more both end as failed, whichever one started the
						// request. A failed first page hides the list behind the network error
						// state; a failed load-more keeps the pages already shown.
						refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        // page still holds the number that failed, because onCompleted never ran;
                        // 1 means the first page failed and there is nothing worth keeping on
                        // screen.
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
					public void onNext(Mytaskentity mytaskentity) {
						System.out.println(mytaskentity.toString());
			               Log.d("print", getClass().getSimpleName() + ">>>>-------1------>" +position+ mytaskentity .toString());
						
			               // Responses with any other code only fail the footer, and that page is
			               // asked for again.
			               if (mytaskentity.getCode()==1){
			            	   // Worked example: a refresh sets page to 1, ten items arrive and
			            	   // are appended, onCompleted moves page to 2, and the next load-more
			            	   // asks for page 2.
			            	   if (mytaskentity.getInfo().size()!=0){
			                   	   
			                       tv_no_date.setVisibility(View.GONE);
			                       icon_novisitor.setVisibility(View.GONE);
			                rl.setVisibility(View.VISIBLE);
			                       
			                       // Items are appended to what is already shown; onRefresh calls
			                       // adapter.refresh() before page 1 is requested.
			                       adapter.addDatas(mytaskentity.getInfo());
			                  
			                      refreshLayout.finishLoadMore();
			                  }else {
								// page has not advanced yet at this point, so 1 still means the
								// first page: an empty first page shows the no-data state, and an
								// empty later page marks the end of the list.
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
			                 
			            	   
			               } else {
			                   refreshLayout.finishLoadMore(false);
			                   // Example: page 3 answered with a code other than 1 drops to 2
			                   // here, then onCompleted raises it back to 3, so the next load-more
			                   // asks for page 3 again.
			                   page--;
			               }
			               
						
					}
		    	
		     });
	 }
	 
	 /**
	  * Builds a confirmation dialog that the user cannot cancel; type 1 confirms a delete and any
	  * other value confirms a give-up. The button listeners capture dataBean and type and use them
	  * only if the user confirms.
	  */
	 public  void showdialogdelete(InfoBean dataBean, int type) {
 		LayoutInflater inflater = LayoutInflater.from(getContext());
 		View view = inflater.inflate(R.layout.dialog_detalenews, null);
         androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext(), R.style.TransparentDialog) .setView(view);
         TextView centerText = view.findViewById(R.id.centertext);
         if (type == 1) {
             centerText.setText("您确定要删除该任务吗？");
         } else {
             centerText.setText("您确定要放弃该任务吗？？");
         }
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	// Reads the field at click time; by then it holds the dialog created below.
            	alertDialog.dismiss();
            }
        });
         view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
            	 // The dialog is dismissed before the request starts, so the result toast and the
            	 // reload appear with the dialog already gone.
            	 alertDialog.dismiss();
                 
                 if (type == 1) {
                	 //删除
                	 delete(dataBean.getReceiveID());
                     
                 } else {
                     //放弃
                	 giveupOrder(dataBean.getReceiveID());
                     
                 }
             }
         });

          alertDialog = builder.create();
         // Back presses and taps outside the dialog do not close it; only the two buttons do.
         alertDialog.setCancelable(false);
         alertDialog.show();
         
         

     }
	
	 /**
	  * Shows the server message whatever its code, then reloads the list from page 1. Errors show
	  * a network toast, and the list stays as it was.
	  */
	 public void delete(String receiveID) {  
		   // Sends the stored user ID and the task's receive ID; the reply is handled on the main
		   // thread.
		   ApiRetrofit.getInstance().getApiService().deleteOrder(SharedUtil.getString("userID"), receiveID)
		    		 .subscribeOn(Schedulers.io())
		             .observeOn(AndroidSchedulers.mainThread())
		             .subscribe(new Subscriber<Codeentity>(){

					@Override
					public void onCompleted() {
					
						
					}

					@Override
					public void onError(Throwable e) {
						System.out.println(e);
						Toast.makeText(getContext(), "网络故障", Toast.LENGTH_SHORT).show();

						
					}

					@Override
					public void onNext(Codeentity codeentity) {
						System.out.println(codeentity.toString());
		              

		            	  
                    
		            	   Toast.makeText(getContext(),  codeentity.getMsg(), Toast.LENGTH_SHORT).show();
		            	   
		            	   // autoRefresh goes through the onRefresh listener, so page returns to 1
		            	   // and adapter.refresh() runs before the list reloads.
		            	   refreshLayout.autoRefresh();
		              
						
					}
		    	
		     });
	 }
	 
	 /**
	  * Same flow as delete: show the server message, then reload from page 1. Errors show a
	  * network toast.
	  */
	 public void giveupOrder(String receiveID) {  
		   // Same request shape as delete, sent to the give-up endpoint.
		   ApiRetrofit.getInstance().getApiService().giveupOrder(SharedUtil.getString("userID"), receiveID)
		    		 .subscribeOn(Schedulers.io())
		             .observeOn(AndroidSchedulers.mainThread())
		             .subscribe(new Subscriber<Codeentity>(){

					@Override
					public void onCompleted() {
					
						
					}

					@Override
					public void onError(Throwable e) {
						System.out.println(e);
						Toast.makeText(getContext(), "网络故障", Toast.LENGTH_SHORT).show();

						
					}

					@Override
					public void onNext(Codeentity codeentity) {
						System.out.println(codeentity.toString());
		              
		            	   Toast.makeText(getContext(),  codeentity.getMsg(), Toast.LENGTH_SHORT).show();
		            	   
		            	   refreshLayout.autoRefresh();
		              
						
					}
		    	
		     });
	 }
	

}
