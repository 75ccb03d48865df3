/*
 * Backs a list-type view with ready-made Views. Each row is the View stored at its position, and
 * its id is that position.
 */
package jp.co.fenvelin.android.bpnote.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 渡されたViewをそのまま行として並べるAdapter
 */
public class ViewAdapter extends BaseAdapter {
	private final List<View> views = new ArrayList<View>();

	/**
	 * Does not notify; the list shows the new row after the next notifyDataSetChanged.
	 */
	public void add(View view) {
		views.add(view);
	}

	/** 全ての行を取り除く */
	public void delete() {
		views.clear();
		notifyDataSetChanged();
	}

	/**
	 * Unlike delete(), this does not call notifyDataSetChanged; an out-of-range position throws
	 * IndexOutOfBoundsException.
	 */
	public void delete(int position) {
		views.remove(position);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object getItem(int position) {
		return views.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so rows are never recycled and each keeps its own view and
		// state.
		return views.get(position);
	}
}
