/*
 * Builds a compound control by inflating a title text and a toggle button into this LinearLayout
 * and configuring them from XML attributes. The constructor reads the title text, the title colour
 * and a border flag from the org styleable. The accessors then read or change the title and the
 * button.
 */
package jp.co.fenvelin.android.bpnote.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import jp.co.fenvelin.android.bpnote.R;

/**
 * スイッチビュー
 */
public class SwitchView extends LinearLayout{
	private TextView title = null;
	private ToggleButton button = null;
	
	/**
	 * コンストラクタ
	 * @param context_ Context
	 * @param attrs_ スタイル指定
	 */
	public SwitchView(Context context_, AttributeSet attrs_) {
		super(context_, attrs_);
		
		// レイアウトを生成
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout's views under this view, so the
		// findViewById calls below search them.
		View layout = inflater.inflate(R.layout.view_switch, this);
		
		// 各要素を取得
		title = (TextView)layout.findViewById(R.id.title);
		button = (ToggleButton)layout.findViewById(R.id.button);
		
		// カスタム要素取得
		TypedArray a = context_.obtainStyledAttributes(attrs_, R.styleable.org);
		
		// タイトル、文字色、特別表示フラグを取得
		title.setText(a.getText(R.styleable.org_titleText));
		// Falls back to black when the attribute is absent; a true border flag makes the
		// R.id.border view visible, and otherwise that view keeps the visibility the layout gives
		// it.
		title.setTextColor(a.getColor(R.styleable.org_titleColor, Color.BLACK));
		boolean spec = a.getBoolean(R.styleable.org_border, false);
		
		// 細線表示のとき
		if(spec == true){
			View border = layout.findViewById(R.id.border);
			border.setVisibility(VISIBLE);
		}
		
		// クリックイベント
		button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			/**
			 * トグル通知
			 */
			@Override
			public void onCheckedChanged(CompoundButton buttonView_, boolean isChecked_) {}
		});
	}
	
	/**
	 * タイトルを取得する
	 * @return ターゲット文字列
	 */
	public String getTitle(){
		return title.getText().toString();
	}
	
	/**
	 * ボタン状態を取得する
	 * @return true：クリック可、 false：クリック不可
	 */
	public boolean getButton(){
		// Reports whether the button is clickable, not whether it is checked, so it does not
		// reflect what setButton sets.
		return button.isClickable();
	}
	
	/**
	 * タイトルを設定する
	 * @param titleStr_ ターゲット文字列
	 */
	public void setTitle(String titleStr_){
		title.setText(titleStr_);
	}
	
	/**
	 * ボタン状態を設定する
	 * @param checked_ チェックフラグ
	 */
	public void setButton(boolean checked_){
		button.setChecked(checked_);
	}
}
