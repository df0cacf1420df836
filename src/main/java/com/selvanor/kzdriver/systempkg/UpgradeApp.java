/*
 * Checks a remote XML feed for a newer build of this app and, once the user agrees, downloads the
 * package and hands it to the system installer. upgrade() starts this thread at most once at a
 * time (guarded by the static isrunning), and run() fetches and filters the feed. Any match is
 * posted to handler, which shows the choice dialog on the handler's thread. Choosing yes opens a
 * progress dialog and starts a second thread that streams the file to disk. That thread posts
 * progress, completion and failure codes, which the handler turns into bar updates, toasts or the
 * install intent.
 */
package com.selvanor.kzdriver.systempkg;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.selvanor.kzdriverapp.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class UpgradeApp extends Thread {
	/**
	 * Attributes of one download entry, kept as raw strings; run() parses the version fields only
	 * when it compares them.
	 */
	public class RemoteVersionInfo {
		public String mOs = "";
		public String mOsVersion = "";
		public String mProduct = "";
		public String mProductVersion = "";
		public String mDownloadUrl = "";
	}

	/**
	 * upgrade() checks and sets this under a lock, and run() clears it in its finally block, so a
	 * new check can start only after the current one ends.
	 */
	public static Boolean isrunning = false; // 防止重复运行
	/**
	 * Static, so one context set by any constructor or by upgrade() is shared by every instance;
	 * run() skips the whole check while it is null.
	 */
	public static Context mApplication = null; // 是否已经初始化
	String mRemoteUrl = SystemInfo.getUpgradeAddress();
	/**
	 * When true, upgrade() shows a checking dialog and run() reports the no-update case with a
	 * toast.
	 */
	boolean mPrompt = false;
	String updateMsg = "有最新的软件包哦，亲快下载吧~";

	public UpgradeApp() {
	}

	public UpgradeApp(Context app) {
		mApplication = app;
	}

	/**
	 * 
	 * @param prompt
	 *            是否带提示，用户手动触发的更新，要带提示，否则不带提示
	 */
	public UpgradeApp(boolean prompt) {
		mPrompt = prompt;
	}

	public UpgradeApp(Context app, boolean prompt) {
		mPrompt = prompt;
		mApplication = app;
	}

	/** 获取当前客户端版本信息 */
	public int getLocalVersionCode(Context app) {
		// Stays 0 when the lookup throws or reports a nonpositive code, so any remote version
		// above 0 then counts as newer.
		int verCode = 0;
		try {
			// ---get the package info---
			PackageManager pm = app.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(app.getPackageName(), 0);

			verCode = pi.versionCode;
			if (verCode <= 0) {
				verCode = 0;
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return verCode;
	}

	private String getLocalOsVersion(Context app) {
		// Fixed regardless of device; run() compares it as a float, so an entry whose osversion is
		// 4.0 is skipped, while one with 2.2 passes.
		String localversion = "2.3";
		return localversion;
	}

	/**
	 * Returns an empty list on a malformed URL or on any connection or parse error, because
	 * entries are added only after the whole document has parsed.
	 */
	private ArrayList<RemoteVersionInfo> getRemoteVersoinInfo(
			String remoteAddress) {
		ArrayList<RemoteVersionInfo> versionInfoList = new ArrayList<RemoteVersionInfo>();

		URL remoteUrl = null;
		try {
			remoteUrl = new URL(remoteAddress);
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
			return versionInfoList;
		}

		HttpURLConnection urlConn = null;
		try {
			urlConn = (HttpURLConnection) remoteUrl.openConnection();
			urlConn.setUseCaches(false);
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				// 禁止DOCTYPE，避免外部实体
				try {
					factory.setFeature(
							"http://apache.org/xml/features/disallow-doctype-decl",
							true);
				} catch (ParserConfigurationException e) {
					// 解析器不支持该特性
				}
				DocumentBuilder builder = factory.newDocumentBuilder();

				InputStream is = urlConn.getInputStream();
				Document doc = builder.parse(is);

				Element root = doc.getDocumentElement();
				// Entries come from the children of the first KZ element anywhere under the root,
				// else from the root's own children; for example, in
				// <root><KZ><download/></KZ></root> the KZ children are read.
				Node kznode = root.getElementsByTagName("KZ").item(0);
				NodeList versionNodeList = null;
				if (kznode == null) {
					versionNodeList = root.getChildNodes();
				} else {
					versionNodeList = kznode.getChildNodes();
				}
				if (versionNodeList != null) {
					// The child list also holds text and whitespace nodes; parseXML returns null
					// for those and they are dropped.
					for (int j = 0; j < versionNodeList.getLength(); j++) {
						Node versionNode = versionNodeList.item(j);
						RemoteVersionInfo ri = parseXML(versionNode);
						if (ri != null) {
							versionInfoList.add(ri);
						}
					}
				}
			} catch (IOException e) {
				e.fillInStackTrace();
			} catch (SAXException e) {
				e.fillInStackTrace();
			} catch (ParserConfigurationException e) {
				e.fillInStackTrace();
			}
			urlConn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return versionInfoList;
	}

	/**
	 * Yields an entry only for a node named download that carries all five attributes; anything
	 * else gives null.
	 */
	private RemoteVersionInfo parseXML(final Node versionNode) {
		if ("download".equals(versionNode.getNodeName())) {
			NamedNodeMap map = versionNode.getAttributes();
			Node osnameNode = map.getNamedItem("osname");
			Node osversionNode = map.getNamedItem("osversion");
			Node pnameNode = map.getNamedItem("pname");
			Node pversionNode = map.getNamedItem("pversion");
			Node urlNode = map.getNamedItem("url");

			if (osnameNode != null && osversionNode != null
					&& pnameNode != null && pversionNode != null
					&& urlNode != null) {
				RemoteVersionInfo ri = new RemoteVersionInfo();
				ri.mOs = osnameNode.getNodeValue();
				ri.mOsVersion = osversionNode.getNodeValue();
				ri.mProduct = pnameNode.getNodeValue();
				ri.mProductVersion = pversionNode.getNodeValue();
				ri.mDownloadUrl = urlNode.getNodeValue();
				return ri;
			}
		}
		return null;
	}

	public void run() {
		List<RemoteVersionInfo> vi = null;

		boolean hasnew = false;
		try {
			if (mApplication != null) {
				vi = getRemoteVersoinInfo(mRemoteUrl);

				int localVCode = getLocalVersionCode(mApplication);
				String os = getLocalOsVersion(mApplication);

				// Scans from the last entry backward and stops at the first match, so when several
				// qualify the later one in the feed is offered; with local code 3 and entries 4
				// then 5, entry 5's URL is chosen.
				for (int i = vi.size() - 1; i >= 0; --i) {
					RemoteVersionInfo ri = vi.get(i);
					if ("customer".equals(ri.mProduct)
							&& "android".equals(ri.mOs)
							&& (Float.parseFloat(ri.mOsVersion) <= Float
									.parseFloat(os))
							&& (Integer.parseInt(ri.mProductVersion) > localVCode)) {
						hasnew = true;
						download(ri.mDownloadUrl);
						break;
					}
				}
			}
		} catch (Exception ex) {
			Log.e("error", "升级失败");
		} finally {
			// Closes the checking dialog and, if nothing was offered, posts NoUPDATE so the toast
			// is shown from the handler.
			isrunning = false;

			if (mPrompt) {
				if (dialog != null) {
					dialog.dismiss();
				}
				if (!hasnew) {
					handler.sendEmptyMessage(NoUPDATE);
				}
			}
		}
	}

	/**
	 * Created in upgrade() only when mPrompt is set, so it stays null otherwise.
	 */
	ProgressDialog dialog;

	public void upgrade(Context app) {
		if (!isAlive()) { // 不处理重复的请求
			synchronized (isrunning) {
				if (isrunning) {
					return;
				}
				// 只要不是重复请求，则弹出正在加载提示
				if (mPrompt) {
					dialog = new ProgressDialog(app);
					dialog.setTitle("正在检查新版本...");
					dialog.show();
				}
				isrunning = true;
				mApplication = app;
				// Starting the thread is the last step, after the flag and the context are set,
				// because run() reads both.
				setPriority(Thread.MIN_PRIORITY);
				start();
			}
		}
	}

	/**
	 * Does no downloading itself; it posts DOWNLOADNEW with the URL so the handler can show the
	 * choice dialog.
	 */
	private void download(String url) {
		Message msg = new Message();
		msg.obj = url;
		msg.what = 5;
		handler.sendMessage(msg);
	}

	void showChoiceDialog(final String downloadUrl) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mApplication);
		builder.setMessage("下载软件新版本?")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The download thread reads apkUrl, so it must be stored before
						// showDownloadDialog starts that thread.
						apkUrl = downloadUrl;
						// 创建进度条
						mProgress = new ProgressBar(mApplication);
						handler.sendEmptyMessage(6);
						// 创建更新提示框
						showDownloadDialog();
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/** 更新对话框 */
	void showDownloadDialog() {
		// downloadDialog and mProgress are assigned before downloadApk() runs, because the handler
		// uses both when the thread's messages arrive.
		AlertDialog.Builder downloadDialogierbuilder = new AlertDialog.Builder(
				mApplication);
		downloadDialogierbuilder.setCancelable(false);
		downloadDialogierbuilder.setTitle("文件下载中");
		final LayoutInflater inflater = LayoutInflater.from(mApplication);
		View v = inflater.inflate(R.layout.downland_progressbar, null);
		mProgress = (ProgressBar) v.findViewById(R.id.down_pb);
		downloadDialogierbuilder.setView(v);

		downloadDialog = downloadDialogierbuilder.create();
		downloadDialog.show();

		downloadApk();
	}

	/**
	 * Codes the handler switches on; the literals 5 in download() and 6 in showChoiceDialog equal
	 * DOWNLOADNEW and DOWNLOADSTARTED.
	 */
	final int DOWN_UPDATE = 1;
	final int DOWN_OVER = 2;
	final int NoUPDATE = 3;
	final int DOWN_FAILED = 4;

	final int DOWNLOADNEW = 5;

	final int DOWNLOADSTARTED = 6;

	ProgressBar mProgress;
	String apkUrl;
	AlertDialog downloadDialog;
	/**
	 * Setting this true ends the download loop after the current chunk is written, with no
	 * DOWN_OVER posted.
	 */
	boolean interceptFlag = false;
	Thread downLoadThread;

	public String getSDPath() {
		// Returns the external storage root when it is mounted, otherwise the app's private apk
		// directory.
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		// 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
			return sdDir.getAbsolutePath();
		} else {
			// Other apps, the installer among them, may read the package but not replace it.
			return mApplication.getDir("apk", Context.MODE_WORLD_READABLE)
					.getAbsolutePath();
		}
	}

	// 创建线程下载新版本
	private Runnable mdownApkRunnable = new Runnable() {
		public void run() {
			try {
				URL url = new URL(apkUrl);

				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();

				// The package always lands at <base>/down/customer.apk, and an existing file is
				// deleted first, so each download starts from an empty file.
				String local_file = getSDPath() + "/down";
				File f = new File(local_file);
				if (!f.exists()) {
					f.mkdirs();
				}
				String apkFile = local_file + "/customer.apk";
				File ApkFile = new File(apkFile);
				if (ApkFile.exists()) {
					ApkFile.delete();
				}
				ApkFile.createNewFile();
				RandomAccessFile raf = new RandomAccessFile(apkFile, "rw");
				int count = 0;
				byte buf[] = new byte[1024];

				do {
					int numread = is.read(buf);
					count += numread;
					// Percent of the reported content length; for example, 51200 of 102400 bytes
					// gives 50.
					progress = (int) (((float) count / length) * 100);
					handler.sendEmptyMessage(DOWN_UPDATE);
					// A read returning no bytes marks the end of the stream; DOWN_OVER carries the
					// file, whose path goes to installApk.
					if (numread <= 0) {
						Message msg = new Message();
						msg.what = DOWN_OVER;
						msg.obj = ApkFile.getAbsoluteFile();
						handler.sendMessage(msg);
						break;
					}
					raf.write(buf, 0, numread);
				} while (!interceptFlag);
				raf.close();
				is.close();
			} catch (MalformedURLException e) {
				// Each failure posts DOWN_FAILED so the handler closes the dialog and shows the
				// network-error toast.
				e.printStackTrace();
				handler.sendEmptyMessage(DOWN_FAILED);
			} catch (IOException e) {
				e.printStackTrace();
				String local_file = e.getMessage();
				Log.i("driver", String.valueOf(local_file));
				handler.sendEmptyMessage(DOWN_FAILED);
			}
		}
	};

	/**
	 * Written by the download thread and read by the handler when it handles DOWN_UPDATE, so the
	 * bar shows the latest value at that moment.
	 */
	int progress;

	private void downloadApk() {
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	/**
	 * Runs every UI step, which keeps dialogs and toasts on the handler's thread instead of the
	 * worker threads.
	 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case DOWN_UPDATE:
				mProgress.setProgress(progress);
				break;
			case DOWN_OVER:
				downloadDialog.cancel();
				mProgress.setVisibility(View.GONE);
				// msg.obj is the File posted by the download loop, and its toString gives the
				// path.
				installApk(msg.obj.toString());
				break;
			case DOWN_FAILED:
				downloadDialog.cancel();
				Toast.makeText(mApplication, "下载失败，请检查网络连接", Toast.LENGTH_SHORT)
						.show();
				break;
			case NoUPDATE:
				Toast.makeText(mApplication, "没有新版本可供下载!", Toast.LENGTH_SHORT)
						.show();
				break;
			case DOWNLOADNEW:
				showChoiceDialog(msg.obj.toString());
				break;
			case DOWNLOADSTARTED:
				Toast.makeText(mApplication, "开始下载更新数据包", Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Built with the instance, so the handler binds to the looper of the thread that constructs
	 * this object, and that thread must have one.
	 */
	MyHandler handler = new MyHandler();

	/**
	 * Returns silently if the file is gone; otherwise it shows a dialog with the driver_protocol
	 * layout and sends a view intent with the package MIME type so the system installer opens the
	 * file.
	 */
	private void installApk(String pathname) {
		File apkfile = new File(pathname);
		if (!apkfile.exists()) {
			return;
		}
		LayoutInflater layoutinflate = LayoutInflater.from(mApplication);
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		View v = layoutinflate.inflate(R.layout.driver_protocol, null);
		AlertDialog alertDialog = new AlertDialog.Builder(mApplication)
				.setView(v).create();
		alertDialog.show();
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		mApplication.startActivity(i);

	}

}
