/*
 * ListView that, after each layout pass, scrolls a pending target row into view unless it already
 * lies between the second and last visible rows, leaving it about a third of the height below the
 * top. Each target is consumed once, and smoothScroll chooses between an instant jump and an
 * animated scroll.
 */
package com.drabevia.sdk.mduisdk.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AutoScrollListView extends ListView {
	
    /**
     * -1 means no scroll is pending.
     */
    private int targetPosition = -1;
    private boolean smoothScroll;
    
    public AutoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	public AutoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    public AutoScrollListView(Context context) {
      super(context);
    }
	  
  	@Override
  	protected void layoutChildren() {
  		super.layoutChildren();
  		if(targetPosition == -1){
  			return;
  		}
  		int position = this.targetPosition;
  		// Cleared before scrolling so that the layout passes the scroll itself triggers do not
  		// handle the same target again.
  		this.targetPosition = -1;
		//只计算第一个和最后一个之间的可视个数
		int firstPosition = this.getFirstVisiblePosition() + 1;
		int lastPosition = this.getLastVisiblePosition();
		// The +1 above counts a partly hidden top row as not visible.
		if (position >= firstPosition && position <= lastPosition){
			return;
		} else {
			//目标项目距顶部约为控件高度的三分之一
			int offset = (int) (this.getHeight() * 0.33f);
            if(!smoothScroll){
                this.setSelectionFromTop(position, offset);
                super.layoutChildren();
            } else {
                // Example: visible rows 50 to 60 give firstPosition 51 and count 18, so target 5
                // first jumps to row 23 and then animates the rest of the way.
                int count = (lastPosition - firstPosition) * 2;
                if (position < firstPosition) {
                    int toPos = position + count;
                    if (toPos >= this.getCount()) {
                        toPos = this.getCount() - 1;
                    }
                    if (toPos < firstPosition) {
                        //如果要滚动的距离超过这个count，可以直接设置position
                        setSelection(toPos);
                        super.layoutChildren();
                    }
                } else if (position > lastPosition) {
                    int toPos = position - count;
                    if (toPos < 0) {
                        toPos = 0;
                    }
                    if (toPos > lastPosition) {
                        //如果要滚动的距离超过这个count，可以直接设置position
                        setSelection(toPos);
                        super.layoutChildren();
                    }
                }
                this.smoothScrollToPositionFromTop(position, offset);
            }
  		}
  		
  	}
	  
  	
}
