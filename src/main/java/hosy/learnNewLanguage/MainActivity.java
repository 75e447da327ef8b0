/*
 * Hosts the app's fragments in content_frame, choosing the first one from the stored display
 * language, and sets the global strings and font size before any fragment reads them. In the free
 * build it adds a banner ad and can show interstitial ads. It owns a single MediaPlayer for local
 * sound files, which fragments drive through Player1_play and killMediaPlayer. That player is
 * paused in onPause, restarted in onResume when MyApp.music_t_mute_f is set, and released on
 * completion, error or destroy.
 */
package hosy.learnNewLanguage;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class MainActivity extends AppCompatActivity {
	/**
	 * Static, so the value set by the last EnableBackButton call decides whether the home press
	 * pops the back stack.
	 */
	private static boolean backButtonEnabled;
	private AdView adView;
	private InterstitialAd AdInterstitial;
	/**
	 * At most one local player exists, because Player1_play always releases the previous one
	 * first.
	 */
	private MediaPlayer player1=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		  setTheme(R.style.AppTheme);
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.main_layout);
		  MyApp.Set_strings(Myclass.Get_s_hw_hp_lan(this,0));
		  MyApp.font_size=Myclass.CalculateTextSize(this);
		  // Runs on a background thread. The flag is true when the current volume exceeds 70% of
		  // the maximum, e.g. a maximum of 15 gives a threshold of 10.5, so volume 11 sets true.
		  // The action bar is views, so it is set up back on the main thread.
		  AsyncTask.execute(new Runnable() { @Override
				        public void run() {
				        	try{
				        		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				                int audioMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				                int audioCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				                if (audioCurrent > audioMax * 0.7){MyApp.voice_low_f_high_t =true;}else{MyApp.voice_low_f_high_t =false;}
				            }catch (Exception e) {}
				        	runOnUiThread(new Runnable() { @Override
				        	public void run() {
				        	try{
				            getSupportActionBar().setHomeButtonEnabled(true);
				            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
				            getSupportActionBar().setElevation(0);
				        	}catch (Exception ex) {}
				        	}});
				        }});
		  // The banner is added only when the pro_or_free resource equals "free".
		  if(getResources().getString(R.string.pro_or_free).equals("free")){
			  AddAd_Mob_banner();
		  }
		   try{
			   // A display language id of 1000 opens StartMyLangFraq and sets first_time_t_n_f;
			   // any other id opens HomeFraq.
			   if(Myclass.Get_display_lang_id(this) == 1000){
					MyApp.first_time_t_n_f = true;
					FragmentManager fragmentManager = getSupportFragmentManager();
			    	fragmentManager.beginTransaction().replace(R.id.content_frame,new StartMyLangFraq()).commit();
			   }else{
			       FragmentManager fragmentManager = getSupportFragmentManager();
			       fragmentManager.beginTransaction().replace(R.id.content_frame, new HomeFraq()).commit();  
			   }
		   }catch (Exception ex) {}
	}
	public void AddAd_Mob_banner(){
		try{
			MobileAds.initialize(this, new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(InitializationStatus initializationStatus) {}
			});
		}catch (Exception ex) {	}
		try{
		adView = new AdView(this);
		// Banner width is in dp, the pixel width divided by density, e.g. 1080 / 2.75 gives about
		// 392.
		adView.setAdSize(AdSize.getPortraitAnchoredAdaptiveBannerAdSize(this, (int) (MyApp.scr_width_pix / MyApp.density)));
		adView.setAdUnitId(getString(R.string.banner_ad_id));
		FrameLayout adContainer = findViewById(R.id.ad_framelayout);
		adView.setBackgroundResource(R.drawable.ic_ad_banner);
		adContainer.addView(adView);
	    final AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    }catch (Exception ex) {}
	}
	/**
	 * Shows an ad that is already loaded; otherwise this call only starts a load and shows
	 * nothing, so a later call shows it. The reference is cleared once the ad is shown, so each ad
	 * appears once.
	 */
	public void showInterstitial() {
		try{
			if (AdInterstitial != null){
				AdInterstitial.show(this);
			}
			else{
				InterstitialAd.load(this, getString(R.string.Interstitial_ad_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback(){
					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						AdInterstitial = interstitialAd;
						AdInterstitial.setFullScreenContentCallback(new FullScreenContentCallback(){
							@Override
							public void onAdShowedFullScreenContent() {
								AdInterstitial =null;
							}
							@Override
							public void onAdDismissedFullScreenContent() {}
							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {}
							});
					}
					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						AdInterstitial = null;
					}});
			}
        }catch (Exception e) {}
	}
	public void Player1_play(String filename) {
		try{
			killMediaPlayer();
			// MediaPlayer.create returns an already prepared player, so start can follow at once;
			// if create fails, the catch releases any player.
			player1 = MediaPlayer.create(this, Myclass.mp3_source(filename));
			player1.start();
			player1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Releasing on completion leaves player1 null, so onResume does not restart a
					// finished sound.
					killMediaPlayer();
				}
			});
			player1.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					killMediaPlayer();
					return false;
				}
			});
		}catch (Exception e) {
			killMediaPlayer();
		}
	}
	public void killMediaPlayer() {
        try{
          if(player1!=null ){
        	  	if(player1.isPlaying()){player1.stop();}
        	  	player1.release();
      			player1 = null;
          }
         } catch (Exception e) {}
	}
	public void Set_title(String title){
		setTitle(title);
	}
	@Override
	protected void onPause() 
	{
		if (adView != null) {
			adView.pause();
		  }
		if (AdInterstitial != null) {
			// Dropping a loaded interstitial on pause means the next showInterstitial starts a
			// fresh load.
			AdInterstitial = null;
		  }
		if (player1 != null) {
			if (player1.isPlaying()){player1.pause();}
		  }
		super.onPause();
	}
	@Override protected void onResume() 
	{
		super.onResume();
			if (adView != null) {
				adView.resume();
			  }
			// The player is restarted only while MyApp.music_t_mute_f is true.
			if (player1 != null && MyApp.music_t_mute_f ) {
				player1.start();
			  }
	}
	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		  }
		killMediaPlayer();
		super.onDestroy();
	}
	public void EnableBackButton(Boolean enable){
		try{
			backButtonEnabled = enable;
			if(enable){
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			}else{
				getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			}
		}catch (Exception ex) {}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
 	   switch(item.getItemId()){
	   // The home arrow pops the back stack only when the current fragment enabled it, and the
	   // press is consumed either way.
	   case android.R.id.home:
			try{
				if(backButtonEnabled){
					FragmentManager childFm = getSupportFragmentManager();
					childFm.popBackStack();
				}
		   }catch (Exception e) {}
		   return true;
	   default:
		   return super.onOptionsItemSelected(item);
 	   }
	}
}
