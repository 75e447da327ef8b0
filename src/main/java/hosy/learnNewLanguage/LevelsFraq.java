/*
 * Runs a tap-driven collision game: each level lays out rectangular, circular or straight-line
 * tracks, and each track carries one coloured ball that starts moving when the player taps.
 * add_level picks the geometry for the current level, process_level creates the ball views and
 * fill_Arr precomputes the screen points each ball visits, all kept in arrays indexed by ball
 * number. A tap releases the next ball, and the first tap starts a handler that ticks every 100
 * ms: it checks the distances between released balls, then moves each one point along its path.
 * Touching balls end the round as a loss (score minus 10, floored at 0), two laps of the last ball
 * end it as a win (plus 10), and the result dialog then calls LoadGame for a new level or new
 * random shapes, or RestoreGame to replay the same tracks.
 */
package hosy.learnNewLanguage;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.Random;

/**
 * Game state lives in fields because the tick runnable, the tap listener and the dialog buttons
 * all read and reset the same arrays.
 */
public class LevelsFraq extends Fragment {
	
	/**
	 * True while a round may still run. The first collision or the win sets it false, which stops
	 * further pair checks in that tick and stops the runnable from reposting. Only LoadGame and
	 * RestoreGame set it back, so a tap after a result cannot restart the timer.
	 */
	private boolean canRun_t_stop_f=true;
	
	/**
	 * The per-tick runnable and the handler it is posted to are created by start_handler and
	 * nulled by stop_handler. The tap listener treats handler == null as "no tick loop is active".
	 */
	Runnable runnable;
	Handler handler;
	/**
	 * Frame animation that becomes the backdrop view's background after layout. It is stopped and
	 * dropped by the tap that starts play.
	 */
	AnimationDrawable frameAnimation; 
	
	// movement step in pixels
	final int step=(int)(30*MyApp.density);
	
	/**
	 * Index of the last released ball, -1 before the first tap. The tick loops only move and check
	 * balls 0..current_view, so unreleased balls stay at their start points and take no part in
	 * collisions.
	 */
	int current_view=-1;
	/**
	 * A ball is one eleventh of the screen width: on a 1080 px wide screen that is 98 px, with a
	 * 49 px radius. Path coordinates are ball centres minus view_radius, which gives the top-left
	 * corner that setX and setY expect. Two balls collide when their corners are closer than one
	 * diameter.
	 */
	int view_radius,view_dimeter;
	/**
	 * Ball views for the current level. LoadGame removes them from the layout before the next
	 * level creates its own.
	 */
	View [] view_arr;
	/**
	 * Track type per ball: 'r' is a rectangle, 'c' a circle, and any other value a line whose path
	 * string is taken from the list given to process_level.
	 */
	char [] view_type;
	/**
	 * Ball count of the current level; every branch of add_level sets 3 or 4. LoadGame reads the
	 * previous value to remove the old views before add_level overwrites it.
	 */
	int view_no;
	int[] points;			//output paths points per view
	/**
	 * Track geometry per ball. For 'r' these are the rectangle edges. For 'c' only left and top
	 * are read, as the circle centre. For lines the path runs between (left, top) and (right,
	 * bottom), with right smaller than left for the "ruld" direction.
	 */
	int[] left,top,right,bottom;
	/**
	 * Stroke width read from resources and handed to DrawBg along with the geometry.
	 */
	int line_draw_width;
	
	//color array
	int[] color_array;
	/**
	 * Next index into color_array for add_view. LoadGame resets it to 0, so each new level colours
	 * its balls from the first palette entry.
	 */
	int color_index=0;
	
	/**
	 * Current point index of each ball within its own path. Each tick moves the ball to that
	 * point, then advances the index, wrapping to 0 at points[k].
	 */
	int[] path_k;
	/**
	 * Precomputed x and y path coordinates per ball, one row per ball of length points[k], filled
	 * by fill_rec, fill_circle or fill_line.
	 */
	int[][]path_x;
	int[][]path_y;
	
	/**
	 * shape_radius starts each add_level call at a quarter of the screen width and some levels
	 * enlarge it by half. It is the circle radius for 'c' tracks and the half-size of the enlarged
	 * line and square layouts. mylevel and score mirror the values held in persistent storage.
	 */
	int shape_radius,mylevel,score;
	/**
	 * Laps finished by the last ball in the current round; both LoadGame and RestoreGame reset it.
	 */
	int loop_no=0;
	
	View main_view;
    RelativeLayout mylayout;
    /**
     * A single square LayoutParams of one ball diameter, given to every ball view made by
     * add_view.
     */
    RelativeLayout.LayoutParams lp;
    
	/**
	 * Both parameters are ignored; level and score are read from storage once the activity exists.
	 */
	public static LevelsFraq newInstance(String param1, String param2) {
        LevelsFraq fragment = new LevelsFraq();
        
        return fragment;
    }
	
