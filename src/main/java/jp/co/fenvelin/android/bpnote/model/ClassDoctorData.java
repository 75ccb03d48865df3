package jp.co.fenvelin.android.bpnote.model;

public class ClassDoctorData {
	
	int id;
	int doctor;
	int year;
	int month;
	int day;
	int diffDays;

	public ClassDoctorData(int id, int doctor, int year, int month, int day, int diffDays) {
		this.id = id;
		this.doctor = doctor;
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
	 * @return the doctor
	 */
	public int getDoctor() {
		return doctor;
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
