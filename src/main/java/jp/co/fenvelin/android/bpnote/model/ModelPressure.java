package jp.co.fenvelin.android.bpnote.model;

public class ModelPressure {

	int id;
	int db_id;
	int time_h;
	int time_m;
	int high;
	int low;
	int night;
	int pulse;
	boolean last;
	boolean isInputManually;

	/**
	 * Pulse comes before night here, unlike the field order. Only an isInputManually of 0 gives
	 * true, and any other value gives false.
	 */
	public ModelPressure(int id, int db_id, int time_h, int time_m, int high, int low, int pulse, int night, boolean last, int isInputManually) {
		this.id = id;
		this.db_id = db_id;
		this.time_h = time_h;
		this.time_m = time_m;
		this.high = high;
		this.low = low;
		this.pulse = pulse;
		this.night = night;
		this.last = last;
		// 0 means the value was entered manually
		this.isInputManually = (isInputManually == 0);
	}

	/**
	 * @return the id
	 */
	public int getID() {
		return id;
	}

	/**
	 * @return the DB_ID
	 */
	public int getDBID() {
		return db_id;
	}

	/**
	 * @return the time_h
	 */
	public int getTimeH() {
		return time_h;
	}

	/**
	 * @return the time_m
	 */
	public int getTimeM() {
		return time_m;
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
	 * @return the pulse
	 */
	public int getPulse() {
		return pulse;
	}

	/**
	 * @return the night
	 */
	public int getNight() {
		return night;
	}

	/**
	 * @return the last
	 */
	public boolean getLast() {
		return last;
	}

	public boolean isInputManually() {
		return isInputManually;
	}
}
