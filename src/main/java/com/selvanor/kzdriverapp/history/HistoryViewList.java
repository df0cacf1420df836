/*
 * Keeps a stack of ViewInfo entries for view navigation. add pushes an entry unless its id equals
 * the current top, getBack peeks and gives null when empty, and removeBack pops and then resyncs
 * mLastViewId to the new top.
 */
package com.selvanor.kzdriverapp.history;

import com.selvanor.kzdriverapp.ViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class HistoryViewList {

	List<ViewInfo> mHistoryList = new ArrayList<ViewInfo>();
	
	ViewAdapter mViewAdapter;
	/**
	 * Mirrors the top entry's id; -1 means the list is empty.
	 */
	int mLastViewId=-1;
	
	public HistoryViewList(ViewAdapter va) {
		mViewAdapter = va;
	}
	
	
	public void add(int viewid, Object args, Class<?> cla){
		// Only consecutive repeats are skipped: add(A), add(A) stores one entry, but add(A),
		// add(B), add(A) stores three.
		if(mLastViewId!=viewid){
			mHistoryList.add(new ViewInfo(viewid,  args, cla));
			mLastViewId=viewid;
		}
	}
	
	public ViewInfo getBack() {
		return mHistoryList.size()>0? mHistoryList.get(mHistoryList.size()-1):null;
	}
	
	public void removeAll() {
		mHistoryList.clear();
		mLastViewId=-1;
	}
	
	public void removeBack() {
		if(mHistoryList.size()>0)
		{
			mHistoryList.remove(mHistoryList.size()-1);			
		}
		if(mHistoryList.size()>0){
			ViewInfo vi =mHistoryList.get(mHistoryList.size()-1);
			mLastViewId=vi.getViewID();
		}else{
			mLastViewId=-1;
		}
	}
}
