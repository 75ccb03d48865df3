/*
 * Bundles one user's summary figures (averages, maxima, changes, medication counts and three
 * result strings) into one object. The constructor copies each argument into its field, then
 * truncates the weight average and weight change to one decimal place before storing them. The
 * getters return the stored fields unchanged and compute nothing.
 */
package jp.co.fenvelin.android.bpnote.core;

import java.math.BigDecimal;

public class ClassCSV {

	/* ユーザー名保持用 */
	String name_data;

	/* 平均用保持用 */
	int mor_hig_ave;
	int mor_low_ave;
	int nig_hig_ave;
	int nig_low_ave;
	int pul_ave;
	/**
	 * Set only in the constructor, from the truncated wei_ave_in rather than a direct copy.
	 */
	float wei_ave;

	/* 最大用保持用 */
	int mor_hig_max;
	int mor_low_max;
	int nig_hig_max;
	int nig_low_max;
	int pul_max;
	float wei_max;

	/* 差保持用 */
	int mor_hig_change;
	int mor_low_change;
	int nig_hig_change;
	int nig_low_change;
	int pul_change;
	float wei_change;

	/* 服薬差保持用 */
	int me_diff;

	/* 服薬回数保持用 */
	int med_cnt;
	int med_sum;

	/* 脈拍結果保持用 */
	String puls_str;

	/* 血圧状況保持用 */
	String cond_str;

	/* 体調結果保持用 */
	String tem_str;

	/**
	 * コンストラクタ
	 * 
	 * @param wei_ave_in
	 *            体重平均数値（小数第1位で切り捨て）
	 */
	public ClassCSV(String name_data, int mor_hig_ave, int mor_low_ave,
			int nig_hig_ave, int nig_low_ave, int pul_ave, float wei_ave_in,

			int mor_hig_max, int mor_low_max, int nig_hig_max, int nig_low_max,
			int pul_max, float wei_max,

			int mor_hig_change, int mor_low_change, int nig_hig_change,
			int nig_low_change, int pul_change, float wei_change,

			int me_diff,

			int med_cnt, int med_sum,

			String puls_str, String cond_str, String tem_str) {
		this.name_data = name_data;
		this.mor_hig_ave = mor_hig_ave;
		this.mor_low_ave = mor_low_ave;
		this.nig_hig_ave = nig_hig_ave;
		this.nig_low_ave = nig_low_ave;
		this.pul_ave = pul_ave;

		this.mor_hig_max = mor_hig_max;
		this.mor_low_max = mor_low_max;
		this.nig_hig_max = nig_hig_max;
		this.nig_low_max = nig_low_max;
		this.pul_max = pul_max;
		// Stored exactly as given, without the one-decimal truncation applied to the weight
		// average and change.
		this.wei_max = wei_max;

		this.mor_hig_change = mor_hig_change;
		this.mor_low_change = mor_low_change;
		this.nig_hig_change = nig_hig_change;
		this.nig_low_change = nig_low_change;
		this.pul_change = pul_change;
		// Temporary raw value that is overwritten by the truncated value at the end of the
		// constructor.
		this.wei_change = wei_change;

		this.me_diff = me_diff;

		this.med_cnt = med_cnt;
		this.med_sum = med_sum;

		this.puls_str = puls_str;
		this.cond_str = cond_str;
		this.tem_str = tem_str;

		// Float.toString gives the float's short decimal form, so BigDecimal works on "63.47"
		// rather than the long binary expansion. ROUND_DOWN truncates toward zero: 63.47 becomes
		// 63.4 and -1.25 becomes -1.2. floatValue then returns the nearest float to that result.
		BigDecimal kai_wei = new BigDecimal(Float.toString(wei_ave_in));
		kai_wei = kai_wei.setScale(1, BigDecimal.ROUND_DOWN);
		wei_ave = kai_wei.floatValue();

		// Uses the same truncation, so a raw change of -0.38 is stored as -0.3.
		kai_wei = new BigDecimal(Float.toString(wei_change));
		kai_wei = kai_wei.setScale(1, BigDecimal.ROUND_DOWN);
		this.wei_change = kai_wei.floatValue();
	}

	/* ユーザー名取得用 */
	public String getName() {
		return name_data;
	}

	/* 平均取得用 */
	public int getMHA() {
		return mor_hig_ave;
	}

	public int getMLA() {
		return mor_low_ave;
	}

	public int getNHA() {
		return nig_hig_ave;
	}

	public int getNLA() {
		return nig_low_ave;
	}

	public int getPA() {
		return pul_ave;
	}

	/**
	 * Returns the truncated average, not the value passed to the constructor.
	 */
	public float getWA() {
		return wei_ave;
	}

	/* 最大取得用 */
	public int getMHM() {
		return mor_hig_max;
	}

	public int getMLM() {
		return mor_low_max;
	}

	public int getNHM() {
		return nig_hig_max;
	}

	public int getNLM() {
		return nig_low_max;
	}

	public int getPM() {
		return pul_max;
	}

	public float getWM() {
		return wei_max;
	}

	/* 差取得用 */
	public int getMHC() {
		return mor_hig_change;
	}

	public int getMLC() {
		return mor_low_change;
	}

	public int getNHC() {
		return nig_hig_change;
	}

	public int getNLC() {
		return nig_low_change;
	}

	public int getPC() {
		return pul_change;
	}

	public float getWC() {
		return wei_change;
	}

	/* 服用差取得用 */
	public int getDIFF() {
		return me_diff;
	}

	/* 服用回数取得用 */
	public int getMC() {
		return med_cnt;
	}

	public int getMS() {
		return med_sum;
	}

	/* 脈拍結果取得用 */
	public String getPulsSTR() {
		return puls_str;
	}

	/* 血圧状況取得用 */
	public String getCondSTR() {
		return cond_str;
	}

	/* 体調結果取得用 */
	public String getTempSTR() {
		// None of the three strings are checked, so each getter returns null if null was passed
		// in.
		return tem_str;
	}

}
