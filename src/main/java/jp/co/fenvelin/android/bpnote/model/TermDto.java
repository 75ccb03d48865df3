package jp.co.fenvelin.android.bpnote.model;

import java.io.Serializable;

/**
 * 期間の開始、終了とメッセージ
 */
public class TermDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private int first; // 期間開始
	private int last; // 期間終了
	private String out; // メッセージ

	/**
	 * @return first
	 */
	public int getFirst() {
		return first;
	}
	/**
	 * @return last
	 */
	public int getLast() {
		return last;
	}
	/**
	 * @return メッセージ out
	 */
	public String get() {
		// get and set work on the message out, not on the period bounds first and last.
		return out;
	}
	/**
	 * @param first the first to set
	 */
	public void setFirst(int first) {
		this.first = first;
	}
	/**
	 * @param last the last to set
	 */
	public void setLast(int last) {
		this.last = last;
	}
	/**
	 * @param out メッセージ
	 */
	public void set(String out) {
		this.out = out;
	}
}
