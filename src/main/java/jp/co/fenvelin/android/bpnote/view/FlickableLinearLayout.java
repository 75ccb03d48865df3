/*
 * Turns horizontal flings into page-by-page scrolling, where one page is the display width read
 * once at construction. A GestureDetector watches intercepted touches. A qualifying fling passes
 * the current page index to the OnFlickListener and, if the listener agrees, starts the Scroller,
 * whose position computeScroll applies on each redraw.
 */
package jp.co.fenvelin.android.bpnote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class FlickableLinearLayout extends LinearLayout {
	private OnFlickListener listener = null;
	private GestureDetector detector = null;
	private Scroller scroller = null;
	private int screenWidth = 0;

	public FlickableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
        detector = new GestureDetector(context, new GestureListener());
        scroller = new Scroller(getContext(), new DecelerateInterpolator());
        DisplayMetrics metrics =  new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
	}

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame moves the content to its current x, and y stays 0.
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            scrollTo(x, 0);
        }
    }
    
	@Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The detector's result decides interception, so a fling that returns true takes the
        // gesture away from the children.
        return detector.onTouchEvent(e);
    }

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY) {
            final float diffX = e1.getX() - e2.getX();
            // The finger must travel at least an eighth of the width, for example 135 px on a 1080
            // px display, and must move faster sideways than vertically.
            if( Math.abs(diffX) < screenWidth/8 )
            {
            	return false;
            }

            if( Math.abs(velocityX)  < Math.abs(velocityY) ) {
                 return false;
            }
            else { 
            	if (listener == null) return false;
            	
            	// Flings are ignored unless the scroll sits exactly on a page boundary; for
            	// example, scrollX 2160 with width 1080 is page 2.
            	if( getScrollX() % screenWidth != 0 ) {
            		return false;
            	}
            	// A positive velocityX is a rightward fling that moves back one page; the move
            	// needs the listener's consent, a page above 0 and an idle scroller.
            	if( velocityX > 0 ) {
	            	if(listener.toRight( getScrollX() / screenWidth )) {
	            		// 左端でなく、スクロール中でない時のみ移動
	            		if( getScrollX() != 0 && scroller.computeScrollOffset() == false ) {
		            		scroller.startScroll(getScrollX(), 0, 0-screenWidth, 0);
	            		}
	            	}
            	}
            	else {
	            	if(listener.toLeft( getScrollX() / screenWidth )) {
	            		// 右端でなく、スクロール中でない時のみ移動
	            		if( getScrollX() / screenWidth != getChildCount()-1 && scroller.computeScrollOffset() == false ) {
		            		scroller.startScroll(getScrollX(), 0, screenWidth, 0);
	            		}
	            	}
            	}
                // invalidate starts the redraws that drive computeScroll.
                invalidate();
                
            	// The fling is consumed even when the listener refused or an edge blocked the
            	// move.
            	return true;
            }
        }
    }
	
	public void setOnFlickListener(OnFlickListener listener) {
		this.listener = listener;
	}
	
	public interface OnFlickListener {
		public boolean toRight(int index);
		public boolean toLeft(int index);
	}
}
