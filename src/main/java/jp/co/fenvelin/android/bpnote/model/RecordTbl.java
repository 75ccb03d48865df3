/*
 * Stores one user's daily entry (weight, body fat, medicine, memo, doctor, sleep time and sleep
 * feeling), keyed by a user id and a long date. Java serialization can write and read it. Every
 * field has a getter and a setter, and nothing is validated or derived.
 */
package jp.co.fenvelin.android.bpnote.model;

import java.io.Serializable;

public class RecordTbl implements Serializable {
	/**
	 * Fixed at 1, so serialized data written earlier stays readable only while the field layout
	 * remains compatible with it.
	 */
	private static final long serialVersionUID = 1L;

	private int uid; // user id

	private long date; // 日付

	private float weight;
	private float bodyFat;
	private int medicine;

	/**
	 * Left null by the no-argument and two-argument constructors, so readers of getMemo must
	 * handle null.
	 */
	private String memo;

	private int doctor;
	
	private float sleepTime;
	
	private int sleepFeeling;

	public RecordTbl() {
	}

	/**
	 * Takes the date as an int and widens it to long, so only dates that fit in an int can be
	 * passed here. Every other field stays at 0, or null for memo.
	 */
	public RecordTbl(int uid, int date) {
		this.uid = uid;
		this.date = date;
	}

	public RecordTbl(int aUid, long aDate,
			float aWeight, float aBodyFat, int aMedicine,
			String aMemo, int aDoctor, float aSleepTime, int aSleepFeeling) {

		uid = aUid;
		date = aDate;
		weight = aWeight;
		bodyFat = aBodyFat;
		medicine = aMedicine;
		memo = aMemo;
		doctor = aDoctor;
		sleepTime = aSleepTime;
		sleepFeeling = aSleepFeeling;
	}

	public int getUid() {
		return uid;
	}
	public long getDate() {
		return date;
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

	public int getDoctor() {
		return doctor;
	}

	public float getSleepTime() {
		return sleepTime;
	}

	public int getSleepFeeling() {
		return sleepFeeling;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}
	public void setBodyFat(float bodyFat) {
		this.bodyFat = bodyFat;
	}
	public void setMedicine(int medicine) {
		this.medicine = medicine;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setDoctor(int doctor) {
		this.doctor = doctor;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public void setDate(long date) {
		this.date = date;
	}

	public void setSleepTime(float sleepTime) {
		this.sleepTime = sleepTime;
	}

	public void setSleepFeeling(int sleepFeeling) {
		this.sleepFeeling = sleepFeeling;
	}
}
