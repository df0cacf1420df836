/*
 * Customer evaluation page built on the base driver detail screen. getView retitles the bar and
 * makes the right button submit. It wires three images, good, general and bad, as a single-choice
 * selector whose choice is kept in commentType. Submitting first asks for confirmation. It then
 * posts the driver number, the user's phone from SystemInfo, the order id, the chosen class, the
 * typed text and the order's appointment id, and goes back only on result 0.
 */
package com.selvanor.kzdriverapp.Driver;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.selvanor.kzdriver.datacontrolpkg.DataControlManager;
import com.selvanor.kzdriver.systempkg.SystemInfo;
import com.selvanor.kzdriver.trans.restpkg.globaldef.EvaluationEnum;
import com.selvanor.kzdriver.trans.result.WebResult;
import com.selvanor.kzdriverapp.IKzdriverappActivity;
import com.selvanor.kzdriverapp.R;

/*司机详细信息--客户评价页面
* */

public class DriverDetailInfoEvaluationView extends DriverDetailBaseView {

    EditText edittext_commentcontent;
    ImageView imageview_good;
    ImageView imageview_general;
    ImageView imageview_bad;
    /**
     * Holds the EvaluationEnum value of the currently marked image, and starts as good.
     */
    int commentType=EvaluationEnum.good;

    @Override
    public void getView(IKzdriverappActivity activity, Object o) {
        title.setText("客户评价");
        right_button.setText("提交");
        // Each showing resets the choice to good, to match the good image marked selected below.
        commentType=EvaluationEnum.good;

        // One listener serves both title buttons and tells them apart by view id.
        right_button.setOnClickListener(onClick);
        back_button.setOnClickListener(onClick);

        imageview_good=(ImageView) mDriverappActivity.findViewById(R.id.imageView_good);
        imageview_good.setOnClickListener(image_onClick);
        imageview_good.setImageResource(R.drawable.item_selected);

        imageview_general=(ImageView) mDriverappActivity.findViewById(R.id.imageView_general);
        imageview_general.setOnClickListener(image_onClick);

        imageview_bad=(ImageView) mDriverappActivity.findViewById(R.id.imageView_bad);
        imageview_bad.setOnClickListener(image_onClick);

        edittext_commentcontent=(EditText) mDriverappActivity.findViewById(R.id.edittext_commentcontent);

    }

    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View button) {
            switch (button.getId()) {
                case R.id.top_right:
                    dialog();
                    break;
                case R.id.top_left:
                    // Going back through the view adapter leaves the page without submitting
                    // anything.
                    mDriverappActivity.getViewAdapter().goback();
                    break;
            }
        }
    };

    /**
     * Each branch marks one image selected and the other two unselected, and sets commentType to
     * match, so the picture and the value sent always agree.
     */
    View.OnClickListener image_onClick=new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.imageView_good:
                    imageview_good.setImageResource(R.drawable.item_selected);
                    imageview_general.setImageResource(R.drawable.item_unselected);
                    imageview_bad.setImageResource(R.drawable.item_unselected);
                    // commentType is sent as the comment class.
                    commentType=EvaluationEnum.good;
                    break;
                case R.id.imageView_general:
                    commentType=EvaluationEnum.common;
                    imageview_good.setImageResource(R.drawable.item_unselected);
                    imageview_general.setImageResource(R.drawable.item_selected);
                    imageview_bad.setImageResource(R.drawable.item_unselected);
                    break;
                case R.id.imageView_bad:
                    commentType=EvaluationEnum.bad;
                    imageview_good.setImageResource(R.drawable.item_unselected);
                    imageview_general.setImageResource(R.drawable.item_unselected);
                    imageview_bad.setImageResource(R.drawable.item_selected);
                    break;
            }

        }
    };

    /**
     * submitEvaluation only runs from the dialog's confirm button. Cancel just closes the dialog.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mDriverappActivity.getContext());
        builder.setMessage("确认提交吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                submitEvaluation();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Runs on the UI thread. The page only goes back when the result code is 0; an exception shows
     * the failure toast too.
     */
    private void submitEvaluation() {
        WebResult webresult = null;
        try {
            // If the driver fetch failed, mDriverInfo is null and this line throws, which lands in
            // the catch below and shows the failure toast.
            String driverId = mDriverInfo.getDriverNo();
            String userId = SystemInfo.getInstance().getTelephone();
            String orderId = mOrderInfo.getOrderId();
            // The numeric EvaluationEnum value is sent as its decimal string.
            String commentclass =String.valueOf(commentType);
            String orderRemark = edittext_commentcontent.getText().toString();
            // The comefrom field is filled with the order's appointment id.
            String comefrom = mOrderInfo.getAppointmentId();

            webresult = DataControlManager
                    .getInstance()
                    .createDataControl(mDriverappActivity.getContext())
                    .getCustomManager()
                    .post_CustomerEvaluation(driverId, userId, orderId, commentclass, orderRemark, comefrom);
            if (webresult.result == 0) {
                Toast.makeText(mDriverappActivity.getContext(), "评论提交成功", Toast.LENGTH_SHORT).show();
                mDriverappActivity.getViewAdapter().goback();
            } else {
                Toast.makeText(mDriverappActivity.getContext(), "评论提交失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mDriverappActivity.getContext(), "评论提交失败", Toast.LENGTH_SHORT).show();
        }
    }
}
