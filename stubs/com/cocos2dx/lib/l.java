/*
 * Stand-in for the game engine's bridge: the native engine is not rebuilt here. It keeps what each
 * call hands it, so that a run can read what reached the engine, and, as the engine does once it
 * has loaded, has the host build its game screen. It neither schedules ticks nor writes audio.
 */
package com.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.fennovo.GameActivity;

public class l {
    public static Handler m;
    public static Activity ca;

    public static int width, height;
    public static float scaleX, scaleY, uiScale;
    public static int ticks, padUpdates;
    public static volatile int audioCallbacks;
    public static boolean paused, exited;
    public static int touchX, touchY, touchPointer, touchType, gestureType;

    public static void i(Context context, int w, int h, float sx, float sy, float ui) {
        width = w;
        height = h;
        scaleX = sx;
        scaleY = sy;
        uiScale = ui;
        m.post(() -> ((GameActivity) ca).setupViews(0));
    }

    public static void a() {
        ticks++;
    }

    public static void b() {
        audioCallbacks++;
    }

    public static void h() {
        paused = true;
    }

    public static void j() {
        paused = false;
    }

    public static void m(int x, int y, int pointer, int type, int gesture) {
        touchX = x;
        touchY = y;
        touchPointer = pointer;
        touchType = type;
        gestureType = gesture;
    }

    public static void o() {
        exited = true;
    }

    public static void w() {
        padUpdates++;
    }
}
