/*
 * Shows a driver's details for an order and is the shared base for the driver detail pages.
 * displayView takes the passed object as the order and calls getData, which fetches the driver's
 * info and driving statistics by the order's driver id. It then binds the title bar, header photo,
 * text fields and score icons, and calls getView last so a subclass can add its own page
 * behaviour. The call button opens a popup, and itemsOnClick dials either the driver's phone or
 * the fixed service line through the system dialer. Driver fields and statistics are filled only
 * when the fetch returns result 0.
 */
package com.selvanor.kzdriverapp.Driver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanor.kzdriver.datacontrolpkg.DataControlManager;
import com.selvanor.kzdriver.systempkg.SystemInfo;
import com.selvanor.kzdriver.trans.result.custom.DriverInfoAndCommentResult;
import com.selvanor.kzdriver.trans.result.info.DriverInfo;
import com.selvanor.kzdriver.trans.result.info.DrivingInfo;
import com.selvanor.kzdriver.trans.result.info.OrderInfo;
import com.selvanor.kzdriverapp.BaseView;
import com.selvanor.kzdriverapp.IKzdriverappActivity;
import com.selvanor.kzdriverapp.ImageLoadingDialog;
import com.selvanor.kzdriverapp.R;
import com.lidroid.xutils.bitmap.BitmapUtils;

/*司机详细信息-基类*/
public class DriverDetailBaseView extends BaseView {

    /**
     * Title bar views found in displayView. Subclasses set their texts and click listeners in
     * getView, which runs after these are bound.
     */
    TextView back_button;
    TextView right_button;
    TextView title;
    TextView button_callDriver;

    ImageView header_imageView;
    ImageView imageView1, imageView2, imageView3, imageView4, imageView5;
    TextView textView_driveNum;
    TextView textView_driverId;
    TextView textView_driverName;
    TextView textView_Times;
    TextView textView_goodEval;
    TextView textView_driveTime;
    TextView textView_home;

    /**
     * mOrderInfo comes from the displayView argument. mDriverInfo and mDrivingInfo stay as they
     * were (null on first show) unless getData's request returns result 0.
     */
    DriverInfo mDriverInfo;
    OrderInfo mOrderInfo;
    DrivingInfo mDrivingInfo;
    /**
     * The number itemsOnClick dials for the service center button.
     */
    public static final String servicePhone = "4000000000";


    /**
     * A new popup is built on each click of the call button, and itemsOnClick dismisses it before
     * dialing.
     */
    CallDriverPopupWindow menuWindow; //自定一个PopupWindow 对象

