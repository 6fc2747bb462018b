package com.fennovo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * The game view for any gameType but 0: a plain dark green view.
 */
public class AltGameView extends View {

    public AltGameView(Context context){
        super(context);
        setBackgroundColor(Color.rgb(0x1B, 0x5E, 0x20));
    }
}
