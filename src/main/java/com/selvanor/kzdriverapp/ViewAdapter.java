/*
 * Maps each layout resource id to a registration that supplies its IView and hosting activity
 * class, and switches the screen between those views inside one activity. A switch calls onLeave
 * and onRelease on the view resolved from the current ViewInfo, rewrites that ViewInfo with the
 * new id, args and activity class, then sets the layout as content and calls onShow on the newly
 * resolved view. updateView pushes the outgoing view onto a HistoryViewList so gotoLastView can
 * pop back to it, while gotoView clears that history and may start another activity. Activities
 * left behind are recorded so finishAll can close them before ending the process, and the options
 * menu and its dialogs also route through here.
 */
package com.selvanor.kzdriverapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.selvanor.kzdriver.systempkg.SystemInfo;
import com.selvanor.kzdriver.systempkg.UpgradeApp;
import com.selvanor.kzdriver.trans.result.WebResult;
import com.selvanor.kzdriverapp.AppointDriver.EditOrderInfoView;
import com.selvanor.kzdriverapp.AppointDriver.FreeDriverListView;
import com.selvanor.kzdriverapp.AppointHistory.AppointHistoryView;
import com.selvanor.kzdriverapp.AppointHistory.AppointmetnDetailView;
import com.selvanor.kzdriverapp.Driver.AppointmentDriverListView;
import com.selvanor.kzdriverapp.Driver.DriverDetailInfoEvaluationView;
import com.selvanor.kzdriverapp.Driver.DriverDetailInfoView;
import com.selvanor.kzdriverapp.InvateShare.InvateShareView;
import com.selvanor.kzdriverapp.Login.FindPasswordView;
import com.selvanor.kzdriverapp.Login.InviteView;
import com.selvanor.kzdriverapp.Login.LandView;
import com.selvanor.kzdriverapp.Login.RegisterView;
import com.selvanor.kzdriverapp.WelcomeView.WelcomeView;
import com.selvanor.kzdriverapp.driverInstructment.DiverInstructmentView;
import com.selvanor.kzdriverapp.history.HistoryViewList;
import com.selvanor.kzdriverapp.history.ViewInfo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class ViewAdapter {
	/**
	 * Filled once by initializeInstance from the constructor; every id passed to getCurrentView,
	 * getViewActivity or getView must be registered here, since an absent id yields null and the
	 * following method call throws NullPointerException.
	 */
	Hashtable<Integer, OnRegisterViewListener> views = new Hashtable<Integer, OnRegisterViewListener>();
	/**
	 * Main activity whose content setContentView replaces on every in-place switch and which
	 * starts other activities; set by setContext.
	 */
	IKzdriverappActivity mContext;
	/**
	 * Non-null only while goMain runs from an activity other than KzdriverappActivity.
	 */
	Context mCurrentContext;
	/**
	 * Public and shared; switches rewrite it in place through setViewInfo, and only goLoginView
	 * replaces the object.
	 */
	public ViewInfo mCurrentViewInfo = null;
	UpgradeApp app;
	/**
	 * Activities left by gotoView, kept without duplicates so finishAll can finish each one.
	 */
	List<Activity> mHistoryActivity = new ArrayList<Activity>();
	/**
	 * Back stack of earlier views: updateView pushes, gotoLastView pops, and gotoView and clear
	 * empty it.
	 */
	HistoryViewList mHistoryViewList = new HistoryViewList(this);

	/**
	 * Must run before any switch, since every switch calls into mContext; the same activity is
	 * also handed to the SystemInfo singleton.
	 */
	public void setContext(IKzdriverappActivity context) {
		mContext = context;
		SystemInfo.getInstance().setContext(context);
	}

	/**
	 * Resolves the registration through the current ViewInfo on each call, so calls before
	 * setViewInfo return the outgoing view and calls after it return the incoming one.
	 */
	public IView getCurrentView() {
		OnRegisterViewListener r = views
				.get(getCurrentViewInfo().getViewID());
		return r.getView();
	}

	/**
	 * Every registered id maps to KzdriverappActivity.
	 */
	public Class<?> getViewActivity(int viewid) {
		OnRegisterViewListener r = views.get(viewid);
		return r.getActivityClass();
	}

	public void setCurrentActivity(Context context) {
		this.mCurrentContext = context;
	}

	/**
	 * Lazily builds a ViewInfo holding only the activity class, so this never returns null.
	 */
	public ViewInfo getCurrentViewInfo() {
		if (mCurrentViewInfo == null) {
			mCurrentViewInfo = new ViewInfo(KzdriverappActivity.class);
		}

		return mCurrentViewInfo;
	}
	public void goback(){
		gotoLastView();
	}
	/**
	 * Finishes every recorded activity, then the main one, then kills the own process and exits
	 * the VM, so no code after this call runs.
	 */
	public void finishAll(Activity act) {
		for (int i = 0; i < mHistoryActivity.size(); i++) {
			Activity a = mHistoryActivity.get(i);
			a.finish();
		}
		mContext.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	void gotoView(ViewInfo viewInfo) {
		// Navigation through here starts a fresh path, so back cannot return past this point.
		mHistoryViewList.removeAll();

		// Must precede setViewInfo, because getCurrentView resolves through the current ViewInfo
		// and would otherwise address the incoming view.
		getCurrentView().onLeave();

		getCurrentView().onRelease();

		// Another activity class cannot host the view here: the current activity is recorded for
		// finishAll and the target is started with FLAG_ACTIVITY_CLEAR_TOP, without calling
		// setContentView or onShow here.
		if (mContext.getClass() != viewInfo.getActivityClass()) {
			getCurrentViewInfo().setViewInfo(viewInfo.getViewID(),
					viewInfo.getArgs(), viewInfo.getActivityClass());
			addContext((Activity) mContext);
			Intent i = new Intent(mContext.getContext(),
					viewInfo.getActivityClass());
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(i);
		} else {
			// Same activity: the layout is swapped in place and the new view receives the args.
			getCurrentViewInfo().setViewInfo(viewInfo.getViewID(),
					viewInfo.getArgs(), viewInfo.getActivityClass());
			if (getCurrentView() != null) {
				mContext.setContentView(viewInfo.getViewID());
				getCurrentView().onShow(mContext, viewInfo.getArgs());
			}
		}
	}

	public void addContext(Activity context) {
		if (!mHistoryActivity.contains(context)) {
			mHistoryActivity.add(context);
		}
	}

	void gotoLastView() {
		// Example: after updateView from view_freedriverlist to view_driverdetail, the back entry
		// is view_freedriverlist with its old args, which is popped and shown again. A null entry
		// or the welcome layout leaves everything unchanged, so back never returns to the welcome
		// screen.
		ViewInfo viewInfo = mHistoryViewList.getBack();
		if (viewInfo != null && viewInfo.getViewID() != R.layout.view_welcom) {

			mHistoryViewList.removeBack();

			getCurrentView().onLeave();

			getCurrentView().onRelease();

			// The host class comes from the registration, not from the stored entry.
			Class<?> clazz = getViewActivity(viewInfo.getViewID());
			getCurrentViewInfo().setViewInfo(viewInfo.getViewID(),
					viewInfo.getArgs(), clazz);

			if (getCurrentView() != null) {
				mContext.setContentView(viewInfo.getViewID());
				getCurrentView().onShow(mContext, viewInfo.getArgs());
			}
		}
	}

	/**
	 * Records the outgoing id, args and activity class before switching, so gotoLastView can
	 * restore that view with the same args.
	 */
	public void updateView(int viewid, Object args) {
		int oldid = getCurrentViewInfo().getViewID();
		Object oldargs = getCurrentViewInfo().getArgs();
		mHistoryViewList.add(oldid, oldargs, getCurrentViewInfo()
				.getActivityClass());
		Log.d("HISTORY", "oldid=" + oldid + ",newid=" + viewid);

		getCurrentView().onLeave();

		getCurrentView().onRelease();

		Class<?> clazz = getViewActivity(viewid);
		getCurrentViewInfo().setViewInfo(viewid, args, clazz);
		if (getCurrentView() != null) {
			// Tells the incoming view which layout it replaced.
			getCurrentView().setLastViewId(oldid);
			mContext.setContentView(viewid);
			// Set only while goMain runs from another activity; KzdriverappActivity is then
			// started from that context after its content has been switched.
			if (mCurrentContext != null) {
				Intent intent = new Intent();
				intent.setClass(mCurrentContext, KzdriverappActivity.class);
				mContext.startActivity(intent);
			}
			getCurrentView().onShow(mContext, args);
		}
	}

	/**
	 * Same switch as updateView, but nothing is pushed onto history and no activity is started, so
	 * back returns to whatever preceded the replaced view.
	 */
	public void updateViewNoSave(int viewid, Object args) {
		int oldid = getCurrentViewInfo().getViewID();

		Log.d("HISTORY", "oldid=" + oldid + ",newid=" + viewid);

		getCurrentView().onLeave();

		getCurrentView().onRelease();

		Class<?> clazz = getViewActivity(viewid);
		getCurrentViewInfo().setViewInfo(viewid, args, clazz);

		if (getCurrentView() != null) {
			getCurrentView().setLastViewId(oldid);
			mContext.setContentView(viewid);
			getCurrentView().onShow(mContext, args);
		}
	}

	/**
	 * Callable from a worker thread: packs the id and args into a what=1 message so updateView
	 * runs on the handler's thread, the thread that constructed this adapter.
	 */
	public void updateViewFromThread(int viewid, Object args) {
		Message msg = new Message();
		UpdateArgs uargs = new UpdateArgs();
		uargs.viewid = viewid;
		uargs.args = args;
		msg.obj = uargs;
		msg.what = 1;
		handler.sendMessage(msg);
	}

	/**
	 * Carries the two updateView arguments inside a Message.
	 */
	public class UpdateArgs {
		public int viewid;
		public Object args;
	}

	// Switches views on the thread that owns this handler
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Only what=1 is handled; other messages are ignored.
			switch (msg.what) {
			case 1:
				UpdateArgs uargs = (UpdateArgs) msg.obj;
				updateView(uargs.viewid, uargs.args);
			}

		}

	};

	/**
	 * Key events, leave notices and web results all go to whichever view the current ViewInfo
	 * names.
	 */
	public void onKeydown(int keyCode, KeyEvent event) {
		getCurrentView().onKeydown(keyCode, event);
	}

	public void onLeave() {
		getCurrentView().onLeave();
	}

	public void onReceiveData(WebResult item) {
		getCurrentView().onReceiveData(item);
	}

	/**
	 * Registers 14 layouts, each with an anonymous registration that creates its view and names
	 * KzdriverappActivity as host. Hashtable.put replaces on a repeated id, so the last
	 * registration for an id wins.
	 */
	void initializeInstance() {

		views.put(R.layout.view_login, new OnRegisterViewListener() {

			@Override
			IView create() {
				return new LandView();
			}

			@Override
			Class<?> getActivityClass() {
				return KzdriverappActivity.class;
			}

		});

		views.put(R.layout.view_register, new OnRegisterViewListener() {

			@Override
			IView create() {
				return new RegisterView();
			}

			@Override
			Class<?> getActivityClass() {
				return KzdriverappActivity.class;
			}

		});

		views.put(R.layout.view_find_password, new OnRegisterViewListener() {

			@Override
			IView create() {
				return new FindPasswordView();
			}

			@Override
			Class<?> getActivityClass() {
				return KzdriverappActivity.class;
			}

		});

		// Registered like the others, though gotoLastView never returns to this layout.
		views.put(R.layout.view_welcom, new OnRegisterViewListener() {

			@Override
			IView create() {
				return new WelcomeView();
			}

			@Override
			Class<?> getActivityClass() {
				return KzdriverappActivity.class;
			}

		});

		views.put(R.layout.view_appointhistory, new OnRegisterViewListener() {

			@Override
			IView create() {
				return new AppointHistoryView();
			}

			@Override
			Class<?> getActivityClass() {
				return KzdriverappActivity.class;
			}

		});

		views.put(R.layout.view_editorder, new OnRegisterViewListener() {

			@Override
			IView create() {
				return new EditOrderInfoView();
			}

			@Override
			Class<?> getActivityClass() {
				return KzdriverappActivity.class;
			}

		});

		views.put(R.layout.view_driverdetail_evaluation,
				new OnRegisterViewListener() {

					@Override
					IView create() {
						return new DriverDetailInfoEvaluationView();
					}

					@Override
					Class<?> getActivityClass() {
						return KzdriverappActivity.class;
					}

				});

		views.put(R.layout.view_driverdetail, new OnRegisterViewListener() {

			@Override
			IView create() {
				return new DriverDetailInfoView();
			}

			@Override
			Class<?> getActivityClass() {
				return KzdriverappActivity.class;
			}

		});

		views.put(R.layout.web_view, new OnRegisterViewListener() {

			@Override
			IView create() {
				return new DiverInstructmentView();
			}

			@Override
			Class<?> getActivityClass() {
				return KzdriverappActivity.class;
			}

		});

		views.put(R.layout.invite_customer_layout,
				new OnRegisterViewListener() {

					@Override
					IView create() {
						return new InviteView();
					}

					@Override
					Class<?> getActivityClass() {
						return KzdriverappActivity.class;
					}

				});

		views.put(R.layout.view_driverlist, new OnRegisterViewListener() {

			@Override
			IView create() {
				return new AppointmentDriverListView();
			}

			@Override
			Class<?> getActivityClass() {
				return KzdriverappActivity.class;
			}

		});

		views.put(R.layout.view_freedriverlist, new OnRegisterViewListener() {

			@Override
			IView create() {
				return new FreeDriverListView();
			}

			@Override
			Class<?> getActivityClass() {
				return KzdriverappActivity.class;
			}

		});

		views.put(R.layout.view_appointmentdetail_new,
				new OnRegisterViewListener() {
					@Override
					IView create() {
						return new AppointmetnDetailView();
					}

					@Override
					Class<?> getActivityClass() {
						return KzdriverappActivity.class;
					}
				});

		views.put(R.layout.view_invateshare, new OnRegisterViewListener() {
			@Override
			IView create() {
				return new InvateShareView();
			}

			@Override
			Class<?> getActivityClass() {
				return KzdriverappActivity.class;
			}
		});

	}

	/**
	 * Unlike getCurrentView, this calls create, building a new view instance on each call.
	 */
	public IView getView(int layoutid) {
		OnRegisterViewListener r = views.get(layoutid);
		return r.create();
	}

	public void goMain(Activity act) {
		// From another activity, updateView starts KzdriverappActivity again to show the main view.
		setCurrentActivity(act instanceof KzdriverappActivity ? null : act);
		updateView(R.layout.view_freedriverlist, null);
		// Cleared right after, so later updateView calls switch in place without starting an
		// activity.
		setCurrentActivity(null);
	}

	public void clear() {
		mHistoryViewList.removeAll();
	}

	/**
	 * Item ids 2, 4, 5 and 6 match the cases in onOptionsItemSelected; order values 3 to 6 list
	 * check for update first, then about, switch account and exit. Returning true lets the menu
	 * show.
	 */
	public boolean onCreateOptionsMenu(Menu menu, Activity act) {
		menu.add(0, 2, 4, "关于速代驾").setIcon(
				android.R.drawable.ic_menu_share);
		menu.add(0, 6, 3, "检查更新").setIcon(
				android.R.drawable.ic_menu_upload);
		menu.add(0, 4, 6, "退出系统").setIcon(android.R.drawable.ic_menu_help);
		menu.add(0, 5, 5, "切换账号").setIcon(
				android.R.drawable.ic_menu_rotate);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item, Activity act) {
		switch (item.getItemId()) {
		case 2: {
			showSoftInfo(act);
		}
			break;
		case 4:
			dialog(act);
			break;
		case 5: {
			// Switching account drops the back history before the login layout is set up.
			clear();
			goLoginView(R.layout.view_login, null);
		}
			break;
		case 6: {
			// The updater is stored in a field, so a reference to it remains after this method
			// returns.
			app = new UpgradeApp(true);
			app.upgrade(act);
		}
			break;
		}

		return false;
	}

	/**
	 * Replaces the current ViewInfo with the requested layout and args, starts a new
	 * KzdriverappActivity from the main activity with the fade/hole transition, then finishes the
	 * old activity.
	 */
	protected void goLoginView(int layout, Object Args) {
		Activity a = (Activity) mContext.getContext();
		mCurrentViewInfo = new ViewInfo(layout, Args, KzdriverappActivity.class);
		Intent i = new Intent(a, KzdriverappActivity.class);
		a.startActivity(i);
		a.overridePendingTransition(R.anim.fade, R.anim.hole);
		a.finish();
	}

	/**
	 * Exit confirmation: only the positive button calls finishAll, which ends the process; the
	 * negative one just dismisses.
	 */
	public void dialog(final Activity act) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setMessage("确认退出吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int arg1) {
						dialog.dismiss();
						finishAll(act);
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	private void showSoftInfo(Activity act) {
		// Stays empty if the version lookup throws NameNotFoundException, so the dialog then shows
		// an empty message.
		String msg = "";
		try {
			msg = SystemInfo.getVersionInfo(act)
					+ "\n示例科技版权所有\nCopyright 2013\nAll Rights Reserved.";
		} catch (PackageManager.NameNotFoundException e) {
			e
					.printStackTrace();
		}

		new AlertDialog.Builder(act)
				.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).setTitle("关于速代驾").setMessage(msg).create().show();

	}

	/**
	 * Registration happens at construction, so view lookups work before setContext; the field
	 * initializers, including the history list, run before this body.
	 */
	public ViewAdapter() {
		initializeInstance();
	}

}
