/*
 * Screen for editing either the start address (isTo true) or the destination address of an
 * appointment, launched with the extras "isTo" and "address". It lists distinct earlier addresses
 * from the local appointment table. The user can take one from that list, type one, or pick one on
 * the map through FindTargetAddressActivity. On completion it returns an AddressInfo under
 * "address" with result code 1. selectAddress and the select* strings carry the chosen address and
 * coordinates between those paths and complete().
 */
package com.selvanor.kzdriverapp.AppointDriver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvanor.kzdriver.datacontrolpkg.sqlitepkg.Database;
import com.selvanor.kzdriver.trans.result.info.AppointmentOrderInfo;
import com.selvanor.kzdriverapp.KzApplication;
import com.selvanor.kzdriverapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class EditAddressActivity extends Activity {
	Boolean isTo = false;
	HistoryAddressAdapter mAdapter;
	ArrayList<AppointmentOrderInfo> mArrayList;
	ListView historyaddress_listview;
	EditText address_edittext;
	TextView back_button; //返回
	TextView complete_button; //完成
	/**
	 * Coordinates and city code from the map picker, kept as strings; they stay empty unless a map
	 * pick returned a non-empty address.
	 */
	String selectLongitude = "";
	String selectLatitude = "";
	String selectCityCode = "";
	View button_tomap;
	AddressInfo selectAddress;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		KzApplication application = ((KzApplication) getApplication());
		application.getViewAdapter().addContext(this);
		setContentView(R.layout.view_editaddress);

		// Both extras are required: a missing one makes get return null and toString throw.
		isTo = Boolean.valueOf(getIntent().getExtras().get("isTo").toString());
		String address = getIntent().getExtras().get("address").toString();
		historyaddress_listview = (ListView) findViewById(R.id.historyaddress_listview);
		button_tomap = findViewById(R.id.textView_lookmap);
		button_tomap.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(EditAddressActivity.this, FindTargetAddressActivity.class);
				intent.putExtra("isTo", isTo);
				startActivityForResult(intent, 1);
			}
		});
						
		historyaddress_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Marks the tapped row and posts message 2 so the list is resized and redrawn.
				mAdapter.setSelectItem(position);
				myHandler.sendEmptyMessage(2);
				
				AppointmentOrderInfo info = mArrayList.get(position);
				String strAddress = "";
				// Only a start-address pick keeps its coordinates and city code in selectAddress;
				// a destination pick fills in the text only, so complete() builds the result from
				// the text and the select* fields.
				if (isTo) {
					strAddress = info.getappointStartAddress();
					selectAddress = new AddressInfo(info.getappointStartAddress(), info.getCityCode(), info.getstartAddressLong(), info.getstartAddressLat());
				} else {
					strAddress = info.getappointEndAddress();
				}
				address_edittext.setText(strAddress);
			}
		});

		TextView title = (TextView) findViewById(R.id.textview_title);

		TextView address_textview = (TextView) findViewById(R.id.address_textview);
		if (isTo) {
			title.setText("编辑出发地");
			address_textview.setText("出发地");
		} else {
			title.setText("编辑目的地");
			address_textview.setText("目的地");
		}

		mArrayList = new ArrayList<AppointmentOrderInfo>();
		mAdapter = new HistoryAddressAdapter(getBaseContext(), mArrayList, isTo);
		historyaddress_listview.setAdapter(mAdapter);

		back_button = (TextView) findViewById(R.id.top_left);
		back_button.setText("返回");
		back_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				EditAddressActivity.this.finish();
			}
		});
		
		complete_button = (TextView) findViewById(R.id.top_right);
		complete_button.setText("完成");
		complete_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// finish runs even when complete() only queues the empty-address toast, so that
				// case closes the screen without setting a result.
				complete();
				EditAddressActivity.this.finish();
			}
		});
		
		address_edittext = (EditText) findViewById(R.id.edittext_address);
		address_edittext.setText(address);

		//获取数据
		getData();
	}

	private void complete(){
		if(address_edittext.getText() == null || address_edittext.getText().toString().trim().equals("")) {
			myHandler.sendEmptyMessage(1);
		} else {
			Intent intent = new Intent();
			intent.putExtra("isTo", isTo);
			Bundle bundle = new Bundle();
			// Unless the text is still the address picked from history, the AddressInfo is built
			// from the text plus any coordinates the map picker returned; otherwise those stay "".
			if (selectAddress == null || !selectAddress.getAddress().equals(address_edittext.getText().toString())) {
				selectAddress = new AddressInfo(address_edittext.getText().toString(), selectCityCode, selectLongitude, selectLatitude);
			}
			bundle.putParcelable("address", selectAddress);
			intent.putExtras(bundle);
			setResult(1, intent);
		}
	}
	/**
	 * Sizes the list to show every row: the sum of each row's measured height, plus one divider
	 * between each pair of rows, plus 5 px. For example, three 60 px rows with a 1 px divider give
	 * 180 + 2 + 5 = 187.
	 */
	private void setListViewHeightBasedOnChildren() {  
		ListAdapter listAdapter = historyaddress_listview.getAdapter(); 
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0; 
		for (int i = 0; i < listAdapter.getCount(); i++) { 
			View listItem = listAdapter.getView(i, null, historyaddress_listview); 
			listItem.measure(0, 0); 
			totalHeight += listItem.getMeasuredHeight(); 
		} 

		ViewGroup.LayoutParams params = historyaddress_listview.getLayoutParams(); 
		params.height = totalHeight + historyaddress_listview.getDividerHeight() * (listAdapter.getCount() - 1) + 5; 
		historyaddress_listview.setLayoutParams(params); 
	} 
	/**
	 * Message 1 shows the "please enter an address" toast; message 2 resizes the list to fit its
	 * rows and refreshes the adapter.
	 */
	Handler myHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				Toast.makeText(EditAddressActivity.this, "请输入地址信息", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				setListViewHeightBasedOnChildren();
				mAdapter.notifyDataSetChanged();
				break;
			}
		}
	};
	
	private void getData(){
		// Runs synchronously on the main thread during onCreate; a null or empty result leaves the
		// list empty and skips the resize.
		List<AppointmentOrderInfo> list = Database.getInstance(getBaseContext()).getAppointmentInfo();
		if(list != null && list.size() > 0){
			HashMap<String, AppointmentOrderInfo> map = removeSameItem(list);
			// Rows come in HashMap iteration order, not in the order the database returned them.
			Iterator<String> iterators = map.keySet().iterator();
			while (iterators.hasNext()) {
				mArrayList.add(map.get(iterators.next()));
			}
			myHandler.sendEmptyMessage(2);
		}
	}
	
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        // Only result code 1 from the map picker (request 1) is handled. Its cancel path returns
        // an empty address, which is ignored, so the current text and coordinates are kept and the
        // missing coordinate extras are never read.
        if(resultCode == 1){
            switch (requestCode) {
                case 1:
                    String address = data.getExtras().get("address").toString();
                    if(address != null && !"".equals(address)){
                    	address_edittext.setText(address);
                    	selectAddress = null;
                    	// The map picker puts floats here, so toString yields decimal text such as
                    	// "116.397".
                    	selectLongitude = data.getExtras().get("longitude").toString();
                    	selectLatitude = data.getExtras().get("latitude").toString();
                    	selectCityCode = data.getExtras().get("cityCode").toString();
                    }
                    break;
            }
        }
    }
    
    /**
     * Keeps the first appointment per address and drops blank addresses. Start addresses are keyed
     * as stored and destination addresses after trimming, so "A " and "A" collapse into one entry
     * only for destinations.
     */
    private HashMap<String, AppointmentOrderInfo> removeSameItem(List<AppointmentOrderInfo> list) {  
        HashMap<String, AppointmentOrderInfo> map = new HashMap<String, AppointmentOrderInfo>();
        for (int i = 0; i < list.size(); i++) {  
            AppointmentOrderInfo item = list.get(i);  
            if (isTo) {
            	if (!item.getappointStartAddress().trim().equals("") && !map.containsKey(item.getappointStartAddress())) {
                    map.put(item.getappointStartAddress(), item);
            	}
            } else {
            	if (!item.getappointEndAddress().trim().equals("") && !map.containsKey(item.getappointEndAddress().trim())) {
                    map.put(item.getappointEndAddress().trim(), item);
            	}
            }
        }  
        return map;
    }  
}
