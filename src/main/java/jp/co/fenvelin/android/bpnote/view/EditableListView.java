/*
 * Runs a list whose rows can be selected in view mode and marked for deletion in edit mode. Rows
 * are ListItem views made by addItem. changeMode switches every ListItem between its two layouts
 * and, in edit mode, appends an extra add row inflated from view_add. select, deleteItem and
 * changeMode tell that row apart by testing for ListItem. Taps, long presses and each row's delete
 * and detail buttons are passed to listeners set through this class's own setters.
 */
package jp.co.fenvelin.android.bpnote.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import jp.co.fenvelin.android.bpnote.R;

/**
 * 項目の選択・編集が可能なリストView
 *
 */
public class EditableListView extends ListView {
	private int titleColor = 0;
	private int checkedTitleColor = 0;
	/**
	 * Set through the overload that takes this class's interface, which is separate from the
	 * AdapterView listener the constructor installs.
	 */
	private OnItemClickListener listener = null;
	private OnItemLongClickListener long_listener = null;
	private int selectedIndex = -1;

	public interface OnItemClickListener {
		public boolean onItemClick(AdapterView<?> parent, View view, int position, long id);

		public void onClickDelete(View view, int position);
		public void onClickDetail(View view, int position);
	}
	
	public interface OnItemLongClickListener {
		 public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
	}

