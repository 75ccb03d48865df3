/*
 * Collects chart readings per date and kind, and tracks the axis ranges as readings are added. The
 * constructor seeds the X range and the first Y range. add() stores four series in maps and widens
 * the ranges. The getters return the stored value, or -1 when the key is absent. A value of -1
 * marks a missing reading throughout and is never used to update a range.
 */
package jp.co.fenvelin.android.bpnote.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LineGraphData implements Serializable {
	private static final long serialVersionUID = 1L;

	private int count;
	private int mode;

	private float lowLine;
	private float highLine;

	private String minX;
	private String maxX;

	private float minY1;
	private float maxY1;
	private float minY2;
	private float maxY2;

	private Map<String, Float> low;
	private Map<String, Float> high;
	private Map<String, Float> myaku;
	private Map<String, Float> weight;

	/**
	 * The mode argument replaces the 0 set first. y1 and y2 also become lowLine and highLine, so
	 * the first Y range starts at those lines and can only widen.
	 */
	public LineGraphData(int mode, String x1, String x2, float y1, float y2) {
		this.count = 0;
		this.mode = 0;

		this.lowLine = 0.0F;
		this.highLine = 0.0F;

		this.minX = null;
		this.maxX = null;

		this.minY1 = 0.0F;
		this.maxY1 = 0.0F;
		this.minY2 = 0.0F;
		this.maxY2 = 0.0F;

		this.low = new HashMap<String, Float>();
		this.high = new HashMap<String, Float>();
		this.myaku = new HashMap<String, Float>();
		this.weight = new HashMap<String, Float>();

		this.mode = mode;

		this.minX = x1;
		this.maxX = x2;
		this.minY1 = y1;
		this.maxY1 = y2;
		this.lowLine = y1;
		this.highLine = y2;
	}

	public void add(String a_date, int kind, float a_low, float a_high,
			float a_myaku, float a_weight) {
		// The key is the date string with kind appended, e.g. "d" and 2 give "d2". Repeating a key
		// replaces the earlier values.
		low.put(a_date + kind, a_low);
		high.put(a_date + kind, a_high);
		myaku.put(a_date + kind, a_myaku);
		weight.put(a_date + kind, a_weight);

		// The second Y range starts at 0 and is seeded from the first weight that is not -1. For
		// example, weights 60 then 58 give minY2 58 and maxY2 60.
		if (this.minY2 == 0.0F) {
			if (a_weight != -1.0F) {
				this.minY2 = a_weight;
			}
		}
		if (this.maxY2 == 0.0F) {
			if (a_weight != -1.0F) {
				this.maxY2 = a_weight;
			}
		}

		// Low, high and pulse share the first axis. With a y1 of 80, a pulse of 65 lowers minY1 to
		// 65.
		if (a_low != -1.0F) {
			if (a_low < this.minY1)
				this.minY1 = a_low;
		}
		if (a_high != -1.0F) {
			if (a_high < this.minY1)
				this.minY1 = a_high;
		}
		if (a_myaku != -1.0F) {
			if (a_myaku < this.minY1)
				this.minY1 = a_myaku;
		}
		if (a_low != -1.0F) {
			if (a_low > this.maxY1)
				this.maxY1 = a_low;
		}
		if (a_high != -1.0F) {
			if (a_high > this.maxY1)
				this.maxY1 = a_high;
		}
		if (a_myaku != -1.0F) {
			if (a_myaku > this.maxY1)
				this.maxY1 = a_myaku;
		}
		if (a_weight != -1.0F) {
			if (a_weight < this.minY2)
				this.minY2 = a_weight;
		}
		if (a_weight != -1.0F) {
			if (a_weight > this.maxY2)
				this.maxY2 = a_weight;
		}

		// count grows on every call, even when a key is replaced.
		count += 1;
	}

	public int getCount() {
		return count;
	}

	public int getMode() {
		return mode;
	}

	public float getLowLine() {
		return lowLine;
	}

	public float getHighLine() {
		return highLine;
	}

	public String getMinX() {
		return minX;
	}

	public String getMaxX() {
		return maxX;
	}

	public float getMinY1() {
		return minY1;
	}

	public float getMaxY1() {
		return maxY1;
	}

	public float getMinY2() {
		return minY2;
	}

	public float getMaxY2() {
		return maxY2;
	}

	/**
	 * A date and kind never added gives -1, the same as a stored missing value.
	 */
	public float getLow(String a_date, int kind) {
		float f = -1.0F;
		if (this.low.get(a_date + kind) != null) {
			f = this.low.get(a_date + kind);
		}
		return f;
	}

	public float getHigh(String a_date, int kind) {
		float f = -1.0F;
		if (this.high.get(a_date + kind) != null) {
			f = this.high.get(a_date + kind);
		}
		return f;
	}

	public float getMyaku(String a_date, int kind) {
		float f = -1.0F;
		if (this.myaku.get(a_date + kind) != null) {
			f = this.myaku.get(a_date + kind);
		}
		return f;
	}

	public float getWeight(String a_date, int kind) {
		float f = -1.0F;
		if (this.weight.get(a_date + kind) != null) {
			f = this.weight.get(a_date + kind);
		}
		return f;
	}

	public void setMode(int a_mode) {
		mode = a_mode;
	}

	public void setMinX(String a_date) {
		minX = a_date;
	}

	public void setMaxX(String a_date) {
		maxX = a_date;
	}
}
