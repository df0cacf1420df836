/*
 * Lets a data object build its own list row from a Context, as CommentInfo does by inflating a
 * layout.
 */
package com.selvanor.kzdriver.trans.result.info;

import android.content.Context;
import android.view.View;

public interface IListViewItem {
	public View getView(Context context);
}
