/*
 * A RelativeLayout with a half-transparent yellow background, plus LayoutParams that expose the
 * left and top margins as a child's position.
 */
package com.elrinix;

import android.content.Context;
import android.widget.RelativeLayout;

public final class GameLayout extends RelativeLayout {

    public GameLayout(Context context) {
        super(context);
        setBackgroundColor(0x80FFFF00); // half-transparent yellow
    }
    
    public static final class LayoutParams extends RelativeLayout.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
        
        /**
         * The position lives in the margins, so RelativeLayout applies it when it lays out the
         * child.
         */
        public int getLeft() { return leftMargin; }
        public int getTop() { return topMargin; }
        
        public void setLeft(int left) { leftMargin=left; }
        public void setTop(int top) { topMargin=top; }
    }
}
