package com.fennovo;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import com.cocos2dx.lib.l;

/**
 * Streams PCM to an AudioTrack. Each callback from l.b() is expected to call writeBuffer, which
 * queues the next callback.
 */
public final class AudioPlayer{

    public final int open(int sampleRate, int channels, int bitDepth, int bufferSize){
        // Releases any previous track, and ends any previous player thread, before new ones replace them.
        stop();
        // Only 8- and 16-bit samples and mono or stereo are accepted. Anything else returns 0.
        int format = -1;
        if(bitDepth == 16){
            format =  AudioFormat.ENCODING_PCM_16BIT;
        }else if(bitDepth == 8){
            format =  AudioFormat.ENCODING_PCM_8BIT;
        }else{
            return 0;
        }
        
        int channelConf = -1;
        if(channels == 2){
            channelConf = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
        }else if(channels == 1){
            channelConf = AudioFormat.CHANNEL_CONFIGURATION_MONO;
        }else{
            return 0;
        }
        int bufferSizeMin = AudioTrack.getMinBufferSize(sampleRate, channelConf, format);
        // The buffer is never smaller than the platform minimum. For example, asking for 2048 when
        // the minimum is 3528 gives 3528.
        int actualBufferSize = bufferSizeMin > bufferSize ? bufferSizeMin : bufferSize;
        track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConf, format, actualBufferSize, AudioTrack.MODE_STREAM);
        // A new track should report STOPPED. Any other state is treated as failure.
        if(track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED){
            track.release();
            track = null;
            return 0;
        }
        track.play();
        // Started later by start(); runs a looper that feeds the engine's audio callback
        playerThread = new Thread(){
            public void run() {
                Looper.prepare();
                workHandler = new Handler();
                workHandler.post(new CallbackTask());
                Looper.loop();
            }
        };
        return 1;
    }

    /**
     * Needs start() to have created workHandler. Returns the bytes written, or 0 while paused, not
     * playing or stopped.
     */
    public final int writeBuffer(int count, byte[] buffer){
        int size = 0;
        AudioTrack track = this.track; // stop() may clear the field meanwhile
        if(!paused && track != null && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING){
            size = track.write(buffer, 0, count);
        }
        
        // While paused no callback is queued, so the chain stops until start().
        if(!paused){
            workHandler.post(new CallbackTask());
        }
        return size;
    }

    private final class CallbackTask implements Runnable{
        @Override
        public final void run(){
            l.b();
        }
    }


    public final void start(){
        paused = false;
        // A Thread can be started only once, so a live thread gets a new callback posted instead.
        if(!playerThread.isAlive()){
            playerThread.start();
        }else if(workHandler != null){
            workHandler.post(new CallbackTask());
        }
    }

    public final void stop(){
        if(track != null){
            track.stop();
            track.release();
        }
        track = null;
        // Ends the player thread; a new open() makes the next one.
        if(workHandler != null){
            workHandler.getLooper().quit();
        }
    }

    public final void pause(){
        paused = true;
    }

    public final void resume(){
        paused = false;
    }

    private boolean paused = false;
    private volatile Handler workHandler;
    private AudioTrack track;
    private Thread playerThread;
    
}
