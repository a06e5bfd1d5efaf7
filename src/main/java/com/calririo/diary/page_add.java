/*
 * Edits one diary day: onCreate loads the WoDiery row whose date equals the timestamp in the
 * launching intent into fields, tile click handlers change those fields through toggles and picker
 * dialogs, and DrawUI repaints the tiles from them after each change. Nothing reaches the database
 * until WriteToBD runs. It updates or inserts the day's row, then rewrites the mark column on
 * neighbouring days so a start mark (1) is followed by in-between days (3) and an end mark (2). It
 * then stores the latest start and end dates in shared preferences and opens WomanDiary. When the
 * swonoff preference is on (its default), the fourteen tiles slide in on resume and slide out
 * before leaving, and the field mode tells onAnimationEnd which direction just finished.
 */
package com.calririo.diary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.database.DatabaseDiary;
import com.database.DatabaseOpenHelper;
import com.database.ManController;
import com.picker.lib.ChestPicker;
import com.picker.lib.HipPicker;
import com.picker.lib.PressurePicker;
import com.picker.lib.PulsPicker;
import com.picker.lib.TempPicker;
import com.picker.lib.WaistPicker;
import com.picker.lib.WeightPicker;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.calririo.diary.light.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

/**
 * The activity registers itself as the listener for its own slide animations. Only anim1 is given
 * that listener, so onAnimationEnd runs once per slide pass rather than once per tile.
 */
public class page_add extends Activity implements Animation.AnimationListener  {

	/**
	 * The fourteen tile containers, button1 to button14 in the layout. onResume, animOnStart and
	 * animOnEnd act on all of them, while onAnimationEnd hides only Button1 to Button6.
	 */
	LinearLayout Button1,Button2,Button3,Button4,Button5,Button6,Button7,Button8,Button9,Button10,Button11,Button12,Button13,Button14;
	
	/**
	 * Slide animations, one per tile. They are reloaded from resources on every pass so each tile
	 * gets a freshly chosen direction, and anim1 is the one that carries the listener.
	 */
	Animation anim1,anim2,anim3,anim4,anim5,anim6,anim7,anim8,anim9,anim10,anim11,anim12,anim13,anim14;
	
	private SharedPreferences mSettings;
	
	/**
	 * Free-text note. It stays empty when the day has no row, and DrawUI leaves the note view
	 * untouched while it is empty or null.
	 */
	private String note="";
	/**
	 * nachkonper is the day's mark as edited on this page: 0 none, 1 start, 2 end, 3 a day between
	 * them, matching what WriteToBD writes onto neighbouring days.
	 */
	private int nachkonper,nachkonperFromStart;
	/**
	 * Ten digits, one per symptom, unpacked into sim1 to sim10 in onCreate and rebuilt from them
	 * in WriteToBD. The default "0" is too short to unpack, so every flag starts at 0 for a new
	 * day.
	 */
	private String symptoms="0";
	/**
	 * Mood flags, checked when 1. The dialog only ever assigns 0 or 1, but onCreate copies
	 * whatever digit the stored string holds at each position.
	 */
	private int mood1,mood2,mood3,mood4,mood5,mood6,mood7,mood8,mood9,mood10;
	/**
	 * Symptom flags with the same rule as the mood flags: 1 shows a checkmark in the dialog, and
	 * any other digit shows none.
	 */
	private int sim1,sim2,sim3,sim4,sim5,sim6,sim7,sim8,sim9,sim10;
	/**
	 * Ten-digit mood string, packed and unpacked exactly like symptoms.
	 */
	private String mood="0";
	/**
	 * Compared against the string "1". Any other value, including null, counts as unchecked, and
	 * the toggle turns it into "1".
	 */
	private String tablet="0";
	/**
	 * 1 means checked. LinearLayoutClick6 turns any other value into 1 and turns 1 into 0.
	 */
	private int sex;
	/**
	 * Held in tenths: 366 is shown as 36.6. A value of 0 means no reading and blanks the text
	 * view.
	 */
	private int temp;
    /**
     * Weight in tenths of the selected unit, like temp. Waist, chest and hip below use the same
     * tenths scheme, with 0 meaning unset.
     */
    private int weight;
    private int waist;
    private int chest;
    private int hip;
    /**
     * Two readings packed as right-aligned three-character numbers with one space between them, as
     * built by String.format("%3d") in the pressure dialog, for example "120  80". The default "0"
     * is shorter than seven characters and shows as blank.
     */
    private String pressure="0";
    /**
     * Whole beats as chosen on the pulse picker. 0 means unset and blanks the tile.
     */
    private int heartrate;
	 
	/**
	 * nachPer gets the checkmark for mark 1 and konPer for mark 2. imtablet and imagesex mirror
	 * tablet and sex.
	 */
	ImageView konPer,nachPer,imtablet,imagesex;
	TextView TextViewNote,tvdate,twtemp,twweight,twwaist,twchest,twhip,twpressure,twpuls;

	/**
	 * date and dateLong both receive the intent's timestamp. dateLong is used in the WoDiery
	 * queries and date in the writes, so the two must stay equal for an update to hit the row that
	 * was queried. Without extras both stay 0.
	 */
	private long date; 
	long dateLong;
	
	/**
	 * 0 while the tiles come in, 1 once leaving has started from the back key or WriteToBD.
	 * onAnimationEnd hides tiles only in mode 1, so the end of the entry animation leaves them
	 * visible.
	 */
	int mode;
	
	/**
	 * Unit choices, re-read from preferences on every DrawUI call and defaulting to 1.
	 */
	int weight_unit,length_unit,degrees_unit;
	
	/**
	 * The mark passed by the launcher. Bundle.getInt returns 0 when the key is absent, and 0 never
	 * overrides the stored mark.
	 */
	int NachKonPerFromAnimal=0;
	
    AdView adView;
	