    @Override
    public void displayView(IKzdriverappActivity activity, Object o) {
        // This must come before getData, which reads the driver id from this order.
        mOrderInfo = (OrderInfo) o;
        // getData runs synchronously here, so every binding below sees its result.
        getData();
        title = (TextView) mDriverappActivity.findViewById(R.id.textview_title);
        title.setText("司机详情");

        back_button = (TextView) mDriverappActivity
                .findViewById(R.id.top_left);
        back_button.setText("返回");

        right_button = (TextView) mDriverappActivity
                .findViewById(R.id.top_right);

        header_imageView = (ImageView) mDriverappActivity.findViewById(R.id.imageView_driverheader);
        // The drawing cache is enabled so the click handler can read the shown photo back as a
        // bitmap.
        header_imageView.setDrawingCacheEnabled(true);
        header_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap image =header_imageView.getDrawingCache();
                ImageLoadingDialog imageDialog=new ImageLoadingDialog(mDriverappActivity.getContext());
                int width=image.getWidth();
                int height=image.getHeight();
                // The dialog shows a copy scaled to three times the shown size, e.g. a 100x120
                // header becomes 300x360.
                Bitmap bit=SystemInfo.getInstance().ScaleBitmap(image,width*3,height*3);
                imageDialog.setImageForDialog(bit);
                imageDialog.show();
            }
        });
        textView_driveNum = (TextView) mDriverappActivity.findViewById(R.id.textView_number);
        textView_driverId = (TextView) mDriverappActivity.findViewById(R.id.textView_driverid);
        // The driver id comes from the order, so it shows even when the driver fetch failed.
        textView_driverId.setText(mOrderInfo.getDriverId());
        textView_driverName = (TextView) mDriverappActivity.findViewById(R.id.textview_drivername);
        textView_Times = (TextView) mDriverappActivity.findViewById(R.id.textView_times);
        textView_driveTime = (TextView) mDriverappActivity.findViewById(R.id.textView_drivertime);
        textView_home = (TextView) mDriverappActivity.findViewById(R.id.textView_home);
        textView_goodEval = (TextView) mDriverappActivity.findViewById(R.id.textView_goodevaluation);
        imageView1 = (ImageView) mDriverappActivity.findViewById(R.id.imageView1);
        imageView2 = (ImageView) mDriverappActivity.findViewById(R.id.imageView2);
        imageView3 = (ImageView) mDriverappActivity.findViewById(R.id.imageView3);
        imageView4 = (ImageView) mDriverappActivity.findViewById(R.id.imageView4);
        imageView5 = (ImageView) mDriverappActivity.findViewById(R.id.imageView5);
        button_callDriver = (TextView) mDriverappActivity.findViewById(R.id.button_calldriver);
        button_callDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                // The popup is built on each click from the current driver's phone and type. With
                // no driver info loaded, type 0 hides the driver's number and leaves the service line.
                menuWindow = new CallDriverPopupWindow(mDriverappActivity.getContext(), itemsOnClick,
                        mDriverInfo == null ? null : mDriverInfo.getTelephone(), mDriverInfo == null ? 0 : mDriverInfo.getUEType());
                //显示窗口
                menuWindow.showAtLocation((View) mDriverappActivity.findViewById(R.id.driverdetail_linearlayout), Gravity.BOTTOM | Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置
            }
        });

        // Every remaining field is filled only after a successful fetch. getData sets mDrivingInfo
        // in the same branch, and it is read below too.
        if (mDriverInfo != null) {
            // xUtils BitmapUtils loads the photo from the driver's photograph address into the
            // header view.
            BitmapUtils bitmapUtils = new BitmapUtils(mDriverappActivity.getContext());
            bitmapUtils.display(header_imageView, mDriverInfo.getPhotograph());
            textView_driveNum.setText(mDriverInfo.getDrivingLicense());
            textView_driverName.setText(mDriverInfo.getDriverName());
            // Driving age gets a year suffix, e.g. 8 shows as "8年".
            textView_driveTime.setText(String.valueOf(mDriverInfo.getDrivingAge()) + "年");
            getHeaderPic(mDriverInfo.getPhotograph());
            textView_home.setText(mDriverInfo.getHomeProvince());
            textView_Times.setText(String.valueOf(mDrivingInfo.getDrivingNum()) + "次");

            // The total number of evaluations is the sum of the good, bad and ordinary counts.
            int pingJiaCiShu = mDrivingInfo.getGoodNum() + mDrivingInfo.getBadNum() + mDrivingInfo.getOrdinaryNum();
            // With no evaluations the rate is left blank, which also avoids dividing by zero.
            if (pingJiaCiShu == 0) {
                textView_goodEval.setText(" ");
            } else {
                // The good and bad rates are rounded separately, so together they can exceed 100.
                float goodPrecent = (float) mDrivingInfo.getGoodNum() / pingJiaCiShu;
                int goodRate = Math.round(goodPrecent * 100);
                float badPrecent = (float) mDrivingInfo.getBadNum() / pingJiaCiShu;
                int badRate = Math.round(badPrecent * 100);
                // For example, good 3 and bad 5 of 8 give 37.5 and 62.5, which round to 38 and 63.
                // The excess of 1 comes off the larger rate, so bad becomes 62 and good stays 38%.
                // Only the good rate is displayed.
                if (goodRate + badRate > 100) {
                    int excess = goodRate + badRate - 100;
                    if (goodRate>badRate) {
                        goodRate = goodRate - excess;
                    } else {
                        badRate = badRate - excess;
                    }
                }
                textView_goodEval.setText((goodRate) + "%");
            }
            // setGrade reads the score from mDriverInfo, so it only runs inside this non-null
            // branch.
            setGrade();
        }
        // The subclass hook runs last, after the base views are bound, and it runs even when no
        // driver info was loaded.
        getView(activity, o);
    }

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // The popup is dismissed first, then the pressed item's id chooses which number to dial.
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.button_call_driver:
                    callTelphone(mDriverInfo.getTelephone());
                    break;
                case R.id.button_call_service_center:
                    callTelphone(servicePhone);
                    break;
                default:
                    break;
            }
        }
    };

    private void callTelphone(String telphone) {
        // ACTION_DIAL opens the dialer with the number filled in. The user still has to press
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telphone));
        IntentFilter intent_filter_phone=new IntentFilter();
        intent_filter_phone.addAction("android.intent.action.PHONE_STATE");
        intent_filter_phone.addAction("android.intent.action.NEW_OUTGOING_CALL");
        mDriverappActivity.startActivity(intent);
    }
    /**
     * Logs call state changes to standard output, and on idle also reads the device's own line
     * number. getPhoneStateListener hands it out, and registering it with TelephonyManager is up
     * to the caller.
     */
    PhoneStateListener listener=new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    TelephonyManager mTelephonyMgr = (TelephonyManager) mDriverappActivity.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                    String phone = mTelephonyMgr.getLine1Number();  //取自己号码
                    System.out.print(phone);
                    System.out.println("挂断");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    System.out.println("响铃:来电号码"+incomingNumber);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    System.out.println("接听");
                    break;
            }
        }
    };

    public PhoneStateListener getPhoneStateListener(){
        return listener;
    }



    /**
     * All five icons are cleared first so a redraw never keeps earlier icons. Scores 1 to 5 show
     * that many stars, and 6 to 9 show score minus 5 diamonds, e.g. 7 gives two diamonds. Any
     * score above 9 shows five diamonds, and a score of 0 or below leaves all five empty.
     */
    private void setGrade() {
        int intscore = mDriverInfo.getScore();
        imageView1.setImageBitmap(null);
        imageView2.setImageBitmap(null);
        imageView3.setImageBitmap(null);
        imageView4.setImageBitmap(null);
        imageView5.setImageBitmap(null);
        if (intscore <= 5) {
            if (intscore == 1) {
                imageView1.setImageResource(R.drawable.customer_star);
            } else if (intscore == 2) {
                imageView1.setImageResource(R.drawable.customer_star);
                imageView2.setImageResource(R.drawable.customer_star);
            } else if (intscore == 3) {
                imageView1.setImageResource(R.drawable.customer_star);
                imageView2.setImageResource(R.drawable.customer_star);
                imageView3.setImageResource(R.drawable.customer_star);
            } else if (intscore == 4) {
                imageView1.setImageResource(R.drawable.customer_star);
                imageView2.setImageResource(R.drawable.customer_star);
                imageView3.setImageResource(R.drawable.customer_star);
                imageView4.setImageResource(R.drawable.customer_star);
            } else if (intscore == 5) {
                imageView1.setImageResource(R.drawable.customer_star);
                imageView2.setImageResource(R.drawable.customer_star);
                imageView3.setImageResource(R.drawable.customer_star);
                imageView4.setImageResource(R.drawable.customer_star);
                imageView5.setImageResource(R.drawable.customer_star);
            }
        } else {
            if (intscore == 6) {
                imageView1.setImageResource(R.drawable.customer_diamond);
            } else if (intscore == 7) {
                imageView1.setImageResource(R.drawable.customer_diamond);
                imageView2.setImageResource(R.drawable.customer_diamond);
            } else if (intscore == 8) {
                imageView1.setImageResource(R.drawable.customer_diamond);
                imageView2.setImageResource(R.drawable.customer_diamond);
                imageView3.setImageResource(R.drawable.customer_diamond);
            } else if (intscore == 9) {
                imageView1.setImageResource(R.drawable.customer_diamond);
                imageView2.setImageResource(R.drawable.customer_diamond);
                imageView3.setImageResource(R.drawable.customer_diamond);
                imageView4.setImageResource(R.drawable.customer_diamond);
            } else {
                imageView1.setImageResource(R.drawable.customer_diamond);
                imageView2.setImageResource(R.drawable.customer_diamond);
                imageView3.setImageResource(R.drawable.customer_diamond);
                imageView4.setImageResource(R.drawable.customer_diamond);
                imageView5.setImageResource(R.drawable.customer_diamond);
            }
        }
    }

    /**
     * 外层多态方法
     */

    public void getView(IKzdriverappActivity activity, Object o) {

    }

    private void getHeaderPic(String url) {
    }

    /**
     * Requests the first page (pageNo 0, size 20, last id "0") of driver info and comments, and
     * keeps only the driver and driving info. Any exception is printed and swallowed, which leaves
     * both fields unchanged.
     */
    private void getData() {
        int pageSize = 20;
        int pageNo=0;
        DriverInfoAndCommentResult result = null;
        try {
            String lastId="0";
            result = DataControlManager.getInstance()
                    .createDataControl(mDriverappActivity.getContext())
                    .getCustomManager()
                    .custom_getDriverInfoAndComment(mOrderInfo.getDriverId(), pageSize,pageNo, lastId);
            // A result code other than 0 leaves mDriverInfo and mDrivingInfo as they were.
            if (result.result == 0) {
                mDriverInfo = result.getDriverInfo();
                mDrivingInfo = result.getDrivingInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
