/*
 * Holds an id, high and low pressure, and a measurement count; after construction only high and
 * low can be changed.
 */
package jp.co.fenvelin.android.bpnote.model;

public class ClassPressLevelChange {

	/**
	 * Package-private with no getter, so code outside this package cannot read the id.
	 */
	int id;
	int high;
	int low;
	int measureCount;

	public ClassPressLevelChange(int id, int high, int low, int measureCount) {
		this.id = id;
		this.high = high;
		this.low = low;
		this.measureCount = measureCount;
	}

	/**
	 * @return the high
	 */
	public int getHigh() {
		return high;
	}
	/**
	 * @return the low
	 */
	public int getLow() {
		return low;
	}
	/**
	 * @return the measure count
	 */
	public int getMeasureCount() {
		return measureCount;
	}

	public void setHigh(int high) {
		this.high = high;
	}

	public void setLow(int low) {
		this.low = low;
	}
}
