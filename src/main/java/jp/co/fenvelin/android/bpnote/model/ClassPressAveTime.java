package jp.co.fenvelin.android.bpnote.model;

public class ClassPressAveTime {
	
	int id;
	int high;
	boolean fill_h;
	int low;
	boolean fill_l;

	public ClassPressAveTime(int id, int high, boolean fill_h, int low, boolean fill_l) {
		this.id = id;
		this.high = high;
		this.fill_h = fill_h;
		this.low = low;
		this.fill_l = fill_l;
	}

	/**
	 * @return the id
	 */
	public int getID() {
		return id;
	}
	/**
	 * @return the high
	 */
	public int getHigh() {
		return high;
	}
	/**
	 * @return the fill_h
	 */
	public boolean getFillH() {
		return fill_h;
	}
	/**
	 * @return the low
	 */
	public int getLow() {
		return low;
	}
	/**
	 * @return the fill_l
	 */
	public boolean getFillL() {
		return fill_l;
	}
	
}
