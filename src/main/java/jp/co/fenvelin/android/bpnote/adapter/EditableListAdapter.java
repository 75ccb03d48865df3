/*
 * Binds a list of UserTbl rows to list-item views. An item whose name is null becomes an "add
 * user" row, and every other item becomes a user row. A user row shows a radio button in
 * MODE_SELECT or a delete icon in MODE_EDIT, and both depend on mCurrentUserPosition. The caller
 * sets the mode and the current position, and these take effect only when rows are rebound.
 * Clicking either kind of row replaces R.id.tab_content with a RegistFragment; user rows pass
 * their uid under "UID".
 */
package jp.co.fenvelin.android.bpnote.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.fragment.RegistFragment;
import jp.co.fenvelin.android.bpnote.model.UserTbl;

public class EditableListAdapter extends ArrayAdapter<UserTbl> {
	/**
	 * Converts the fixed 50dp row height to pixels; for example, a density of 2.0 gives 100px.
	 */
	private float mDensity;
	private LayoutInflater mInflater;
	public static final int MODE_SELECT = 0;
	public static final int MODE_EDIT = 1;
	private int mMode = MODE_SELECT;
	
	/**
	 * The row at this position is the current user: in select mode its radio button is checked,
	 * and in edit mode its delete icon is hidden.
	 */
	private int mCurrentUserPosition = 0;
	
	private FragmentActivity mActivity;
	
	// コンストラクタ
	public EditableListAdapter(Context context, int resource, List<UserTbl> items, FragmentActivity activity) {
		super(context, resource, items);
		mActivity = activity;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mDensity = context.getResources().getDisplayMetrics().density;
	}

	// View を取得
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A null name marks the "add user" entry; getItem(position) itself must not be null.
		if ( getItem(position).getUname() == null ) {
			// "新しいユーザを登録"のレイアウトの場合
			return getRegisterView(view);
		} else {
			// Viewの再利用
			if (view == null || view.findViewById(R.id.title) == null) {
				view = mInflater.inflate(R.layout.view_detail, null);
				// The view is inflated without a parent, so list layout params are set here
				// explicitly.
				view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (50 * mDensity)));
			}

			// Layout にユーザIDを持たせる
			view.setId(getItem(position).getUid());

			TextView title = (TextView) view.findViewById(R.id.title);
			title.setText(getItem(position).getUname());

			RadioButton radioButton = (RadioButton) view.findViewById(R.id.icon);
			ImageView icon = (ImageView) view.findViewById(R.id.icon_delete);
			Button detail = (Button) view.findViewById(R.id.detail);

			if (getMode() == MODE_SELECT) {
				radioButton.setVisibility(View.VISIBLE);
				icon.setVisibility(View.GONE);
				detail.setVisibility(View.VISIBLE);

				// Both branches set the checked state because a recycled view keeps its previous
				// state.
				if (position == mCurrentUserPosition) {
					radioButton.setChecked(true);
				} else {
					radioButton.setChecked(false);
				}
			} else if (getMode() == MODE_EDIT) {
				radioButton.setVisibility(View.GONE);
				icon.setVisibility(View.VISIBLE);
				detail.setVisibility(View.GONE);

				// This overrides the VISIBLE set above, so the current user's row never shows the
				// delete icon.
				if (position == mCurrentUserPosition) {
					icon.setVisibility(View.GONE);
				} else {
					icon.setVisibility(View.VISIBLE);
				}
			}
			// ユーザ詳細ボタン（クリックすると詳細画面が開く）
			detail.setOnClickListener(new View.OnClickListener() {
				// ユーザ登録ページへ遷移
				@Override
				public void onClick(View v) {
					// getItem(position) is read at click time, and its uid becomes the "UID"
					// argument that RegistFragment receives.
					Bundle bundle = new Bundle();
					bundle.putInt("UID", getItem(position).getUid());
					RegistFragment registFragment = new RegistFragment();
					registFragment.setArguments(bundle);

					// The fragment is added to the back stack under "setting_register", so Back
					// returns to this list.
					mActivity.getSupportFragmentManager().beginTransaction()
							.setTransition( FragmentTransaction.TRANSIT_FRAGMENT_OPEN )
							.replace(R.id.tab_content, registFragment, "setting_register")
							.addToBackStack("setting_register")
							.commit();
				}
			});
		}		
		return view;
	}

	public void setMode(int mode) {
		mMode = mode;
	}

	public int getMode() {
		return mMode;
	}

	public void setCurrentUserPosition(int position) {
		mCurrentUserPosition = position;
	}

	public int getCurrentuserPosition() {
		return mCurrentUserPosition;
	}

	/**
	 * The passed view is ignored and a new view_add layout is always inflated.
	 */
	public View getRegisterView(View view) {
		view = mInflater.inflate(R.layout.view_add, null);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ユーザ登録ページへ遷移
				RegistFragment registFragment = new RegistFragment();
				// No arguments are set here, so RegistFragment opens without a "UID".
				mActivity.getSupportFragmentManager().beginTransaction()
						.setTransition( FragmentTransaction.TRANSIT_FRAGMENT_OPEN )
						.replace(R.id.tab_content, registFragment, "setting_register")
						.addToBackStack("setting_register")
						.commit();
			}
		});

		return view;
	}
}
