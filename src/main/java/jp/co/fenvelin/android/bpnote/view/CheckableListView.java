/*
 * Shows a single-choice list of title/value rows, each a ListItem view holding a radio button.
 * addItem builds a row view with the styled colors and adds it to the adapter. A tap goes to the
 * custom listener, or, when none is held, calls select, which checks the row at the chosen
 * position and unchecks every other. The chosen position is kept in selectedIndex, which starts at
 * -1.
 */
package jp.co.fenvelin.android.bpnote.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import jp.co.fenvelin.android.bpnote.R;

/**
 * リスト形式の項目選択用ラベル
 */
public class CheckableListView extends ListView {
	private int titleColor = 0;
	private int valueColor = 0;
	private int checkedTitleColor = 0;
	private OnItemClickListener listener = null;
	private int selectedIndex = -1;

	public interface OnItemClickListener {
		public boolean onItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	public CheckableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Colors come from the org styleable; the checked title color falls back to the title
		// color, which in turn falls back to black.
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.org);
		titleColor = a.getColor(R.styleable.org_titleColor, Color.BLACK);
		valueColor = a.getColor(R.styleable.org_valueColor, Color.BLACK);
		checkedTitleColor = a.getColor(R.styleable.org_checkedTitleColor, 
				a.getColor(R.styleable.org_titleColor, Color.BLACK));
		
		setAdapter(new ViewAdapter());
		// The custom listener's boolean result is ignored here; without a custom listener the
		// tapped row is selected.
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					listener.onItemClick(parent, view, position, id);
				}
				else {
					select(position);
				}
			}
		});
	}

	/**
	 * The whole row view is created here and handed to the adapter, so its texts and colors are
	 * fixed when it is inserted.
	 */
	public void addItem(int idx, String title, String value) {
		ListItem item = new ListItem(getContext());
		item.setIdx(idx);
		item.setTitle(title);
		item.setValue(value);
		item.setTitleColor(titleColor);
		item.setValueColor(valueColor);
		
		ViewAdapter adapter = (ViewAdapter) getAdapter();
		adapter.add(item);
		adapter.notifyDataSetChanged();
	}
	
	public int getSelectedIndex() {
		return this.selectedIndex;
	}
	
	/**
	 * Any index outside 0..count-1, such as -1, is still stored but leaves every row unchecked.
	 */
	public void select(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		ViewAdapter adapter = (ViewAdapter) getAdapter();

		// 選択位置のみチェックし、他は全てoffへ
		for (int i=0; i < adapter.getCount(); i++) {
			// The cast requires every row returned for a position to be a ListItem.
			ListItem view = (ListItem) adapter.getView(i, null, null);
			if (i == selectedIndex) {
				view.setChecked(true);
			}
			else {
				view.setChecked(false);
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * A row view that inflates view_check into itself. Its checked state is the radio button's
	 * state, and toggle does nothing, so only setChecked changes it.
	 */
	private class ListItem extends LinearLayout implements Checkable {
		int idx = 0;

		private RadioButton icon = null;
		private TextView title = null;
		private TextView value = null;

		public ListItem(Context context) {
			super(context);
			init();
		}
		

		private void init() {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View viewLayout = inflater.inflate(R.layout.view_check, this);

			icon = (RadioButton) viewLayout.findViewById(R.id.icon);
			title = (TextView) viewLayout.findViewById(R.id.title);
			value = (TextView) viewLayout.findViewById(R.id.value);
		}

		@Override
		public void toggle() {
		}

		@Override
		public boolean isChecked() {
			return icon.isChecked();
		}

		@Override
		public void setChecked(boolean checked) {
			icon.setChecked(checked);
		}

		public void setIdx(int idx) {
			this.idx = idx;
		}

		public void setTitle(String string) {
			title.setText(string);
		}

		public void setValue(String string) {
			value.setText(string);
		}

		public String getTitle() {
			return title.getText().toString();
		}

		public String getValue() {
			return value.getText().toString();
		}

		public void setTitleColor(int color) {
			title.setTextColor(color);
		}
		
		public void setValueColor(int color) {
			value.setTextColor(color);
		}
	}
}
