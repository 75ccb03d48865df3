package jp.co.fenvelin.android.bpnote.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * タップで別画面へ遷移する行ビュー(タイトル、値、矢印)
 * タイトル・値は LabelView と同じく取得し、右端に矢印を並べる
 */
public class TransferView extends LabelView {

	/**
	 * コンストラクタ
	 * @param context_ Context
	 * @param attrs_ スタイル指定
	 */
	public TransferView(Context context_, AttributeSet attrs_) {
		super(context_, attrs_);
		TextView arrow = new TextView(context_);
		arrow.setText("›");
		arrow.setTextColor(Color.GRAY);
		arrow.setPadding(getPaddingLeft(), 0, 0, 0);
		addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * タイトルを設定する
	 * @param titleStr_ タイトル文字列
	 */
	public void setTitle(String titleStr_) {
		title.setText(titleStr_);
	}
}
