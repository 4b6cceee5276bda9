// Replacement for the pull-to-refresh list widget: a ListView that calls its OnRefreshListener
// when it is pulled down from the top; onRefreshComplete ends that refresh.
package com.markupartist.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * No header view is added, unlike the real widget, so no pull indicator shows and list positions
 * are not shifted by a header.
 */
public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener onRefreshListener;
	private boolean refreshing;
	private float startY = -1;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	private boolean atTop() {
		return getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = atTop() ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			// A pull longer than a tenth of the list's height starts one refresh.
			if (startY >= 0 && atTop() && event.getY() - startY > getHeight() / 10 && !refreshing
					&& onRefreshListener != null) {
				refreshing = true;
				onRefreshListener.onRefresh();
			}
			startY = -1;
			break;
		}
		return super.onTouchEvent(event);
	}
}
