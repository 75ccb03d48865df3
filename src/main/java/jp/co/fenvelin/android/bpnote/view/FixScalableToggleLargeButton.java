/*
 * Toggle button that keeps its exact width and sets its height to width × 51 / 233, giving a
 * flatter shape than the 50 / 110 variant.
 */
package jp.co.fenvelin.android.bpnote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class FixScalableToggleLargeButton extends ToggleButton {
	public FixScalableToggleLargeButton(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	public FixScalableToggleLargeButton(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	public FixScalableToggleLargeButton(Context context){
		super(context);
	}
	
	// 大きさ調整
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base measure runs first; its result is then overwritten below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //横幅はそのまま縦幅を調整
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        switch ( widthMode ){
        	case MeasureSpec.EXACTLY:
        		int width = MeasureSpec.getSize(widthMeasureSpec);
        		int height = MeasureSpec.getSize(heightMeasureSpec);
        		// Integer division truncates: width 466 gives 102, width 300 gives 65.
        		setMeasuredDimension(width, width * 51 / 233);
        		break;
        	default:
        		// Any width mode other than EXACTLY, such as wrap_content, throws, so layouts must
        		// fix this view's width.
        		throw new IllegalStateException("Must measure with an exact width");
        }
    }
}
