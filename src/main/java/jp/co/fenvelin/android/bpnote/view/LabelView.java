/*
 * Builds a horizontal row with a title on the left and a right-aligned value filling the rest of
 * the width, both configured from XML attributes in the constructor. getValue and setValue read
 * and write the value text. title is protected so that subclasses such as TransferView can change
 * it and add more children after it.
 */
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
 * タイトルと値を左右に並べて表示する行ビュー
 * タイトル・文字色は R.styleable.org (SwitchView と同じ添字)、初期値は android:text から取得する
 */
public class LabelView extends LinearLayout {
	protected TextView title = null;
	private TextView value = null;

	/**
	 * コンストラクタ
	 * @param context_ Context
	 * @param attrs_ スタイル指定
	 */
	public LabelView(Context context_, AttributeSet attrs_) {
		super(context_, attrs_);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// 12dp converted to pixels: at density 2.0 the padding is 24px on each side.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);

		// 各要素を生成
		title = new TextView(context_);
		value = new TextView(context_);
		value.setGravity(Gravity.END);
		// The title wraps its text. The value gets width 0 and weight 1, so it fills the remaining
		// space, and its END gravity pushes its text to the right edge.
		addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(value, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

		// カスタム要素取得(タイトル、タイトル文字色、値文字色)
		TypedArray a = context_.obtainStyledAttributes(attrs_, R.styleable.org);
		// Missing attributes give a null title, black title text and gray value text.
		title.setText(a.getText(R.styleable.org_titleText));
		title.setTextColor(a.getColor(R.styleable.org_titleColor, Color.BLACK));
		value.setTextColor(a.getColor(R.styleable.org_valueColor, Color.GRAY));
		// Each TypedArray is recycled once it has been read.
		a.recycle();

		// 初期値
		TypedArray text = context_.obtainStyledAttributes(attrs_, new int[]{android.R.attr.text});
		value.setText(text.getText(0));
		text.recycle();

		// Makes the row itself a click target for its listeners and press state.
		setClickable(true);
	}

	/**
	 * 値を取得する
	 * @return 表示中の値
	 */
	public String getValue() {
		return value.getText().toString();
	}

	/**
	 * 値を設定する
	 * @param valueStr_ 表示する値
	 */
	public void setValue(String valueStr_) {
		value.setText(valueStr_);
	}
}
