/*
 * Hosts the game. At creation it hands the loop handler and the activity to l, passes the screen
 * size and scale ratios to l.i, reads integer ad settings from the remote config, and sets up an
 * interstitial, Chartboost and Tapjoy. Touches, gestures and virtual-pad presses become TouchEvent
 * objects dispatched to LoopHandler, which passes them, along with timed ticks, to l on the main
 * looper. The Back key starts an exit flow whose ad action is chosen by endParam; the matching ad
 * listener then shows a confirm dialog, and exitRequested and the two pending flags carry state
 * between these steps. setupViews needs onCreate to have run first, since it uses rootLayout,
 * displayMetrics and loopHandler.
 */
package com.fennovo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.analytics.agent.AnalyticsAgent;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.cocos2dx.lib.l;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.fennovo.attackss.R;
import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class GameActivity extends Activity implements GestureDetector.OnGestureListener {

    /**
     * Absolute path of the app's private files directory, set in onCreate.
     */
    public static String filesPath;

    /**
     * When true and a virtual pad exists, setupViews shows the pad at once; otherwise message 100
     * on messageHandler can show it later.
     */
    public static boolean autoStart = true;

    /**
     * Set in onCreate; messageHandler and the dialog buttons reach the activity through it, so
     * they depend on onCreate having run.
     */
    public static GameActivity instance;

    /**
     * Gates both building the pad in setupViews and showing it for message 100.
     */
    public static boolean virtualPadEnabled = true;
    public static int keyCount = 8;
    public static int keyWidth = 120;
    public static int keyHeight = 120;
    public static int keyMargin = 15;
    /**
     * These pick the touch type sent with each TouchEvent: 1 in long-press mode, 2 in alt mode
     * (only onDown checks it), otherwise 0.
     */
    public static boolean longPressMode = false;
    public static boolean altTouchMode = false;
    /**
     * Sent unchanged with down, up and fling events; scroll and single-tap events send 0 instead.
     */
    public static int pointerIndex = 0;
    /**
     * Design resolution. onCreate divides it by the screen's pixels, so 700 on a 1400-pixel-wide
     * screen gives scaleX 0.5; a zero here gives a ratio of 1.
     */
    public static float designWidth = 700;
    public static float designHeight = 450;
    public static float uiScale = 0.5f;
    public static int sdkVersion;
  
    public FrameLayout rootLayout = null;
    private DisplayMetrics displayMetrics = null;
    /**
     * Rebuilt by each listener that shows the exit prompt, so only the latest dialog is held.
     */
    AlertDialog exitDialog;
    
    /**
     * Ad actions read from the config: 0 loads the interstitial, 1 shows a Chartboost
     * interstitial, 2 shows Chartboost more-apps, and any other value does nothing. startParam
     * runs once in onCreate, middleParam from messageHandler, endParam on Back.
     */
    private int startParam = 0;
    private int middleParam = 0;
    private int endParam = 0;
    /**
     * Percent gate for actions run with checkProbability. The draw is 0 to 99 and a draw above
     * this value skips the action, so 100 lets every one through and 30 lets draws 0 to 30
     * through, about 31 percent.
     */
    private int adProbability = 100;
    
	/**
	 * setupViews creates only one of these per call, chosen by gameType.
	 */
	public static GameGLView gameView;
	public static AltGameView altView;
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        filesPath = this.getFilesDir().getAbsolutePath();
        sdkVersion = Build.VERSION.SDK_INT;
     
        rootLayout = new FrameLayout(this);
        gestureDetector = new GestureDetector(getBaseContext(), this);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
 
        loopHandler = new LoopHandler();
        // Both are published on l before l.i runs.
        l.m = loopHandler;
        l.ca = this;
   
        // Ratio between the design resolution and the real screen size
        float scaleX = designWidth == 0 ? 1 : designWidth / displayMetrics.widthPixels;
        float scaleY = designHeight == 0 ? 1 : designHeight / displayMetrics.heightPixels;
   
        l.i(getApplicationContext(), displayMetrics.widthPixels, displayMetrics.heightPixels, scaleX, scaleY, uiScale);
        
        // Runs before the reads below, which take their values from AnalyticsAgent's config
        // params.
        AnalyticsAgent.updateConfig(this);

        startParam = readIntParam("param_start", startParam);
        middleParam = readIntParam("param_middle", middleParam);
        endParam = readIntParam("param_end", endParam);
        adProbability = readIntParam("param_prob", adProbability);
        
        // A missing or unparsable value falls back to 1 and keeps the banner; any other number
        // hides it once it loads.
        bannerEnabled = (readIntParam("param_banner", 1) == 1);
        
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_id));

        // The interstitial is shown as soon as it loads. After it closes, the exit dialog appears
        // only if Back took this path and set interstitialExitPending.
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                interstitialAd.show();
            }
            @Override
            public void onAdClosed() {
                if(interstitialExitPending){
                    // More sets chartboostExitPending so that dismissing more-apps reopens this
                    // dialog. Cancel clears all exit flags so Back works again. Yes finishes the
                    // activity and calls l.o().
                    exitDialog = new AlertDialog.Builder(GameActivity.this).setMessage("Are you sure to exit this game?").setPositiveButton("More", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            chartboostExitPending = true;
                            instance.runAdAction(2, false);
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            chartboostExitPending = false;
                            interstitialExitPending = false;
                            exitRequested = false;
                        }
                    }).setNeutralButton("Yes", new DialogInterface.OnClickListener(){
                        public void onClick (DialogInterface dialog, int which){
                            GameActivity.this.finish();
                            l.o();
                        }
                    }).create();
                    exitDialog.show();
                }
            }
            @Override
            public void onAdFailedToLoad(int errorCode){
                // A failed load clears the flags, or the Back key would stay blocked.
                chartboostExitPending = false;
                interstitialExitPending = false;
                exitRequested = false;
            }
        });
        
        // Chartboost is started and its delegate installed before startParam runs, because actions
        // 1 and 2 use Chartboost and report misses through chartboostListener.
        Chartboost.startWithAppId(this, getString(R.string.cb_id), getString(R.string.cb_sign));
        Chartboost.onCreate(this);
        Chartboost.setDelegate(chartboostListener);
        runAdAction(startParam, false);
        
        Hashtable<String, Object> tapjoyOptions = new Hashtable<String, Object>();
        tapjoyOptions.put("TJC_OPTION_ENABLE_LOGGING", "true");
   
        // Both connect callbacks are empty, so the result of the Tapjoy connection is not acted
        // on.
        Tapjoy.connect(getApplicationContext(), getString(R.string.tapjoy_key), tapjoyOptions, new TJConnectListener () {
            
            @Override
            public void onConnectSuccess() {
            }

            @Override
            public void onConnectFailure() {
            }

        });
    }
    
    /**
     * Returns the config value parsed as an int, or defaultValue when parsing throws, as for a
     * null or non-numeric value; for example "abc" keeps the default and "3" gives 3.
     */
    private int readIntParam(String key, int defaultValue){
    	int result = defaultValue;
    	String value = AnalyticsAgent.getConfigParam(this, key);
    	try{
    		result = Integer.parseInt(value);
    	}catch(Exception e){
    	}
    	return result;
    }
    
    /**
     * Performs one ad action. With checkProbability set, a random roll against adProbability may
     * skip it first.
     */
    private void runAdAction(int action, boolean checkProbability){
    	if(checkProbability && (int)(Math.random() * 100) > adProbability) return;
    	
    	switch(action){
    		case 0:
                if(interstitialAd != null){
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
                break;
    		case 1:
        		if(Chartboost.hasInterstitial("Default")){
        			Chartboost.showInterstitial("Default");
        		}else{
        			// Nothing cached: clears the exit flags, as a failed load does.
        			chartboostListener.didFailToLoadInterstitial("Default", CBError.CBImpressionError.NO_AD_FOUND);
        		}
        		break;
    		case 2:
        		if(Chartboost.hasMoreApps("Default")){
        			Chartboost.showMoreApps("Default");
        		}else{
        			// With no more-apps page cached, the failure callback clears the exit flags so
        			// Back can be tried again.
        			chartboostListener.didFailToLoadMoreApps("Default", CBError.CBImpressionError.NO_AD_FOUND);
        		}
        		break;
    		default:
    			break;
    	}
    }

    /**
     * Exit flow state. exitRequested blocks further Back handling, and each pending flag tells its
     * listener (Chartboost or the interstitial) whether to show the exit dialog once its ad is
     * dismissed or closed.
     */
    boolean chartboostExitPending = false;
    boolean interstitialExitPending = false;
    boolean exitRequested = false;
    /**
     * Both dismissal callbacks show the same exit dialog when chartboostExitPending is set, and
     * both load-failure callbacks clear all three flags.
     */
    private ChartboostDelegate chartboostListener = new ChartboostDelegate(){

        @Override
        public void didDismissInterstitial(String location) {
            
            if(chartboostExitPending){
            	exitDialog = new AlertDialog.Builder(GameActivity.this).setMessage("Are you sure to exit this game?").setPositiveButton("More", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Shows more-apps again; chartboostExitPending stays set, so dismissing it
                        // reopens the dialog.
                        instance.runAdAction(2, false);
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        chartboostExitPending = false;
                        interstitialExitPending = false;
                        exitRequested = false;
                    }
                }).setNeutralButton("Yes", new DialogInterface.OnClickListener(){
                    public void onClick (DialogInterface dialog, int which){
                    	GameActivity.this.finish();
                        l.o();
                    }
                }).create();
            	exitDialog.show();
            }
        }

        @Override
        public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {
            chartboostExitPending = false;
            interstitialExitPending = false;
            exitRequested = false;
        }

        @Override
        public void didDismissMoreApps(String location) {
            
            if(chartboostExitPending){
            	exitDialog = new AlertDialog.Builder(GameActivity.this).setMessage("Are you sure to exit this game?").setPositiveButton("More", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        instance.runAdAction(2, false);
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        chartboostExitPending = false;
                        interstitialExitPending = false;
                        exitRequested = false;
                    }
                }).setNeutralButton("Yes", new DialogInterface.OnClickListener(){
                    public void onClick (DialogInterface dialog, int which){
                    	GameActivity.this.finish();
                        l.o();
                    }
                }).create();
            	exitDialog.show();
            }
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            chartboostExitPending = false;
            interstitialExitPending = false;
            exitRequested = false;
        }
    };
    
    /**
     * Message codes: 100 shows the pad if it exists and is enabled, 101 shows more-apps, 102 runs
     * middleParam unconditionally, and every other code runs middleParam subject to adProbability.
     */
    public static Handler messageHandler = new Handler(){
        public void handleMessage(Message msg) {
         switch(msg.what){
        	case 100:
        		if(virtualPad != null && virtualPadEnabled){
        			virtualPad.show();
        		}
        		break;
        	case 101:
        		instance.runAdAction(2, false);
        		break;
        	case 102:
        		instance.runAdAction(instance.middleParam, false);
        		break;
            default:
        		instance.runAdAction(instance.middleParam, true);
        		break;
        	}
        }
    };
    
    /**
     * Created in onCreate with no looper argument, so it runs on the looper of the thread that
     * calls onCreate. Code 1 is a tick that calls l.a(), code 2 carries a TouchEvent to l.m, and
     * code 3 calls l.w().
     */
    public final class LoopHandler extends Handler {
        
        /**
         * Set while a zero-delay tick is queued, so repeated zero-delay requests queue only one.
         */
        private boolean tickScheduled = false;
        private boolean isPaused = false;
        /**
         * Records a tick that arrived while paused; cancelTick clears it.
         */
        private boolean deferredTick = false;

        /**
         * A zero or negative interval queues a tick only if none is pending, so calling
         * scheduleTick(0) twice queues one message. A positive interval queues a new message every
         * time, so calling scheduleTick(16) twice queues two.
         */
        public final void scheduleTick(long intervalMillis){
            if(intervalMillis <= 0){
            	if(!tickScheduled){
            		tickScheduled = true;
            		this.sendMessageDelayed(this.obtainMessage(1), intervalMillis);
            	}
            }else{
	            this.sendMessageDelayed(this.obtainMessage(1), intervalMillis);
            }
        }
        
        /**
         * Removes every queued tick and resets both flags, so the next zero-delay request can
         * queue again.
         */
        public final void cancelTick(){
            this.removeMessages(1);
            tickScheduled = false;
            deferredTick = false;
        }
        
        @Override
        public final void handleMessage(Message msg) {
            switch(msg.what){
                case 1:
                	// A tick that arrives while paused is not run; it only sets deferredTick, and
                	// tickScheduled stays set, so zero-delay requests queue nothing until
                	// cancelTick.
                	if(this.isPaused){
                		deferredTick = true;
                	}else{
                		// Cleared before l.a() so that a zero-delay request made during the call
                		// can queue the next tick.
                		tickScheduled = false;
                		l.a();
                	}
                	break;
                case 2:
                	// msg.obj must be a TouchEvent, or the cast throws ClassCastException.
                	TouchEvent t = (TouchEvent)msg.obj;
                	l.m(t.x, t.y, t.pointerIndex, t.touchType, t.gestureType);
                	break;
                case 3:
                	l.w();
                	break;
                default:
                    break;
            }
        }
    }
    
    /**
     * Times in milliseconds of the last accepted single tap and the current one, used by the 500
     * ms filter in onSingleTapUp.
     */
    private long lastTapTime = 0;
    private long currentTapTime = 0;

    public static LoopHandler loopHandler;
    /**
     * Null until setupViews runs with virtualPadEnabled; touch handling and message 100 check for
     * null.
     */
    public static VirtualPad virtualPad = null;

    @Override
    public void onStart(){
        super.onStart();
        Chartboost.onStart(this);
        
        // Caches an interstitial and a more-apps page only when none is held, so actions 1 and 2
        // have something to show.
        if(!Chartboost.hasInterstitial("Default")){
        	Chartboost.cacheInterstitial("Default");
        }
        
        if(!Chartboost.hasMoreApps("Default")){
        	Chartboost.cacheMoreApps("Default");
        }
    }

    @Override
    public void onStop(){
        super.onStop();
        Chartboost.onStop(this);
    }

	boolean bannerEnabled = true;
	AdView bannerAd;
	InterstitialAd interstitialAd;
	/**
	 * gameType 0 adds a GameGLView and any other value adds an AltGameView. The root layout then
	 * becomes the content view, a smart banner is centred at the top over the game, and the
	 * virtual pad is built on the same layout and loop handler.
	 */
	public final void setupViews(int gameType){
	    if(gameType == 0){
		    gameView = new GameGLView(this);
		    rootLayout.addView(gameView);
	    }else{
		    altView = new AltGameView(this);
		    rootLayout.addView(altView);
	    }
		setContentView(rootLayout);
		
        bannerAd = new AdView(this);
        bannerAd.setAdSize(AdSize.SMART_BANNER);
        bannerAd.setAdUnitId(getString(R.string.banner_id));
    
        LayoutParams bannerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bannerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
    
        bannerAd.loadAd(new AdRequest.Builder().build());
        rootLayout.addView(bannerAd, bannerLayoutParams);
        // A loaded banner that is disabled is made INVISIBLE, so it keeps its space in the layout.
        bannerAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                if(!bannerEnabled){
                    bannerAd.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void onAdFailedToLoad(int errorCode){}
        });
     
	    if(virtualPadEnabled){
            virtualPad = new VirtualPad(this, rootLayout, loopHandler, displayMetrics);
        }
        
        if(autoStart && virtualPad != null){
	        virtualPad.show();
        }
	}

    @Override
    protected void onPause() {
    	super.onPause();
		l.h();
		// bannerAd stays null until setupViews runs, so the banner calls here and below are
		// null-checked.
		if(bannerAd != null){
    	    bannerAd.pause();
		}
        AnalyticsAgent.onPause(this);
        Chartboost.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        l.j();
        if(bannerAd != null){
    	    bannerAd.resume();
        }
        AnalyticsAgent.onResume(this);
        Chartboost.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(bannerAd != null){
            bannerAd.destroy();
        }
        Chartboost.onDestroy(this);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	// Back is always consumed and returns true; other keys go to the default handling.
    	boolean result = true;
    	if(KeyEvent.KEYCODE_BACK == keyCode){
    		// exitRequested blocks repeat presses. It is cleared by an ad failure or an uncached
    		// ad, an ad dismissal, the dialog's Cancel, or an end action outside 0 to 2.
    		if(!exitRequested){
    			exitRequested = true;
		        // The flag set here picks which listener shows the exit dialog. It must match the
		        // action started below.
		        switch(endParam){
			        case 0:
                        interstitialExitPending = true;
	        			break;
			        case 1:
		    	    case 2:
                        chartboostExitPending = true;
		    	        break;
			        default:
		    	        exitRequested = false;
		    	        break;
		        }
    			// Runs even when endParam is outside 0 to 2, where runAdAction does nothing.
    			runAdAction(endParam, false);
    		}
    	}else{
    		result = super.onKeyDown(keyCode, event);
    	}
	    return result;
    }
    
    
	@Override
	public boolean onTouchEvent(MotionEvent event){
		boolean result = true;
		// Pad handling runs only while the pad is visible. A touch that hits a key goes to the
		// default handler and returns early, so it never reaches the game.
		if(virtualPad != null && virtualPad.visible){
			// Let the virtual pad consume touches that hit one of its keys
			// Pointer index of the pointer that caused this action. The check below guards against
			// an index past the pointer count.
			int index = event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			boolean handled = false;
			if(index < event.getPointerCount()){
				switch(event.getAction() & MotionEvent.ACTION_MASK){
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_POINTER_DOWN: {
						int x = (int)event.getX(index);
						int y = (int)event.getY(index);
						// The first key whose bounds strictly contain the point takes the press; a
						// touch exactly on an edge does not count.
						for(int n = 0; n < virtualPad.keys.size(); n++){
							VirtualPad.KeyLayout layout = virtualPad.keys.get(n);
							if(x > layout.getLeft() && x < layout.getRight() && y > layout.getTop()
									&& y < layout.getBottom()){
								layout.setClick(true);
								layout.touchX = x;
								layout.touchY = y;
								// Stores the pointer id, which ACTION_POINTER_UP matches. A
								// value of -1 means the key is not held.
								layout.pointerId = event.getPointerId(index);
								layout.refresh();
								handled = true;
								break;
							}
						}
						break;
					}
					case MotionEvent.ACTION_UP:
						// When the last pointer lifts, only the first held key found is released,
						// whichever pointer was holding it.
						for(int n = 0; n < virtualPad.keys.size(); n++){
							VirtualPad.KeyLayout layout = virtualPad.keys.get(n);
							if(layout.pointerId != -1){
								layout.setClick(false);
								layout.refresh();
								layout.pointerId = -1;
								handled = true;
								break;
							}
						}
						break;
					case MotionEvent.ACTION_POINTER_UP:
						for(int n = 0; n < virtualPad.keys.size(); n++){
							VirtualPad.KeyLayout layout = virtualPad.keys.get(n);
							// Releases the key held by the pointer that lifted, matched by pointer
							// id.
							if(layout.pointerId == event.getPointerId(index)){
								layout.setClick(false);
								layout.refresh();
								layout.pointerId = -1;
								handled = true;
								break;
							}
						}
						break;
					default:
						break;
				}
			}
			if(handled) return super.onTouchEvent(event);
		}
		
		// ACTION_UP sends an event with gesture type 1 to the game and still feeds the detector,
		// but returns true. Other actions return the detector's result.
		if(event.getAction() == MotionEvent.ACTION_UP){
			TouchEvent t;
 
			if(longPressMode){
				t = new TouchEvent((int)event.getX(), (int)event.getY(), pointerIndex, 1, 1);
			}else{
				t = new TouchEvent((int)event.getX(), (int)event.getY(), pointerIndex, 0, 1);
			}
			
			t.dispatch(loopHandler);
			gestureDetector.onTouchEvent(event);
		}else{
			result = gestureDetector.onTouchEvent(event);
		}
		return result;
	}

	@Override
	public boolean onDown(MotionEvent event) {
        TouchEvent t;

        if(longPressMode){
            t = new TouchEvent((int)event.getX(), (int)event.getY(), pointerIndex, 1, 0);
        }else if(altTouchMode){
		    t = new TouchEvent((int)event.getX(), (int)event.getY(), pointerIndex, 2, 0);
	    }else{
		    t = new TouchEvent((int)event.getX(), (int)event.getY(), pointerIndex, 0, 0);
	    }

	    t.dispatch(loopHandler);
		return false;
	}

	@Override
	public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
		TouchEvent t;
		if(longPressMode){
			t = new TouchEvent((int)moveEvent.getX(), (int)moveEvent.getY(), pointerIndex, 1, 1);
		}else{
			t = new TouchEvent((int)moveEvent.getX(), (int)moveEvent.getY(), pointerIndex, 0, 1);
		}
		t.dispatch(loopHandler);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public boolean onScroll(MotionEvent event, MotionEvent moveEvent, float distanceX, float distanceY) {
		TouchEvent t = new TouchEvent((int)moveEvent.getX(), (int)moveEvent.getY(), 0, 0, 2);
		t.dispatch(loopHandler);
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
		
	}

	@Override

	public boolean onSingleTapUp(MotionEvent event) {
	    currentTapTime = System.currentTimeMillis();
	    
	    // A tap within 500 ms of the last accepted tap is dropped without updating lastTapTime, so
	    // taps at 0, 300 and 600 ms send events only at 0 and 600.
	    if(currentTapTime - lastTapTime < 500) return false;
	    lastTapTime = currentTapTime;
	    
		// Gesture type 3 marks a single tap.
		TouchEvent t = new TouchEvent((int)event.getX(), (int)event.getY(), 0, 0, 3);
		t.dispatch(loopHandler);
		return false;
	}
}
