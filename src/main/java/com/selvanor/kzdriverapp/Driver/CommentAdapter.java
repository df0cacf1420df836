/*
 * Adapts a list of IListViewItem for a list view: count, item and id come straight from the shared
 * list, and each row is built by the item's own getView with the adapter's context.
 */
package com.selvanor.kzdriverapp.Driver;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selvanor.kzdriver.trans.result.info.IListViewItem;

import java.util.List;

/**
 * Rows of the driver's comments; each item builds its own row. The list is held by reference.
 */
public class CommentAdapter extends BaseAdapter
{
	Context					mContext;
	List<IListViewItem>		mList;

	public CommentAdapter( Context context , List<IListViewItem> list )
	{
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public Object getItem( int position )
	{
		return mList.get( position );
	}

	@Override
	public long getItemId( int position )
	{
		// The id is simply the position, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView( int position , View convertView , ViewGroup parent )
	{
		// convertView is not handed on, so every call asks the item to build its view afresh.
		return mList.get( position ).getView( mContext );
	}
}
