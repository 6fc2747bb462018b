/*
 * Builds GameActivity.keyCount key views, puts the first (keyCount + 1) / 2 of them in a group
 * along the left edge and the rest along the right edge, and adds them all, invisible, to the root
 * layout on one row just above the bottom edge. show() makes the pad and every key visible. Each
 * key keeps the id of the pointer holding it and a held flag. refresh() repaints the key from that
 * flag and sends message 3 through the shared handler, so setClick has to come before refresh for
 * the colour to change.
 */
package com.fennovo;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * On-screen keys along the bottom edge, half from the left and half from the right, hidden until
 * show(). A key's change reaches the engine as LoopHandler message 3.
 */
public class VirtualPad {

    /**
     * Only show() sets this, and nothing here sets it back to false.
     */
    public boolean visible = false;
    public List<KeyLayout> keys = new ArrayList<KeyLayout>();
    private Handler handler;

    public VirtualPad(Context context, FrameLayout rootLayout, Handler handler, DisplayMetrics displayMetrics){
        this.handler = handler;
        // Rounding up sends an odd key to the left: with 8 keys keys 0 to 3 go left and 4 to 7 go
        // right, and with 7 keys the left group still gets 4.
        int leftCount = (GameActivity.keyCount + 1) / 2;
        for(int n = 0; n < GameActivity.keyCount; n++){
            KeyLayout key = new KeyLayout(context, n);
            // Each group counts its slots from its own edge, so key 5 of 8 is slot 1, the second
            // key in from the right edge.
            int slot = n < leftCount ? n : n - leftCount;
            int offset = GameActivity.keyMargin + slot * (GameActivity.keyWidth + GameActivity.keyMargin);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(GameActivity.keyWidth, GameActivity.keyHeight);
            params.gravity = Gravity.LEFT | Gravity.TOP;
            // Right-hand keys take the same offset measured from the right edge, so key 4 sits
            // keyMargin in from that edge and the two groups mirror each other.
            params.leftMargin = n < leftCount ? offset : displayMetrics.widthPixels - offset - GameActivity.keyWidth;
            params.topMargin = displayMetrics.heightPixels - GameActivity.keyMargin - GameActivity.keyHeight;
            // The keys stay invisible until show().
            key.setVisibility(View.INVISIBLE);
            rootLayout.addView(key, params);
            keys.add(key);
        }
    }

    public void show(){
        visible = true;
        for(KeyLayout key : keys){
            key.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One key, labelled with its number: grey when free, orange when held.
     */
    public class KeyLayout extends TextView {

        public int touchX;
        public int touchY;
        /**
         * -1 means no pointer holds the key.
         */
        public int pointerId = -1;
        private boolean clicked = false;

        KeyLayout(Context context, int number){
            super(context);
            setText(String.valueOf(number + 1));
            setTextSize(24);
            setTextColor(Color.WHITE);
            setGravity(Gravity.CENTER);
            setBackgroundColor(Color.DKGRAY);
        }

        public void setClick(boolean clicked){
            this.clicked = clicked;
        }

        public void refresh(){
            setBackgroundColor(clicked ? Color.rgb(0xE6, 0x51, 0x00) : Color.DKGRAY);
            // Message 3 goes out on every refresh, whether or not the held state changed.
            handler.sendEmptyMessage(3);
        }
    }
}
