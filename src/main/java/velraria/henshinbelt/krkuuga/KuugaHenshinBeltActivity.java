/*
 * Runs a transformation-belt sequence of animations and sounds. On creation it plays a belt sound
 * and fills a hidden grid with icons. Tapping the logo button shows the grid. Picking an item
 * shows its logo, and one second later zooms it out, which leads through introHenshin and
 * checkRising into animasiRing, a rotating ring with that item's sound. When the sound ends, or
 * fails, resetAll re-enables the button and queues an interstitial ad. All sounds share the single
 * mp player, and selectLogo indexes the DataCollection arrays throughout.
 */
package velraria.henshinbelt.krkuuga;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizLogLevel;

import java.io.IOException;
import java.util.ArrayList;

import velraria.henshinbelt.krkuuga.adap.AllAdapter;
import velraria.henshinbelt.krkuuga.util.DataCollection;
import velraria.henshinbelt.krkuuga.util.GoogleAnalyticsRequest;

public class KuugaHenshinBeltActivity extends Activity {
	
	/**
	 * Holds every instance between onCreate and onDestroy so finishAll can close them all; the
	 * static list keeps each instance referenced until it is destroyed.
	 */
	private static ArrayList<KuugaHenshinBeltActivity> activities = new ArrayList<KuugaHenshinBeltActivity>();
    public static void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }
	
	ImageView btnLogo, imRing, logoShow, imRisingDown, imRisingUp;
	Animation animAlpha, animZoomOut, animRotate, animUpRising, animDownRising, animAlphaRising;
	
	/**
	 * Only statusMenuActive is initialised here; statusCheckRising is first set by resetAll and
	 * consumed by introHenshin.
	 */
	Boolean statusCheckRising, statusMenuActive = false;
	
	GridView grid;
	
	private Handler myHandler;
	private Runnable myRunnable;
	
	AdView adView;
	
	Bundle bunSave, bunSaved;
	
	AnimationListener alphaAnimList = new AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {
			
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
		}
	};
	
	AnimationListener rotateAnimList = new AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {
			
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
		}
	};
	
	/**
	 * Only the upward half of the rising pair continues into the ring sequence; the downward
	 * listener does nothing, so animasiRing starts once.
	 */
	AnimationListener upAnimList = new AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {
			
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			animasiRing();
		}
	};
	
	AnimationListener downAnimList = new AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {
			
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
		}
	};
	
	/**
	 * The end of the logo zoom is the trigger for the whole transformation chain.
	 */
	AnimationListener zoomOutAnimList = new AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {
			
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			introHenshin();
		}
	};
	
	/**
	 * stsRising becomes true after the first rising animation and is never cleared in this class,
	 * so that animation runs at most once per instance.
	 */
	Boolean stsRising = false;
	/**
	 * The intro sound plays only on the first transformation of an instance.
	 */
	Boolean firstRun = true;
	Uri mUri;
	MediaPlayer mp = new MediaPlayer();
	
	/**
	 * Index into the parallel DataCollection arrays (imIcon, imLogo, imShowRing, soundHenshin),
	 * taken from the grid position.
	 */
	int selectLogo = 0;
	Boolean statusBtn = false;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		bunSave = savedInstanceState;
        super.onCreate(bunSave);
        activities.add(this);
        setContentView(R.layout.layout_kuuga);
        // setDefaultUncaughtExceptionHandler is static, so this replaces the default handler for
        // every thread, not just the current one.
        Thread.currentThread().setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler());
        btnLogo = findViewById(R.id.im_btn);
        imRing = findViewById(R.id.im_ring);
        logoShow = findViewById(R.id.im_logo);
        imRisingUp = findViewById(R.id.im_spesial_up);
        imRisingDown = findViewById(R.id.im_spesial_down);
        logoShow.setVisibility(View.GONE);
        // The rising images stay hidden until animasiRising shows them.
        if (stsRising != true) {
		    imRisingUp.setVisibility(View.GONE);
		    imRisingDown.setVisibility(View.GONE);
		}
        statusBtn = false;
        btnLogo.setImageResource(R.drawable.im_logo_press);
        grid = findViewById(R.id.lvGrid);
        grid.setVisibility(View.GONE);
        AllAdapter adapter = new AllAdapter(DataCollection.imIcon, this, DataCollection.nameForm);
        grid.setAdapter(adapter);
        myHandler = new Handler();
        // An empty runnable gives the removeCallbacks calls in onItemClick, onBackPressed and
        // onDestroy a non-null target before anything has been posted.
        myRunnable = new Runnable() {

			@Override
			public void run() {
				
			}
        	
        };
        // The player made by the field initialiser is released and replaced; showBelt then
        // releases this one in turn.
        mp.release();
        mp = new MediaPlayer();
        animAlpha = AnimationUtils.loadAnimation(this, R.anim.alpha_move);
        animAlpha.setAnimationListener(alphaAnimList);
        animZoomOut = AnimationUtils.loadAnimation(this, R.anim.logo_move);
        animZoomOut.setAnimationListener(zoomOutAnimList);
        animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        animRotate.setAnimationListener(rotateAnimList);
        animUpRising = AnimationUtils.loadAnimation(this, R.anim.fade_up_move);
        animUpRising.setAnimationListener(upAnimList);
        animDownRising = AnimationUtils.loadAnimation(this, R.anim.fade_down_move);
        animDownRising.setAnimationListener(downAnimList);
        grid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, 
					int position, long id) {
				selectLogo = position;
				statusMenuActive = false;
				grid.setVisibility(View.GONE);
				// Cancels whatever the handler still holds, such as the showAds call queued by
				// resetAll, so no ad appears mid-sequence.
				myHandler.removeCallbacks(myRunnable);
		    	btnLogo.setImageResource(DataCollection.imIcon[selectLogo]);
		    	// The button stays disabled until resetAll re-enables it, which blocks opening the
		    	// grid during a sequence.
		    	btnLogo.setEnabled(false);
		    	logoShow.setImageResource(DataCollection.imLogo[selectLogo]);
		    	logoShow.setVisibility(View.VISIBLE);
        		// A new Handler and runnable replace the old ones, so later removeCallbacks calls
        		// reach only this latest runnable.
        		myHandler = new Handler();
        		myRunnable = new Runnable() {

					@Override
					public void run() {
						logoShow.startAnimation(animZoomOut);
					}
        			
        		};
        		myHandler.postDelayed(myRunnable, 1000);
			}
        	
        });
        btnLogo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (statusBtn == true) {
					KuugaHenshinBeltActivity.this.onCreate(bunSaved);
				}
				// This flag tells onBackPressed to close the grid instead of leaving the activity.
				statusMenuActive = true;
				grid.setVisibility(View.VISIBLE);
			}
		});
        RelativeLayout btnShare = findViewById(R.id.rl_share);
        RelativeLayout btnRingtone = findViewById(R.id.rl_ringtone);
        btnShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goToShare();
			}
		});
        btnRingtone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goToRingtone();
			}
		});
        GoogleAnalyticsRequest.setRequestAnalytics(this, "Kuuga Belt");
        buildAds();
        showBelt();
    }
    
    private void buildAds() {
    	adView = this.findViewById(R.id.adView);
    	AdRequest adRequest = new AdRequest.Builder().build();
    	// The banner stays hidden until an ad has loaded or been opened.
    	adView.setVisibility(View.GONE);
    	adView.loadAd(adRequest);
    	adView.setAdListener(new AdListener() {
    	      public void onAdOpened() {
    	        adView.setVisibility(View.VISIBLE);
    	      }

    	      public void onAdLoaded() {
    	          adView.setVisibility(View.VISIBLE);
    	       }
    	    });
    }
    
    private void goToRingtone() {
    	Intent mIntent = new Intent(this, RingtoneActivity.class);
    	startActivity(mIntent);
    	overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
    
    private void goToShare() {
    	Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "Check out ~ Kamen Rider Kuuga Henshin Belt ~ visit to https://play.google.com/store/apps/details?id=velraria.henshinbelt.krkuuga";
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Kuuga Henshin Belt");
        startActivity(Intent.createChooser(sharingIntent, "Share using"));
    }
    
    /**
     * Completion of this sound calls resetAll; so does a load or play failure, at once.
     */
    private void animasiRing() {
		// The ring image follows the selection; the rotate animation's listener has no end action,
		// so the sound alone decides when the sequence ends.
		imRing.setImageResource(DataCollection.imShowRing[selectLogo]);
    	imRing.startAnimation(animRotate);
		// Callers reach this point through checkRising, whose clearSound has already released the
		// previous player and set mp to null.
		mp = new MediaPlayer();
    	try {
    		mUri = Uri.parse("android.resource://"+ getPackageName() + "/" + DataCollection.soundHenshin[selectLogo]);
    		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
    		mp.setDataSource(getApplicationContext() , mUri);
    		mp.prepare();
    		mp.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer player) {
					resetAll();
				}
			});
    		mp.start();
    	} catch (Exception e) {
    		resetAll();
		}
    }
    
    /**
     * Both halves animate together; upAnimList then hands control to animasiRing.
     */
    private void animasiRising() {
    	imRisingUp.setVisibility(View.VISIBLE);
	    imRisingDown.setVisibility(View.VISIBLE);
   		imRisingUp.startAnimation(animUpRising);
   		imRisingDown.startAnimation(animDownRising);
    }
    
    private void introHenshin() {
    	logoShow.setVisibility(View.GONE);
    	// The player left by showBelt or an earlier run is released before it is replaced.
    	if (mp != null) mp.release();
    	mp = new MediaPlayer();
    	// On the first transformation the intro sound runs, and checkRising follows either on
    	// completion or at once on failure; firstRun is cleared either way.
    	if (firstRun == true) {
			try {
			    // A fixed resource id, not one taken from DataCollection.
			    mUri = Uri.parse("android.resource://"+ getPackageName() + "/2131099650");
			    mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
			    mp.setDataSource(getApplicationContext() , mUri);
		 		mp.prepare();
		 		mp.setOnCompletionListener(new OnCompletionListener() {
							
							@Override
							public void onCompletion(MediaPlayer player) {
								checkRising();
							}
						});
		 		mp.start();
			} catch (Exception e) {
				checkRising();
			}
			firstRun = false;
		}
		else if (statusCheckRising == true) {
			statusCheckRising = false;
			checkRising();
		}
	}
    
    private void checkRising() {
    	// Stops the intro player and any running animations before the next stage starts.
    	clearSound();
		if (stsRising == false) {
			// Only positions 4 and 5 get the rising stage, and only while stsRising is false. For
			// example, picking 4 first runs rising and then the ring; picking 4 again later goes
			// straight to the ring.
			if (selectLogo == 4 || selectLogo == 5) {
				animasiRising();
				stsRising = true;
			}
			else {
				animasiRing();
			}
		}
		else {
			animasiRing();
		}
    }
    
    /**
     * Plays the belt sound on creation. Its completion does nothing and any failure is ignored,
     * and the player stays in mp until the next release.
     */
    private void showBelt() {
    	try {
    		mp.release();
    		mp = new MediaPlayer();
    		mUri = Uri.parse("android.resource://"+ getPackageName() + "/2131099654");
    		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
    		mp.setDataSource(getApplicationContext() , mUri);
    		mp.prepare();
    		mp.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer player) {
				}
			});
    		mp.start();
    	}
    	catch (Exception e) {
    	}
    }
    
    private void clearAnimationAll() {
    	logoShow.clearAnimation();
    	imRing.clearAnimation();
    	imRisingUp.clearAnimation();
    	imRisingDown.clearAnimation();
    }
    
    /**
     * Also clears animations, and releases the player. Setting mp to null makes repeat calls skip
     * stop; every method that plays creates a new player first.
     */
    private void clearSound() {
    	clearAnimationAll();
    	// The null check makes a second call a no-op after the player has been cleared.
    	if (mp != null) {
        	mp.stop();
    		mp.reset();
    		mp.release();
    		mp = null;
        }
    }

    /**
     * Cancels the pending delayed task (possibly showAds), releases the player and destroys the
     * banner so that none outlives the activity.
     */
    public void onDestroy() {
        super.onDestroy();
        activities.remove(this);
        myHandler.removeCallbacks(myRunnable);
        if (mp != null) mp.release();
        if (adView != null) adView.destroy();
        AdBuddiz.onDestroy();
    }
    
    public void onBackPressed() {
    	// With the grid open, back only hides the grid. Otherwise it stops sound, cancels pending
    	// work and leaves with a slide transition.
    	if (statusMenuActive == true) {
    		grid.setVisibility(View.GONE);
    		statusMenuActive = false;
    	}
    	else {
	    	super.onBackPressed();
	    	clearSound();
	    	myHandler.removeCallbacks(myRunnable);
	    	overridePendingTransition(R.anim.right_in, R.anim.right_out);
	        finish();    
    	}
    }
    
    /**
     * This overload has no parameters, so the framework does not call it as a lifecycle method. It
     * sets a VM policy that logs, then kills the process on any detected violation, and runs
     * Activity.onCreate with bunSaved.
     */
    public void onCreate() {
    	StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
    	.detectAll()
    	.penaltyLog()
    	.penaltyDeath()
    	.build());
        super.onCreate(bunSaved);
    }
    
    /**
     * Ends a sequence. statusCheckRising lets the next zoom end proceed, the button becomes usable
     * again, and an ad is queued 10000 ms later. A grid selection before then cancels the ad
     * through removeCallbacks.
     */
    private void resetAll() {
    	clearAnimationAll();
    	statusCheckRising = true;
    	btnLogo.setEnabled(true);
    	
		myHandler = new Handler();
		myRunnable = new Runnable() {

			@Override
			public void run() {
				showAds();
			}
			
		};
		myHandler.postDelayed(myRunnable, 10000);
    }
    
    /**
     * The publisher key comes from the adbuddiz_id string resource; ads are cached and then shown
     * right away.
     */
    private void showAds() {
    	AdBuddiz.setLogLevel(AdBuddizLogLevel.Info);
		AdBuddiz.setPublisherKey(getResources().getString(R.string.adbuddiz_id));
		AdBuddiz.cacheAds(this); // this = current Activity
		AdBuddiz.showAd(this);
	}
	
	/**
	 * Only an error whose class is exactly OutOfMemoryError writes a heap dump; subclasses do not.
	 * The handler then hands the error on to the default handler that was in place before the
	 * first one was made, which on Android ends the process.
	 */
	static public class MyUncaughtExceptionHandler implements
	Thread.UncaughtExceptionHandler {

		/**
		 * This is captured when the class is first initialised, before onCreate installs an
		 * instance, so a later onCreate never chains the handler to itself.
		 */
		private static final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

		@Override
		public void uncaughtException( final Thread thread,
		final Throwable ex ) {
		
			if ( ex.getClass().equals( OutOfMemoryError.class ) ) try {
				// The heap dump goes to a fixed external-storage path; a write failure is only
				// printed, and the error still reaches the previous handler.
				Debug.dumpHprofData( "/sdcard/dump.hprof" );
			} catch ( final IOException e ) {
					e.printStackTrace();
			}
			ex.printStackTrace();
			if (previous != null) previous.uncaughtException(thread, ex);
		}

	}
}
