/*
 * Holds a user id plus two time windows, "mor_" and "nig_", each kept as a start and an end split
 * into separate hour and minute ints. The class only stores and returns values. No setter or
 * constructor checks ranges, so hours outside 0–23, minutes outside 0–59, or an end earlier than
 * its start are kept exactly as given.
 */
package jp.co.fenvelin.android.bpnote.model;

public class MorningNightTimeTbl {

	/**
	 * Identifies which user the windows belong to. The no-argument constructor leaves it, like
	 * every other field, at 0.
	 */
	private int uid;
	private int mor_start_time_h;
	private int mor_start_time_m;
	private int mor_end_time_h;
	private int mor_end_time_m;
	private int nig_start_time_h;
	private int nig_start_time_m;
	private int nig_end_time_h;
	private int nig_end_time_m;

	public MorningNightTimeTbl() {
	}

	/**
	 * Copies each argument into the field of the matching name, in order. Callers must pass the
	 * hour before the minute for each of the four times, since every argument is an int and a swap
	 * still compiles.
	 */
	public MorningNightTimeTbl(int a_uid,
			int a_mor_start_time_h, int a_mor_start_time_m,
			int a_mor_end_time_h, int a_mor_end_time_m,
			int a_nig_start_time_h, int a_nig_start_time_m,
			int a_nig_end_time_h, int a_nig_end_time_m) {

		uid = a_uid;
		mor_start_time_h = a_mor_start_time_h;
		mor_start_time_m = a_mor_start_time_m;
		mor_end_time_h = a_mor_end_time_h;
		mor_end_time_m = a_mor_end_time_m;
		nig_start_time_h = a_nig_start_time_h;
		nig_start_time_m = a_nig_start_time_m;
		nig_end_time_h = a_nig_end_time_h;
		nig_end_time_m = a_nig_end_time_m;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getMor_start_time_h() {
		return mor_start_time_h;
	}

	public void setMor_start_time_h(int mor_start_time_h) {
		this.mor_start_time_h = mor_start_time_h;
	}

	public int getMor_start_time_m() {
		return mor_start_time_m;
	}

	public void setMor_start_time_m(int mor_start_time_m) {
		this.mor_start_time_m = mor_start_time_m;
	}

	public int getMor_end_time_h() {
		return mor_end_time_h;
	}

	public void setMor_end_time_h(int mor_end_time_h) {
		this.mor_end_time_h = mor_end_time_h;
	}

	public int getMor_end_time_m() {
		return mor_end_time_m;
	}

	public void setMor_end_time_m(int mor_end_time_m) {
		this.mor_end_time_m = mor_end_time_m;
	}

	public int getNig_start_time_h() {
		return nig_start_time_h;
	}

	public void setNig_start_time_h(int nig_start_time_h) {
		this.nig_start_time_h = nig_start_time_h;
	}

	public int getNig_start_time_m() {
		return nig_start_time_m;
	}

	public void setNig_start_time_m(int nig_start_time_m) {
		this.nig_start_time_m = nig_start_time_m;
	}

	public int getNig_end_time_h() {
		return nig_end_time_h;
	}

	public void setNig_end_time_h(int nig_end_time_h) {
		this.nig_end_time_h = nig_end_time_h;
	}

	public int getNig_end_time_m() {
		return nig_end_time_m;
	}

	public void setNig_end_time_m(int nig_end_time_m) {
		this.nig_end_time_m = nig_end_time_m;
	}
}
