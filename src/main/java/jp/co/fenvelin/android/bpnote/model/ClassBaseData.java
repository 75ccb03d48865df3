package jp.co.fenvelin.android.bpnote.model;

public class ClassBaseData {
	
	int id;
	int high;
	int low;
	int year;
	int month;
	int day;
	int diffDays;

	public ClassBaseData(int id, int high, int low, int year, int month, int day, int diffDays) {
		this.id = id;
		this.high = high;
		this.low = low;
		this.year = year;
		this.month = month;
		this.day = day;
		this.diffDays = diffDays;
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
	 * @return the low
	 */
	public int getLow() {
		return low;
	}
	/**
	 * @return the 年
	 */
	public int getYear() {
		return year;
	}
	/**
	 * @return the 月
	 */
	public int getMonth() {
		return month;
	}
	/**
	 * @return the day
	 */
	public int getDay() {
		return day;
	}
	
	public int getDiffDays(){
		return diffDays;
	}
}
