/*
 * Driver detail page with a paged list of the driver's comments. getView sets a refresh button,
 * creates an empty list and adapter, and starts the first load. getCommentInfo fetches a page on a
 * background thread, keyed by the id of the last loaded comment. mHandler then appends the rows on
 * the handler's thread, keeps one trailing get-more row that asks for the next page, and resizes
 * the list to the full height of its rows. Back either restarts CheckDriverActivity or pops the
 * view, depending on the order's activity flag.
 */
package com.selvanor.kzdriverapp.Driver;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selvanor.kzdriver.datacontrolpkg.DataControlManager;
import com.selvanor.kzdriver.systempkg.SystemInfo;
import com.selvanor.kzdriver.trans.result.custom.CommentInfoResult;
import com.selvanor.kzdriver.trans.result.info.CommentInfo;
import com.selvanor.kzdriver.trans.result.info.IListViewItem;
import com.selvanor.kzdriverapp.IKzdriverappActivity;
import com.selvanor.kzdriverapp.KzdriverappActivity;
import com.selvanor.kzdriverapp.ProgressDialog;
import com.selvanor.kzdriverapp.R;

import java.util.ArrayList;
import java.util.List;

/*司机详细信息
 * */
public class DriverDetailInfoView extends DriverDetailBaseView {


    CommentAdapter mAdapter;
    ListView mListView;
    List<IListViewItem> commentInfoList;
    ProgressDialog mConnectDialog;
    /**
     * Comments requested per page. The get-more row increments pageNo, and comment_Id is the last
     * loaded comment's id, where "0" starts from the beginning.
     */
    int pageSize = 5;
    int pageNo=0;
    String comment_Id="0";

    /**
     * Any key that reaches this view is handled as back, whatever its key code.
     */
    @Override
    public void onKeydown(int keyCode, KeyEvent event) {
        goBack();
    }

    private void goBack() {
        // Releases the drawing cache that the base class enabled on the header image.
        header_imageView.destroyDrawingCache();
        // For orders flagged as activity, this starts CheckDriverActivity with fade animations and
        // finishes the current activity. Otherwise the view adapter goes back one page.
        if (mOrderInfo.getIsActivity()) {
            Intent start_intent = new Intent(mDriverappActivity.getContext(), CheckDriverActivity.class);
            mDriverappActivity.startActivity(start_intent);
            mDriverappActivity.overridePendingTransition(R.anim.fade, R.anim.hole);
            mDriverappActivity.finish();
        } else {
            mDriverappActivity.getViewAdapter().goback();
        }
    }

    @Override
    public void getView(IKzdriverappActivity activity, Object o) {
        right_button.setText("刷新");
        right_button.setOnClickListener(onClick);
        back_button.setOnClickListener(onClick);

        mListView=(ListView)activity.findViewById(R.id.listView_evaluation);

        // Swaps the list's background between the selector and normal drawables as it gains and
        // loses focus.
        mListView.setOnFocusChangeListener( new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                {
                    v.setBackgroundResource(R.drawable.list_seleector_bg);
                }else
                {
                    v.setBackgroundResource(R.drawable.list_item_normal_bg);
                }
            }
        });

        // Each showing starts with a new empty list and resets comment_Id, so the first request
        // starts from the beginning.
        commentInfoList=new ArrayList<IListViewItem>();
        mAdapter=new CommentAdapter(mDriverappActivity.getContext(),commentInfoList);
        comment_Id="0";
        mListView.setAdapter(mAdapter);
        getCommentInfo();
    }

    View.OnClickListener onClick=new View.OnClickListener() {
        @Override
        public void onClick(View button) {
            switch (button.getId()) {
                case R.id.top_right:
                    // Refresh clears and notifies before fetching, so old rows vanish at once. It
                    // resets comment_Id but leaves pageNo as it is.
                    commentInfoList.clear();
                    mAdapter.notifyDataSetChanged();
                    comment_Id="0";
                    getCommentInfo();
                    break;
                case R.id.top_left:
                    goBack();
                    break;
            }
        }
    };


    /**
     * Sizes the list to show every row at once. Each row is measured unconstrained (measure(0, 0)
     * is UNSPECIFIED in both directions), then the dividers between rows and 5 px are added. For
     * example, 3 rows of 100 px with 2 px dividers give 300 + 4 + 5 = 309. The width is set to the
     * screen width.
     */
    public void setListViewHeightBasedOnChildren()
    {
        ListAdapter listAdapter = mListView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing null as convertView makes the adapter build a new row view just for
            // measuring.
            View listItem = listAdapter.getView(i, null, mListView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        params.width=SystemInfo.getInstance().getScreenSizeWidth((KzdriverappActivity)mDriverappActivity);
        params.height = totalHeight+ (mListView.getDividerHeight() * (listAdapter.getCount() - 1));
        params.height +=5;
        mListView.setLayoutParams(params);
    }

    /**
     * Loads on a worker thread. UI work goes through mHandler: 2 shows progress, 1 adds the loaded
     * rows to the list, relayouts and refreshes, 3 always hides progress.
     */
    private void getCommentInfo() {
        new Thread(){
            @Override
            public void run() {
                // Message 2 makes the handler create and show a new progress dialog.
                mHandler.sendEmptyMessage(2);
                CommentInfoResult result = DataControlManager
                        .getInstance()
                        .createDataControl(mDriverappActivity.getContext())
                        .getCustomManager()
                        .get_DriverCommentInfo(mOrderInfo.getDriverId(), pageSize, pageNo,comment_Id);
                // The loaded rows are handed to the UI thread in message 1, which changes the list.
                if (result.result == 0) {
                    if(result.getCommentInfoList().size()>0) {
                        // The last row's comment id becomes the cursor for the next request.
                        comment_Id = result.getCommentInfoList().get(result.getCommentInfoList().size()-1).getCommentId();
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result.getCommentInfoList();
                        mHandler.sendMessage(msg);
                    }
                }
                // Message 3 hides the progress dialog, and is sent whether or not rows came back.
                mHandler.sendEmptyMessage(3);
            }
        }.start();
    }

    /**
     * Created with the default constructor, so it uses the looper of the thread that constructs
     * this view. Message 1 carries the loaded comment list in obj.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The last entry is the previous get-more row. Removing it before appending
                    // keeps exactly one such row at the end.
                    if(commentInfoList.size()>0){
                        commentInfoList.remove(commentInfoList.size()-1);
                    }
                    commentInfoList.addAll((List<CommentInfo>) msg.obj);
                    LastTextView textview = new LastTextView();
                    textview.setOnClickGetMoreListener(new IOnClickGetMoreListener() {
                        @Override
                        public void onClickGetMore(View view) {
                            //判断是否需要更多！显示不够5条就表示不需要更多了
                            if(commentInfoList.size()>5){
                                pageNo++;
                                getCommentInfo();
                            }
                        }
                    });
                    commentInfoList.add(textview);
                    // The height is recomputed from the new rows before the adapter is notified.
                    setListViewHeightBasedOnChildren();
                    mAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    // Each load creates a new dialog, and message 3 dismisses the most recent one.
                    mConnectDialog=new ProgressDialog(mDriverappActivity.getContext(),"数据读取中...");
                    mConnectDialog.show();
                    break;
                case 3:
                    if(mConnectDialog!=null) {
                        mConnectDialog.dismiss();
                    }
                    break;
            }
        }
    };
}
