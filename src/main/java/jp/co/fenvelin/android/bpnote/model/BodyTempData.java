/*
 * Holds one body-temperature entry of a user: the date as yyyyMMdd, the temperature with -1
 * meaning not entered, and the hour and minute, through plain getters and setters.
 */
package jp.co.fenvelin.android.bpnote.model;

/**
 * 体温データ保持のモデルクラス
 */
public class BodyTempData {

	private int uid; // user id

	private long date; // 日付(yyyyMMdd)

	/**
	 * Stays -1 until setTemp is called, including after the two-argument constructor.
	 */
	private float temp = -1f; // 体温(未入力は-1)

	private int time_h;

	private int time_m;

	public BodyTempData() {
	}

	/**
	 * The int date widens into the long field; the time fields stay at 0.
	 */
	public BodyTempData(int uid, int date) {
		this.uid = uid;
		this.date = date;
	}

	public int getUid() {
		return uid;
	}

	public long getDate() {
		return date;
	}

	public float getTemp() {
		return temp;
	}

	public int getTime_h() {
		return time_h;
	}

	public int getTime_m() {
		return time_m;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setTemp(float temp) {
		this.temp = temp;
	}

	public void setTime_h(int time_h) {
		this.time_h = time_h;
	}

	public void setTime_m(int time_m) {
		this.time_m = time_m;
	}
}
