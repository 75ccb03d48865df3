/*
 * Makes the first occurrence of a substring in a TextView clickable. clickify finds the substring
 * and attaches a ClickSpan over it. If the text is already Spannable it edits that text, otherwise
 * it sets a new SpannableString back on the view. It then makes sure the view uses a
 * LinkMovementMethod so taps reach the span, which forwards them to the caller's listener and
 * draws the underline as configured.
 */
package jp.co.fenvelin.android.bpnote.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * SpannableString生成用クラス
 *
 */
public class ClickSpan extends ClickableSpan {

    private boolean withUnderline;
    private OnClickListener listener;

    /**
     * Spannableにするテキストを囲む
     *
     * @param target      対象のTextView
     * @param clickText  指定の文字列のSpannableにする
     * @param l OnClickListenerを設定する
     */
    public static void clickify(TextView target, String clickText, OnClickListener l) {
        // Underline is on by default.
        clickify(target, clickText, true, l);
	}

    /**
     * Spannableにするテキストを囲む
     *
     * @param target
     * 			対象のTextView
     * @param clickText
     * 			指定の文字列のSpannableにする
     * @param withUnderline
     * 			下線を有効にするか?
     * @param l
     * 			OnClickListenerを設定する
     */
    public static void clickify(TextView target, String clickText, boolean withUnderline, OnClickListener l) {

        Spannable spannableText = null;
        final CharSequence text = target.getText();
        final String string = text.toString();

        ClickSpan span = new ClickSpan(withUnderline, l);

        /* 設定する文字列の位置を取得する */
        int start = string.indexOf(clickText);
        // Only the first match counts: in "hello hello" with "hello", the span covers 0 to 5; an
        // empty clickText matches at 0 and gives a zero-length span.
        int end = start + clickText.length();

        /* 正常ではない値の場合、終了する */
        if (start == -1) return;

        /* Spannableに変換して、リンクテキストとして登録 */
        if (text instanceof Spannable) {
            spannableText = (Spannable) text;
            // The span is set on the object returned by getText, so no setText call is needed
            // here.
            spannableText.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableText = SpannableString.valueOf(text);
            spannableText.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The copy must be set back on the view, or the span would never be shown.
            target.setText(spannableText);
        }

        /* movementMethodの設定 */
        MovementMethod m = target.getMovementMethod();
        // ClickableSpan taps are only delivered while a LinkMovementMethod handles touches.
        if (m == null || !(m instanceof LinkMovementMethod)) {
            target.setMovementMethod(LinkMovementMethod.getInstance());
        }
	}

	/**
	 * コンストラクタ
	 *
	 * @param withUnderline
	 * 			下線を有効にするか?
	 * @param listener
	 * 			clickした時のinterface
	 */
	public ClickSpan(boolean withUnderline, OnClickListener listener) {
		this.withUnderline = withUnderline;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {

		// A null listener is allowed, and the click is then ignored.
		if (listener != null) {
			listener.onClick();
		}

	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The superclass applies the link color and underline first, then the underline is
		// overridden by the flag.
		super.updateDrawState(ds);
		ds.setUnderlineText(withUnderline);
	}

	public static interface OnClickListener {
		public void onClick();
	}
}
