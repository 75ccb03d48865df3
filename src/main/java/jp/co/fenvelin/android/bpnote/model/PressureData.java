/*
 * Carries one reading as plain ints: a date packed into an int, an hour and minute, the high and
 * low values, a pulse and a night value. It has getters and setters and no checks on any of them.
 */
package jp.co.fenvelin.android.bpnote.model;

public class PressureData {

	private int id;
	private int date;
	private int time_h;
	private int time_m;
	private int high;
	private int low;
	private int pulse;
	private int night;

	public PressureData() {
	}

	public PressureData(int id, int date, int time_h, int time_m, int high,
			int low, int pulse, int night) {
		this.id = id;
		this.date = date;
		this.time_h = time_h;
		this.time_m = time_m;
		this.high = high;
		this.low = low;
		this.pulse = pulse;
		this.night = night;
	}

	/**
	 * Getter names do not mirror the setter names (getID against setId, getTimeH against
	 * setTime_h), so callers must use each name exactly as written.
	 */
	public int getID() {
		return id;
	}

	public int getTimeH() {
		return time_h;
	}

	public int getTimeM() {
		return time_m;
	}

	public int getHigh() {
		return high;
	}

	public int getLow() {
		return low;
	}

	public int getDate() {
		return date;
	}

	public int getPulse() {
		return pulse;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setDate(int date) {
		this.date = date;
	}

	public void setTime_h(int time_h) {
		this.time_h = time_h;
	}

	public void setTime_m(int time_m) {
		this.time_m = time_m;
	}

	public void setHigh(int high) {
		this.high = high;
	}

	public void setLow(int low) {
		this.low = low;
	}

	public void setPulse(int pulse) {
		this.pulse = pulse;
	}

	public int getNight() {return night;}

	public void setNight(int night) {this.night = night;}



}
