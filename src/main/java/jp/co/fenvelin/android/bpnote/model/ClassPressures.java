package jp.co.fenvelin.android.bpnote.model;

/**
 * 血圧データ保持のモデルクラス
 */
public class ClassPressures {

    private long date;

	private int high_mor; // 朝血圧:上

	private int low_mor; // 朝血圧:下

	private int high_nig; // 夜血圧:上

	private int low_nig; // 夜血圧:下

	private int Pulse;

    /**
     * コンストラクタ
     *
     * @param date 日付
     * @param high_mor 朝血圧:上
     * @param low_mor 朝血圧:下
     * @param high_nig 夜血圧:上
     * @param low_nig 夜血圧:下
     * @param Pulse 脈拍数
     */
    public ClassPressures(long date, int high_mor, int low_mor,
    		int high_nig, int low_nig, int Pulse) {
    	this.date = date;
        this.high_mor = high_mor;
        this.low_mor = low_mor;
        this.high_nig = high_nig;
        this.low_nig = low_nig;
        this.Pulse = Pulse;
    }

    /**
     * @return the date
     */
    public long getDate() {
    	return date;
    }

    /**
     * @return the High_mor
     */
    public int getMorningHigh() {
        return high_mor;
    }
    /**
     * @return the low_mor
     */
    public int getMorningLow() {
        return low_mor;
    }
    /**
     * @return the high_nig
     */
    public int getNightHigh() {
        return high_nig;
    }
    /**
     * @return the low_nig
     */
    public int getNightLow() {
        return low_nig;
    }
    /**
     * @return the Pulse
     */
    public int getPulse() {
        return Pulse;
    }
}