	 /**
	  * Filled by readALLWoDiery in the end-mark and picker handlers and cleared in onDestroy.
	  * WriteToBD uses its own local list of the same name, not this field.
	  */
	 ArrayList<DatabaseDiary.WoDiery> listALLWoDiery;	
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_add);
		
	    mSettings = PreferenceManager.getDefaultSharedPreferences(this);
		
	     Button1=(LinearLayout) findViewById(R.id.button1);
	     Button2=(LinearLayout) findViewById(R.id.button2);  
	     Button3=(LinearLayout) findViewById(R.id.button3);
	     Button4=(LinearLayout) findViewById(R.id.button4);
	     Button5=(LinearLayout) findViewById(R.id.button5);  
	     Button6=(LinearLayout) findViewById(R.id.button6);
	     Button7=(LinearLayout) findViewById(R.id.button7);  
	     Button8=(LinearLayout) findViewById(R.id.button8);
	     Button9=(LinearLayout) findViewById(R.id.button9);  
	     Button10=(LinearLayout) findViewById(R.id.button10);
	     Button11=(LinearLayout) findViewById(R.id.button11);  
	     Button12=(LinearLayout) findViewById(R.id.button12);
	     Button13=(LinearLayout) findViewById(R.id.button13);  
	     Button14=(LinearLayout) findViewById(R.id.button14);
	     
	     nachPer=(ImageView)findViewById(R.id.nachper);
	     konPer=(ImageView)findViewById(R.id.konper);
	     imtablet=(ImageView)findViewById(R.id.imtablet); 
	     imagesex=(ImageView)findViewById(R.id.imagesex);
	     
	     twtemp=(TextView)findViewById(R.id.twtemp);
	     twweight=(TextView)findViewById(R.id.twweight);
	     twwaist=(TextView)findViewById(R.id.twwaist);
	     twchest=(TextView)findViewById(R.id.twchest);
	     twhip=(TextView)findViewById(R.id.twhip);
	     twpressure=(TextView)findViewById(R.id.twpressure);
	     twpuls=(TextView)findViewById(R.id.twpuls);

	     
	     tvdate=(TextView)findViewById(R.id.tvdate);
	     TextViewNote=(TextView) findViewById(R.id.note);
	     
	     // Both extras are read only when the intent carries a bundle. Otherwise the day is
	     // timestamp 0, and the query below finds a row only if one is stored with date 0.
	     Bundle extras = getIntent().getExtras();
	     if (extras != null) {
	    	 dateLong = getIntent().getExtras().getLong("dateLong");
	    	 date=dateLong;
	    	 NachKonPerFromAnimal=getIntent().getExtras().getInt("NachKonPerFromAnimal");
		 }
	     
		    Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(dateLong);
			// Shows day of month, the full month name from the default locale's DateFormatSymbols,
			// and year. Calendar.MONTH is zero-based, which matches the array index directly.
			tvdate.setText(cal.get(Calendar.DAY_OF_MONTH)+" "+(new DateFormatSymbols().getMonths())[cal.get(Calendar.MONTH)]+" "+cal.get(Calendar.YEAR));

		    DatabaseOpenHelper dbhelper = new DatabaseOpenHelper(getBaseContext());  
	        SQLiteDatabase sqliteDB = dbhelper.getReadableDatabase(); 
	        // The where clause matches the millisecond timestamp by exact equality, so the caller
	        // must pass the same instant the row was stored with. Only the first matching row is
	        // read.
	        Cursor c = sqliteDB.query("WoDiery", null,"date = "+dateLong, null, null, null,"date");
	     	// With no row every field keeps its initializer, so a new day starts with mark 0, an
	     	// empty note, "0" strings and zero readings.
	     	if (c.moveToFirst()) {
	     		    note=c.getString(c.getColumnIndexOrThrow("note")); 
	     		    
	     		    nachkonper=c.getInt(c.getColumnIndexOrThrow("nachkonper"));	     		    
	     		    // Keeps the stored value even when the override below changes nachkonper. The
	     		    // click handlers and WriteToBD compare against it to see what changed on this
	     		    // page.
	     		    nachkonperFromStart=c.getInt(c.getColumnIndexOrThrow("nachkonper"));
	     		    
	     		    symptoms=c.getString(c.getColumnIndexOrThrow("symptoms")); 
	     		    
	     		    mood=c.getString(c.getColumnIndexOrThrow("mood"));
	     		    tablet=c.getString(c.getColumnIndexOrThrow("tablet"));
	     		    sex=c.getInt(c.getColumnIndexOrThrow("sex"));
	     		    temp=c.getInt(c.getColumnIndexOrThrow("temp"));
	     		    weight=c.getInt(c.getColumnIndexOrThrow("weight"));
	     		    waist=c.getInt(c.getColumnIndexOrThrow("waist"));
	     		    chest=c.getInt(c.getColumnIndexOrThrow("chest"));
	     		    hip=c.getInt(c.getColumnIndexOrThrow("hip"));
	     		    pressure=c.getString(c.getColumnIndexOrThrow("pressure"));
	     		    heartrate=c.getInt(c.getColumnIndexOrThrow("heartrate"));
	    } 
	     	// The pet's mark applies whether or not the day has a row, unless it already holds a
	     	// start or an end.
	     	if (nachkonper!=1 && nachkonper!=2 && NachKonPerFromAnimal!=0){
	     		// nachkonperFromStart keeps the stored value, so WriteToBD treats this override as
	     		// a change made on this page. For example, an override of 1 on a day stored as 0
	     		// marks the following days exactly as a start chosen by hand would.
	     		nachkonper=NachKonPerFromAnimal;
	     	}
		// Cursor and helper are closed here. WriteToBD opens its own helper for the save.
		c.close();
		dbhelper.close();
		sqliteDB.close();
		    
		// Each of the first ten characters is one flag: "0100000001" sets sim2 and sim10 to 1. A
		// string shorter than ten leaves all flags at 0. A non-digit in those positions makes
		// Integer.parseInt throw, and onCreate does not catch it.
		if (symptoms!=null){
		 	if (symptoms.length()>=10){
		  	 sim1=Integer.parseInt(symptoms.substring(0, 1));
		 	 sim2=Integer.parseInt(symptoms.substring(1, 2));
		 	 sim3=Integer.parseInt(symptoms.substring(2, 3));
		 	 sim4=Integer.parseInt(symptoms.substring(3, 4));
		 	 sim5=Integer.parseInt(symptoms.substring(4, 5));
		 	 sim6=Integer.parseInt(symptoms.substring(5, 6));
		 	 sim7=Integer.parseInt(symptoms.substring(6, 7));
		 	 sim8=Integer.parseInt(symptoms.substring(7, 8));
		 	 sim9=Integer.parseInt(symptoms.substring(8, 9));
		 	 sim10=Integer.parseInt(symptoms.substring(9, 10));
		  	}
		 } 
	     
		 // Same unpacking as symptoms, for the ten mood flags.
		 if (mood!=null){
			 if (mood.length()>=10){
	  	  mood1=Integer.parseInt(mood.substring(0, 1));
	  	  mood2=Integer.parseInt(mood.substring(1, 2));
	  	  mood3=Integer.parseInt(mood.substring(2, 3));
	  	  mood4=Integer.parseInt(mood.substring(3, 4));
	  	  mood5=Integer.parseInt(mood.substring(4, 5));
	  	  mood6=Integer.parseInt(mood.substring(5, 6));
	  	  mood7=Integer.parseInt(mood.substring(6, 7));
	  	  mood8=Integer.parseInt(mood.substring(7, 8));
	  	  mood9=Integer.parseInt(mood.substring(8, 9));
	  	  mood10=Integer.parseInt(mood.substring(9, 10));
	      }  	  	 
		 }
	      
	     Random rand = new Random();
	     int  n_rand = rand.nextInt(10);

			// create the adView
		    LinearLayout layout = (LinearLayout)findViewById(R.id.ad_layout);
	        adView = new AdView(this, AdSize.BANNER, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	       // Add the adView to it
	        layout.addView(adView);

	       // Initiate a generic request to load it with an ad
	       AdRequest adRequest = new AdRequest();

	       adView.loadAd(adRequest);
	 
	}

    
    @Override
	protected void onDestroy() {
		// Destroying the ad view and clearing the list are the only cleanup. Both are null-checked
		// because the list is filled only by some handlers.
		super.onDestroy();
        if (adView != null) {
	        adView.destroy();
        }
        if (listALLWoDiery != null) {
            listALLWoDiery.clear();
        }
	}
	
	 @Override
	    protected void onResume() {
		  super.onResume(); 
		  // DrawUI runs on every resume, so returning from another screen repaints from the
		  // in-memory fields, not from the database.
		  DrawUI();
		  
		  // Reset to entering so the end of an entry animation never hides tiles, even after an
		  // earlier exit pass.
		  mode=0;
		  
		  // swonoff defaults to true when unset. In that case the tiles are hidden, and 500 ms
		  // later animOnStart shows them and slides them in. With it off they appear at once. The
		  // same preference decides the exit path in onKeyDown and WriteToBD.
		  boolean swonoff=mSettings.getBoolean("swonoff", true);
		  if (swonoff){
			     Button1.setVisibility(View.INVISIBLE);
			     Button2.setVisibility(View.INVISIBLE);
			     Button3.setVisibility(View.INVISIBLE);
			     Button4.setVisibility(View.INVISIBLE);
			     Button5.setVisibility(View.INVISIBLE);
			     Button6.setVisibility(View.INVISIBLE);  
			     Button7.setVisibility(View.INVISIBLE);
			     Button8.setVisibility(View.INVISIBLE);  
			     Button9.setVisibility(View.INVISIBLE);
			     Button10.setVisibility(View.INVISIBLE);  
			     Button11.setVisibility(View.INVISIBLE);
			     Button12.setVisibility(View.INVISIBLE);  
			     Button13.setVisibility(View.INVISIBLE);
			     Button14.setVisibility(View.INVISIBLE);
			     
			    // The Handler is created on the UI thread, so the delayed runnable also runs there
			    // and can touch the views.
			    Handler handler = new Handler();
		        handler.postDelayed(new Runnable() {
		            @Override
		            public void run() {
		             animOnStart();
		            }
		        }, 500);
		  } else {
			     Button1.setVisibility(View.VISIBLE);
			     Button2.setVisibility(View.VISIBLE);
			     Button3.setVisibility(View.VISIBLE);
			     Button4.setVisibility(View.VISIBLE);
			     Button5.setVisibility(View.VISIBLE);
			     Button6.setVisibility(View.VISIBLE);  
			     Button7.setVisibility(View.VISIBLE);
			     Button8.setVisibility(View.VISIBLE);  
			     Button9.setVisibility(View.VISIBLE);
			     Button10.setVisibility(View.VISIBLE);  
			     Button11.setVisibility(View.VISIBLE);
			     Button12.setVisibility(View.VISIBLE);  
			     Button13.setVisibility(View.VISIBLE);
			     Button14.setVisibility(View.VISIBLE);
		  }
		  
	  }
	    
	
	    public void animOnStart(){

		     // Visibility is restored before the animations start, because a view left INVISIBLE
		     // does not draw its animation.
		     Button1.setVisibility(View.VISIBLE);
		     Button2.setVisibility(View.VISIBLE);
		     Button3.setVisibility(View.VISIBLE);
		     Button4.setVisibility(View.VISIBLE);
		     Button5.setVisibility(View.VISIBLE);
		     Button6.setVisibility(View.VISIBLE);  
		     Button7.setVisibility(View.VISIBLE);
		     Button8.setVisibility(View.VISIBLE);  
		     Button9.setVisibility(View.VISIBLE);
		     Button10.setVisibility(View.VISIBLE);  
		     Button11.setVisibility(View.VISIBLE);
		     Button12.setVisibility(View.VISIBLE);  
		     Button13.setVisibility(View.VISIBLE);
		     Button14.setVisibility(View.VISIBLE);
		    	  
	    	Random r = new Random();
	    	// nextInt(2) returns 0 or 1, so each tile independently slides in from the left or the
	    	// right.
	    	int i1 = r.nextInt(2);
	    	int i2 = r.nextInt(2);
	    	int i3 = r.nextInt(2);
	    	int i4 = r.nextInt(2);
	    	int i5 = r.nextInt(2);
	    	int i6 = r.nextInt(2);
	    	int i7 = r.nextInt(2);
	    	int i8 = r.nextInt(2);
	    	int i9 = r.nextInt(2);
	    	int i10 = r.nextInt(2);
	    	int i11 = r.nextInt(2);
	    	int i12 = r.nextInt(2);
	    	int i13 = r.nextInt(2);
	    	int i14 = r.nextInt(2);
	    	
	    	 // The value picks the resource for this tile. The same chain repeats for every tile
	    	 // below, each with its own random value.
	    	 if (i1==0){
	    	    anim1 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_left);
	    	  }
	    	 if (i1==1){
		    	    anim1 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_right);
		    	  }
	    	 if (i1==2){
		    	    anim1 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_top);
		    	  }
	    	 if (i1==3){
		    	    anim1 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_bottom);
		      }
	    	 
	    	 if (i2==0){
	    	    anim2 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_left);
	    	  }
	    	 if (i2==1){
		    	    anim2 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_right);
		    	  }
	    	 if (i2==2){
		    	    anim2 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_top);
		    	  }
	    	 if (i2==3){
		    	    anim2 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_bottom);
		      }
	    	 
	    	 if (i3==0){
	    	    anim3 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_left);
	    	  }
	    	 if (i3==1){
		    	    anim3 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_right);
		    	  }
	    	 if (i3==2){
		    	    anim3 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_top);
		    	  }
	    	 if (i3==3){
		    	    anim3 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_bottom);
		      }
	    	 
	    	 if (i4==0){
	    	    anim4 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_left);
	    	  }
	    	 if (i4==1){
		    	    anim4 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_right);
		    	  }
	    	 if (i4==2){
		    	    anim4 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_top);
		    	  }
	    	 if (i4==3){
		    	    anim4 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_bottom);
		      }
	    	 
	    	 if (i5==0){
	    	    anim5 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_left);
	    	  }
	    	 if (i5==1){
		    	    anim5 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_right);
		    	  }
	    	 if (i5==2){
		    	    anim5 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_top);
		    	  }
	    	 if (i5==3){
		    	    anim5 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_bottom);
		      }
	    	 
	    	 if (i6==0){
	    	    anim6 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_left);
	    	  }
	    	 if (i6==1){
		    	    anim6 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_right);
		    	  }
	    	 if (i6==2){
		    	    anim6 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_top);
		    	  }
	    	 if (i6==3){
		    	    anim6 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_bottom);
		      }

	    	 if (i7==0){
	    	    anim7 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_left);
	    	  }
	    	 if (i7==1){
		    	    anim7 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_right);
		    	  }
	    	 if (i7==2){
		    	    anim7 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_top);
		    	  }
	    	 if (i7==3){
		    	    anim7 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_bottom);
		      }
	    	 
	    	 if (i8==0){
	    	    anim8 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_left);
	    	  }
	    	 if (i8==1){
		    	    anim8 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_right);
		    	  }
	    	 if (i8==2){
		    	    anim8 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_top);
		    	  }
	    	 if (i8==3){
		    	    anim8 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_bottom);
		      }

	    	 if (i9==0){
	    	    anim9 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_left);
	    	  }
	    	 if (i9==1){
		    	    anim9 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_right);
		    	  }
	    	 if (i9==2){
		    	    anim9 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_top);
		    	  }
	    	 if (i9==3){
		    	    anim9 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_bottom);
		      }
	    	 
	    	 if (i10==0){
	    	    anim10 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_left);
	    	  }
	    	 if (i10==1){
		    	    anim10 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_right);
		    	  }
	    	 if (i10==2){
		    	    anim10 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_top);
		    	  }
	    	 if (i10==3){
		    	    anim10 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_bottom);
		      }
	    	 
	    	 if (i11==0){
	    	    anim11 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_left);
	    	  }
	    	 if (i11==1){
		    	    anim11 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_right);
		    	  }
	    	 if (i11==2){
		    	    anim11 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_top);
		    	  }
	    	 if (i11==3){
		    	    anim11 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_bottom);
		      }

	    	 if (i12==0){
	    	    anim12 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_left);
	    	  }
	    	 if (i12==1){
		    	    anim12 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_right);
		    	  }
	    	 if (i12==2){
		    	    anim12 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_top);
		    	  }
	    	 if (i12==3){
		    	    anim12 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_bottom);
		      }
	    	 
	    	 if (i13==0){
	    	    anim13 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_left);
	    	  }
	    	 if (i13==1){
		    	    anim13 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_right);
		    	  }
	    	 if (i13==2){
		    	    anim13 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_top);
		    	  }
	    	 if (i13==3){
		    	    anim13 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_bottom);
		      }
	    	 
	    	 if (i14==0){
	    	    anim14 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_left);
	    	  }
	    	 if (i14==1){
		    	    anim14 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_right);
		    	  }
	    	 if (i14==2){
		    	    anim14 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_top);
		    	  }
	    	 if (i14==3){
		    	    anim14 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_bottom);
		      }
	    	  
	    	  // Only anim1 has a listener, and all tiles start together, so onAnimationEnd fires
	    	  // once per pass, when Button1's slide finishes.
	    	  anim1.setAnimationListener(this);
	    	  
	    	  Button1.startAnimation(anim1);
	    	  Button2.startAnimation(anim2);
	    	  Button3.startAnimation(anim3);
	    	  Button4.startAnimation(anim4);
	    	  Button5.startAnimation(anim5);
	    	  Button6.startAnimation(anim6);
	    	  Button7.startAnimation(anim7);
	    	  Button8.startAnimation(anim8);
	    	  Button9.startAnimation(anim9);
	    	  Button10.startAnimation(anim10);
	    	  Button11.startAnimation(anim11);
	    	  Button12.startAnimation(anim12);
	    	  Button13.startAnimation(anim13);
	    	  Button14.startAnimation(anim14);
	    }
	    
	    /**
	     * Same random per-tile choice as animOnStart, using the to_* resources. It does not change
	     * visibility itself: onAnimationEnd hides tiles in mode 1, and the caller ends or leaves
	     * the screen after its own 500 ms delay.
	     */
	    public void animOnEnd(){
	
	    	
	    	Random r = new Random();
	    	// As on entry, each value is 0 or 1, so each tile leaves to the left or to the right.
	    	int i1 = r.nextInt(2);
	    	int i2 = r.nextInt(2);
	    	int i3 = r.nextInt(2);
	    	int i4 = r.nextInt(2);
	    	int i5 = r.nextInt(2);
	    	int i6 = r.nextInt(2);
	    	int i7 = r.nextInt(2);
	    	int i8 = r.nextInt(2);
	    	int i9 = r.nextInt(2);
	    	int i10 = r.nextInt(2);
	    	int i11 = r.nextInt(2);
	    	int i12 = r.nextInt(2);
	    	int i13 = r.nextInt(2);
	    	int i14 = r.nextInt(2);
	    	
	    	 if (i1==0){
	    	    anim1 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_left);
	    	  }
	    	 if (i1==1){
		    	    anim1 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_right);
		    	  }
	    	 if (i1==2){
		    	    anim1 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_top);
		    	  }
	    	 if (i1==3){
		    	    anim1 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_bottom);
		      }
	    	 
	    	 if (i2==0){
	    	    anim2 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_left);
	    	  }
	    	 if (i2==1){
		    	    anim2 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_right);
		    	  }
	    	 if (i2==2){
		    	    anim2 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_top);
		    	  }
	    	 if (i2==3){
		    	    anim2 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_bottom);
		      }
	    	 
	    	 if (i3==0){
	    	    anim3 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_left);
	    	  }
	    	 if (i3==1){
		    	    anim3 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_right);
		    	  }
	    	 if (i3==2){
		    	    anim3 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_top);
		    	  }
	    	 if (i3==3){
		    	    anim3 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_bottom);
		      }
	    	 
	    	 if (i4==0){
	    	    anim4 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_left);
	    	  }
	    	 if (i4==1){
		    	    anim4 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_right);
		    	  }
	    	 if (i4==2){
		    	    anim4 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_top);
		    	  }
	    	 if (i4==3){
		    	    anim4 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_bottom);
		      }
	    	 
	    	 if (i5==0){
	    	    anim5 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_left);
	    	  }
	    	 if (i5==1){
		    	    anim5 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_right);
		    	  }
	    	 if (i5==2){
		    	    anim5 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_top);
		    	  }
	    	 if (i5==3){
		    	    anim5 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_bottom);
		      }
	    	 
	    	 if (i6==0){
	    	    anim6 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_left);
	    	  }
	    	 if (i6==1){
		    	    anim6 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_right);
		    	  }
	    	 if (i6==2){
		    	    anim6 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_top);
		    	  }
	    	 if (i6==3){
		    	    anim6 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_bottom);
		      }
	    	 
	    	 if (i7==0){
	    	    anim7 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_left);
	    	  }
	    	 if (i7==1){
		    	    anim7 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_right);
		    	  }
	    	 if (i7==2){
		    	    anim7 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_top);
		    	  }
	    	 if (i7==3){
		    	    anim7 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_bottom);
		      }
	    	 
	    	 if (i8==0){
	    	    anim8 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_left);
	    	  }
	    	 if (i8==1){
		    	    anim8 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_right);
		    	  }
	    	 if (i8==2){
		    	    anim8 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_top);
		    	  }
	    	 if (i8==3){
		    	    anim8 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_bottom);
		      }
	    	 
	    	 if (i9==0){
	    	    anim9 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_left);
	    	  }
	    	 if (i9==1){
		    	    anim9 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_right);
		    	  }
	    	 if (i9==2){
		    	    anim9 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_top);
		    	  }
	    	 if (i9==3){
		    	    anim9 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_bottom);
		      }

	    	 if (i10==0){
	    	    anim10 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_left);
	    	  }
	    	 if (i10==1){
		    	    anim10 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_right);
		    	  }
	    	 if (i10==2){
		    	    anim10 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_top);
		    	  }
	    	 if (i10==3){
		    	    anim10 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_bottom);
		      }
	    	 
	    	 if (i11==0){
	    	    anim11 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_left);
	    	  }
	    	 if (i11==1){
		    	    anim11 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_right);
		    	  }
	    	 if (i11==2){
		    	    anim11 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_top);
		    	  }
	    	 if (i11==3){
		    	    anim11 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_bottom);
		      }
	    	 
	    	 if (i12==0){
	    	    anim12 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_left);
	    	  }
	    	 if (i12==1){
		    	    anim12 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_right);
		    	  }
	    	 if (i12==2){
		    	    anim12 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_top);
		    	  }
	    	 if (i12==3){
		    	    anim12 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_bottom);
		      }
	    	 
	    	 if (i13==0){
	    	    anim13 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_left);
	    	  }
	    	 if (i13==1){
		    	    anim13 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_right);
		    	  }
	    	 if (i13==2){
		    	    anim13 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_top);
		    	  }
	    	 if (i13==3){
		    	    anim13 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_bottom);
		      }
	    	 
	    	 if (i14==0){
	    	    anim14 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_left);
	    	  }
	    	 if (i14==1){
		    	    anim14 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_right);
		    	  }
	    	 if (i14==2){
		    	    anim14 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_top);
		    	  }
	    	 if (i14==3){
		    	    anim14 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.to_bottom);
		      }
	    	 
	    	  // Both callers set mode to 1 before calling here, so when this listener fires the
	    	  // tiles are hidden rather than left visible.
	    	  anim1.setAnimationListener(this);
	
	    	  Button1.startAnimation(anim1);
	    	  Button2.startAnimation(anim2);
	    	  Button3.startAnimation(anim3);
	    	  Button4.startAnimation(anim4);
	    	  Button5.startAnimation(anim5);
	    	  Button6.startAnimation(anim6);
	    	  Button7.startAnimation(anim7);
	    	  Button8.startAnimation(anim8);
	    	  Button9.startAnimation(anim9);
	    	  Button10.startAnimation(anim10);
	    	  Button11.startAnimation(anim11);
	    	  Button12.startAnimation(anim12);
	    	  Button13.startAnimation(anim13);
	    	  Button14.startAnimation(anim14);
	    }
	    
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        boolean Handled = false;
	        // Back is consumed here: mode becomes 1, and with swonoff on the exit slides play and
	        // finish runs 500 ms later. Nothing is written on this path, so changes made on the
	        // page are not saved.
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	        	mode=1;
	        	
	        	boolean swonoff=mSettings.getBoolean("swonoff", true);
	        	if (swonoff) {
	        		 animOnEnd();	        	
					 
				     Handler handler = new Handler();
					 handler.postDelayed(new Runnable() {
						 @Override
						 public void run() {             	         
							finish(); 
						 }
					 }, 500);
	        	} else {
	        		finish(); 
	        	}
	            Handled = true;
	        } else 
	            Handled = super.onKeyDown(keyCode, event);

	        return Handled;
	    }
	    
	    /**
	     * Repaints every tile from the fields and re-reads the three unit preferences each time.
	     * It never touches the database, so each handler calls it after changing a field to show
	     * the new value.
	     */
	    public void DrawUI(){
	        
	        // An empty or null note leaves the view's current text. That is why the note dialog
	        // sets the view itself before calling here.
	        if (note!=null && !note.equals("")){
        			TextViewNote.setText(note);
            }
	        
	    	// Only marks 1 and 2 get a checkmark. Both 0 and 3 clear the two icons, so a day
	    	// between start and end shows neither.
	    	if (nachkonper==1){
	    		nachPer.setBackgroundResource(R.drawable.checkmark);
	    		konPer.setBackgroundResource(0);
	    	} else if (nachkonper==2){
	    		nachPer.setBackgroundResource(0);
	    		konPer.setBackgroundResource(R.drawable.checkmark);
	    	} else {
	    		nachPer.setBackgroundResource(0);
	    		konPer.setBackgroundResource(0);
	    	}
	    	
	    	// The null check comes first, so a null tablet shows as unchecked instead of failing.
	    	if (tablet!= null && tablet.equals("1")){
	    		imtablet.setBackgroundResource(R.drawable.checkmark);
	    	} else {
	    		imtablet.setBackgroundResource(0);
	    	}
	    	
	    	if (sex==1){
	    		imagesex.setBackgroundResource(R.drawable.checkmark);
	    	} else {
	    		imagesex.setBackgroundResource(0);
	    	}	    	
	    	
	    	// All three default to 1 when the preference has never been written.
	    	weight_unit=mSettings.getInt("weight_unit",1);
	    	length_unit=mSettings.getInt("length_unit",1);
	    	degrees_unit=mSettings.getInt("degrees_unit",1);

	    	// Converts tenths to one decimal: 366 becomes 36.6, followed by °F when degrees_unit
	    	// is 1 and °C otherwise.
	    	if (temp>0){
	    		float Ftemp=(float)temp;
	    		twtemp.setText(Float.valueOf(Ftemp/10)+((degrees_unit==1) ? "°F" : "°C"));
	    	} else {	
	    		twtemp.setText("");
	    	}
	    	
	    	// weight_unit 1 picks kilogram_short and any other value picks pound_short. A stored
	    	// 652 shows as 65.2 followed by a space and that suffix.
	    	if (weight>0){
	    		float Fweight=(float)weight;
	    		twweight.setText(String.valueOf(Fweight / 10)+" "+((weight_unit==1) ? getString(R.string.kilogram_short) : getString(R.string.pound_short)));
	    	} else {	
	    		twweight.setText("");
	    	}
	    	
	    	if (waist>0){
	    		float Fwaist=(float)waist;
	    		// The length suffix is chosen by length_unit: 1 gives inch and any other value
	    		// gives centimetre_short. The same choice applies to chest and hip below.
	    		twwaist.setText(String.valueOf(Fwaist / 10)+" "+((length_unit==1) ? getString(R.string.inch) : getString(R.string.centimetre_short)));
	    	} else {	
	    		twwaist.setText("");
	    	}
	    	
	    	if (chest>0){
	    		float Fchest=(float)chest;
	    		twchest.setText(String.valueOf(Fchest / 10)+" "+((length_unit==1) ? getString(R.string.inch) : getString(R.string.centimetre_short)));
	    	} else {	
	    		twchest.setText("");
	    	}
	    	
	    	if (hip>0){
	    		float Fhip=(float)hip;
	    		twhip.setText(String.valueOf(Fhip / 10)+" "+((length_unit==1) ? getString(R.string.inch) : getString(R.string.centimetre_short)));
	    	} else {	
	    		twhip.setText("");
	    	}	    
	    	
	    	// Needs at least seven characters. Positions 0-2 and 4-6 hold the two readings from
	    	// "%3d %3d", so "120  80" shows as "120 /  80". "0", an empty string or null show
	    	// nothing.
	    	if (pressure!=null && !pressure.equals("") && pressure.length()>=7){
	    		  twpressure.setText(pressure.substring(0, 3)+" / "+pressure.substring(4, 7));
	    	} else {	
	    		twpressure.setText("");
	    	}	    	
	    	
	    	// Shown as a plain integer with no unit. The empty string prefix turns the int into
	    	// text.
	    	if (heartrate>0){
	    		twpuls.setText(""+heartrate);
	    	} else {	
	    		twpuls.setText("");
	    	}
	    	
	        
	    }
	    
	    
	    /**
	     * The same time of day the given number of calendar days later, or earlier when negative.
	     */
	    static long addDays(long date, int days) {
	    	Calendar c=Calendar.getInstance();
	    	c.setTimeInMillis(date);
	    	c.add(Calendar.DAY_OF_MONTH, days);
	    	return c.getTimeInMillis();
	    }
	    
	    /**
	     * Saves the day and keeps neighbouring marks consistent. The row for this date is updated
	     * when it exists and inserted otherwise. Mark changes between nachkonperFromStart and
	     * nachkonper are then carried onto up to twenty days on either side, and the latest start
	     * and end dates go into preferences before WomanDiary opens. The clicked view is not used.
	     */
	    public void WriteToBD(View view) {
	    	
	    	// Rebuilds the ten-digit strings from the flags: sim1=1 and the rest 0 give
	    	// "1000000000". Each flag is a single digit, so the string is always ten characters
	    	// and onCreate can unpack it next time.
	    	symptoms=""+sim1+sim2+sim3+sim4+sim5+sim6+sim7+sim8+sim9+sim10;
	    	mood=""+mood1+mood2+mood3+mood4+mood5+mood6+mood7+mood8+mood9+mood10;
	    	   
	        DatabaseOpenHelper dbhelper = new DatabaseOpenHelper(getBaseContext());  
	        SQLiteDatabase sqliteDB = dbhelper.getReadableDatabase(); 
		    // This cursor only decides between update and insert. The writes themselves go through
		    // ManController with the base context.
		    Cursor c = sqliteDB.query("WoDiery", null,"date = "+dateLong, null, null, null,"date");
	     	if (c.moveToFirst()) {	     		
	     		ManController.updateItem(getBaseContext(), date, note, nachkonper, symptoms, mood,tablet,sex,temp,weight,waist,chest,hip,pressure,heartrate,true);	
	     	} else {
	     	   	ManController.addItem(getBaseContext(), date, note, nachkonper, symptoms, mood,tablet,sex,temp,weight,waist,chest,hip,pressure,heartrate,true);
	     	}
	  
	    	// A local that hides the field of the same name. From here on it is the neighbouring
	    	// day being examined, stepped from date with addDays.
	    	long dateLong;
	    	
	    	// A start newly set on this page. The period preference (default 4) is the cycle
	    	// length counted from this day: days date+1 to date+Period-2 get 3 and day
	    	// date+Period-1 gets 2. With Period 4, +1 and +2 become 3 and +3 becomes 2. Existing
	    	// rows are updated and missing ones inserted. With Period 1 the loop body never runs.
	    	if (nachkonper==1 && nachkonperFromStart!=1){		    
	   		 
	   		    int Period=mSettings.getInt("period",4);     
		        dateLong=date;
	            for (int i=1;i!=Period;i++){
	            	// addDays steps whole calendar days, so across a daylight-saving change the
	            	// neighbouring day still has the stored 01:01:01.001 time that rows are matched
	            	// on by exact equality.
	            	dateLong=addDays(dateLong,1);
	            	// The previous cursor is closed before each requery, so only one is open at a
	            	// time. The later loops follow the same order.
	            	c.close();
	            	c = sqliteDB.query("WoDiery", null,"date = "+dateLong, null, null, null,"date");
	    	     	// The last step of the loop receives the end mark, and every earlier step
	    	     	// receives 3.
	    	     	if (i==(Period-1)){
	    	     		if (c.moveToFirst()) {
	    	     		    ManController.updateItemNachKonper(getBaseContext(), dateLong,2);
	    	     	    } else {
	    	     	    	ManController.addItemNachKonper(getBaseContext(), dateLong,2);
	    	     	    }
	    	     	} else {
	    	     		if (c.moveToFirst()) {
	    	     		   ManController.updateItemNachKonper(getBaseContext(), dateLong,3);
	    	     	    } else {
	    	     	       ManController.addItemNachKonper(getBaseContext(), dateLong,3);
	    	     	    }	    	     		
	    	     	}
	    	     	
	            }
	                 		
	    	}	   
	    	
	    	// A start removed on this page. Walks forward up to twenty days and resets marks 2 and
	    	// 3 to 0. Days without a row are skipped and the walk goes on. The first row with any
	    	// other mark (0 or 1) stops it, which leaves the next cycle's marks alone.
	    	if (nachkonperFromStart==1 && nachkonper==0){	    		
	    		dateLong=date;
	            for (int i=0;i!=20;i++){
	            	dateLong=addDays(dateLong,1);
	            	c.close();
	            	c = sqliteDB.query("WoDiery", null,"date = "+dateLong, null, null, null,"date");
	    	     	if (c.moveToFirst()) {
	    	     		// The mark read here comes from the database after this day's own row was
	    	     		// saved above. The walk starts at date+1, so it never reads this day.
	    	     		int nachkonperdactual=c.getInt(c.getColumnIndexOrThrow("nachkonper"));
	    	     		if (nachkonperdactual==2 || nachkonperdactual==3){
	    	     		  ManController.updateItemNachKonper(getBaseContext(), dateLong,0);
	    	     	    } else {
	    	     	    	break;
	    	     	    }
	    	     	}
	    	     	
	            }
	    	}
	    	
	    	// An end newly set on this page. The forward walk first resets later 2 and 3 marks to
	    	// 0, for up to twenty days or until a row with another mark. This removes the tail
	    	// that the earlier end or start propagation had written after this day.
	    	if (nachkonper==2 && nachkonperFromStart!=2){		    
		   		 
		        dateLong=date;
	            for (int i=0;i!=20;i++){
	            	dateLong=addDays(dateLong,1);
	            	c.close();
	            	c = sqliteDB.query("WoDiery", null,"date = "+dateLong, null, null, null,"date");
	    	     	if (c.moveToFirst()) {
	    	     		int nachkonperdactual=c.getInt(c.getColumnIndexOrThrow("nachkonper"));
	    	     		if (nachkonperdactual==2 || nachkonperdactual==3){
	    	     		  ManController.updateItemNachKonper(getBaseContext(), dateLong,0);
	    	     	    } else {
	    	     	    	break;
	    	     	    }
	    	     	}
	            }
	            
	            // The backward walk turns 0 and 2 into 3 and inserts rows holding 3 for missing
	            // days. It stops at a row holding 1 or 3, or after twenty days. Example: start at
	            // date-5, old end at date-2 and 3 on date-4 and date-3. Here date-1 and date-2
	            // become 3, and the walk stops at date-3.
	            dateLong=date;
	            for (int i=0;i!=20;i++){
	            	dateLong=addDays(dateLong,-1);
	            	c.close();
	            	c = sqliteDB.query("WoDiery", null,"date = "+dateLong, null, null, null,"date");
	    	     	if (c.moveToFirst()) {
	    	     		int nachkonperdactual=c.getInt(c.getColumnIndexOrThrow("nachkonper"));
	    	     		if (nachkonperdactual==0 || nachkonperdactual==2){
	    	     		  ManController.updateItemNachKonper(getBaseContext(), dateLong,3);
	    	     	    } else {
	    	     	        break; 
	    	     	    }
	    	     	} else {
	    	     	    ManController.addItemNachKonper(getBaseContext(), dateLong,3);
	    	     	}
	    	     	
	            }  	
	            
	            
	    	}
	    	
	    	// An end removed on this page. If the day before holds 3, it becomes the new end (2).
	    	// If it holds the start (1), this day's own row, just saved with 0, is set back to 2,
	    	// so an end directly after its start stays. Any other mark, or no row, changes
	    	// nothing.
	    	if (nachkonperFromStart==2 && nachkonper==0){	    		
	    		dateLong=date;
	    		dateLong=addDays(dateLong,-1);
	        	c.close();
	        	c = sqliteDB.query("WoDiery", null,"date = "+dateLong, null, null, null,"date");
     	     	if (c.moveToFirst()) {
     	     		int nachkonperdactual=c.getInt(c.getColumnIndexOrThrow("nachkonper"));
     	     		if (nachkonperdactual==3){
     	     		   ManController.updateItemNachKonper(getBaseContext(), dateLong,2);
     	     	    } else if (nachkonperdactual==1) {
     	     	       	ManController.updateItemNachKonper(getBaseContext(), date,2); 	
     	     	    }
     	     	}
	    	}
	    	
	        // Closed only after every walk, because each walk reuses the same database handle.
	        c.close();
	        dbhelper.close();
	        sqliteDB.close();
	        
	    	  // The latest dates carrying a start and an end across all rows. Both stay 0 when no
	    	  // such row exists.
	    	  long Last_Start_Of_Per=0;	    	  
	    	  long Last_End_Of_Per=0;
	    	  
	    	  // Read after all writes, so the list reflects the marks just propagated. It hides
	    	  // the field of the same name.
	    	  ArrayList<DatabaseDiary.WoDiery> listALLWoDiery=ManController.readALLWoDiery(this);

	    	  if (listALLWoDiery != null) {
	    	   if (listALLWoDiery.size()>0) {
	    	 
	    	  for (int i=0;i<listALLWoDiery.size();i++) {
	    	  // Keeps the largest date for each mark, so the result does not depend on the order
	    	  // of the rows.
	    	  if (listALLWoDiery.get(i).getNachKonPer()==1 && listALLWoDiery.get(i).getDate()>Last_Start_Of_Per) {
	    	  Last_Start_Of_Per=listALLWoDiery.get(i).getDate();
	    	  }
	    	  if (listALLWoDiery.get(i).getNachKonPer()==2 && listALLWoDiery.get(i).getDate()>Last_End_Of_Per) {
	    		  Last_End_Of_Per=listALLWoDiery.get(i).getDate();
	    	  }
	    	  }
	    	  }
	    	  }
	    	  
	    	  // commit writes synchronously, so both values are stored before WomanDiary starts
	    	  // and can read them.
	    	  SharedPreferences.Editor ed = mSettings.edit();
		      ed.putLong("Last_Start_Of_Per",Last_Start_Of_Per);
		      ed.putLong("Last_End_Of_Per",Last_End_Of_Per);
					ed.commit();
					   
	    	
	    	// Set before animOnEnd so the end of the slide-out hides the tiles.
	    	mode=1;

	    	boolean swonoff=mSettings.getBoolean("swonoff", true);
        	// With animations on, WomanDiary opens 500 ms after the slide-out starts. Otherwise it
        	// opens at once.
        	if (swonoff) {
        		 animOnEnd();
        		 
    		     Handler handler = new Handler();
    			 handler.postDelayed(new Runnable() {
    				 @Override
    				 public void run() {             	         
    					 startActivity(new Intent(page_add.this, WomanDiary.class));
    				 }
    			 }, 500);
        	} else {
	    		startActivity(new Intent(this, WomanDiary.class));
        	}

	    }
	 
	    /**
	     * Edits the note in a dialog prefilled with the current text. Apply copies the text back
	     * and updates the view, and button2 only dismisses. Any exception while building the
	     * dialog is logged under the tag Error and the page stays as it was.
	     */
	    public void LinearLayoutClickNote(View view) {
	    	
	        try {
	              
	        	  // Make new dialog.
	                    final Dialog dialog = new Dialog(this);
	                    dialog.setContentView(R.layout.add_dialog_note);
	                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	                    
	                    EditText EditText1=(EditText)dialog.findViewById(R.id.editText1);
	                    EditText1.setText(note);
	                                       
	                    // Set up the "apply" button.
	                    Button dialogButton = (Button) dialog.findViewById(R.id.button1);
	                    dialogButton.setOnClickListener(new View.OnClickListener() {

	                        @Override
	                        public void onClick(View v) {
	                      	  EditText EditText1=(EditText)dialog.findViewById(R.id.editText1);
	                      	  // Concatenating with "" turns the Editable into a String. An empty
	                      	  // entry stores "", and the next line blanks the view, which DrawUI
	                      	  // alone would not do.
	                      	  note=EditText1.getText()+"";
	                  	      dialog.dismiss();	
	                  	      
	                		  TextViewNote.setText(note);
	                  	      DrawUI();
	                        }
	                    });
	        	  
	        	  
	        	    Button dialogButton1 = (Button) dialog.findViewById(R.id.button2);
	        	    dialogButton1.setOnClickListener(new View.OnClickListener() {

	                @Override
	                public void onClick(View v) {
	                    dialog.dismiss();
	                }
	        	    });            

	        	    dialog.show();
	        } catch (Exception e) {
	            Log.e("Error", "Cannot launch", e);
	        }	    	
	    }
	    
	    /**
	     * Toggles the start mark. Nothing happens while the day holds an end (2). From 1 the mark
	     * goes back to 3 if the day was loaded as 3, and to 0 otherwise. From 3 the
	     * cicle_not_ended dialog is shown and the mark is kept. Any other value becomes 1. The
	     * change stays in memory until WriteToBD.
	     */
	    public void LinearLayoutClick1(View view) {	    	
	       	if (nachkonper!=2){
		           Calendar calendar = Calendar.getInstance();
		           calendar.set(Calendar.HOUR_OF_DAY, 1); 
		   	       calendar.set(Calendar.MINUTE, 1); 
		   	       calendar.set(Calendar.SECOND, 1); 
		   	       calendar.set(Calendar.MILLISECOND, 1); 
		   	       long toDay = calendar.getTimeInMillis();
		   	       long curDay = date;
		   	       
		   	       long Last_Start_Of_Per=mSettings.getLong("Last_Start_Of_Per", 0);
		   	       long Last_End_Of_Per=mSettings.getLong("Last_End_Of_Per", 0);
		   	       
	           if (nachkonper==1){
	        	   // Restoring the loaded 3 keeps a day inside an existing cycle marked as such
	        	   // when a start chosen here is taken back.
	        	   if (nachkonperFromStart==3){
	          		    nachkonper=3;
	        	   } else {
	        		    nachkonper=0; 
	        	   }
	           } else {
	        	   // A day holding 3 lies between a start and an end as WriteToBD lays them out,
	        	   // so a new start there is refused with an info dialog and the mark stays 3.
	        	   if (nachkonper==3 ){
	        		  try {
	                          // Make new dialog.
	                          final Dialog dialog = new Dialog(this);
	                          dialog.setContentView(R.layout.info_dialog);
	                          
	                          TextView title=(TextView)dialog.findViewById(R.id.title);
	                          title.setText(getString(R.string.period1));
	                          TextView info_text=(TextView)dialog.findViewById(R.id.info_text);
	        	    	      info_text.setText(""+getString(R.string.cicle_not_ended)+"");	                          
	                          dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	          	              
	                           // Set up the "apply" button.
	                           Button dialogButton = (Button) dialog.findViewById(R.id.button1);
	                           dialogButton.setOnClickListener(new View.OnClickListener() {

	                               @Override
	                               public void onClick(View v) {
	                         	      dialog.dismiss();
	                        		
	                               }
	                           }); 
	                           

	                           dialog.show();
	                       } catch (Exception e) {
	                           Log.e("Error", "Cannot launch", e);
	                       }
	           		   
		        	   } else {
		        		   nachkonper=1; 
		        	   }
	           } 
	           
	   	           
	           DrawUI();
	       	}

	    }
	    
	    /**
	     * Toggles the end mark and is ignored while the day holds a start (1). Setting 2 needs a
	     * saved row marked 1 on one of the twenty days before this one. Without one, the
	     * cicle_not_started dialog is shown and the mark stays. From 2 the mark goes back to 3 or
	     * 0, as in LinearLayoutClick1.
	     */
	    public void LinearLayoutClick2(View view) {
	    	if (nachkonper!=1){
	    		if (nachkonper!=2){
	        	    
	        	    // Reads every saved row into the field, so the check sees the database only,
	        	    // not marks changed on other pages that were not saved.
	        	    listALLWoDiery=ManController.readALLWoDiery(this);
	    			
	        	    int numDays=20;
	        	    long DayMilis=date;
                    int found=0;
	        	    
	          	    // Steps back one calendar day at a time from date and compares each row's
	          	    // timestamp for exact equality. Example: a start saved on date-7 is found at
	          	    // i=6. The break leaves only the inner loop, and found stays 1 once set, so
	          	    // the remaining days change nothing.
	          	    for (int i=0;i<numDays;i++) {
	          	    	DayMilis=addDays(DayMilis,-1);
	           	    
	          	    	if (listALLWoDiery != null) {
	          	    		if (listALLWoDiery.size()>0) {
	          	  	 
	          	    			for (int i1=0;i1<listALLWoDiery.size();i1++) {
	          	    				if (listALLWoDiery.get(i1).getDate()==DayMilis){
	          	    					if (listALLWoDiery.get(i1).getNachKonPer()==1){
	      	    	    			       found=1; 
	      	    	    			        break;
	          	    					}
	          	    				}
	          	    			}
	          	    		}
	          	    	}
	          	    }
	          	    
	          	    
	          	    // An end is accepted on a day holding 0 or 3, because the outer checks already
	          	    // exclude 1 and 2.
	          	    if (found==1){
	        	    	  nachkonper=2;
	        	    } else {
	        	    	try {
	        	    		  
	                          // Make new dialog.
	                          final Dialog dialog = new Dialog(this);
	                          dialog.setContentView(R.layout.info_dialog);
	                          
	                          TextView title=(TextView)dialog.findViewById(R.id.title);
	                          title.setText(getString(R.string.period1));
	                          TextView info_text=(TextView)dialog.findViewById(R.id.info_text);
	        	    	      info_text.setText(""+getString(R.string.cicle_not_started)+"");	                          
	                          dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	          	              
	                           // Set up the "apply" button.
	                           Button dialogButton = (Button) dialog.findViewById(R.id.button1);
	                           dialogButton.setOnClickListener(new View.OnClickListener() {

	                               @Override
	                               public void onClick(View v) {
	                         	      dialog.dismiss();
	                        		
	                               }
	                           }); 
	                           
	                           dialog.show();
	                       } catch (Exception e) {
	                           Log.e("Error", "Cannot launch", e);
	                       }
	        	    } 	    		
	    			
	    		}  else {
		        	   if (nachkonperFromStart==3 ){
		        		      nachkonper=3;
		        	   } else {
		        		      nachkonper=0; 
		        	   }
	    		}
		    	DrawUI();
	       	}

	    }
	    
	    /**
	     * Symptom dialog. Each of the ten buttons flips its flag and its checkmark at once, so the
	     * fields change while the dialog is open. Button2 only dismisses, and the flags already
	     * flipped stay as they are. Apply also calls DrawUI. The flags reach the database only
	     * through WriteToBD.
	     */
	    public void LinearLayoutClick3(View view) {	    	
	        try {
	              
	        	  // Make new dialog.
	                    final Dialog dialog = new Dialog(this);
	                    dialog.setContentView(R.layout.add_dialog_symptoms);
	                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	                    
	                    Button dialogButton = (Button) dialog.findViewById(R.id.button1);
	                    
	                    ImageView imageView1=(ImageView) dialog.findViewById(R.id.imageView1);
	                    ImageView imageView2=(ImageView) dialog.findViewById(R.id.imageView2);
	                    ImageView imageView3=(ImageView) dialog.findViewById(R.id.imageView3);
	                    ImageView imageView4=(ImageView) dialog.findViewById(R.id.imageView4);
	                    ImageView imageView5=(ImageView) dialog.findViewById(R.id.imageView5);
	                    ImageView imageView6=(ImageView) dialog.findViewById(R.id.imageView6);
	                    ImageView imageView7=(ImageView) dialog.findViewById(R.id.imageView7);
	                    ImageView imageView8=(ImageView) dialog.findViewById(R.id.imageView8);
	                    ImageView imageView9=(ImageView) dialog.findViewById(R.id.imageView9);
	                    ImageView imageView10=(ImageView) dialog.findViewById(R.id.imageView10);
	                    
	                    // Checkmarks are preset from the current flags, and only the value 1 shows
	                    // as checked.
	                    if (sim1==1){
	                    	imageView1.setImageResource(R.drawable.checkmark);
	                    } else {
	                    	imageView1.setImageResource(0);
	                    }
	                    
	                    if (sim2==1){
	                    	imageView2.setImageResource(R.drawable.checkmark);
	                    } else {
	                    	imageView2.setImageResource(0);
	                    }
	                    
	                    if (sim3==1){
	                    	imageView3.setImageResource(R.drawable.checkmark);
	                    } else {
	                    	imageView3.setImageResource(0);
	                    }
	                    
	                    if (sim4==1){
	                    	imageView4.setImageResource(R.drawable.checkmark);
	                    } else {
	                    	imageView4.setImageResource(0);
	                    }
	                    
	                    if (sim5==1){
	                    	imageView5.setImageResource(R.drawable.checkmark);
	                    } else {
	                    	imageView5.setImageResource(0);
	                    }
	                    
	                    if (sim6==1){
	                    	imageView6.setImageResource(R.drawable.checkmark);
	                    } else {
	                    	imageView6.setImageResource(0);
	                    }
	                    
	                    if (sim7==1){
	                    	imageView7.setImageResource(R.drawable.checkmark);
	                    } else {
	                    	imageView7.setImageResource(0);
	                    }
	                    
	                    if (sim8==1){
	                    	imageView8.setImageResource(R.drawable.checkmark);
	                    } else {
	                    	imageView8.setImageResource(0);
	                    }
	                    
	                    if (sim9==1){
	                    	imageView9.setImageResource(R.drawable.checkmark);
	                    } else {
	                    	imageView9.setImageResource(0);
	                    }
	                    
	                    
	                    if (sim10==1){
	                    	imageView10.setImageResource(R.drawable.checkmark);
	                    } else {
	                    	imageView10.setImageResource(0);
	                    }
	                    
	              	  Button symptomButton1=(Button)dialog.findViewById(R.id.symptomButton1);
	          	   	  Button symptomButton2=(Button)dialog.findViewById(R.id.symptomButton2);
	          	   	  Button symptomButton3=(Button)dialog.findViewById(R.id.symptomButton3);
	          	   	  Button symptomButton4=(Button)dialog.findViewById(R.id.symptomButton4);
	          	   	  Button symptomButton5=(Button)dialog.findViewById(R.id.symptomButton5);
	          	   	  Button symptomButton6=(Button)dialog.findViewById(R.id.symptomButton6);
	          	   	  Button symptomButton7=(Button)dialog.findViewById(R.id.symptomButton7);
	          	   	  Button symptomButton8=(Button)dialog.findViewById(R.id.symptomButton8);
	          	   	  Button symptomButton9=(Button)dialog.findViewById(R.id.symptomButton9);
	          	   	  Button symptomButton10=(Button)dialog.findViewById(R.id.symptomButton10);
	          	   	  
	          	   	symptomButton1.setOnClickListener(new View.OnClickListener() {

	              	  @Override
	              	  public void onClick(View v) {
	              
	              		  ImageView imageView1=(ImageView) dialog.findViewById(R.id.imageView1);
	              		  
	              		  // The flag and its icon are flipped together, so the dialog always
	              		  // matches the field. The same pattern repeats for sim2 to sim10.
	              		  if (sim1==1){
	              			  sim1=0;
	              			  imageView1.setImageResource(0);
	 	                  } else {
	 	                	  sim1=1;
	 	                	  imageView1.setImageResource(R.drawable.checkmark);
	 	                  }
	              	  }
	                 });

	          	   symptomButton2.setOnClickListener(new View.OnClickListener() {

	              	  @Override
	              	  public void onClick(View v) {
	              
	              		 ImageView imageView2=(ImageView) dialog.findViewById(R.id.imageView2);
	              		  
	              		  if (sim2==1){
	              			  sim2=0;
	              			  imageView2.setImageResource(0);
	 	                  } else {
	 	                	  sim2=1;
	 	                	 imageView2.setImageResource(R.drawable.checkmark);
	 	                  }
	              	  }
	                });
	          	   
	          	 symptomButton3.setOnClickListener(new View.OnClickListener() {

	              	  @Override
	              	  public void onClick(View v) {
	              
	              		 ImageView imageView3=(ImageView) dialog.findViewById(R.id.imageView3);
	              		  
	              		  if (sim3==1){
	              			  sim3=0;
	              			  imageView3.setImageResource(0);
	 	                  } else {
	 	                	  sim3=1;
	 	                	 imageView3.setImageResource(R.drawable.checkmark);
	 	                  }
	              	  }
	                });   	   
	          	   	  
	          	 symptomButton4.setOnClickListener(new View.OnClickListener() {

	              	  @Override
	              	  public void onClick(View v) {
	              
	              		 ImageView imageView4=(ImageView) dialog.findViewById(R.id.imageView4);
	              		  
	              		  if (sim4==1){
	              			  sim4=0;
	              			  imageView4.setImageResource(0);
	 	                  } else {
	 	                	  sim4=1;
	 	                	 imageView4.setImageResource(R.drawable.checkmark);
	 	                  }
	              	  }
	                });   	   
	          	   	  
	          	 symptomButton5.setOnClickListener(new View.OnClickListener() {

	              	  @Override
	              	  public void onClick(View v) {
	              
	              		 ImageView imageView5=(ImageView) dialog.findViewById(R.id.imageView5);
	              		  
	              		  if (sim5==1){
	              			  sim5=0;
	              			  imageView5.setImageResource(0);
	 	                  } else {
	 	                	  sim5=1;
	 	                	 imageView5.setImageResource(R.drawable.checkmark);
	 	                  }
	              	  }
	                });   	   
	          	   	  
	          	 symptomButton6.setOnClickListener(new View.OnClickListener() {

	              	  @Override
	              	  public void onClick(View v) {
	              
	              		 ImageView imageView6=(ImageView) dialog.findViewById(R.id.imageView6);
	              		  
	              		  if (sim6==1){
	              			  sim6=0;
	              			  imageView6.setImageResource(0);
	 	                  } else {
	 	                	  sim6=1;
	 	                	 imageView6.setImageResource(R.drawable.checkmark);
	 	                  }
	              	  }
	                });   	   
	          	   	  
	          	 symptomButton7.setOnClickListener(new View.OnClickListener() {

	              	  @Override
	              	  public void onClick(View v) {
	              
	              		 ImageView imageView7=(ImageView) dialog.findViewById(R.id.imageView7);
	              		  
	              		  if (sim7==1){
	              			  sim7=0;
	              			  imageView7.setImageResource(0);
	 	                  } else {
	 	                	  sim7=1;
	 	                	 imageView7.setImageResource(R.drawable.checkmark);
	 	                  }
	              	  }
	                });   	   
	          	   	  
	          	 symptomButton8.setOnClickListener(new View.OnClickListener() {

	              	  @Override
	              	  public void onClick(View v) {
	              
	              		 ImageView imageView8=(ImageView) dialog.findViewById(R.id.imageView8);
	              		  
	              		  if (sim8==1){
	              			  sim8=0;
	              			  imageView8.setImageResource(0);
	 	                  } else {
	 	                	  sim8=1;
	 	                	 imageView8.setImageResource(R.drawable.checkmark);
	 	                  }
	              	  }
	                });   	   
	          	   	  
	          	 symptomButton9.setOnClickListener(new View.OnClickListener() {

	              	  @Override
	              	  public void onClick(View v) {
	              
	              		 ImageView imageView9=(ImageView) dialog.findViewById(R.id.imageView9);
	              		  
	              		  if (sim9==1){
	              			  sim9=0;
	              			  imageView9.setImageResource(0);
	 	                  } else {
	 	                	  sim9=1;
	 	                	 imageView9.setImageResource(R.drawable.checkmark);
	 	                  }
	              	  }
	                });   	   
	          	   	  
	          	 symptomButton10.setOnClickListener(new View.OnClickListener() {

	              	  @Override
	              	  public void onClick(View v) {
	              
	              		 ImageView imageView10=(ImageView) dialog.findViewById(R.id.imageView10);
	              		  
	              		  if (sim10==1){
	              			  sim10=0;
	              			  imageView10.setImageResource(0);
	 	                  } else {
	 	                	  sim10=1;
	 	                	 imageView10.setImageResource(R.drawable.checkmark);
	 	                  }
	              	  }
	                });   	   
	                
	                    // Apply only dismisses and repaints, because the toggles already wrote the
	                    // flags.
	                    dialogButton.setOnClickListener(new View.OnClickListener() {

	                        @Override
	                        public void onClick(View v) {
	                      	  dialog.dismiss();
	        	               DrawUI();
	                        }
	                    });
	        	  
	        	  
	        	    Button dialogButton1 = (Button) dialog.findViewById(R.id.button2);
	        	    dialogButton1.setOnClickListener(new View.OnClickListener() {

	                @Override
	                public void onClick(View v) {
	                    dialog.dismiss();
	                }
	        	    });            

	        	    dialog.show();
	        } catch (Exception e) {
	            Log.e("Error", "Cannot launch", e);
	        }	    	
	    }
	    
	    /**
	     * Mood dialog with the same mechanics as the symptom dialog, applied to mood1 to mood10
	     * and the add_dialog_mood layout.
	     */
	    public void LinearLayoutClick4(View view) {	    	
	        try {
	              
	        	  // Make new dialog.
	                    final Dialog dialog = new Dialog(this);
	                    dialog.setContentView(R.layout.add_dialog_mood);
	                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	                    
	                    Button dialogButton = (Button) dialog.findViewById(R.id.button1);
	                    
	                    ImageView imageView1=(ImageView) dialog.findViewById(R.id.imageView1);
	                    ImageView imageView2=(ImageView) dialog.findViewById(R.id.imageView2);
	                    ImageView imageView3=(ImageView) dialog.findViewById(R.id.imageView3);
	                    ImageView imageView4=(ImageView) dialog.findViewById(R.id.imageView4);
	                    ImageView imageView5=(ImageView) dialog.findViewById(R.id.imageView5);
	                    ImageView imageView6=(ImageView) dialog.findViewById(R.id.imageView6);
	                    ImageView imageView7=(ImageView) dialog.findViewById(R.id.imageView7);
	                    ImageView imageView8=(ImageView) dialog.findViewById(R.id.imageView8);
	                    ImageView imageView9=(ImageView) dialog.findViewById(R.id.imageView9);
	                    ImageView imageView10=(ImageView) dialog.findViewById(R.id.imageView10);
	                    
	                    if (mood1==1){
	                    	imageView1.setImageResource(R.drawable.checkmark);
	                    } else {
	                    	imageView1.setImageResource(0);
	                    }
	                    
	                    if (mood2==1){
	                    	imageView2.setImageResource(R.drawable.checkmark);
	                    } else {
	                    	imageView2.setImageResource(0);
	                    }
	                    
	                    if (mood3==1){
	                    	imageView3.setImageResource(R.drawable.checkmark);
	                    } else {
	                    	imageView3.setImageResource(0);
	                    }
	                    
	                    if (mood4==1){
	                    	imageView4.setImageResource(R.drawable.checkmark);
	                    } else {
	                    	imageView4.setImageResource(0);
	                    }
	                    
	                    if (mood5==1){
	                    	imageView5.setImageResource(R.drawable.checkmark);
	                    } else {
	                    	imageView5.setImageResource(0);
	                    }
	                    
	                    if (mood6==1){
	                    	imageView6.setImageResource(R.drawable.checkmark);
	                    } else {
	                    	imageView6.setImageResource(0);
	                    }
	                    
	                    if (mood7==1){
	                    	imageView7.setImageResource(R.drawable.checkmark);
	                    } else {
	                    	imageView7.setImageResource(0);
	                    }
	                    
	                    if (mood8==1){
	                    	imageView8.setImageResource(R.drawable.checkmark);
	                    } else {
	                    	imageView8.setImageResource(0);
	                    }
	                    
	                    if (mood9==1){
	                    	imageView9.setImageResource(R.drawable.checkmark);
	                    } else {
	                    	imageView9.setImageResource(0);
	                    }
	                    
	                    
	                    if (mood10==1){
	                    	imageView10.setImageResource(R.drawable.checkmark);
	                    } else {
	                    	imageView10.setImageResource(0);
	                    }
	                    
	              	  Button moodButton1=(Button)dialog.findViewById(R.id.moodButton1);
	          	   	  Button moodButton2=(Button)dialog.findViewById(R.id.moodButton2);
	          	   	  Button moodButton3=(Button)dialog.findViewById(R.id.moodButton3);
	          	   	  Button moodButton4=(Button)dialog.findViewById(R.id.moodButton4);
	          	   	  Button moodButton5=(Button)dialog.findViewById(R.id.moodButton5);
	          	   	  Button moodButton6=(Button)dialog.findViewById(R.id.moodButton6);
	          	   	  Button moodButton7=(Button)dialog.findViewById(R.id.moodButton7);
	          	   	  Button moodButton8=(Button)dialog.findViewById(R.id.moodButton8);
	          	   	  Button moodButton9=(Button)dialog.findViewById(R.id.moodButton9);
	          	   	  Button moodButton10=(Button)dialog.findViewById(R.id.moodButton10);
	          	   	  
	          	   	moodButton1.setOnClickListener(new View.OnClickListener() {

	              	  @Override
	              	  public void onClick(View v) {
	              
	              		  ImageView imageView1=(ImageView) dialog.findViewById(R.id.imageView1);
	              		  
	              		  // The flag flips between 1 and 0 together with its checkmark. A stored
	              		  // digit other than 0 or 1 becomes 1 on the first press.
	              		  if (mood1==1){
	              			  mood1=0;
	              			  imageView1.setImageResource(0);
	 	                  } else {
	 	                	  mood1=1;
	 	                	  imageView1.setImageResource(R.drawable.checkmark);
	 	                  }
	              	  }
	                 });

	          	    moodButton2.setOnClickListener(new View.OnClickListener() {

	              	  @Override
	              	  public void onClick(View v) {
	              
	              		 ImageView imageView2=(ImageView) dialog.findViewById(R.id.imageView2);
	              		  
	              		  if (mood2==1){
	              			  mood2=0;
	              			  imageView2.setImageResource(0);
	 	                  } else {
	 	                	  mood2=1;
	 	                	 imageView2.setImageResource(R.drawable.checkmark);
	 	                  }
	              	  }
	                });
	          	   
	          	 moodButton3.setOnClickListener(new View.OnClickListener() {

	              	  @Override
	              	  public void onClick(View v) {
	              
	              		 ImageView imageView3=(ImageView) dialog.findViewById(R.id.imageView3);
	              		  
	              		  if (mood3==1){
	              			  mood3=0;
	              			  imageView3.setImageResource(0);
	 	                  } else {
	 	                	  mood3=1;
	 	                	 imageView3.setImageResource(R.drawable.checkmark);
	 	                  }
	              	  }
	                });   	   
	          	   	  
	          	 moodButton4.setOnClickListener(new View.OnClickListener() {

	              	  @Override
	              	  public void onClick(View v) {
	              
	              		 ImageView imageView4=(ImageView) dialog.findViewById(R.id.imageView4);
	              		  
	              		  if (mood4==1){
	              			  mood4=0;
	              			  imageView4.setImageResource(0);
	 	                  } else {
	 	                	  mood4=1;
	 	                	 imageView4.setImageResource(R.drawable.checkmark);
	 	                  }
	              	  }
	                });   	   
	          	   	  
	          	 moodButton5.setOnClickListener(new View.OnClickListener() {

	              	  @Override
	              	  public void onClick(View v) {
	              
	              		 ImageView imageView5=(ImageView) dialog.findViewById(R.id.imageView5);
	              		  
	              		  if (mood5==1){
	              			  mood5=0;
	              			  imageView5.setImageResource(0);
	 	                  } else {
	 	                	  mood5=1;
	 	                	 imageView5.setImageResource(R.drawable.checkmark);
	 	                  }
	              	  }
	                });   	   
	          	   	  
	          	 moodButton6.setOnClickListener(new View.OnClickListener() {

	              	  @Override
	              	  public void onClick(View v) {
	              
	              		 ImageView imageView6=(ImageView) dialog.findViewById(R.id.imageView6);
	              		  
	              		  if (mood6==1){
	              			  mood6=0;
	              			  imageView6.setImageResource(0);
	 	                  } else {
	 	                	  mood6=1;
	 	                	 imageView6.setImageResource(R.drawable.checkmark);
	 	                  }
	              	  }
	                });   	   
	          	   	  
	          	 moodButton7.setOnClickListener(new View.OnClickListener() {

	              	  @Override
	              	  public void onClick(View v) {
	              
	              		 ImageView imageView7=(ImageView) dialog.findViewById(R.id.imageView7);
	              		  
	              		  if (mood7==1){
	              			  mood7=0;
	              			  imageView7.setImageResource(0);
	 	                  } else {
	 	                	  mood7=1;
	 	                	 imageView7.setImageResource(R.drawable.checkmark);
	 	                  }
	              	  }
	                });   	   
	          	   	  
	          	 moodButton8.setOnClickListener(new View.OnClickListener() {

	              	  @Override
	              	  public void onClick(View v) {
	              
	              		 ImageView imageView8=(ImageView) dialog.findViewById(R.id.imageView8);
	              		  
	              		  if (mood8==1){
	              			  mood8=0;
	              			  imageView8.setImageResource(0);
	 	                  } else {
	 	                	  mood8=1;
	 	                	 imageView8.setImageResource(R.drawable.checkmark);
	 	                  }
	              	  }
	                });   	   
	          	   	  
	          	 moodButton9.setOnClickListener(new View.OnClickListener() {

	              	  @Override
	              	  public void onClick(View v) {
	              
	              		 ImageView imageView9=(ImageView) dialog.findViewById(R.id.imageView9);
	              		  
	              		  if (mood9==1){
	              			  mood9=0;
	              			  imageView9.setImageResource(0);
	 	                  } else {
	 	                	  mood9=1;
	 	                	 imageView9.setImageResource(R.drawable.checkmark);
	 	                  }
	              	  }
	                });   	   
	          	   	  
	          	 moodButton10.setOnClickListener(new View.OnClickListener() {

	              	  @Override
	              	  public void onClick(View v) {
	              
	              		 ImageView imageView10=(ImageView) dialog.findViewById(R.id.imageView10);
	              		  
	              		  if (mood10==1){
	              			  mood10=0;
	              			  imageView10.setImageResource(0);
	 	                  } else {
	 	                	  mood10=1;
	 	                	 imageView10.setImageResource(R.drawable.checkmark);
	 	                  }
	              	  }
	                });   	   
	                
	                    dialogButton.setOnClickListener(new View.OnClickListener() {

	                        @Override
	                        public void onClick(View v) {
	                      	  dialog.dismiss();
	        	               DrawUI();
	                        }
	                    });
	        	  
	        	  
	        	    Button dialogButton1 = (Button) dialog.findViewById(R.id.button2);
	        	    dialogButton1.setOnClickListener(new View.OnClickListener() {

	                @Override
	                public void onClick(View v) {
	                    dialog.dismiss();
	                }
	        	    });            

	        	    dialog.show();
	        } catch (Exception e) {
	            Log.e("Error", "Cannot launch", e);
	        }	    	
	    }
	    
	    /**
	     * Flips tablet between "1" and "0". A null value counts as unchecked and becomes "1".
	     */
	    public void LinearLayoutClick5(View view) {
			
	       	if (tablet!= null && tablet.equals("1")){
	       		tablet="0";
            } else {
            	tablet="1";
            }
	    	DrawUI();

	    }
	    
	    /**
	     * Any value other than 1 becomes 1, and 1 becomes 0.
	     */
	    public void LinearLayoutClick6(View view) {

	       	if (sex==1){
	       		sex=0;
           } else {
        	   sex=1;
           }
	    	DrawUI();

	    }	    
	    
	    /**
	     * Temperature dialog. The picker splits the reading into a whole part (PointOver) and a
	     * tenth (PointUnder). Apply stores Ttemp, button3 stores 0 so the tile goes blank, and
	     * button2 only dismisses.
	     */
	    public void LinearLayoutClick7(View view) {	    	
	        try {
	              
	        	  // Make new dialog.
	                    final Dialog dialog = new Dialog(this);
	                    dialog.setContentView(R.layout.add_dialog_temp);
	                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	                    
	                    Button dialogButton = (Button) dialog.findViewById(R.id.button1);
	                    
	                    TempPicker picker=(TempPicker) dialog.findViewById(R.id.temppicker);
	                    if (temp>0){
	                    	// Splits tenths: 366 gives PointOver 36, and the remainder 6 gives
	                    	// PointUnder 0.6.
	                    	picker.setPointOver(temp/10);
	                    	int Itemp=temp-temp/10*10;
	                    	picker.setPointUnder(Itemp/10f);
	                    } else {
	                    	
        	    	  // With no reading on this day, the picker starts from the temp of the last
        	    	  // element in the list readALLWoDiery returns. If that is 0 or the list is
        	    	  // empty, it starts at 0 and 0.0.
        	    	  listALLWoDiery=ManController.readALLWoDiery(this);
        	    	  int temp1=0;
        	    	  if (listALLWoDiery != null) {
        	    	    if (listALLWoDiery.size()>0) {
        	    	      temp1=listALLWoDiery.get(listALLWoDiery.size()-1).getTemp();	  
        	    	    }
        	    	  }
	        	      if (temp1>0){
	                    	picker.setPointOver(temp1/10);
	                    	int Itemp=temp1-temp1/10*10;
	                    	picker.setPointUnder(Itemp/10f);
	                      } else {
	                          picker.setPointOver(temp/10);
	                    	  int Itemp=temp-temp/10*10;
	                    	  picker.setPointUnder(Itemp/10f);                    	  
	                      }
	                    }
	    
	                    picker.setOnTempChangedListener(new TempPicker.OnTempChangedListener() {

	    					@Override
	    					public void onTempChanged(int PointOver, double PointUnder) {
	    						 // Recombines into tenths: 36 and 0.5 give 365. Ttemp is written
	    						 // only here, so apply stores the last value any temperature
	    						 // picker reported, or 0 before the first report.
	    						 Ttemp=(int) ((PointOver+PointUnder)*10);
	    					}
	                    	
	                    });
	                   
	                    dialogButton.setOnClickListener(new View.OnClickListener() {

	                        @Override
	                        public void onClick(View v) {
	                      	  dialog.dismiss();
	                      	  temp=Ttemp;
	        	               DrawUI();
	                        }
	                    });
	        	  
	        	  
	        	    Button dialogButton1 = (Button) dialog.findViewById(R.id.button2);
	        	    dialogButton1.setOnClickListener(new View.OnClickListener() {

	                @Override
	                public void onClick(View v) {
	                    dialog.dismiss();
	                }
	        	    });            

	        	    Button dialogButton3 = (Button) dialog.findViewById(R.id.button3);
	        	    dialogButton3.setOnClickListener(new View.OnClickListener() {

	                @Override
	                public void onClick(View v) {
	                    dialog.dismiss();
	                    temp=0;
	        	        DrawUI();
	                }
	        	    });   	    
	        	    
	        	    dialog.show();
	        } catch (Exception e) {
	            Log.e("Error", "Cannot launch", e);
	        }	    	
	    }
	    
	    /**
	     * Pending temperature from the picker listener, read by the apply button.
	     */
	    int Ttemp;
	    /**
	     * Weight dialog with the same flow as the temperature dialog, using WeightPicker and
	     * TWeight. The tenth digit is split off the same way: 652 gives 65 and 0.2.
	     */
	    public void LinearLayoutClick8(View view) {	    	
	        try {
	              
	        	  // Make new dialog.
	                    final Dialog dialog = new Dialog(this);
	                    dialog.setContentView(R.layout.add_dialog_weight);
	                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	                    
	                    Button dialogButton = (Button) dialog.findViewById(R.id.button1);
	                    
	                    WeightPicker picker=(WeightPicker) dialog.findViewById(R.id.weightpicker);
	                    if (weight>0){
	                    	picker.setPointOver(weight/10);
	                    	int Iweight=weight-weight/10*10;
	                    	picker.setPointUnder(Iweight/10f);
	                    } else {
	                    	
	        	    	  listALLWoDiery=ManController.readALLWoDiery(this);
	        	    	  // This local temp holds the last row's weight and hides the temperature
	        	    	  // field inside this block.
	        	    	  int temp=0;
	        	    	  if (listALLWoDiery != null) {
	        	    	    if (listALLWoDiery.size()>0) {
	        	    	      temp=listALLWoDiery.get(listALLWoDiery.size()-1).getWeight();	  
	        	    	    }
	        	    	  }
		        	      if (temp>0){
		                    	picker.setPointOver(temp/10);
		                    	int Itemp=temp-temp/10*10;
		                    	picker.setPointUnder(Itemp/10f);
		                      } else {
		                          picker.setPointOver(weight/10);
		                    	  int Iweight=weight-weight/10*10;
		                    	  picker.setPointUnder(Iweight/10f);                    	  
		                      }                   	  
	                    }	
	                    

	    
	                    picker.setOnWeightChangedListener(new WeightPicker.OnWeightChangedListener() {

	    					@Override
	    					public void onWeigthChanged(int PointOver, double PointUnder) {
	    						 // Tenths again: 65 and 0.5 give 655. Apply copies whatever
	    						 // TWeight last held.
	    						 TWeight=(int) ((PointOver+PointUnder)*10);
	    					}
	                    	
	                    });
	                   
	                    dialogButton.setOnClickListener(new View.OnClickListener() {

	                        @Override
	                        public void onClick(View v) {
	                      	  dialog.dismiss();
	                      	  weight=TWeight; 
	        	               DrawUI();
	                        }
	                    });
	        	  
	        	  
	        	    Button dialogButton1 = (Button) dialog.findViewById(R.id.button2);
	        	    dialogButton1.setOnClickListener(new View.OnClickListener() {

	                @Override
	                public void onClick(View v) {
	                    dialog.dismiss();
	                }
	        	    });            

	        	    Button dialogButton3 = (Button) dialog.findViewById(R.id.button3);
	        	    dialogButton3.setOnClickListener(new View.OnClickListener() {

	                @Override
	                public void onClick(View v) {
	                    dialog.dismiss();
	                    weight=0;
	        	        DrawUI();
	                }
	        	    });   	    
	        	    
	        	    dialog.show();
	        } catch (Exception e) {
	            Log.e("Error", "Cannot launch", e);
	        }	    	
	    }
	    
	    /**
	     * Pending weight, written by the weight picker listener and read by its apply button.
	     */
	    int TWeight;
	    /**
	     * Waist dialog with the same flow, using WaistPicker, which add_dialog_waist holds under
	     * the id weightpicker, and Twaist.
	     */
	    public void LinearLayoutClick9(View view) {	    	
	        try {
	              
	        	  // Make new dialog.
	                    final Dialog dialog = new Dialog(this);
	                    dialog.setContentView(R.layout.add_dialog_waist);
	                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	                    
	                    Button dialogButton = (Button) dialog.findViewById(R.id.button1);

	                    WaistPicker picker=(WaistPicker) dialog.findViewById(R.id.weightpicker);
	                    if (waist>0){
	                    	picker.setPointOver(waist/10);
	                    	int Iwaist=waist-waist/10*10;
	                    	picker.setPointUnder(Iwaist/10f);
	                    } else {
	                    	
	        	    	  listALLWoDiery=ManController.readALLWoDiery(this);
	        	    	  // The local temp here holds the last row's waist, not a temperature.
	        	    	  int temp=0;
	        	    	  if (listALLWoDiery != null) {
	        	    	    if (listALLWoDiery.size()>0) {
	        	    	      temp=listALLWoDiery.get(listALLWoDiery.size()-1).getWaist();	  
	        	    	    }
	        	    	  }
		        	      if (temp>0){
		                    	picker.setPointOver(temp/10);
		                    	int Itemp=temp-temp/10*10;
		                    	picker.setPointUnder(Itemp/10f);
		                      } else {
		                          picker.setPointOver(waist/10);
		                    	  int Iwaist=waist-waist/10*10;
		                    	  picker.setPointUnder(Iwaist/10f);                    	  
		                      }                   	  
	                    }
	    
	                    picker.setOnWaistChangedListener(new WaistPicker.OnWaistChangedListener() {

	    					@Override
	    					public void onWaistChanged(int PointOver, double PointUnder) {
	    						 Twaist=(int) ((PointOver+PointUnder)*10);
	    					}
	                    	
	                    });
	                   
	                    dialogButton.setOnClickListener(new View.OnClickListener() {

	                        @Override
	                        public void onClick(View v) {
	                      	  dialog.dismiss();
	                      	  waist=Twaist; 
	        	               DrawUI();
	                        }
	                    });
	        	  
	        	  
	        	    Button dialogButton1 = (Button) dialog.findViewById(R.id.button2);
	        	    dialogButton1.setOnClickListener(new View.OnClickListener() {

	                @Override
	                public void onClick(View v) {
	                    dialog.dismiss();
	                }
	        	    });            

	        	    Button dialogButton3 = (Button) dialog.findViewById(R.id.button3);
	        	    dialogButton3.setOnClickListener(new View.OnClickListener() {

	                @Override
	                public void onClick(View v) {
	                    dialog.dismiss();
	                    waist=0;
	        	        DrawUI();
	                }
	        	    });   	    
	        	    
	        	    dialog.show();
	        } catch (Exception e) {
	            Log.e("Error", "Cannot launch", e);
	        }	    	
	    }
	    
	    /**
	     * Pending waist, written by the waist picker listener.
	     */
	    int Twaist;
	    /**
	     * Chest dialog with the same flow, using ChestPicker and Tchest. A local temp again holds
	     * the last row's chest value.
	     */
	    public void LinearLayoutClick10(View view) {	    	
	        try {
	              
	        	  // Make new dialog.
	                    final Dialog dialog = new Dialog(this);
	                    dialog.setContentView(R.layout.add_dialog_chest);
	                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	                    
	                    Button dialogButton = (Button) dialog.findViewById(R.id.button1);

	                    ChestPicker picker=(ChestPicker) dialog.findViewById(R.id.chestpicker);
	                    if (chest>0){
	                    	picker.setPointOver(chest/10);
	                    	int Ichest=chest-chest/10*10;
	                    	picker.setPointUnder(Ichest/10f);
	                    } else {
	                    	
	        	    	  listALLWoDiery=ManController.readALLWoDiery(this);
	        	    	  int temp=0;
	        	    	  if (listALLWoDiery != null) {
	        	    	    if (listALLWoDiery.size()>0) {
	        	    	      temp=listALLWoDiery.get(listALLWoDiery.size()-1).getChest();	  
	        	    	    }
	        	    	  }
		        	      if (temp>0){
		                    	picker.setPointOver(temp/10);
		                    	int Itemp=temp-temp/10*10;
		                    	picker.setPointUnder(Itemp/10f);
		                      } else {
		                          picker.setPointOver(chest/10);
		                    	  int Ichest=chest-chest/10*10;
		                    	  picker.setPointUnder(Ichest/10f);                    	  
		                      }                   	  
	                    }
	    
	                    picker.setOnChestChangedListener(new ChestPicker.OnChestChangedListener() {

	    					@Override
	    					public void onChestChanged(int PointOver, double PointUnder) {
	    						 Tchest=(int) ((PointOver+PointUnder)*10);
	    					}
	                    	
	                    });
	                   
	                    dialogButton.setOnClickListener(new View.OnClickListener() {

	                        @Override
	                        public void onClick(View v) {
	                      	  dialog.dismiss();
	                      	  chest=Tchest; 
	        	               DrawUI();
	                        }
	                    });
	        	  
	        	  
	        	    Button dialogButton1 = (Button) dialog.findViewById(R.id.button2);
	        	    dialogButton1.setOnClickListener(new View.OnClickListener() {

	                @Override
	                public void onClick(View v) {
	                    dialog.dismiss();
	                }
	        	    });            

	        	    Button dialogButton3 = (Button) dialog.findViewById(R.id.button3);
	        	    dialogButton3.setOnClickListener(new View.OnClickListener() {

	                @Override
	                public void onClick(View v) {
	                    dialog.dismiss();
	                    chest=0;
	        	        DrawUI();
	                }
	        	    });   	    
	        	    
	        	    dialog.show();
	        } catch (Exception e) {
	            Log.e("Error", "Cannot launch", e);
	        }	    	
	    }
	    
	    /**
	     * Pending chest value, written by the chest picker listener.
	     */
	    int Tchest;
	    /**
	     * Hip dialog with the same flow, using HipPicker and Thip. The fallback is the hip value
	     * of the last row in the list.
	     */
	    public void LinearLayoutClick11(View view) {	    	
	        try {
	              
	        	  // Make new dialog.
	                    final Dialog dialog = new Dialog(this);
	                    dialog.setContentView(R.layout.add_dialog_hip);
	                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	                    
	                    Button dialogButton = (Button) dialog.findViewById(R.id.button1);

	                    HipPicker picker=(HipPicker) dialog.findViewById(R.id.hippicker);
	                    if (hip>0){
	                    	picker.setPointOver(hip/10);
	                    	int Ihip=hip-hip/10*10;
	                    	picker.setPointUnder(Ihip/10f);
	                    } else {
	                    	
	        	    	  listALLWoDiery=ManController.readALLWoDiery(this);
	        	    	  int temp=0;
	        	    	  if (listALLWoDiery != null) {
	        	    	    if (listALLWoDiery.size()>0) {
	        	    	      temp=listALLWoDiery.get(listALLWoDiery.size()-1).getHip();	  
	        	    	    }
	        	    	  }
		        	      if (temp>0){
		                    	picker.setPointOver(temp/10);
		                    	int Itemp=temp-temp/10*10;
		                    	picker.setPointUnder(Itemp/10f);
		                      } else {
		                          picker.setPointOver(hip/10);
		                    	  int Ihip=hip-hip/10*10;
		                    	  picker.setPointUnder(Ihip/10f);                    	  
		                      }                   	  
	                    }
	    
	                    picker.setOnHipChangedListener(new HipPicker.OnHipChangedListener() {

	    					@Override
	    					public void onHipChanged(int PointOver, double PointUnder) {
	    						 Thip=(int) ((PointOver+PointUnder)*10);
	    					}
	                    	
	                    });
	                   
	                    dialogButton.setOnClickListener(new View.OnClickListener() {

	                        @Override
	                        public void onClick(View v) {
	                      	  dialog.dismiss();
	                      	  hip=Thip; 
	        	               DrawUI();
	                        }
	                    });
	        	  
	        	  
	        	    Button dialogButton1 = (Button) dialog.findViewById(R.id.button2);
	        	    dialogButton1.setOnClickListener(new View.OnClickListener() {

	                @Override
	                public void onClick(View v) {
	                    dialog.dismiss();
	                }
	        	    });            

	        	    Button dialogButton3 = (Button) dialog.findViewById(R.id.button3);
	        	    dialogButton3.setOnClickListener(new View.OnClickListener() {

	                @Override
	                public void onClick(View v) {
	                    dialog.dismiss();
	                    hip=0;
	        	        DrawUI();
	                }
	        	    });   	    
	        	    
	        	    dialog.show();
	        } catch (Exception e) {
	            Log.e("Error", "Cannot launch", e);
	        }	    	
	    }
	    
	    /**
	     * Pending hip value, written by the hip picker listener.
	     */
	    int Thip;
	    /**
	     * Pressure dialog. Apply stores Tpressure, button3 stores "0", which DrawUI shows as
	     * blank, and button2 only dismisses.
	     */
	    public void LinearLayoutClick12(View view) {	    	
	        try {
	              
	        	  // Make new dialog.
	                    final Dialog dialog = new Dialog(this);
	                    dialog.setContentView(R.layout.add_dialog_pressure);
	                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	                    
	                    Button dialogButton = (Button) dialog.findViewById(R.id.button1);

	                    PressurePicker picker=(PressurePicker) dialog.findViewById(R.id.pressurepicker);
	                    // A string in the seven-character form is split and parsed back into the
	                    // picker: "120  80" gives 120 and " 80" trimmed to 80. The "0" default
	                    // fails the length test, so the picker keeps its own starting values.
	                    if (pressure!=null && !pressure.equals("")){
	                    	if (pressure.length()>=7){	                    
	                    	  picker.setPointOver(Integer.parseInt(pressure.substring(0, 3).trim()));
	                    	  picker.setPointUnder(Integer.parseInt(pressure.substring(4, 7).trim()));
	                    	}
	                    }
	    
	                    picker.setOnPressureChangedListener(new PressurePicker.OnPressureChangedListener() {

	    					@Override
	    					public void onPressureChanged(int PointOver, int PointUnder) {
	    					     // The drum reports the reading it shows once the dialog is built,
	    					     // and again after each move.
	    					     Tpressure=String.format("%3d", PointOver)+" "+String.format("%3d", PointUnder);
	    					}
	                    	
	                    });
	                   
	                    dialogButton.setOnClickListener(new View.OnClickListener() {

	                        @Override
	                        public void onClick(View v) {
	                      	  dialog.dismiss();
	                      	  // Tpressure is null until the listener has run, and apply copies it
	                      	  // as is. DrawUI shows null as blank.
	                      	  pressure=Tpressure; 
	        	               DrawUI();
	                        }
	                    });
	        	  
	        	  
	        	    Button dialogButton1 = (Button) dialog.findViewById(R.id.button2);
	        	    dialogButton1.setOnClickListener(new View.OnClickListener() {

	                @Override
	                public void onClick(View v) {
	                    dialog.dismiss();
	                }
	        	    });            

	        	    Button dialogButton3 = (Button) dialog.findViewById(R.id.button3);
	        	    dialogButton3.setOnClickListener(new View.OnClickListener() {

	                @Override
	                public void onClick(View v) {
	                    dialog.dismiss();
	                    pressure="0";
	        	        DrawUI();
	                }
	        	    });   	    
	        	    
	        	    dialog.show();
	        } catch (Exception e) {
	            Log.e("Error", "Cannot launch", e);
	        }	    	
	    }
	    
	    /**
	     * Pending pressure string in the "%3d %3d" form, written by the pressure listener.
	     */
	    String Tpressure;
	    /**
	     * Pulse dialog. The picker is preset only when a rate exists and otherwise shows its own
	     * default. Apply copies Theartrate, and button3 sets 0.
	     */
	    public void LinearLayoutClick13(View view) {	    	
	        try {
	              
	        	  // Make new dialog.
	                    final Dialog dialog = new Dialog(this);
	                    dialog.setContentView(R.layout.add_dialog_puls);
	                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	                    
	                    Button dialogButton = (Button) dialog.findViewById(R.id.button1);

	                    PulsPicker picker=(PulsPicker) dialog.findViewById(R.id.pulspicker);
	                    if (heartrate>0){
                           picker.setPointOver(heartrate);
	                    }	                 	  
	    
	                    picker.setOnPulsChangedListener(new PulsPicker.OnPulsChangedListener() {

	    					@Override
	    					public void onPulsChanged(int PointOver) {
	    						 Theartrate=PointOver;
	    					}
	                    	
	                    });
	                   
	                    dialogButton.setOnClickListener(new View.OnClickListener() {

	                        @Override
	                        public void onClick(View v) {
	                      	  dialog.dismiss();
	                      	  heartrate=Theartrate; 
	        	               DrawUI();
	                        }
	                    });
	        	  
	        	  
	        	    Button dialogButton1 = (Button) dialog.findViewById(R.id.button2);
	        	    dialogButton1.setOnClickListener(new View.OnClickListener() {

	                @Override
	                public void onClick(View v) {
	                    dialog.dismiss();
	                }
	        	    });            

	        	    Button dialogButton3 = (Button) dialog.findViewById(R.id.button3);
	        	    dialogButton3.setOnClickListener(new View.OnClickListener() {

	                @Override
	                public void onClick(View v) {
	                    dialog.dismiss();
	                    heartrate=0;
	        	        DrawUI();
	                }
	        	    });   	    
	        	    
	        	    dialog.show();
	        } catch (Exception e) {
	            Log.e("Error", "Cannot launch", e);
	        }
	    }
	    
	    /**
	     * Pending pulse, written only by the pulse picker listener.
	     */
	    int Theartrate;
	    /**
	     * Runs when anim1 ends. In mode 1 it hides Button1 to Button6. In mode 0 it leaves the
	     * tiles as animOnStart made them.
	     */
	    public void onAnimationEnd(Animation arg0) {
	    	
	    	if (mode==1){
	    	     Button1.setVisibility(View.INVISIBLE);
			     Button2.setVisibility(View.INVISIBLE);
			     Button3.setVisibility(View.INVISIBLE);
			     Button4.setVisibility(View.INVISIBLE);
			     Button5.setVisibility(View.INVISIBLE);
			     Button6.setVisibility(View.INVISIBLE);  
	    	}
	    }

		/**
		 * Repeat and start events need no work. Only the end of anim1 matters.
		 */
		@Override
		public void onAnimationRepeat(Animation arg0) {
			
		}

		@Override
		public void onAnimationStart(Animation arg0) {
			
		}
	    
}
