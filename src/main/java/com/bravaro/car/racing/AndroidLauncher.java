/*
 * Hosts the libGDX game inside an Android activity and serves as the game's ActionResolver, so
 * game code can drive ads without touching Android types. onCreate wraps the game view in a
 * RelativeLayout, loads a banner that stays detached until ShowBannerView is called, and prepares
 * an interstitial. Every ActionResolver method posts its work with runOnUiThread, because the game
 * calls it from its render thread and views may only be changed on the UI thread. The lifecycle
 * callbacks forward each event to Chartboost and pause, resume or destroy the banner.
 */
package com.bravaro.car.racing;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AndroidLauncher extends AndroidApplication implements ActionResolver{
	
	/**
	 * View returned by initializeForView; it is the first child of layout, so a banner added later
	 * draws above it.
	 */
	protected View gameView;
	/**
	 * Root content view holding the game view and, while shown, the banner.
	 */
	protected RelativeLayout layout;
	/**
	 * Built and loaded in onCreate but only placed in layout by ShowBannerView.
	 */
	protected AdView bannerAdView;
	/**
	 * Single interstitial shared by onResume, loadAdmobInterstital and showOrLoadInterstital.
	 */
	protected InterstitialAd interstitialAd;
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// Keeps the display from sleeping while the game runs without touch input.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		cfg.useAccelerometer = true;
        cfg.useCompass=true;
		
		//setting chartboost
		Chartboost.startWithAppId(this, getResources().getString(R.string.CHARTBOOST_APP_ID), getResources().getString(R.string.CHARTBOOST_APP_SIGNATURE));
		Chartboost.setLoggingLevel(CBLogging.Level.ALL);
	    Chartboost.onCreate(this);      

	    bannerAdView= new AdView(this);
	  	layout = new RelativeLayout(this);
	  	
	  	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

	  	// Passing this activity gives MyGame its ActionResolver; initializeForView returns a view
	  	// instead of setting the content, so the game can share layout with the banner.
	  	gameView = initializeForView(new MyGame(this), cfg);
        layout.addView(gameView, params);
        
        setContentView(layout);
	  	
	  	// Create the adView.
	    bannerAdView.setAdUnitId(getString(R.string.ADMOB_BANNER_ADUNIT_ID));
	    bannerAdView.setAdSize(AdSize.BANNER);

	    //creating the banner ad
	    AdRequest adReq = new AdRequest.Builder().build();
	    // The request is sent now, so the banner may already hold an ad by the time ShowBannerView
	    // attaches it.
	    bannerAdView.loadAd(adReq);
	        
	    interstitialAd = new InterstitialAd(this);
	    interstitialAd.setAdUnitId(getString(R.string.ADMOB_INTRESTITIAL_ADUNIT_ID));
	    
	    interstitialAd.setAdListener(new AdListener() {
	        @Override
	        public void onAdLoaded() {
	        }
			@Override
			public void onAdClosed() {
				
			}
	    });
	}
	
	@Override
	public void ShowBannerView() {
		try{
		runOnUiThread(new Runnable() {
            public void run() {
            	// Android throws if a view that already has a parent is added again, so repeated
            	// calls are no-ops while the banner is shown.
            	if (bannerAdView.getParent() == null) {	
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Together with the next rule, this centres the banner along the bottom edge over
                // the game view.
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layout.addView(bannerAdView,params);
            	}
                
                
            } 
        });
		}catch(Exception e)
		{
			
		}
	}

	@Override
	public void removeBannerView() {
		try{
				runOnUiThread(new Runnable() {
		            public void run() {
		            	// Only detaches when attached, matching the guard in ShowBannerView.
		            	if(bannerAdView.getParent() != null){
		            		layout.removeView(bannerAdView);
		            	}
		            }
		        });
		}catch(Exception e)
		{
			
		}
	}
	
	
	/**
	 * Sends the same request as loadAdmobInterstital, on the UI thread.
	 */
	public void loadInterstital() {
		try{
			runOnUiThread(new Runnable() {
	            public void run() {
	        	AdRequest interstitialRequest = new AdRequest.Builder().build();
	    	    interstitialAd.loadAd(interstitialRequest);
	            }
			});
		}catch(Exception e)
		{
			
		}
		
	}
	
	@Override
	  protected void onStart() {
	    super.onStart();
	    Chartboost.onStart(this);
	    // Shows a Chartboost interstitial each time the activity becomes visible.
	    Chartboost.showInterstitial("Default");
	  }

	  @Override
	  protected void onStop() {
	    super.onStop();
	    Chartboost.onStop(this);
	  }

	  @Override
	  public void onResume() {
        super.onResume();
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        // Each resume asks for a fresh interstitial, so a later showOrLoadInterstital is more
        // likely to find one loaded; Chartboost is cached the same way.
        interstitialAd.loadAd(interstitialRequest);//load the interstital ad
        Chartboost.onResume(this);
        Chartboost.cacheInterstitial("Default");
        
        if (bannerAdView != null) bannerAdView.resume();
    }       

    @Override
    public void onPause() {     
            // Banner and Chartboost are paused before super.onPause, the reverse of onResume.
            if (bannerAdView != null) bannerAdView.pause();
            Chartboost.onPause(this);
            
        super.onPause();
    }       

    @Override
    public void onDestroy() {       
            if (bannerAdView != null) bannerAdView.destroy();
            Chartboost.onDestroy(this);
            
        super.onDestroy();
    }

	@Override
	public void showOrLoadInterstital() {
		
		try{
			runOnUiThread(new Runnable() {
				
	            public void run() {
	            	// If no ad is ready, nothing is shown; the call only starts a load, so a later
	            	// call can show it.
	            	if(interstitialAd.isLoaded()) {
	            		interstitialAd.show();
	            		} else 
	            		{
	        	        AdRequest interstitialRequest = new AdRequest.Builder().build();
	        	  	    interstitialAd.loadAd(interstitialRequest);
	        	    	}
	            }
	        });
		}catch(Exception e)
		{
			
		}
		
	}


	@Override
	public void loadAdmobInterstital() {
		try{
			runOnUiThread(new Runnable() {
				
	            public void run() {
	        	AdRequest interstitialRequest = new AdRequest.Builder().build();
	    	    interstitialAd.loadAd(interstitialRequest);
	        		}
	        });
		}catch(Exception e)
		{
			
		}
	}


	
	@Override
	public void showChartboostAd() {
		try{
			runOnUiThread(new Runnable() {
	            public void run() {
	            	Chartboost.showInterstitial("Default");
	            }
	        });
		}catch(Exception e)
		{
			
		}

	}
	
	
    /**
     * Chartboost.onBackPressed returns true when it handled the key itself, and then the
     * activity's default back handling is skipped.
     */
    @Override
    public void onBackPressed() {

        // If an interstitial is on screen, close it.
        if (Chartboost.onBackPressed())
            return;
        else
            super.onBackPressed();
        
    }

}