	public EditableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The checked title color falls back to the title color, which falls back to black.
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.org);
		titleColor = a.getColor(R.styleable.org_titleColor, Color.BLACK);
		checkedTitleColor = a.getColor(R.styleable.org_checkedTitleColor, 
				a.getColor(R.styleable.org_titleColor, Color.BLACK));
		
		setAdapter(new ViewAdapter());
		// A custom listener decides by its return value whether the tapped row becomes selected;
		// with no listener set, every tap selects.
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					boolean status = listener.onItemClick(parent, view, position, id);
	                if (status) {
	                	select(position);
	                }
				}
				else {
					select(position);
				}
			}
		});
		// Returning true consumes each long press whether or not a listener is set, and the
		// listener's own result is ignored.
		setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id){
				if (long_listener != null) {
					 long_listener.onItemLongClick(parent, view, position, id);
				}
				return true;
			}
		});
	}

	public void addItem(int idx, String title) {
		ListItem item = new ListItem(getContext());
		item.setIdx(idx);
		item.setTitle(title);
		item.setTitleColor(titleColor);
		
		ViewAdapter adapter = (ViewAdapter) getAdapter();
		adapter.add(item);
		adapter.notifyDataSetChanged();
	}
	
	public void deleteItem() {
		ViewAdapter adapter = (ViewAdapter) getAdapter();
		adapter.delete();
	}

	/**
	 * Matches on the idx given to addItem, not on list position, and removes only the first row
	 * with that idx. The add row is skipped, and when nothing matches the list is refreshed
	 * unchanged.
	 */
	public void deleteItem(int itemId) {
		ViewAdapter adapter = (ViewAdapter) getAdapter();
		for (int i=0; i < adapter.getCount(); i++) {
			if (adapter.getView(i, null, null) instanceof ListItem) {
				if (itemId == ((ListItem) adapter.getView(i, null, null)).getIdx()) {
					adapter.delete(i);
					break;
				}
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	public int getSelectedIndex() {
		return this.selectedIndex;
	}

    /**
     * The index is an adapter position that counts any add row. The checked row gets
     * checkedTitleColor and the others get titleColor; an index outside the list leaves all rows
     * unchecked.
     */
    public void select(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        ViewAdapter adapter = (ViewAdapter) getAdapter();

        // 選択位置のみチェックし、他は全てoffへ
        for (int i=0; i < adapter.getCount(); i++) {
            if (!(adapter.getView(i, null, null) instanceof ListItem)) continue;
            ListItem view = (ListItem) adapter.getView(i, null, null);
            if (i == selectedIndex) {
                view.setChecked(true);
                view.setTitleColor(checkedTitleColor);
            }
            else {
                view.setChecked(false);
                view.setTitleColor(titleColor);
            }
        }
        adapter.notifyDataSetChanged();
    }
	
    /** 操作すべき編集ボタンの表示を、選択状態で切り替え。 */
	public void changeMode(int mode) {
		// Existing add rows are removed during the loop, and a new one is appended only for
		// MODE_EDIT.
		ViewAdapter adapter = (ViewAdapter) getAdapter();
		
		for (int i=0; i < adapter.getCount(); i++) {
			if (adapter.getView(i, null, null) instanceof ListItem) {
				((ListItem) adapter.getView(i, null, null)).changeMode(mode);
			}
			else {	// 追加用の行は取り除く
				adapter.delete(i);
			}
		}
		if (mode == ListItem.MODE_EDIT) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.view_add, null);
			adapter.add(v);
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * This overload takes this class's interface and stores the listener used by the click wrapper
	 * and by each row's delete and detail buttons.
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		this.long_listener = listener;
	}

	/**
	 * A row view built from view_detail. MODE_VIEW and MODE_EDIT choose which of its icons and
	 * buttons show, and idx is the caller's id reported to the listener.
	 */
	public class ListItem extends LinearLayout implements Checkable {
		public static final int MODE_VIEW = 0;
		public static final int MODE_EDIT = 1;

		int mode = MODE_VIEW;
		int idx = 0;

		private RadioButton icon = null;
		private ImageView iconDelete = null;
		private TextView title = null;
		private Button delete = null;
		private Button detail = null;

		public ListItem(Context context) {
			super(context);
			init();
		}
		

		private void init() {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View viewLayout = inflater.inflate(R.layout.view_detail, this);

			icon = (RadioButton) viewLayout.findViewById(R.id.icon);
			iconDelete = (ImageView) viewLayout.findViewById(R.id.icon_delete);
			title = (TextView) viewLayout.findViewById(R.id.title);
			delete = (Button) viewLayout.findViewById(R.id.delete);
			detail = (Button) viewLayout.findViewById(R.id.detail);
			
			// The delete icon and delete button start hidden, as they are in MODE_VIEW.
			iconDelete.setVisibility(View.GONE);
			delete.setVisibility(View.GONE);
			// Both buttons pass idx, the id from addItem rather than the row position, and do
			// nothing when no listener is set.
			delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println("delete " + idx);
					if (listener == null) return;
					listener.onClickDelete(v, idx);
				}
			});

			detail.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener == null) return;
					listener.onClickDetail(v, idx);
				}
			});
		}

		/** 表示モードに応じてアイコンと詳細・削除ボタンの表示を切り替え
		 * @param mode MODE_VIEW　or MODE_EDIT */
		public void changeMode(int mode) {
			// A mode other than the two constants is stored but changes no visibility.
			this.mode = mode;

			if (mode == MODE_VIEW) {
				icon.setVisibility(View.VISIBLE);
				delete.setVisibility(View.GONE);
				detail.setVisibility(View.VISIBLE);
				iconDelete.setVisibility(View.GONE);
				
			} else if (mode == MODE_EDIT) {
				icon.setVisibility(View.GONE);
				detail.setVisibility(View.GONE);
				delete.setVisibility(View.GONE);
				iconDelete.setVisibility(View.VISIBLE);

				// In edit mode the checked row shows the no_icon drawable and every other row
				// shows the platform's delete icon.
				if (icon.isChecked()) {
					iconDelete.setImageDrawable(getContext().getResources().getDrawable(R.drawable.no_icon));
				}	
				else {
					iconDelete.setImageDrawable(getContext().getResources().getDrawable( android.R.drawable.ic_menu_delete ));
				}
			}
		}

		/**
		 * toggle is a no-op; the check state changes only through setChecked, which select calls.
		 */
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
		
		public int getIdx() {
			return idx;
		}

		public String getTitle() {
			return title.getText().toString();
		}

		public void setTitleColor(int color) {
			title.setTextColor(color);
		}

		public int getMode() {
			return mode;
		}
	}
}
