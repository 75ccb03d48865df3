package jp.co.fenvelin.android.bpnote.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.fenvelin.android.bpnote.R;

/**
 * タップで別画面へ遷移する行ビュー(タイトル、値、矢印)
 * タイトル・文字色は R.styleable.org (SwitchView と同じ添字)、初期値は android:text から取得する
 */
public class TransferView extends LinearLayout {
	private TextView title = null;
	private TextView value = null;

	/**
	 * コンストラクタ
	 * @param context_ Context
	 * @param attrs_ スタイル指定
	 */
	public TransferView(Context context_, AttributeSet attrs_) {
		super(context_, attrs_);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);

		// 各要素を生成
		title = new TextView(context_);
		value = new TextView(context_);
		value.setGravity(Gravity.END);
		TextView arrow = new TextView(context_);
		arrow.setText("›");
		arrow.setTextColor(Color.GRAY);
		arrow.setPadding(padding, 0, 0, 0);
		addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(value, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// カスタム要素取得(タイトル、タイトル文字色、値文字色)
		TypedArray a = context_.obtainStyledAttributes(attrs_, R.styleable.org);
		title.setText(a.getText(10));
		title.setTextColor(a.getColor(9, Color.BLACK));
		value.setTextColor(a.getColor(16, Color.GRAY));
		a.recycle();

		// 初期値
		TypedArray text = context_.obtainStyledAttributes(attrs_, new int[]{android.R.attr.text});
		value.setText(text.getText(0));
		text.recycle();

		setClickable(true);
	}

	/**
	 * タイトルを設定する
	 * @param titleStr_ タイトル文字列
	 */
	public void setTitle(String titleStr_) {
		title.setText(titleStr_);
	}

	/**
	 * 値を設定する
	 * @param valueStr_ 表示する値
	 */
	public void setValue(String valueStr_) {
		value.setText(valueStr_);
	}
}
