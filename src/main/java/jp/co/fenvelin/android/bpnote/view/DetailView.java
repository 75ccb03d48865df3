/*
 * Inflates the view_detail layout into a clickable FrameLayout and looks up its radio icon, delete
 * icon, title, and delete and detail buttons.
 */
package jp.co.fenvelin.android.bpnote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import jp.co.fenvelin.android.bpnote.R;

/**
 * リスト形式の項目選択用ラベル
 */
public class DetailView extends FrameLayout {
	private RadioButton icon = null;
	private ImageView iconDelete = null;
	private TextView title = null;
	private Button delete = null;
	private Button detail = null;

	public DetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewLayout = inflater.inflate(R.layout.view_detail, this);

		icon = (RadioButton) viewLayout.findViewById(R.id.icon);
		iconDelete = (ImageView) viewLayout.findViewById(R.id.icon_delete);
		title = (TextView) viewLayout.findViewById(R.id.title);
		delete = (Button) viewLayout.findViewById(R.id.delete);
		detail = (Button) viewLayout.findViewById(R.id.detail);

		setClickable(true);
	}

	/**
	 * Returning false means this layout never intercepts, so touches go on to the inner buttons
	 * instead of being taken here.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		return false;
	}
}