	/**
	 * The framework needs a public no-argument constructor so it can recreate the fragment.
	 */
	public LevelsFraq() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With this flag the framework calls onCreateOptionsMenu, which is where item_result, the
        // level-title menu item, gets stored.
        setHasOptionsMenu(true);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.levels_layout,container,false);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // call set title
        ((MainActivity)getActivity()).EnableBackButton(true);
        ((MainActivity)getActivity()).Set_title("");
        
        
        // Level and score must be loaded before LoadGame, which reads mylevel to choose the
        // layout.
        mylevel=Myclass.Get_game_level(getActivity());
         score=Myclass.Get_game_score(getActivity()); 
        
        line_draw_width=getResources().getInteger(R.integer.line_draw_width);
        
        // Views are looked up through the activity, not the fragment's own root view.
        final View view_bg_chang = getActivity().findViewById(R.id.view_bg_chang);
        
      //get views
        main_view = getActivity().findViewById(R.id.mainview);
        mylayout=getActivity().findViewById(R.id.mylayout);
        
        // Diameter and radius must be set before lp and before LoadGame, because add_view sizes
        // balls from lp and every path offset uses view_radius.
        view_dimeter=(MyApp.scr_width_pix/11);
    	view_radius=view_dimeter/2;
        
        // get colors from resource
        color_array = getResources().getIntArray(R.array.colors_level); 
        //create layoutparams
    	lp = new RelativeLayout.LayoutParams( view_dimeter, view_dimeter);
		
        
        // LoadGame needs color_array, lp, main_view and mylayout, so it comes after all of them
        // are set.
        LoadGame();
        
        /***********************************************/
        main_view.setOnClickListener(new View.OnClickListener() {		        	
			@Override
			public void onClick(View v) {
				// Each tap releases one more ball, up to index view_no - 1, and makes the
				// following ball fully opaque so the player sees which one comes next. With three
				// balls, the taps give current_view 0 (ball 1 lit), then 1 (ball 2 lit), then 2;
				// later taps only reach the timer check.
				if(current_view<view_no-1) {
					current_view++;
					if(current_view<view_no-1)
						view_arr[current_view+1].setAlpha(1f);					
				}
				// start animation
				if(handler==null && canRun_t_stop_f){
					// The background animation runs only while the round waits for its first tap;
					// it is stopped here when the timer starts. Later taps in the same round skip
					// this block because handler is no longer null.
					if(frameAnimation != null){
						if (frameAnimation.isRunning()){
							frameAnimation.stop();
						}
						frameAnimation = null;
					}
						
					 start_handler();
				}					
			}
		});
        
        // Posting delays the animated background until the view is laid out. The level number is
        // also set as the menu title here, because the options menu may not have existed yet when
        // LoadGame ran.
        view_bg_chang.post(new Runnable() {
            @Override
            public void run() {
            	view_bg_chang.setBackgroundResource(R.drawable.xm_bg_change);
				// Get the background, which has been compiled to an AnimationDrawable object.
            	frameAnimation = (AnimationDrawable) view_bg_chang.getBackground();				
				// Start the animation 
            	frameAnimation.start();
            	if(item_result!=null)
            	    item_result.setTitle(String.valueOf(mylevel));
            }   
       });
    }
        
    /*****************/
    public void start_handler(){    	
    	
    	 // The Handler is created on the thread running the tap listener, so each tick runs there
    	 // and may move views directly.
    	 handler = new Handler();
    	 runnable = new Runnable() {    	    	
    	        public void run() {
    	        	// Collisions are checked before moving, on the points the balls are about to
    	        	// take. Every ordered pair of released balls is tested, so each pair is tested
    	        	// twice; the canRun_t_stop_f test prevents further checks and a second dialog
    	        	// after the first hit.
    	        	for(int k=0;k<=current_view;k++){
    		        	for(int l=0;l<=current_view;l++){
    		        		if((k != l) && canRun_t_stop_f){
    			        		// Example: points (100, 200) and (160, 280) are 100 px apart,
    			        		// which is not below a 98 px diameter, so no collision. Points
    			        		// (100, 200) and (150, 260) are about 78 px apart and do collide.
    			        		double dist = Math.sqrt( Math.pow((path_x[k][path_k[k]]-path_x[l][path_k[l]]),2)
    			        				+ Math.pow((path_y[k][path_k[k]]-path_y[l][path_k[l]]),2) );
    			        		if(dist < view_dimeter){
    			        			// two views collided
    			        			canRun_t_stop_f=false;
    			        			stop_handler();
    			        			// A loss costs 10 points, but the score is clamped at zero
    			        			// before it is saved, so a score of 5 becomes 0, not -5.
    			        			score-=10;
    			        			if(score<0)score=0;
    			        			
    			        			Myclass.Set_game_score(score, getActivity());
    			        			((MainActivity)(getActivity())).killMediaPlayer();
    			        			
    			        			show_result_dialog(getActivity(),false,score);
    			        			
    			        		}
    		        		}
    		        	}
    		        }
    		  			 
    		        // Balls still move in the tick that found a collision, but the repost below is
    		        // skipped, so that is the final move.
    		        for(int k=0;k<=current_view;k++){
    		        	view_arr[k].setX(path_x[k][path_k[k]]);
    		        	view_arr[k].setY(path_y[k][path_k[k]]);
    		        	path_k[k]++;
    		        	// Wrap-around example: with 9 points, indices 0 to 8 are shown and the
    		        	// index then returns to 0. Only the last ball's wrap counts toward
    		        	// loop_no.
    		        	if(path_k[k]>=points[k]){
    		        		if(k == view_no-1)
    		        			loop_no++;
    		        			
    		        		path_k[k]=0;
    		        	}		        			
    		        } 
    		        
    	        	// loop_no counts only laps finished by the last view (view_no-1), so the level
    	        	// is won once that view has passed its starting point twice without any
    	        	// collision on the way, this tick's included. The last view starts moving only
    	        	// after the player has tapped view_no times.
    	        	if(canRun_t_stop_f && loop_no>1){
    	        		
    	        		// A win adds 10 and saves the score, stops the timer and shows the success
    	        		// dialog, whose button moves to the next level.
    	        		score+=10;					        			
    	        		Myclass.Set_game_score(score, getActivity());
    	        		
    	        		canRun_t_stop_f=false;
    	        		stop_handler();
    	        		((MainActivity)(getActivity())).killMediaPlayer();
    	        		show_result_dialog(getActivity(),true,score);
    	        	}
    	        	
    	        	// The runnable reposts itself every 100 ms until a result ends the round.
    	        	if(canRun_t_stop_f)
    	        		handler.postDelayed(this, 100);           	
    	        }
    	    };
    	    
    	    // The first tick waits 100 ms, the same interval as every later one.
    	    if(canRun_t_stop_f)
    	        handler.postDelayed(runnable, 100);
    }
    /*************************************************/
    public void stop_handler(){
    	if(handler!=null){            			
			if(runnable!=null){
				handler.removeCallbacks(runnable);
				runnable=null;
			}
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
    }
    /*************************************************/
    public void RestoreGame() {
    	((MainActivity)(getActivity())).showInterstitial();
    	    	
    	// Replays the current level on the same tracks. The round flag and lap count are reset and
    	// every ball goes back to point 0 of its path, but the geometry and views are not rebuilt,
    	// so a random level keeps its shapes.
    	canRun_t_stop_f=true;
		loop_no=0;
		current_view=-1;
		
		for(int k=0; k<view_no; k++){
			if(view_type[k]=='c'){
				float angleDegrees = 0;
				float angleCircle = (float) java.lang.Math.toRadians(angleDegrees);
        		// Angle 0 places a circle ball at (centre x + shape_radius, centre y), which is
        		// the first point fill_circle generated. The other types start at (left, top),
        		// which is point 0 of every rectangle and line path.
        		view_arr[k].setX((int)(left[k]+shape_radius * Math.cos(angleCircle) - view_radius));
        		view_arr[k].setY((int)(top[k]+shape_radius * Math.sin(angleCircle) - view_radius));
			}	    		
    		else{
        		view_arr[k].setX(left[k] - view_radius);
        		view_arr[k].setY(top[k] - view_radius);
    		}
			// Every ball except the first is dimmed again, as process_level does for a new level.
			if(k>0)
				view_arr[k].setAlpha(0.2f);
			path_k[k]=0;		    	 
		}
					
		// music_t_mute_f being true means music is on: the menu toggle sets it true at the moment
		// it starts playing. So the track restarts here.
		if(MyApp.music_t_mute_f)
			 ((MainActivity)(getActivity())).Player1_play("m0");
    	
	}
    //==================
    public void LoadGame() {      
    	((MainActivity)(getActivity())).showInterstitial();
    	    	
    	// Builds the level stored in mylevel from scratch. It runs at startup, after a won dialog
    	// has increased mylevel, and from the Change Shapes button, where the default branch draws
    	// new random tracks.
    	canRun_t_stop_f=true;
		loop_no=0;
		current_view=-1;
		color_index=0;
		
		// Uses the previous level's view_no to remove its balls. On the first call view_no is
		// still 0, so nothing is removed.
		for(int k=0; k<view_no; k++){
			view_arr[k].setBackground(null);
			mylayout.removeView(view_arr[k]);
			view_arr[k]=null;
		}
					
		add_level();
		
		main_view.setBackground(null);
        
        // DrawBg draws the tracks as the main view's background, using the same geometry arrays
        // that fill_Arr used to build the paths.
        main_view.setBackground(new DrawBg(line_draw_width,
        		mylevel,
        		left,
        		top,
        		right,
        		bottom,
        		color_array,
        		view_type));
		
		// item_result stays null until the options menu has been created; the runnable posted in
		// onActivityCreated covers that case.
		if(item_result!=null)
		    item_result.setTitle(String.valueOf(mylevel));
		 
		if(MyApp.music_t_mute_f)
		     ((MainActivity)(getActivity())).Player1_play("m0");
    }
    /*****************/
    public void process_level(String [] paths) {
    	 // add boxes to view
    	view_arr = new View[view_no];
        // Creates one ball view per track, with colours cycling through color_array, adds each to
        // the layout and dims every ball but ball 0. fill_Arr runs afterwards because it positions
        // the views it finds in view_arr.
        for(int k=0; k<view_no; k++){ 
       	 view_arr[k]=add_view();
       	 mylayout.addView(view_arr[k]);
       	 if(k>0)
       		view_arr[k].setAlpha(0.2f); 
        }
        /***********************************/
        fill_Arr(paths);
    }
    /*********************/
    
    
    /*********************/
    public void add_level() {   
    	// default shape radius
    	shape_radius=(MyApp.scr_width_pix/2)/2;
    	// Each case sets view_no, allocates the geometry arrays, fills them from the screen size
    	// and passes one path string per line track, in track order. Example for level 1 on a 1080
    	// x 1920 screen: rectangle 0 spans x 270..810 and y 555..1095.
    	switch(mylevel) {
			case 1:
		    	 view_no=3;
		    	 
		    	 right = new int[view_no];
		    	 bottom = new int[view_no];
		    	 left = new int[view_no]; 
		    	 top = new int[view_no]; 
	        	 view_type = new char[view_no];
	        	 //rec
	        	 view_type[0]='r';
	        	 view_type[1]='r';
	        	 view_type[2]='r';
	        	 
	        	 left[0] = (MyApp.scr_width_pix/2)-(MyApp.scr_width_pix/4);
        		 top[0]=(MyApp.scr_height_pix/2)-(MyApp.scr_width_pix/2)+(MyApp.scr_width_pix/8);
        		 right[0]=(MyApp.scr_width_pix/2)+(MyApp.scr_width_pix/4);
        		 bottom[0]=(MyApp.scr_height_pix/2)+(MyApp.scr_width_pix/8);
        		 
        		 left[1] = (MyApp.scr_width_pix/8);
        		 top[1]=(MyApp.scr_height_pix/2)-(MyApp.scr_width_pix/8);
        		 right[1]=(MyApp.scr_width_pix/2)+(MyApp.scr_width_pix/8);
        		 bottom[1]=(MyApp.scr_height_pix/2)+(MyApp.scr_width_pix/2)-(MyApp.scr_width_pix/8);
        		 
        		 left[2] = (MyApp.scr_width_pix/2)-(MyApp.scr_width_pix/8);
        		 top[2]=(MyApp.scr_height_pix/2);
        		 right[2]=(MyApp.scr_width_pix/2)+(MyApp.scr_width_pix/2)-(MyApp.scr_width_pix/8);
        		 bottom[2]=(MyApp.scr_height_pix/2)+(MyApp.scr_width_pix/2);
        		 
        		 
        		 process_level(null);

		    	break;
			case 2:
				
		    	 // Three circles of radius shape_radius whose centres form a small triangle around
		    	 // the screen middle. Only left and top are filled, since circle paths read
		    	 // nothing else.
		    	 view_no=3;
		    	 
		    	 left = new int[view_no]; 
		    	 top = new int[view_no]; 
	        	 view_type = new char[view_no];
	        	 
	        	 view_type[0]='c';
	        	 view_type[1]='c';
	        	 view_type[2]='c';
	        	  
		    	 
		    	 left[0] = (MyApp.scr_width_pix/2);
        		 top[0]= (MyApp.scr_height_pix/2)-(MyApp.scr_width_pix/8);
        		 
        		 left[1] = (MyApp.scr_width_pix/2)-(MyApp.scr_width_pix/8);
        		 top[1]= (MyApp.scr_height_pix/2)+(MyApp.scr_width_pix/8);
        		 
        		 left[2] = (MyApp.scr_width_pix/2)+(MyApp.scr_width_pix/8);
        		 top[2]= (MyApp.scr_height_pix/2)+(MyApp.scr_width_pix/8);		     		 
        		 
        		 process_level(null);
				
				break;
			case 3:
				
		    	 view_no=3;
		    	 
		    	 left = new int[view_no]; 
		    	 top = new int[view_no];
		    	 right = new int[view_no];
		    	 bottom = new int[view_no];
	        	 view_type = new char[view_no];
	        	 
	        	 view_type[0]='l';
	        	 view_type[1]='l';
	        	 view_type[2]='l';
	        	  
	        	 // shape_radius grows by half, from 270 to 405 on a 1080 px wide screen. Track 0
	        	 // is a vertical line through the middle, and tracks 1 and 2 are the two diagonals
	        	 // of a square of side 2*shape_radius; track 2 is given right < left for "ruld".
	        	 shape_radius+=(shape_radius*50)/100;	        	 
		    	 
		    	 left[0] = (MyApp.scr_width_pix/2);
        		 top[0]= (MyApp.scr_height_pix/2)-shape_radius;
        		 right[0] = (MyApp.scr_width_pix/2);
        		 bottom[0]= (MyApp.scr_height_pix/2)+shape_radius;
        		 
        		 left[1] = (MyApp.scr_width_pix/2)-shape_radius;
        		 top[1]= (MyApp.scr_height_pix/2)-shape_radius;
        		 right[1] = (MyApp.scr_width_pix/2)+shape_radius;
        		 bottom[1]= (MyApp.scr_height_pix/2)+shape_radius;
        		 
        		 left[2] = (MyApp.scr_width_pix/2)+shape_radius;
        		 top[2]= (MyApp.scr_height_pix/2)-shape_radius;
        		 right[2] = (MyApp.scr_width_pix/2)-shape_radius;
        		 bottom[2]= (MyApp.scr_height_pix/2)+shape_radius;
        		 
        		 process_level(new String[]{"ud","lurd","ruld"});        		
				break;
			case 4:
				
		    	 view_no=3;
		    	 
		    	 left = new int[view_no]; 
		    	 top = new int[view_no];
		    	 right = new int[view_no];
		    	 bottom = new int[view_no];
	        	 view_type = new char[view_no];
	        	 
	        	 view_type[0]='r';
	        	 // The two line tracks are the diagonals of the same square as rectangle 0, so the
	        	 // diagonal balls cross the rectangle's path.
	        	 view_type[1]='l';
	        	 view_type[2]='l';
	        	 
	        	 //rec
	        	 left[0] = (MyApp.scr_width_pix/2)-(MyApp.scr_width_pix/4);
        		 top[0]=(MyApp.scr_height_pix/2)-(MyApp.scr_width_pix/4);
        		 right[0]=(MyApp.scr_width_pix/2)+(MyApp.scr_width_pix/4);
        		 bottom[0]=(MyApp.scr_height_pix/2)+(MyApp.scr_width_pix/4);
	        	 
	        	 //up start  left
	        	 left[1] = (MyApp.scr_width_pix/2)-(MyApp.scr_width_pix/4);
        
        		 top[1]=(MyApp.scr_height_pix/2)-(MyApp.scr_width_pix/4);
        		 right[1]=(MyApp.scr_width_pix/2)+(MyApp.scr_width_pix/4);
        		 bottom[1]=(MyApp.scr_height_pix/2)+(MyApp.scr_width_pix/4);
        		 
        		//up start  right
	        	 left[2] = (MyApp.scr_width_pix/2)+(MyApp.scr_width_pix/4);
        
        		 top[2]=(MyApp.scr_height_pix/2)-(MyApp.scr_width_pix/4);
        		 right[2]=(MyApp.scr_width_pix/2)-(MyApp.scr_width_pix/4);
        		 bottom[2]=(MyApp.scr_height_pix/2)+(MyApp.scr_width_pix/4);
        		  
        		 process_level(new String[]{"lurd","ruld"});
				
				break;
			case 5:
				
		    	 // Four circles centred at x = w/2 ± w/8 and y = h/2 ± w/4, where w and h are the
		    	 // screen width and height.
		    	 view_no=4;
		    	 
		    	 left = new int[view_no]; 
		    	 top = new int[view_no];
	        	 view_type = new char[view_no];
	        	 
	        	 view_type[0]='c';
	        	 view_type[1]='c';
	        	 view_type[2]='c';
	        	 view_type[3]='c';
	        	  
		    	 
		    	 left[0] = (MyApp.scr_width_pix/2)-(MyApp.scr_width_pix/4)+(MyApp.scr_width_pix/8);
        		 top[0]= (MyApp.scr_height_pix/2)-(MyApp.scr_width_pix/4);
        		 
        		 left[1] = (MyApp.scr_width_pix/2)+(MyApp.scr_width_pix/4)-(MyApp.scr_width_pix/8);
        		 top[1]= (MyApp.scr_height_pix/2)-(MyApp.scr_width_pix/4);
        		 
        		 left[2] = (MyApp.scr_width_pix/2)-(MyApp.scr_width_pix/4)+(MyApp.scr_width_pix/8);
        		 top[2]= (MyApp.scr_height_pix/2)+(MyApp.scr_width_pix/4);
        		 
        		 left[3] = (MyApp.scr_width_pix/2)+(MyApp.scr_width_pix/4)-(MyApp.scr_width_pix/8);
        		 top[3]= (MyApp.scr_height_pix/2)+(MyApp.scr_width_pix/4);
        		 
        		
        		 
        		 process_level(null);
				break;
			case 6:
				
		    	 view_no=4;
		    	 
		    	 right = new int[view_no];
		    	 bottom = new int[view_no];
		    	 left = new int[view_no]; 
		    	 top = new int[view_no]; 
	        	 view_type = new char[view_no];
	        	 //rec
	        	 view_type[0]='r';
	        	 view_type[1]='r';
	        	 view_type[2]='r';
	        	 view_type[3]='r';
	        	 
	        	 // Four squares, each of side shape_radius after the 50% growth, one per quadrant,
	        	 // all meeting at the screen centre.
	        	 shape_radius+=(shape_radius*50)/100;	
	        	 
	        	 left[0] = (MyApp.scr_width_pix/2)-shape_radius;
        		 top[0]=(MyApp.scr_height_pix/2)-shape_radius;
        		 right[0]=(MyApp.scr_width_pix/2);
        		 bottom[0]=(MyApp.scr_height_pix/2);
        		 
	        	 
	        	 left[1] = (MyApp.scr_width_pix/2);
        		 top[1]=(MyApp.scr_height_pix/2)-shape_radius;
        		 right[1]=(MyApp.scr_width_pix/2)+shape_radius;
        		 bottom[1]=(MyApp.scr_height_pix/2);
        		 
        		 left[2] = (MyApp.scr_width_pix/2)-shape_radius;
        		 top[2]=(MyApp.scr_height_pix/2);
        		 right[2]=(MyApp.scr_width_pix/2);
        		 bottom[2]=(MyApp.scr_height_pix/2)+shape_radius;
        		 
        		 left[3] = (MyApp.scr_width_pix/2);
        		 top[3]=(MyApp.scr_height_pix/2);
        		 right[3]=(MyApp.scr_width_pix/2)+shape_radius;
        		 bottom[3]=(MyApp.scr_height_pix/2)+shape_radius;
        		 
        		 process_level(null);
				
				break;
			// Two nested rectangles, plus a vertical line that runs through both of them.
			case 7:
		    	 view_no=3;
		    	 
		    	 right = new int[view_no];
		    	 bottom = new int[view_no];
		    	 left = new int[view_no]; 
		    	 top = new int[view_no]; 
	        	 view_type = new char[view_no];
	        	 //rec
	        	 view_type[0]='r'; 
	        	 view_type[1]='r';
	        	 view_type[2]='l';
	        	  	        	
        		 
	        	 left[0] = (MyApp.scr_width_pix/2)-(MyApp.scr_width_pix/4)-(MyApp.scr_width_pix/8);
        		 top[0]=(MyApp.scr_height_pix/2)-(MyApp.scr_width_pix/4)-(MyApp.scr_width_pix/8);
        		 right[0]=(MyApp.scr_width_pix/2)+(MyApp.scr_width_pix/4)+(MyApp.scr_width_pix/8);
        		 bottom[0]=(MyApp.scr_height_pix/2)+(MyApp.scr_width_pix/4)+(MyApp.scr_width_pix/8);
	        	 
	        	 
	        	 left[1] = (MyApp.scr_width_pix/2)-(MyApp.scr_width_pix/4);
        		 top[1]=(MyApp.scr_height_pix/2)-(MyApp.scr_width_pix/4);
        		 right[1]=(MyApp.scr_width_pix/2)+(MyApp.scr_width_pix/4);
        		 bottom[1]=(MyApp.scr_height_pix/2)+(MyApp.scr_width_pix/4);
        		 
        		//up  draw
	        	 left[2] = (MyApp.scr_width_pix/2);        
        		 top[2]=(MyApp.scr_height_pix/2)-(MyApp.scr_width_pix/4)-(MyApp.scr_width_pix/8);
        		 right[2]=(MyApp.scr_width_pix/2);
        		 bottom[2]=(MyApp.scr_height_pix/2)+(MyApp.scr_width_pix/4)+(MyApp.scr_width_pix/8);
        		 
        		         		 
        		 process_level(new String[]{"ud"});
				
				break;
			case 8:
				
		    	 view_no=4;
		    	 
		    	 left = new int[view_no]; 
		    	 top = new int[view_no];
		    	 right = new int[view_no];
		    	 bottom = new int[view_no];
	        	 view_type = new char[view_no];
	        	 
	        	 view_type[0]='l';
	        	 view_type[1]='l';
	        	 view_type[2]='l';
	        	 view_type[3]='l';
	        	  
	        	 // Three horizontal "lr" lines at the top, middle and bottom, and one vertical
	        	 // "ud" line through the centre. The path strings are listed in track order.
	        	 shape_radius+=(shape_radius*50)/100;	        	 
		    	 
		    	 left[0] = (MyApp.scr_width_pix/2)-shape_radius;
        		 top[0]= (MyApp.scr_height_pix/2)-shape_radius;
        		 right[0] = (MyApp.scr_width_pix/2)+shape_radius;
        		 bottom[0]= (MyApp.scr_height_pix/2)-shape_radius;
        		 
        		 left[1] = (MyApp.scr_width_pix/2)-shape_radius;
        		 top[1]= (MyApp.scr_height_pix/2);
        		 right[1] = (MyApp.scr_width_pix/2)+shape_radius;
        		 bottom[1]= (MyApp.scr_height_pix/2);
        		 
        		 left[2] = (MyApp.scr_width_pix/2)-shape_radius;
        		 top[2]= (MyApp.scr_height_pix/2)+shape_radius;
        		 right[2] = (MyApp.scr_width_pix/2)+shape_radius;
        		 bottom[2]= (MyApp.scr_height_pix/2)+shape_radius;
        		 
        		 left[3] = (MyApp.scr_width_pix/2);
        		 top[3]= (MyApp.scr_height_pix/2)-shape_radius;
        		 right[3] = (MyApp.scr_width_pix/2);
        		 bottom[3]= (MyApp.scr_height_pix/2)+shape_radius;
        		 
        		 process_level(new String[]{"lr","lr","lr","ud"});
				break;
			case 9:
				
		    	 view_no=3;
		    	 
		    	 right = new int[view_no];
		    	 bottom = new int[view_no];
		    	 left = new int[view_no]; 
		    	 top = new int[view_no]; 
	        	 view_type = new char[view_no];
	        	 //rec
	        	 view_type[0]='r';
	        	 view_type[1]='r';
	        	 view_type[2]='l';
	        	 
	        	 // Two rectangles, one above and one below the centre, with a short vertical line
	        	 // between them.
	        	 left[0] = (MyApp.scr_width_pix/2)-(MyApp.scr_width_pix/4);
        		 top[0]=(MyApp.scr_height_pix/2)-(MyApp.scr_width_pix/4)-(MyApp.scr_width_pix/8);
        		 right[0]=(MyApp.scr_width_pix/2)+(MyApp.scr_width_pix/4);
        		 bottom[0]=(MyApp.scr_height_pix/2)-(MyApp.scr_width_pix/8);
        		 
        		 left[1] = (MyApp.scr_width_pix/2)-(MyApp.scr_width_pix/4);
        		 top[1]=(MyApp.scr_height_pix/2)+(MyApp.scr_width_pix/8);
        		 right[1]=(MyApp.scr_width_pix/2)+(MyApp.scr_width_pix/4);
        		 bottom[1]=(MyApp.scr_height_pix/2)+(MyApp.scr_width_pix/4)+(MyApp.scr_width_pix/8);
        		 
        		 left[2] = (MyApp.scr_width_pix/2);
        		 top[2]=(MyApp.scr_height_pix/2)-(MyApp.scr_width_pix/8);
        		 right[2]=(MyApp.scr_width_pix/2);
        		 bottom[2]=(MyApp.scr_height_pix/2)+(MyApp.scr_width_pix/8);
        		 
        		 process_level(new String[]{"ud"});
				break;
			// Two circles centred above and below the middle, plus a vertical line from the upper
			// circle's centre down to the screen centre.
			case 10:
			    	 view_no=3;
			    	 
			    	 left = new int[view_no]; 
			    	 top = new int[view_no]; 
			    	 right = new int[view_no];
			    	 bottom = new int[view_no];
		        	 view_type = new char[view_no];
		        	 
		        	 view_type[0]='c';
		        	 view_type[1]='c';
		        	 view_type[2]='l';
		        	 
		        	 
		        	 left[0] = (MyApp.scr_width_pix/2);
		        	 top[0]=(MyApp.scr_height_pix/2)-(MyApp.scr_width_pix/4);
		        	 
		        	 left[1] = (MyApp.scr_width_pix/2);
		        	 top[1]=(MyApp.scr_height_pix/2)+(MyApp.scr_width_pix/4);
		        	 
		        	 left[2] = (MyApp.scr_width_pix/2);
		        	 top[2]=(MyApp.scr_height_pix/2)-(MyApp.scr_width_pix/4);
		        	 right[2]=(MyApp.scr_width_pix/2);
		        	 bottom[2]=(MyApp.scr_height_pix/2);		        	 
		        	
		    		
		    		 process_level(new String[]{"ud"});					
					break;
			// Levels 11 and above draw three random tracks. At most one of them may be a line,
			// because paths holds a single string and fill_Arr consumes one string per line track.
			default:
				// level 11,...
		    	 view_no=3;
		    	 
		    	 view_type = new char[view_no]; 
		    	 left = new int[view_no]; 
		    	 top = new int[view_no]; 
		    	 right = new int[view_no]; 
		    	 bottom = new int[view_no]; 
	        	 Random r = new Random();
	        	 
	        	 String [] paths = null;
	        	 boolean line_t_loaded_f=true; 
	        	 
	        	 for(int k=0;k<view_no;k++) {
	        		//select shape
		        	 int rand_no;		        			
		        	 // rand_no is 0, 1 or 2. Once a line has been picked, the loop redraws until
		        	 // it gets 0 or 1.
		        	 do {
		        		 rand_no= (int) (3.0 * Math.random());
		        	 }while(rand_no>=2 && !line_t_loaded_f);
		        	 
        			 if(rand_no==0) {
		        		 view_type[k]='r';
		        		 
		        		 
		        		 // left falls in [w/2 - shape_radius, w/2] and right in [w/2 + w/8, w/2 +
		        		 // shape_radius]. With w = 1080 and shape_radius 270, that is 270..540 and
		        		 // 675..810.
		        		 left[k] = r.nextInt((MyApp.scr_width_pix/2) - ((MyApp.scr_width_pix/2)-shape_radius) + 1) + (MyApp.scr_width_pix/2) - shape_radius;
		        		 right[k] = r.nextInt(shape_radius + (MyApp.scr_width_pix/2) - ((MyApp.scr_width_pix/2)+(MyApp.scr_width_pix/8)) + 1) + (MyApp.scr_width_pix/2) + (MyApp.scr_width_pix/8);
		            	 
		        		 // The rectangle is widened to at least 2*shape_radius, so it is never
		        		 // narrower than it is tall. For example, left 540 with right 700 becomes
		        		 // right 1080.
		        		 if(right[k]-left[k]<shape_radius*2)
		        			 right[k]= left[k] + shape_radius*2;
		            	 		            	 
		        		 // top falls in [h/2 - shape_radius, h/2], and the height is fixed at
		        		 // 2*shape_radius.
		        		 top[k] = r.nextInt((MyApp.scr_height_pix/2) - ((MyApp.scr_height_pix/2)-shape_radius) + 1) + (MyApp.scr_height_pix/2) - shape_radius;
		        		 
		        		 bottom[k]= top[k] + shape_radius*2;
		        		 
		        		 
		        	 }else if(rand_no==1) {
		        		 view_type[k]='c'; 
		        		 
		        		 // The circle centre lies within shape_radius of the screen centre on each
		        		 // axis: nextInt(2*shape_radius + 1) is added to the middle minus
		        		 // shape_radius.
		        		 left[k] = r.nextInt((MyApp.scr_width_pix/2) + shape_radius - ((MyApp.scr_width_pix/2)-shape_radius) + 1) + (MyApp.scr_width_pix/2) - shape_radius;
		        		 
		        		 top[k] = r.nextInt((MyApp.scr_height_pix/2) + shape_radius - ((MyApp.scr_height_pix/2)-shape_radius) + 1) + (MyApp.scr_height_pix/2) - shape_radius;
		            	 
		        	 }else if(rand_no>=2) {
		        		 view_type[k]='l';
		        		 // A line uses the enlarged radius, and a coin flip then chooses which
		        		 // diagonal it runs along.
		        		 shape_radius+=(shape_radius*50)/100;	
		        		 
		        		 if(r.nextInt(2)==0) {
	        	
		        			 left[k]=(MyApp.scr_width_pix/2)-shape_radius;
		     	        	 top[k]=(MyApp.scr_height_pix/2)-shape_radius;
		     	        	 right[k]=(MyApp.scr_width_pix/2)+shape_radius;
		     	        	 bottom[k]=(MyApp.scr_height_pix/2)+shape_radius;
		     	        	 
		     	        	 paths = new String[]{"lurd"};
		     	        	 line_t_loaded_f=false;
		            	
				        }else{
				       
				        	left[k]=(MyApp.scr_width_pix/2)+shape_radius;
				        	top[k]=(MyApp.scr_height_pix/2)-shape_radius;
				        	right[k]=(MyApp.scr_width_pix/2)-shape_radius;
				        	bottom[k]=(MyApp.scr_height_pix/2)+shape_radius;
				        	
				        	paths = new String[]{"ruld"};
				        	line_t_loaded_f=false; 
				          }
		        		 // Dividing by 1.5 undoes the 50% growth for the remaining tracks; for
		        		 // example 270 grows to 405 and returns to 270.
		        		 shape_radius=(int)(shape_radius/1.5); // shrink back
		        	 }
	        	 }
	        	 
	        	 // paths stays null when no line was picked; fill_Arr reads it only for line
	        	 // tracks.
	        	 process_level(paths);
				  
				break;
    	} 
    }
    /************************************************/
    // fill path arrays for all views
	public void fill_Arr(String [] paths) {
		
		// Allocates per-ball path storage for the current view_no and sends each track to its
		// builder. indx walks through paths separately from k, so the i-th line track receives the
		// i-th string.
		path_k = new int [view_no];
		
		for(int k=0;k<path_k.length;k++)
			path_k[k] = 0;
		path_x = new int [view_no][];
		path_y = new int [view_no][];
		points = new int [view_no];
		
		int indx=0;
		
		for(int k=0;k<view_no;k++){
			if(view_type[k] == 'c'){
				fill_circle(k);
			}				
			else if(view_type[k] == 'r'){ 
				fill_rec(k);
			}
			else{
				fill_line(k, paths[indx]);
				indx++;
			}			
		}
	}
    /****************************************************/ 
    
    // simple colored view for one moving shape
    public View add_view() {    	    		
		 // Makes a plain view whose background is a radial gradient in the next palette colour,
		 // then advances color_index and wraps it to 0 after the last entry. With three colours,
		 // the balls get entries 0, 1, 2, 0.
		 View vv= new View(getActivity());
		 vv.setBackground(getGradient(color_array[color_index]));
		 vv.setLayoutParams(lp); 
		 
		 if(color_index>=color_array.length-1)
			 color_index=0;
		 else
			 color_index++;
		 return vv;
    }
//===================================================	
    // fill rec paths 
    public void fill_rec(int indx) {
    	
    	// Walks the rectangle clockwise in steps of step pixels: the top edge left to right, the
    	// right edge down, the bottom edge right to left, and the left edge up. Each edge stops
    	// before its end corner, which is the start of the next edge, so no corner appears twice.
    	// The counting pass and the filling pass must use identical loops, since the arrays are
    	// sized by the first.
    	int x = left[indx] - view_radius;
    	int points_count=0;
    	
    	// Example with left 270, right 810, view_radius 49 and step 60: x runs 221, 281 up to 701,
    	// which is 9 points, and stops because 761 is not below 761.
    	while(! (x >= (right[indx]-view_radius) ) ) {
    		points_count++;
    		x += step;
    	}
    	int y = top[indx] - view_radius;
    	while(! (y >= (bottom[indx]-view_radius) ) ) {
    		points_count++;	    		
    		y += step;
    	}
    	x = right[indx] - view_radius;
    	while(! (x <= (left[indx]-view_radius) ) ) {
    		points_count++;	    		
    		x -= step;
    	}
    	y = bottom[indx] - view_radius;
    	while(! (y  <= (top[indx]-view_radius) ) ) {
    		points_count++;	    		
    		y -= step;
    	}
	    	      	
    	path_x[indx] = new int [points_count];
    	path_y[indx] = new int [points_count];
    	points[indx] = points_count;
    	
    	int k=0;
    	// left to right
    	x = left[indx] - view_radius;
    	while(! (x >= (right[indx]-view_radius) ) ) {
    		path_x[indx][k] = x;//left..right
    		path_y[indx][k] = top[indx] - view_radius;
    		k++;
    		x += step;
    	}
    	
    	// top to bottom
    	y = top[indx] - view_radius;
    	while(! (y >= (bottom[indx]-view_radius) ) ) {
    		path_x[indx][k] = right[indx] - view_radius;
    		path_y[indx][k] = y;//top..bottom
    		k++;
    		y += step;
    	}
    	
    	// right to left
    	x = right[indx] - view_radius;
    	while(! (x <= (left[indx]-view_radius) ) ) {
    		path_x[indx][k] = x;//right..left
    		path_y[indx][k] = bottom[indx] - view_radius;
    		k++;
    		x -= step;
    	}
    	// bottom to top
    	y = bottom[indx] - view_radius;
    	while(! (y  <= (top[indx]-view_radius) ) ) {
    		path_x[indx][k] = left[indx] - view_radius;
    		path_y[indx][k] = y;//bottom..top
    		k++;
    		y -= step;
    	}  	
    	
    	// The ball is placed on point 0, the rectangle's top-left corner.
    	view_arr[indx].setX(left[indx] - view_radius);
    	view_arr[indx].setY(top[indx] - view_radius);
    }
    /*****************************************************/
    
    // fill circles views
    public void fill_circle(int indx) {
    	
    	int count=0;
    	
    	// The angle advances by step/3 degrees using integer division, where step is 30 * density
    	// px. At density 2, step is 60, so the angle grows by 20 degrees per point and the circle
    	// has 18 points. The counting loop and the generating loop use the same increment, so the
    	// arrays are filled exactly.
    	for (int angleDegrees = 0; angleDegrees < 360; angleDegrees += step/3)
    		count++;
    	
    	path_x[indx] = new int [count];
    	path_y[indx] = new int [count];
    	points[indx] = count;
    	count=0;
    	
    	// generate paths
    	float angleDegrees=0;
		for (angleDegrees = 0; angleDegrees < 360; angleDegrees += step/3) {
			float angleCircle = (float) java.lang.Math.toRadians(angleDegrees);
			// Screen y grows downwards, so rising angles move the ball clockwise. Subtracting
			// view_radius turns the point on the circle into the view's top-left corner.
			path_x[indx][count] = (int)(left[indx]+shape_radius * Math.cos(angleCircle) - view_radius);
			path_y[indx][count] = (int)(top[indx]+shape_radius * Math.sin(angleCircle) - view_radius);
			count++;				
		}
		
		angleDegrees = 0;
		float angleCircle = (float) java.lang.Math.toRadians(angleDegrees);
		// The ball starts at angle 0, the rightmost point of the circle, which is path point 0.
		view_arr[indx].setX((int)(left[indx]+shape_radius * Math.cos(angleCircle) - view_radius));
		view_arr[indx].setY((int)(top[indx]+shape_radius * Math.sin(angleCircle) - view_radius));
    }
	/*******/
    
    // paths for line shapes
    public void fill_line(int indx, String path) {
    	// Lines advance step/2 pixels per tick and travel out and back, so each path returns to
    	// where it started.
    	int points_count=0;
    	/***********************************************/
    	//count marks
    	if(path == "ud" || path == "lurd" || path=="ruld") {
    		// Vertical and diagonal paths are counted along y, once for the run down and once for
    		// the run back up. Any other string, here "lr", is counted along x.
    		int y = top[indx] - view_radius;
    		//up start left
    		while(! (y >= (bottom[indx]-view_radius) ) ) {
        		points_count++;
        		y += step/2;
        	}
    		//up start right
	    	 y = bottom[indx] - view_radius;
	    	 while(! (y  <= (top[indx]-view_radius) ) ) {
	    		points_count++;	    		
	    		y -= step/2;
	    	 }
    		
    	}else{ 
	    	int x = left[indx] - view_radius;
	    	
	    	while(! (x >= (right[indx]-view_radius) ) ) {
	    		points_count++;
	    		x += step/2;
	    	}
	    	
	    	x = right[indx] - view_radius;
	    	
	    	while(! (x <= (left[indx]-view_radius) ) ) {
	    		points_count++;	    		
	    		x -= step/2;
	    	}
    	}
    	/***********************************************/
    	 
    	path_x[indx] = new int [points_count];
    	path_y[indx] = new int [points_count];
    	points[indx] = points_count;
    	
    	int k=0;
    	// For "ud" the ball goes down at x = left and up at x = right. The levels give equal left
    	// and right, so the ball retraces a single vertical line.
    	if(path.equals("ud")) {
    		int y = top[indx] - view_radius;
    		while(! (y >= (bottom[indx]-view_radius) ) ) {
        		path_x[indx][k] = left[indx] - view_radius;
        		path_y[indx][k] = y;//top..down
        		k++;
        		y += step/2; 
        	}
    		
    		y = bottom[indx] - view_radius;
	    	while(! (y  <= (top[indx]-view_radius) ) ) {
	    		path_x[indx][k] = right[indx] - view_radius;
	    		path_y[indx][k] = y;//bottom..up
	    		k++;
	    		y -= step/2;
	    	} 
    	}else if(path.equals("lr")) {
    		// For "lr" the ball goes right along y = top and back along y = bottom. Callers give
    		// equal top and bottom, so it is one horizontal line travelled there and back.
    		int x = left[indx] - view_radius;
        	while(! (x >= (right[indx]-view_radius) ) ) {
        		
        		path_x[indx][k] = x;
        		path_y[indx][k] = top[indx] - view_radius;
        		k++;
        		x += step/2;
        	}
        	x = right[indx] - view_radius;
	    	while(! (x <= (left[indx]-view_radius) ) ) {
	    		
	    		path_x[indx][k] = x;
	    		path_y[indx][k] = bottom[indx] - view_radius;
	    		k++;
	    		x -= step/2;
	    	}
	    	view_arr[indx].setX(left[indx] - view_radius);
	    	view_arr[indx].setY(top[indx] - view_radius);
        	return; 
    	}else if(path.equals("lurd")) {
    		// x moves step/2 for every step/2 of y, so the ball runs down-right at 45 degrees from
    		// (left, top), then back up-left from (right, bottom). The two runs meet the box
    		// corners only when the box is as wide as it is tall, as the callers set it.
    		int y = top[indx] - view_radius;
    		int x_inc = 0;
    		int s=0;
    		while(! (y >= (bottom[indx]-view_radius) ) ) {
        		path_x[indx][k] = left[indx] + x_inc - view_radius;
        		path_y[indx][k] = y;
        		k++;
        		
        		x_inc+=step/2;
        		y += step/2; 
        	}
    	 		
    		y = bottom[indx] - view_radius;
	    	while(! (y  <= (top[indx]-view_radius) ) ) {
	    		path_x[indx][k] = right[indx] - s - view_radius;
	    		path_y[indx][k] = y;
	    		k++;
	    		s+=step/2;
	    		y -= step/2;
	    	}
	    	view_arr[indx].setX(left[indx] - view_radius);
	    	view_arr[indx].setY(top[indx] - view_radius);
	    	return;
    	}else if(path.equals("ruld")) {
    		// Mirror of "lurd" for right < left: x shrinks on the way down from (left, top) and
    		// grows on the way up from (right, bottom), so the ball runs down-left and back.
    		int y = top[indx] - view_radius;
    		int x_inc = 0;
    		int s=0;
    		while(! (y >= (bottom[indx]-view_radius) ) ) {
        		path_x[indx][k] = left[indx] - x_inc - view_radius;
        		path_y[indx][k] = y;
        		k++; 
        		x_inc+=step/2;
        		y += step/2; 
        	}
    	 		
    		y = bottom[indx] - view_radius;
	    	while(! (y  <= (top[indx]-view_radius) ) ) {
	    		path_x[indx][k] = right[indx] + s - view_radius;
	    		path_y[indx][k] = y;
	    		k++;
	    		s+=step/2;
	    		y -= step/2;
	    	}
	    	view_arr[indx].setX(left[indx] - view_radius);
	    	view_arr[indx].setY(top[indx] - view_radius);
	    	return;
    	}
    	///////////////////////////
    	view_arr[indx].setX(left[indx] - view_radius);
    	view_arr[indx].setY(top[indx] - view_radius);
    }
    
 
    
    //////////////////////////////////////////////
	public GradientDrawable getGradient(int color) {
		// Builds a radial gradient from opaque white at the centre, through the given colour, to
		// white again, drawn as an oval. The gradient radius is one seventh of the screen width,
		// larger than the ball radius of one twenty-second of the width, so only the inner part of
		// the gradient lies inside the ball.
		GradientDrawable gd = new GradientDrawable();
		int [] colors = { 0xffffffff, color, 0xffffffff };
	    gd.setColors(colors);
	    gd.setGradientType (GradientDrawable.RADIAL_GRADIENT);
	    gd.setGradientRadius(MyApp.scr_width_pix/7);
	    gd.setGradientCenter(0.5f, 0.5f);
	    gd.setShape(GradientDrawable.OVAL);
	    return gd;
	}
	/**********************************************************/
    
    /***************************/ 
    public void show_result_dialog(Activity a,final boolean complete_t_failed_f,int score) {
        // The dialog cannot be cancelled or dismissed by an outside tap, so the only way on is
        // through its buttons, which start the next round. The score parameter hides the field and
        // is only the value to display.
        final AlertDialog ad = new AlertDialog.Builder(a).create();
        ad.setCancelable(false);
        ad.setCanceledOnTouchOutside(false);
         
        String but1=null; 
        //load layout
        View v = LayoutInflater.from(a).inflate(R.layout.result_layout, null);
        TextView tx = v.findViewById(R.id.txt_result);
        Myclass.SetTextSize(tx, MyApp.font_size);
        
        ImageView img = v.findViewById(R.id.img_result);
        img.getLayoutParams().height = MyApp.scr_width_pix/2;
        
        // The text spans three lines, for example "LEVEL COMPLETE", "SCORE=40", "+10".
        if(complete_t_failed_f) {
        
	        tx.setText(""+"LEVEL COMPLETE"+"\nSCORE="+score+"\n+10");
	        /***************************************/	
			
	        img.setImageResource(R.drawable.ic_complete);
			
			but1=MyApp.Next_level;
        }else {
        	tx.setText(""+"LEVEL FAILED"+"\nSCORE="+score+"\n-10");
        	img.setImageResource(R.drawable.ic_failed);
			but1=MyApp.Try_again;
        }
        
        ad.setView(v);
        ad.setButton(AlertDialog.BUTTON_POSITIVE, but1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// On a win the level number is increased, saved and the new level built; on a loss
            	// the same tracks are replayed.
            	if(complete_t_failed_f) {
            		mylevel++;
                	Myclass.Set_game_level(mylevel,getActivity());
            		LoadGame();            		
            	}else            		
            		RestoreGame();
            }                   
       });
        // After a failed random level (11 or higher), a second button rebuilds the level through
        // LoadGame, so add_level draws new random shapes instead of replaying the old ones.
        if(mylevel>=11 && complete_t_failed_f == false)
        ad.setButton(AlertDialog.BUTTON_NEGATIVE, MyApp.Change_Shapes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	LoadGame();        		
            }                   
       });
        ad.show();
         
        // The dialog buttons exist only after show(), so they are styled here;
        // android.R.id.button1 and button2 are the positive and negative buttons. Any failure
        // while styling is ignored and the dialog stays usable.
        try{
	        ((Button)ad.findViewById(android.R.id.button1)).setTextSize(TypedValue.COMPLEX_UNIT_SP,MyApp.font_size);
			((Button)ad.findViewById(android.R.id.button1)).setTextColor(a.getResources().getColor(R.color.alert_text_color));
			if(mylevel>=11 && complete_t_failed_f == false) {
				((Button)ad.findViewById(android.R.id.button2)).setTextSize(TypedValue.COMPLEX_UNIT_SP,MyApp.font_size);
				((Button)ad.findViewById(android.R.id.button2)).setTextColor(a.getResources().getColor(R.color.alert_text_color));
			}				
        }catch(Exception e) {
        }       
     }
   
    
