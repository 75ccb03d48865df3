/*
 * Collects points of low and high values, each tagged with a kind, and tracks the axis ranges for
 * plotting them. The constructor sets a default range around each target, and each add stretches
 * that range to include its point. The min and max getters are therefore final only after the last
 * add.
 */
package jp.co.fenvelin.android.bpnote.model;

import java.util.ArrayList;
import java.util.List;

public class ScattergramData {

	int count = 0;
	int lowTarget = 0;
	int highTarget = 0;
	int minLow = 0;
	int maxLow = 0;
	int minHigh = 0;
	int maxHigh = 0;
	List<Integer> kind = new ArrayList<Integer>();
	List<Integer> low = new ArrayList<Integer>();
	List<Integer> high = new ArrayList<Integer>();

	public ScattergramData(int a_lowtarget, int a_hightarget) {
		lowTarget = a_lowtarget;
		highTarget = a_hightarget;
		// align the axis range to a multiple of 10
		int lowRemainder = a_lowtarget % 10;
		// Each range runs from 30 below to 20 above the target rounded down to a multiple of 10.
		// For example, target 85 has remainder 5, giving 50 to 100, the same range as target 80.
		if (lowRemainder == 0) {
			minLow = a_lowtarget - 30;
			maxLow = a_lowtarget + 20;
		} else {
			minLow = a_lowtarget - 30 - lowRemainder;
			maxLow = a_lowtarget + 20 - lowRemainder;
		}
		int highRemainder = a_hightarget % 10;
		if (highRemainder == 0) {
			minHigh = a_hightarget - 30;
			maxHigh = a_hightarget + 20;
		} else {
			minHigh = a_hightarget - 30 - highRemainder;
			maxHigh = a_hightarget + 20 - highRemainder;
		}
	}

	public void add(int a_kind, int a_low, int a_high) {
		// A value of -1 in either low or high drops the whole point. This keeps the three lists
		// the same length and count equal to their size.
		if ((a_low != -1) && (a_high != -1)) {
			low.add(Integer.valueOf(a_low));
			if (minLow > a_low)
				minLow = a_low;
			if (maxLow < a_low)
				maxLow = a_low;
			high.add(Integer.valueOf(a_high));
			if (minHigh > a_high)
				minHigh = a_high;
			if (maxHigh < a_high) {
				maxHigh = a_high;
			}
			kind.add(Integer.valueOf(a_kind));
			count += 1;
		}
	}

	public int getCount() {
		return count;
	}

	public int getLowTarget() {
		return lowTarget;
	}

	public int getHighTarget() {
		return highTarget;
	}

	public int getMinLow() {
		return minLow;
	}

	public int getMaxLow() {
		return maxLow;
	}

	public int getMinHigh() {
		return minHigh;
	}

	public int getMaxHigh() {
		return maxHigh;
	}

	/**
	 * Valid indexes run from 0 to getCount() minus 1 and are shared by all three lists. Outside
	 * that range, List.get throws IndexOutOfBoundsException.
	 */
	public int getKind(int a_record) {
		return kind.get(a_record).intValue();
	}

	public int getLow(int a_record) {
		return low.get(a_record).intValue();
	}

	public int getHigh(int a_record) {
		return high.get(a_record).intValue();
	}
}
