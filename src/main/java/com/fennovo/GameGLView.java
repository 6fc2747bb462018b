package com.fennovo;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL surface the engine draws on. Until it does, each frame is cleared to a plain dark blue.
 */
public class GameGLView extends GLSurfaceView {

    public GameGLView(Context context){
        super(context);
        setRenderer(new Renderer(){
            public void onSurfaceCreated(GL10 gl, EGLConfig config){
            }

            public void onSurfaceChanged(GL10 gl, int width, int height){
                gl.glViewport(0, 0, width, height);
            }

            public void onDrawFrame(GL10 gl){
                gl.glClearColor(0.1f, 0.2f, 0.4f, 1f);
                gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            }
        });
    }
}