/************************************************************************/
	private MenuItem item_result;
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {   
    	// The music icon reflects the current flag. item_result is kept so the level number can be
    	// shown as this item's title.
    	inflater.inflate(R.menu.levels_menu, menu);
    	MenuItem item_music=menu.findItem(R.id.menu_music);
		if(!MyApp.music_t_mute_f)
			item_music.setIcon(R.drawable.ic_music_mute);
		else
			item_music.setIcon(R.drawable.ic_music);
		item_result=menu.findItem(R.id.menu_level);
		
    	super.onCreateOptionsMenu(menu, inflater);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    try {	
	        switch(item.getItemId()) {
	        case R.id.menu_share:
	        	Myclass.request_share(getActivity(), true);	        	
	            return true;
	        case R.id.menu_star:
	        	Myclass.request_stars(getActivity(), true);	        	
	            return true;
	        case R.id.menu_music:
	        	// Toggling flips the flag, then either starts the track or kills the player, and
	        	// swaps the icon to match.
	        	if(!MyApp.music_t_mute_f) {
	        		MyApp.music_t_mute_f=true;
	        		item.setIcon(R.drawable.ic_music);
	        		
	        		((MainActivity)getActivity()).Player1_play("m0");
	        		
				}else {
					MyApp.music_t_mute_f=false;
					item.setIcon(R.drawable.ic_music_mute);
					
					((MainActivity)(getActivity())).killMediaPlayer();  
				}
	        	return true;
			// Shows the level and score in a message, for example "LEVEL 3" and "SCORE=20".
			case R.id.menu_level:
	        	Myclass.Show_message(getActivity(), null, "LEVEL "+mylevel+"\nSCORE="+score);
	        	return true;
	        }
        }catch(Exception ex) {
			// Any failure inside the cases falls back to the default menu handling.
			return super.onOptionsItemSelected(item);
		}
	    return super.onOptionsItemSelected(item);
}
    //--------------------------------------------------------------------
    @Override
	public void onDestroyView() {
    // The tick loop is stopped first so that no pending runnable runs against the arrays nulled
    // below. The animation and background are released, the view and array references are dropped,
    // and the music is stopped. Errors are swallowed so super.onDestroyView is still reached.
    try {	
    	if(handler!=null) {
    		stop_handler();
    	}
    	
    	if(frameAnimation != null){
			if (frameAnimation.isRunning()){
				frameAnimation.stop();
			}
			frameAnimation = null;
		}
    	
    	if(main_view!=null) {
    		main_view.setBackground(null);
    	}
    	
    	// nullify basic
    	if(points!=null)
    		points=null;
    	
    	if(color_array!=null)
    		color_array=null;
    
    	
    	if(left!=null)
    		left=null;
    	
    	if(top!=null)
    		top=null;
    	
    	if(right!=null)
    		right=null;
    	
    	if(bottom!=null)
    		bottom=null;
    	
    	if(path_x!=null)
    		path_x=null;
    	
    	if(path_y!=null)
    		path_y=null;
    	
    	if(path_k!=null)
    		path_k=null;
    	
    	if(lp!=null)
    		lp=null;
    	
    	if(view_arr!=null)
    		view_arr=null;
    	
    	if(view_type!=null)
    		view_type=null;
    	
    	if(mylayout!=null)
    		mylayout=null;
    		    	
    	
    	if(main_view!=null)
    		main_view=null;
    	
    	((MainActivity)(getActivity())).killMediaPlayer();
    	
    	if(item_result!=null)
    		item_result=null;
    	
    }catch(Exception e) {}
    
		super.onDestroyView();
	}
}
