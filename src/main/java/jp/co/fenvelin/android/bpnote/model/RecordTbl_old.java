/*
 * Holds one user's entry with separate morning and night high, low and pulse values, plus weight,
 * body fat, medicine and memo. It is serializable and printable through toString. The single
 * all-arguments constructor is the only way to create it. Because uid and date have no setters,
 * both stay as constructed while every other field can be changed.
 */
package jp.co.fenvelin.android.bpnote.model;

import java.io.Serializable;

public class RecordTbl_old implements Serializable {
	private static final long serialVersionUID = 1L;
	private int uid; // user id
	private long date; // 日付
	private int morningHigh;
	private int morningLow;
	private int morningPulse;
	private int nightHigh;
	private int nightLow;
	private int nightPulse;
	private float weight;
	private float bodyFat;
	private int medicine;
	private String memo;

	/**
	 * Prints the twelve fields in declaration order inside brackets. Weight and bodyFat go through
	 * String.valueOf, so %s shows their shortest float text, e.g. 60.5 rather than 60.500000. A
	 * null memo prints as null.
	 */
	@Override
	public String toString() {
		return String.format("[%d, %d, %d, %d, %d, %d, %d, %d, %s, %s, %d, %s]",
				uid,
				date,
				morningHigh, morningLow, morningPulse,
				nightHigh, nightLow, nightPulse,
				String.valueOf(weight), String.valueOf(bodyFat),
				medicine, memo);
	}

	/**
	 * The arguments are positional and mostly int, so swapping the morning and night values or
	 * high and low compiles silently. Check the order against the parameter list.
	 */
	public RecordTbl_old(int aUid, long aDate,
			int aMorningHigh, int aMorningLow, int aMorningPulse,
			int aNightHigh, int aNightLow, int aNightPulse,
			float aWeight, float aBodyFat, int aMedicine, String aMemo) {
		uid = aUid;
		date = aDate;
		morningHigh = aMorningHigh;
		morningLow = aMorningLow;
		morningPulse = aMorningPulse;
		nightHigh = aNightHigh;
		nightLow = aNightLow;
		nightPulse = aNightPulse;
		weight = aWeight;
		bodyFat = aBodyFat;
		medicine = aMedicine;
		memo = aMemo;
	}

	public int getUid() {
		return uid;
	}
	public long getDate() {
		return date;
	}
	public int getMorningHigh() {
		return morningHigh;
	}
	public int getMorningLow() {
		return morningLow;
	}
	public int getMorningPulse() {
		return morningPulse;
	}
	public int getNightHigh() {
		return nightHigh;
	}
	public int getNightLow() {
		return nightLow;
	}
	public int getNightPulse() {
		return nightPulse;
	}
	public float getWeight() {
		return weight;
	}
	public float getBodyFat() {
		return bodyFat;
	}
	public int getMedicine() {
		return medicine;
	}
	public String getMemo() {
		return memo;
	}
	public void setMorningHigh(int aMorningHigh) {
		morningHigh = aMorningHigh;
	}
	public void setMorningLow(int aMorningLow) {
		morningLow = aMorningLow;
	}
	public void setMorningPulse(int aMorningPulse) {
		morningPulse = aMorningPulse;
	}
	public void setNightHigh(int aNightHigh) {
		nightHigh = aNightHigh;
	}
	public void setNightLow(int aNightLow) {
		nightLow = aNightLow;
	}
	public void setNightPulse(int aNightPulse) {
		nightPulse = aNightPulse;
	}
	public void setWeight(float aWeight) {
		weight = aWeight;
	}
	public void setBodyFat(float aBodyFat) {
		bodyFat = aBodyFat;
	}
	public void setMedicine(int aMedicine) {
		medicine = aMedicine;
	}
	public void setMemo(String aMemo) {
		memo = aMemo;
	}
}
