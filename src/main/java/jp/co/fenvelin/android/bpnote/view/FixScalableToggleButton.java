/*
 * Toggle button that keeps the exact width its parent gives and sets its height to width × 50 /
 * 110, so it scales with a fixed aspect.
 */
package jp.co.fenvelin.android.bpnote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class FixScalableToggleButton extends ToggleButton {
	public FixScalableToggleButton(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	public FixScalableToggleButton(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	public FixScalableToggleButton(Context context){
		super(context);
	}
	
	// 大きさ調整
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base measure runs first; its result is then overwritten below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //横幅はそのまま縦幅を調整
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        switch ( widthMode ){
        	case MeasureSpec.EXACTLY:
        		int width = MeasureSpec.getSize(widthMeasureSpec);
        		int height = MeasureSpec.getSize(heightMeasureSpec);
        		// Integer division truncates: width 220 gives height 100, width 100 gives 45.
        		setMeasuredDimension(width, width * 50 / 110);
        		break;
        	default:
        		// Any width mode other than EXACTLY, such as wrap_content, throws.
        		throw new IllegalStateException("Must measure with an exact width");
        }
    }
}
