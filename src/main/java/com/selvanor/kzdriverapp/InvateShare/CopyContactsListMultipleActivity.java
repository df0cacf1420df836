/*
 * Lists the device's visible contacts with their phone numbers as a multiple-choice list and
 * returns the checked entries to the caller. A background thread queries each contact and then
 * each of its numbers, builds "number\nname" strings in contactsList, and signals
 * updateListHandler, which closes the loading dialog and sets the adapter. "完成" copies the checked
 * rows into getcontactsList and returns them under the GET_CONTACT extra with RESULT_OK, while the
 * top-left button and Back end with RESULT_CANCELED. InvateContactsHelper splits each returned
 * entry on its first newline.
 */
package com.selvanor.kzdriverapp.InvateShare;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvanor.kzdriverapp.R;

import java.util.ArrayList;

public class CopyContactsListMultipleActivity extends ListActivity implements
		View.OnClickListener {
	
	ArrayList<String> getcontactsList;
	ArrayList<String> contactsList;
	private ListView listView;
	/**
	 * UPDATE_LIST is the only message code that updateListHandler acts on.
	 */
	private final int UPDATE_LIST = 1;
	Thread getcontacts;
	private TextView select_all_contacts;
	private TextView okbtn, cancelbtn;
	private boolean allSelect = false;

	private ProgressDialog proDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_list_multiple_view);

		contactsList = new ArrayList<String>();
		getcontactsList = new ArrayList<String>();

		listView = getListView();
		listView.setItemsCanFocus(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		
		TextView titleTextView = (TextView) findViewById(R.id.textview_title);
		titleTextView.setText("选择联系人");

		select_all_contacts = (TextView) findViewById(R.id.select_all_contacts);
		select_all_contacts.setBackgroundResource(R.drawable.customer_login_button_sel);

		okbtn = (TextView) findViewById(R.id.top_right);
		okbtn.setText("完成");
		
		cancelbtn =(TextView) findViewById(R.id.top_left);
		cancelbtn.setText("返回");
		okbtn.setOnClickListener(this);
		
		cancelbtn.setOnClickListener(this);
		select_all_contacts.setOnClickListener(this);

		// Contacts load off the UI thread; contactsList is filled there and is handed to the
		// adapter on the UI thread only after UPDATE_LIST arrives.
		getcontacts = new Thread(new Runnable() {
			public void run() {
				getContacts();
			}
		});
		getcontacts.start();
		// The last argument makes the dialog cancelable, so the user can dismiss it before loading
		// ends.
		proDialog = ProgressDialog.show(this, "loading",
				"loading", true, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	Handler updateListHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_LIST:
				if (proDialog != null) {
					proDialog.dismiss();
				}

				updateList();
				break;
			default:
				break;
			}
		}
	};

	void updateList() {
		if (contactsList != null) {
			// ArrayAdapter uses each position as its item id, so the ids read in onClick are
			// indices into contactsList.
			setListAdapter(new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_multiple_choice,
					contactsList));
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
	}

	private void getContacts() {
		Uri uri;
		String[] projection;
		String sortOrder;
		String selection;
		String[] selectionArgs = null;

		try {
			uri = ContactsContract.Contacts.CONTENT_URI;
			projection = new String[] { ContactsContract.Contacts._ID,
					ContactsContract.Contacts.DISPLAY_NAME,
					ContactsContract.Contacts.PHOTO_ID, };
			// Only contacts in a visible group are queried, sorted by display name in the locale's
			// collation.
			selection = ContactsContract.Contacts.IN_VISIBLE_GROUP + " = '1'";
			sortOrder = ContactsContract.Contacts.DISPLAY_NAME
					+ " COLLATE LOCALIZED ASC"; // 排序。

			Cursor cur = managedQuery(uri, projection, selection,
					selectionArgs, sortOrder);
			Cursor phonecur = null;
			String strPhoneNumber = null;
			// If the contact cursor is already closed, nothing is loaded and no UPDATE_LIST is
			// sent, so the dialog stays until the user cancels it.
			if (!cur.isClosed()) {
				while (cur.moveToNext()) {
					int nameFieldColumnIndex = cur
							.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
					String name = cur.getString(nameFieldColumnIndex);
					String contactId = cur.getString(cur
							.getColumnIndex(ContactsContract.Contacts._ID));
					// One query per contact, filtered by that contact's id, returns all of its
					// numbers.
					phonecur = managedQuery(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID
									+ " = " + contactId, null, null);
					// A closed phone cursor ends the whole load without sending UPDATE_LIST.
					if (phonecur.isClosed())
						return;
					while (phonecur.moveToNext()) {
						strPhoneNumber = phonecur
								.getString(phonecur
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

						// Numbers of four characters or fewer are dropped; a contact with several
						// numbers gets one row per number.
						if (strPhoneNumber.length() > 4) {
							contactsList.add(strPhoneNumber + "\n" + name);
						}
					}
					// Each phone cursor is closed once its numbers are read.
					phonecur.close();
				}

				cur.close();

				Message msg = new Message();
				msg.what = UPDATE_LIST;
				updateListHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The contacts read so far are shown, and the loading dialog closes.
			updateListHandler.sendEmptyMessage(UPDATE_LIST);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		contactsList.clear();
		getcontactsList.clear();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_right:
			Intent i = new Intent();

			// The checked ids are list positions; for example, checking rows 0 and 2 adds
			// contactsList.get(0) and contactsList.get(2).
			final long[] ids = listView.getCheckItemIds();
			for (int id = 0; id < ids.length; id++) {
				getcontactsList.add(contactsList.get((int) ids[id]));
			}
			// When nothing is checked the extra is left out, so the caller gets no GET_CONTACT
			// list and onContactsPickBack leaves the recipient field unchanged.
			if (getcontactsList != null && getcontactsList.size() > 0) {

				Bundle b = new Bundle();
				b.putStringArrayList("GET_CONTACT", getcontactsList);
				i.putExtras(b);
			}
			setResult(RESULT_OK, i);
			finish();

			break;
		case R.id.select_all_contacts:
			setAllChecked();
			break;
		case R.id.top_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Flips the flag and sets the label to the action the next tap will take, then applies the new
	 * state to every index of contactsList.
	 */
	private void setAllChecked() {
		if (!allSelect) {
			allSelect = true;
			select_all_contacts.setText("取消");
		} else {
			allSelect = false;
			select_all_contacts.setText("全选");
		}

		if (listView != null) {
			for (int i = 0; i < contactsList.size(); i++) {
				listView.setItemChecked(i, allSelect);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent i = new Intent();
			
			Bundle b = new Bundle();
			// Back cancels like "返回", so the caller keeps the recipients it already has; the
			// list is filled only on "完成".
			b.putStringArrayList("GET_CONTACT", getcontactsList);
			i.putExtras(b);
			setResult(RESULT_CANCELED, i);
		}
		return super.onKeyDown(keyCode, event);
	}
}
