package com.fennovo;

import android.os.Handler;

/**
 * A touch on its way to the engine: LoopHandler hands message 2's TouchEvent to l.m.
 */
public class TouchEvent {

    public int x;
    public int y;
    public int pointerIndex;
    public int touchType;
    public int gestureType;

    public TouchEvent(int x, int y, int pointerIndex, int touchType, int gestureType){
        this.x = x;
        this.y = y;
        this.pointerIndex = pointerIndex;
        this.touchType = touchType;
        this.gestureType = gestureType;
    }

    public void dispatch(Handler handler){
        handler.obtainMessage(2, this).sendToTarget();
    }
}
