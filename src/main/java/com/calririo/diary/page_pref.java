/*
 * Shows and edits the diary's settings screen, keeping each setting in both an activity field and
 * the app's default SharedPreferences, and also exports and imports diary rows as
 * semicolon-separated files. onCreate loads every preference into the fields and calls showUI,
 * which turns the fields into labels, switch images and the assistant picture. Each click handler
 * changes one field, commits the matching preference key right away and calls showUI again, so the
 * fields, the stored values and the screen stay in step. Export reads all rows through
 * ManController and writes one file per day. Import parses such a file line by line and adds or
 * updates rows by their exact date value.
 */
package com.calririo.diary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.database.DatabaseDiary;
import com.database.DatabaseOpenHelper;
import com.database.ManController;
import com.picker.lib.CiclePicker;
import com.picker.lib.PeriodPicker;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.calririo.diary.light.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

/**
 * Settings activity whose public methods taking a View act as click handlers wired from the
 * page_pref layout; each one edits a field and its stored preference together.
 */
public class page_pref extends Activity {
	
	/**
	 * Default shared preferences, read once in onCreate and written by every handler; keys read
	 * here must match the keys written there.
	 */
	private SharedPreferences mSettings;
	TextView textViewFirstDayWeek;
	TextView textViewCicle;
	TextView textViewPeriod;
	TextView textViewName;
	TextView textViewWeightUnit;
	TextView textViewlengthUnit;
	TextView textViewDegreesUnit;
	TextView textViewVersion;
	
	Button buttonswonoff;
	Button buttonswonoffpass;
	Button buttonswonoffassistant;
	ImageView sel_assistant_view;
	
	/**
	 * Filled only by exportClick with every diary row; onDestroy clears it if it was filled.
	 */
	ArrayList<DatabaseDiary.WoDiery> listALLWoDiery;
	
	/**
	 * Read with a default of 1 and later written as 0 or 1 from the week dialog's radio position;
	 * showUI shows Monday only for 1.
	 */
	int first_day_week;
	boolean swonoff;
	int Cicle;
	int Period;
	String Name;
	int weight_unit;
	int length_unit;
	int degrees_unit;
	boolean passOnOff;
	boolean assistantOnOff;
	/**
	 * Assistant picture choice, 1 to 4; showUI maps 1, 2 and 3 to an image and 4 to no image.
	 */
	int Pet;
	
	/**
	 * Pending picker values, copied into Cicle and Period only when the dialog's confirm button is
	 * pressed, so cancelling leaves the saved values alone.
	 */
	int CicleTEMP;
	int PeriodTEMP;
	AdView adView;
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		setContentView(R.layout.page_pref);
		
		buttonswonoff    		=  (Button) findViewById(R.id.buttonswonoff);
		buttonswonoffpass 		=  (Button) findViewById(R.id.buttonswonoffpass);
		buttonswonoffassistant  =  (Button) findViewById(R.id.buttonswonoffassistant);
		
		
		// Each getter's second argument is the value used before the key was ever written, for
		// example a 28-day cycle and a 4-day period on first launch.
		mSettings	 = PreferenceManager.getDefaultSharedPreferences(this);
		swonoff 	  	 = mSettings.getBoolean("swonoff", true);
		first_day_week 	 = mSettings.getInt("first_day_week", 1);
		Cicle 	  	 	 = mSettings.getInt("cicle", 28);
		Period 	  	 	 = mSettings.getInt("period", 4);
		Name 	  	 	 = mSettings.getString("name", "");
		Pet 	  	 	 = mSettings.getInt("pet", 1);
		weight_unit 	 = mSettings.getInt("weight_unit", 1);
		length_unit	 	 = mSettings.getInt("length_unit", 1);
		degrees_unit 	 = mSettings.getInt("degrees_unit", 1);
		passOnOff 	  	 = mSettings.getBoolean("passOnOff", false);
		assistantOnOff 	 = mSettings.getBoolean("assistantOnOff", true);
		
		textViewFirstDayWeek = (TextView) findViewById(R.id.textViewFirstDayWeek);
	    textViewCicle = (TextView) findViewById(R.id.textViewCicle);
	    textViewPeriod = (TextView) findViewById(R.id.textViewPeriod);
	    textViewName = (TextView) findViewById(R.id.textViewName);
	    textViewWeightUnit = (TextView) findViewById(R.id.textViewWeightUnit);
	    textViewlengthUnit = (TextView) findViewById(R.id.textViewlengthUnit);
	    textViewDegreesUnit = (TextView) findViewById(R.id.textViewDegreesUnit);
	    textViewVersion = (TextView) findViewById(R.id.textViewVersion);
	    sel_assistant_view = (ImageView)findViewById(R.id.sel_assistant_view);
	    
	    // Looks up this app's own package to show its version name under the settings.
	    PackageInfo pInfo=null;
		try {
			   pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
			  e.printStackTrace();
			}

			String version = pInfo.versionName;
			textViewVersion.setText(getString(R.string.version)+": "+version);
	    
	    // Runs after all fields and views are set, because showUI reads both.
	    showUI();
	    
	   Random rand1 = new Random();
	   int test = rand1.nextInt(10);
	    
	    // Builds the banner in code and adds it into the ad_layout container before requesting an
	    // ad.
	    LinearLayout lin1 = (LinearLayout) findViewById(R.id.ad_layout);
	    adView = new AdView(this, AdSize.BANNER, "ca-app-pub-0000000000000000/0000000000");
		lin1.addView(adView);
		adView.loadAd(new AdRequest());
  		
  		
	 }
	
	/**
	 * Releases the banner created in onCreate and empties the exported row list when the screen
	 * goes away.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
		if (listALLWoDiery!=null) {
			listALLWoDiery.clear();
		}
		
	}
	
	/**
	 * Redraws every setting from the fields alone; handlers call it after changing a field so the
	 * screen matches what was committed.
	 */
	public void showUI()
	{
		// Only the value 1 gives Monday; 0, or any other stored number, gives Sunday.
		if (first_day_week==1){textViewFirstDayWeek.setText(getString(R.string.monday));}
	    else {textViewFirstDayWeek.setText(getString(R.string.sunday));}
		
		if (swonoff){buttonswonoff.setBackgroundResource(R.drawable.swon);}
		else {buttonswonoff.setBackgroundResource(R.drawable.swoff);}
	    
	    // A cycle or period of 0 or less leaves the label showing whatever text it had, so no "0
	    // days" is shown.
	    if (Cicle>0){textViewCicle.setText(""+(Cicle)+" "+getString(R.string.days1));}
	    if (Period>0){textViewPeriod.setText(""+(Period)+" "+getString(R.string.days1));}
	    textViewName.setText(Name);
	    // Each unit setting is a two-way choice: 1 picks the first label and any other value the
	    // second.
	    if (weight_unit==1){textViewWeightUnit.setText(getString(R.string.kilogram));}
	    else {textViewWeightUnit.setText(getString(R.string.pound));}
	    if (length_unit==1){textViewlengthUnit.setText(getString(R.string.inch));}
	    else {textViewlengthUnit.setText(getString(R.string.centimetre));}
	    if (degrees_unit==1){textViewDegreesUnit.setText(getString(R.string.fahrenheit));}
	    else {textViewDegreesUnit.setText(getString(R.string.celsius));}
	    
	    if (passOnOff){buttonswonoffpass.setBackgroundResource(R.drawable.swon);}
		else {buttonswonoffpass.setBackgroundResource(R.drawable.swoff);}
	    
	    if (assistantOnOff){buttonswonoffassistant.setBackgroundResource(R.drawable.swon);}
		else {buttonswonoffassistant.setBackgroundResource(R.drawable.swoff);}
	    
	    // A Pet value outside 1 to 4 leaves the previous image in place.
	    if (Pet==1){sel_assistant_view.setImageResource(R.drawable.hare);}
	    else if (Pet==2){sel_assistant_view.setImageResource(R.drawable.puppy);}
	    else if (Pet==3){sel_assistant_view.setImageResource(R.drawable.kot);}
	    else if (Pet==4){sel_assistant_view.setImageResource(0);}
	    
	}
	
	/**
	 * Flips the switch: picks the opposite image, updates the field and commits the new boolean
	 * under "swonoff".
	 */
	public void swonoff(View v){
	 	
	    if (swonoff){
	    	buttonswonoff.setBackgroundResource(R.drawable.swoff);
	    	swonoff=false;
	    	// Сохраняем настройки
	    	SharedPreferences.Editor editor = mSettings.edit();
	    	editor.putBoolean("swonoff", false);
	    	// commit writes to storage before returning, so the value is saved before the handler
	    	// ends.
	    	editor.commit();
	    }
	    else {
	    	buttonswonoff.setBackgroundResource(R.drawable.swon);
	    	swonoff=true;
	    	// Сохраняем настройки
	    	SharedPreferences.Editor editor = mSettings.edit();
	    	editor.putBoolean("swonoff", true);
	    	editor.commit();}
    }
	
	/**
	 * Opens a two-choice dialog for the first day of the week; the new value is saved only when
	 * the confirm button is pressed.
	 */
	public void FirstDayWeek(View v){
		
		try {
			
		    final Dialog dialog;
			dialog = new Dialog(this);
			
		    dialog.setContentView(R.layout.pref_dialog_week);
		    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		  
		    Button dialogButton = (Button) dialog.findViewById(R.id.button1);
		    
		    final RadioGroup radioButtonGroup = (RadioGroup) dialog.findViewById(R.id.radioButtonGroup);
		    // Preselects the radio for the current value: 0 checks the first radio, anything else
		    // the second.
		    if (first_day_week==0){radioButtonGroup.check(R.id.radio1);}
		    else {
		    	radioButtonGroup.check(R.id.radio2);
		    }
		    
		    dialogButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Turns the checked radio into its position in the group, so the saved value is
				// that position, 0 or 1; any other position leaves the setting unchanged.
				int radioButtonID = radioButtonGroup.getCheckedRadioButtonId();
				View radioButton = radioButtonGroup.findViewById(radioButtonID);
				int idx = radioButtonGroup.indexOfChild(radioButton);
				
				if (idx==0){
					first_day_week=0;
					// Сохраняем настройки
					SharedPreferences.Editor editor2 = mSettings.edit();
					editor2.putInt("first_day_week", 0);
					editor2.commit();
					}
				else if (idx==1){
						first_day_week=1;
						// Сохраняем настройки
						SharedPreferences.Editor editor3 = mSettings.edit();
						editor3.putInt("first_day_week", 1);
						editor3.commit();
					}
				
				dialog.dismiss();
				// The dialog is closed first, then the screen is redrawn from the updated field.
				showUI();
				
				}});
		    
			   // The second button only closes the dialog, so nothing is saved.
			   final Button dialogButton1 = (Button) dialog.findViewById(R.id.button2);
				dialogButton1.setOnClickListener(new OnClickListener() {
					
				        @Override
				        public void onClick(View v) {
				                dialog.dismiss();
				        }
				});

		    dialog.show();
		    
		}
		    
		catch(Exception e)
        {
            // Any failure while building the dialog is logged and the screen stays as it was.
            Log.e( "Error", "Cannot launch", e );
        }
    }
	
	/**
	 * Same two-radio flow as the first-day dialog, for the "weight_unit" key: the checked radio's
	 * position, 0 or 1, becomes the stored value.
	 */
	public void weightUnitClick(View v){
		
		try {
			
			final Dialog dialog;
			dialog = new Dialog(this);
			
			dialog.setContentView(R.layout.pref_dialog_weight_unit);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			  
			final Button dialogButton = (Button) dialog.findViewById(R.id.button1);
		
			final RadioGroup radioButtonGroup = (RadioGroup) dialog.findViewById(R.id.radioButtonGroup);
		    if (weight_unit==0){radioButtonGroup.check(R.id.radio1);}
		    else {
		    	radioButtonGroup.check(R.id.radio2);
		    }

			dialogButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int radioButtonID = radioButtonGroup.getCheckedRadioButtonId();
					View radioButton = radioButtonGroup.findViewById(radioButtonID);
					int idx = radioButtonGroup.indexOfChild(radioButton);

					if (idx==0){
						weight_unit=0;
						// Сохраняем настройки
						SharedPreferences.Editor editor2 = mSettings.edit();
						editor2.putInt("weight_unit", 0);
						editor2.commit();
						}
					else if (idx==1){
							weight_unit=1;
							// Сохраняем настройки
							SharedPreferences.Editor editor3 = mSettings.edit();
							editor3.putInt("weight_unit", 1);
							editor3.commit();
						}

					dialog.dismiss();
					showUI();

				}});

			final Button dialogButton1 = (Button) dialog.findViewById(R.id.button2);
			dialogButton1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.show();

		}
		catch(Exception e)
		{
			Log.e( "Error", "Cannot launch", e );
		}
	}
	
	/**
	 * Same two-radio flow, for the "length_unit" key; confirm saves the radio position and cancel
	 * saves nothing.
	 */
	public void lengthUnitClick(View v){
		
		try {
			
			final Dialog dialog;
			dialog = new Dialog(this);
			
			dialog.setContentView(R.layout.pref_dialog_length_unit);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			  
			final Button dialogButton = (Button) dialog.findViewById(R.id.button1);
		
			final RadioGroup radioButtonGroup = (RadioGroup) dialog.findViewById(R.id.radioButtonGroup);
		    if (length_unit==0){radioButtonGroup.check(R.id.radio1);}
		    else {
		    	radioButtonGroup.check(R.id.radio2);
		    }

			dialogButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int radioButtonID = radioButtonGroup.getCheckedRadioButtonId();
					View radioButton = radioButtonGroup.findViewById(radioButtonID);
					int idx = radioButtonGroup.indexOfChild(radioButton);

					if (idx==0){
						length_unit=0;
						// Сохраняем настройки
						SharedPreferences.Editor editor2 = mSettings.edit();
						editor2.putInt("length_unit", 0);
						editor2.commit();
						}
					else if (idx==1){
						length_unit=1;
							// Сохраняем настройки
							SharedPreferences.Editor editor3 = mSettings.edit();
							editor3.putInt("length_unit", 1);
							editor3.commit();
						}

					dialog.dismiss();
					showUI();

				}});

			final Button dialogButton1 = (Button) dialog.findViewById(R.id.button2);
			dialogButton1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.show();

		}
		catch(Exception e)
		{
			Log.e( "Error", "Cannot launch", e );
		}
	}
	
	/**
	 * Same two-radio flow, for the "degrees_unit" key; confirm saves the radio position and cancel
	 * saves nothing.
	 */
	public void degreesUnitClick(View v){
		
		try {
			
			final Dialog dialog;
			dialog = new Dialog(this);
			
			dialog.setContentView(R.layout.pref_dialog_degrees_unit);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			  
			final Button dialogButton = (Button) dialog.findViewById(R.id.button1);
		
			final RadioGroup radioButtonGroup = (RadioGroup) dialog.findViewById(R.id.radioButtonGroup);
		    if (degrees_unit==0){radioButtonGroup.check(R.id.radio1);}
		    else {
		    	radioButtonGroup.check(R.id.radio2);
		    }

			dialogButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int radioButtonID = radioButtonGroup.getCheckedRadioButtonId();
					View radioButton = radioButtonGroup.findViewById(radioButtonID);
					int idx = radioButtonGroup.indexOfChild(radioButton);

					if (idx==0){
						degrees_unit=0;
						// Сохраняем настройки
						SharedPreferences.Editor editor2 = mSettings.edit();
						editor2.putInt("degrees_unit", 0);
						editor2.commit();
						}
					else if (idx==1){
						degrees_unit=1;
							// Сохраняем настройки
							SharedPreferences.Editor editor3 = mSettings.edit();
							editor3.putInt("degrees_unit", 1);
							editor3.commit();
						}

					dialog.dismiss();
					showUI();

				}});

			final Button dialogButton1 = (Button) dialog.findViewById(R.id.button2);
			dialogButton1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.show();

		}
		catch(Exception e)
		{
			Log.e( "Error", "Cannot launch", e );
		}
	}
	
	/**
	 * Opens a cycle-length picker; scrolling only updates CicleTEMP, and confirm copies it into
	 * Cicle and commits it under "cicle".
	 */
	public void Cicle(View v){
		
		try {
			
			final Dialog dialog;
			dialog = new Dialog(this);
			
			dialog.setContentView(R.layout.pref_dialog_cicle);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			  
			final Button dialogButton = (Button) dialog.findViewById(R.id.button1);
		    	    
		    CiclePicker picker = (CiclePicker)dialog.findViewById(R.id.ciclepicker);
		    
		    // Start from the current value so confirming without scrolling keeps it
		    CicleTEMP = Cicle;
		    // A cycle of 0 or less leaves the picker at its own starting position, while CicleTEMP
		    // still holds that old value until the picker reports a change.
		    if (Cicle>0){picker.setPointOver(Cicle);}
		    
		    picker.setOnCicleChangedListener(new CiclePicker.OnCicleChangedListener() {
				@Override
				public void onCicleChanged(int PointOver) {
					// Called by the picker as the user scrolls; holding the value here keeps Cicle
					// unchanged if the dialog is cancelled.
					CicleTEMP = PointOver;
				}

				});
		    
		   
			  
			dialogButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					dialog.dismiss();
					
					// For example, with Cicle 28 and the picker scrolled to 30, this stores 30 and
					// showUI then shows "30 days".
					Cicle=CicleTEMP;
					SharedPreferences.Editor ed = mSettings.edit();
					ed.putInt("cicle", Cicle);
					ed.commit();
					
					showUI();

				}});

			final Button dialogButton1 = (Button) dialog.findViewById(R.id.button2);
			dialogButton1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.show();

		}
		catch(Exception e)
		{
			Log.e( "Error", "Cannot launch", e );
		}
	}
	
	/**
	 * Opens a text dialog filled with the current name; confirm saves the field's text under
	 * "name" and cancel keeps the old one.
	 */
	public void Name(View v){
		
		try {
			
			final Dialog dialog;
			dialog = new Dialog(this);
			
			
			dialog.setContentView(R.layout.add_dialog_name);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			
		     EditText editText1 = (EditText) dialog.findViewById(R.id.editText1);
		     editText1.setText(Name);
			  
			final Button dialogButton = (Button) dialog.findViewById(R.id.button1);

			dialogButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					 EditText editText1 = (EditText) dialog.findViewById(R.id.editText1);
					 // Appending an empty string turns the editable text into a String; an empty
					 // field saves an empty name.
					 Name = editText1.getText()+"";
						// Сохраняем настройки
						SharedPreferences.Editor editor = mSettings.edit();
						editor.putString("name", Name);
						editor.commit();
					
					showUI();
					dialog.dismiss();

				}});

			final Button dialogButton1 = (Button) dialog.findViewById(R.id.button2);
			dialogButton1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.show();

		}
		catch(Exception e)
		{
			Log.e( "Error", "Cannot launch", e );
		}
	}
	
	/**
	 * Works like the cycle dialog, using PeriodTEMP and the "period" key.
	 */
	public void Period(View v){
		
		try {
			
			final Dialog dialog;
			dialog = new Dialog(this);
			
			dialog.setContentView(R.layout.pref_dialog_period);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			  
			final Button dialogButton = (Button) dialog.findViewById(R.id.button1);
		    	    
		    PeriodPicker picker = (PeriodPicker)dialog.findViewById(R.id.periodpicker);
		    
		    // Start from the current value so confirming without scrolling keeps it
		    PeriodTEMP = Period;
		    // As with the cycle, a period of 0 or less leaves the picker at its own starting
		    // position.
		    if (Period>0){picker.setPointOver(Period);}
		    
		    picker.setOnPeriodChangedListener(new PeriodPicker.OnPeriodChangedListener() {
				@Override
				public void onPeriodChanged(int PointOver) {
					PeriodTEMP = PointOver;
				}

				});
		    
		   
			  
			dialogButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					dialog.dismiss();
					
					Period=PeriodTEMP;
					SharedPreferences.Editor ed = mSettings.edit();
					ed.putInt("period", Period);
					ed.commit();
					
					showUI();

				}});

			final Button dialogButton1 = (Button) dialog.findViewById(R.id.button2);
			dialogButton1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.show();

		}
		catch(Exception e)
		{
			Log.e( "Error", "Cannot launch", e );
		}
	}
	
	/**
	 * Turning protection off only clears the flag and redraws; turning it on goes through a dialog
	 * where the same password must be typed twice.
	 */
	public void swonoffpass(View v){
	 	
	    if (passOnOff){
	    	// Only "passOnOff" is written here; the stored "PasswordText" value is not touched.
	    	passOnOff=false;
	    	// Сохраняем настройки
	    	SharedPreferences.Editor editor = mSettings.edit();
	    	editor.putBoolean("passOnOff", false);
	    	editor.commit();
	    	showUI();
	    }
	    else {
	    	
            // The flag stays false while the dialog is open and becomes true only after two
            // matching entries.
            try
            {
                
            	final Dialog dialog;
    			dialog = new Dialog(this);
    			
    			dialog.setContentView(R.layout.add_dialog_password);
    			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    			  
    			final Button dialogButton = (Button) dialog.findViewById(R.id.button1);
    			dialogButton.setOnClickListener(new OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					
    					TextView TextView2 = (TextView) dialog.findViewById(R.id.textView2);
    					EditText Password1 = (EditText) dialog.findViewById(R.id.Password1);
    					EditText Password2 = (EditText) dialog.findViewById(R.id.Password2);
    					
    					String P1 = Password1.getText().toString();
    					String P2 = Password2.getText().toString();
    					
    					// Comparison is exact and case-sensitive; two empty fields also count as a
    					// match.
    					if (P1.equals(P2)){
    						
    						
    						dialog.dismiss();
    						// Сохраняем настройки
							SharedPreferences.Editor editor = mSettings.edit();
							// The password text and the flag are put in one editor and committed
							// together.
							editor.putString("PasswordText", P1);
							editor.putBoolean("passOnOff", true);
							editor.commit();
							passOnOff=true;
    						showUI();
    						
    						
    						
    					}
    					else {
    						// On a mismatch the dialog stays open and shows a message in its
    						// textView2, so the user can try again.
    						TextView2.setText(getText(R.string.passwords_do_not_match));
    						
    					}
    					
    					
    				}});
    			
    			final Button dialogButton1 = (Button) dialog.findViewById(R.id.button2);
    			dialogButton1.setOnClickListener(new OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					// Cancelling keeps protection off and redraws the switch in its off state.
    					dialog.dismiss();
    					passOnOff=false;
    					showUI();
    				}
    			});
    			
    			dialog.show();
            	
            }
            catch( Exception e )
            {
                Log.e( "Error", "Cannot launch", e );
            }
	    	
	    	
	    	
	    }
    }
	
	/**
	 * Flips the assistant switch the same way swonoff does, committing "assistantOnOff" and
	 * setting the button image directly instead of calling showUI.
	 */
	public void swonoffassistantClick(View v){
	 	
	    if (assistantOnOff){
	    	buttonswonoffassistant.setBackgroundResource(R.drawable.swoff);
	    	assistantOnOff=false;
	    	// Сохраняем настройки
	    	SharedPreferences.Editor editor = mSettings.edit();
	    	editor.putBoolean("assistantOnOff", false);
	    	editor.commit();
	    }
	    else {
	    	buttonswonoffassistant.setBackgroundResource(R.drawable.swon);
	    	assistantOnOff=true;
	    	// Сохраняем настройки
	    	SharedPreferences.Editor editor = mSettings.edit();
	    	editor.putBoolean("assistantOnOff", true);
	    	editor.commit();}
    }
	
	/**
	 * Hands a plain-text message with the store link to whatever sharing app the user picks from
	 * the chooser.
	 */
	public void shareFriendsClick(View v){
	 	
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = getString(R.string.share_friends_text)+" "+"http://play.google.com/store/apps/details?id=com.calririo.diary.light";
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, getString(R.string.share)));
		
    }
	
	/**
	 * Builds a mail intent addressed to the feedback mailbox, with device details placed in the
	 * body.
	 */
	public void feedbackClick(View v){
		  
		    Intent i = new Intent(Intent.ACTION_SEND);
		    i.setType("message/rfc822");
		    i.putExtra(Intent.EXTRA_EMAIL  , new String[]{"feedback@diary-app.example"});
		    i.putExtra(Intent.EXTRA_SUBJECT, "Light Woman diary");
		    
		    PackageInfo pInfo=null;
			try {
				   pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {
				  e.printStackTrace();
				}

				String version = pInfo.versionName;
				TimeZone tz = TimeZone.getDefault();
    			// Short display name of the default time zone, ignoring daylight time, added to
    			// the report.
    			String gmt = TimeZone.getTimeZone(tz.getID()).getDisplayName(false, TimeZone.SHORT);
				
		   // Model and country code are joined with no space between them, followed by the zone,
		   // OS release and app version.
		   i.putExtra(Intent.EXTRA_TEXT   , "System info( Model:"+Build.MODEL+getResources().getConfiguration().locale.getCountry()+" "+gmt+"  OS:"+Build.VERSION.RELEASE+" App v:"+version+"). Hello.");

		   // If no app can handle the mail intent the exception is caught and nothing else
		   // happens.
		   try {
		       startActivity(Intent.createChooser(i, "Send mail..."));
		   } catch (android.content.ActivityNotFoundException ex) {
		       
		   }
	    }
	
	/**
	 * Tries the store app's market: URI first and, if no activity handles it, opens the same
	 * listing over the web.
	 */
	public void rateUsClick(View v){
	 	
		try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.calririo.diary.light")));
		}
		catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.calririo.diary.light")));
		}
		
    }
	
	/**
	 * Same two-step launch as rateUsClick, for the pro edition's store listing.
	 */
	public void GetPro(View v){
	 	
		try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.calririo.diary.pro")));
		}
		catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.calririo.diary.pro")));
		}
		
    }
	
	/**
	 * Lists the .csv files in the export folder, lets the user pick one, and then adds or updates
	 * one diary row for each valid line in it.
	 */
	public void importClick(View v) {
		ArrayList<String> myList = new ArrayList<String>();
		try{
			// Any error while listing the folder is shown as a toast and the list stays empty, so
			// the picker dialog then has no items.
			File f = new File("/sdcard/WomanDiarylight");
		      File[] files = f.listFiles();
		      for (int n = 0;n < files.length; n++)
		      {
		        File file = files[n];
		        if(file.getName().endsWith((".csv")))
		          myList.add(file.getName());
		      }
		}
		catch (Exception e) {
		     Toast.makeText(this, e.getMessage(),Toast.LENGTH_SHORT).show();
		}
		// Only the file names are kept; the chosen name is joined back onto the same folder path
		// in the click handler.
		final CharSequence[] items = myList.toArray(new CharSequence[myList.size()]);
		 
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.select_import_file));
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {

				// The file is read only if it still exists when the item is tapped.
				File myFile = new File("/sdcard/WomanDiarylight", ""+String.valueOf(items[item]));
				
				if (myFile.exists()) {

					try {

						BufferedReader br = new BufferedReader(new FileReader(myFile));
						String line;
						int len;

						// Taken from the first line, one character at index 6; for the exported
						// header "dbver:1" that gives "1", so 1.0.
						float data_version=0;
						
						// LineNamber counts rows actually written to the database, while
						// LineNamber1 counts every line read, header lines included.
						int LineNamber = 0;
						int LineNamber1 = 0;
						while ((line = br.readLine()) != null)   {
							LineNamber1++;

							if (LineNamber1 == 1){
								if (line.length()>=7){
									String dbjt =line.substring(6, 7).trim();
									data_version = toFloat(dbjt);
								}
							}

							// n counts semicolons seen so far on this line and t is where the
							// current field starts.
							int n=0;
							int t=0;
							
							String Date			= "";
							String nachkonper	= "";
							String symptoms		= "";
							String mood			= "";
							String tablet		= "";
							String sex			= "";
							String temp			= "";
							String weight		= "";
							String waist		= "";
							String chest		= "";
							String hip			= "";
							String pressure		= "";
							String heartrate	= "";
							String note			= "";
							
							// Lines without a semicolon, or not ending in one, such as the two
							// header lines, are skipped without touching the database.
							if (line.contains(";")){
								if (line.endsWith(";")){
									
									len = line.length();	
									
									// Walks each character; at every semicolon the text since t,
									// trimmed, goes to the field numbered by n. For "a;b;" the
									// semicolon at i=2 gives field 1 "a" from 0 to 1, then the one
									// at i=4 gives field 2 "b" from 2 to 3.
									for(int i = 1; i <= len; i++){
										String sombol;
										sombol = line.substring(i-1,i);
																		
										if (sombol.equals(";")){
											n++;
										
											if (n==1){Date			= line.substring(t,i-1).trim();}
											if (n==2){nachkonper	= line.substring(t,i-1).trim();}
											if (n==3){symptoms		= line.substring(t,i-1).trim();}
											if (n==4){mood			= line.substring(t,i-1).trim();}
											if (n==5){tablet		= line.substring(t,i-1).trim();}
											if (n==6){sex			= line.substring(t,i-1).trim();}
											if (n==7){temp			= line.substring(t,i-1).trim();}
											if (n==8){weight		= line.substring(t,i-1).trim();}
											if (n==9){waist			= line.substring(t,i-1).trim();}
											if (n==10){chest		= line.substring(t,i-1).trim();}
											if (n==11){hip			= line.substring(t,i-1).trim();}
											if (n==12){pressure		= line.substring(t,i-1).trim();}
											if (n==13){heartrate	= line.substring(t,i-1).trim();}
											if (n==14){note			= line.substring(t,i-1).trim();}
										
											// The next field starts just after this semicolon.
											t=i;
										}
									}
									// date stays 0 unless the first field is exactly 10 characters
									// and the line starts with four digits, a separator, two
									// digits, a separator, two digits; any separator matches, so
									// export's dashes pass.
									long date=0;
									if (Date.length()==10 && line.substring(0,10).matches("[0-9]{4}.[0-9]{2}.[0-9]{2}"))
									{
										String dYEAR	= line.substring(0,4);
										String dMONTH	= line.substring(5,7);
										String dDAY_OF_MONTH= line.substring(8,10);
										int iYEAR= Integer.parseInt(dYEAR);
										// Calendar months count from 0, so a month field of 03
										// becomes 2.
										int iMONTH= Integer.parseInt(dMONTH)-1;
										int iDAY_OF_MONTH= Integer.parseInt(dDAY_OF_MONTH);
										Calendar cal = Calendar.getInstance(); 
										cal.set(Calendar.YEAR,iYEAR);
										cal.set(Calendar.MONTH,iMONTH);
										cal.set(Calendar.DAY_OF_MONTH,iDAY_OF_MONTH);
										// Every imported day is fixed at 01:01:01.001 local time,
										// so the same day always yields the same millisecond value
										// for the lookup below.
										cal.set(Calendar.HOUR_OF_DAY,1);
										cal.set(Calendar.MINUTE,1);
										cal.set(Calendar.SECOND,1);
										cal.set(Calendar.MILLISECOND,1);
										
										date = cal.getTimeInMillis();
									}
									
									// Measurements are stored as tenths: "36.5" becomes 365. Empty
									// or non-numeric text becomes 0 through toFloat and toInt.
									int Itemp		  = (int)(toFloat(temp)*10);
									int Iweight		  = (int)(toFloat(weight)*10);
									int Iwaist		  = (int)(toFloat(waist)*10);
									int Ichest		  = (int)(toFloat(chest)*10);
									int Ihip		  = (int)(toFloat(hip)*10);
									int Inachkonper   = toInt(nachkonper);
									int Isex          = toInt(sex);
									int Iheartrate    = toInt(heartrate);
									
									// A fresh helper and database are opened for each line to
									// check whether a row with this exact date already exists.
									DatabaseOpenHelper dbhelper = 
											new DatabaseOpenHelper(page_pref.this.getBaseContext());
									SQLiteDatabase sqliteDB = dbhelper.getReadableDatabase();
									
									Cursor c1 =
									sqliteDB.query("WoDiery", null,
											"date = " + date , null, 
											null, null, "date");
									
									// A row is written only with a valid date and exactly 14
									// semicolons; a note containing a semicolon pushes n past 14
									// and that line is skipped. An existing date is updated, and a
									// new one is added.
									if (date!=0 && n==14){
										LineNamber++;
										if (c1.moveToFirst())
										{
											ManController.updateItem(page_pref.this.getBaseContext(), 
													date, note, Inachkonper, symptoms, mood, tablet, Isex,
													Itemp, Iweight,	Iwaist, Ichest, Ihip, pressure, Iheartrate, 
													false);
										}
										else{
											ManController.addItem(page_pref.this.getBaseContext(), 
													date, note, Inachkonper, symptoms, mood, tablet, Isex,
													Itemp, Iweight, Iwaist, Ichest, Ihip, pressure, Iheartrate, 
													false);
										}
									}
									
									
									// Cursor, helper and database are closed on every ';'-ended
									// line, whether or not it was written.
									c1.close();
									dbhelper.close();
									sqliteDB.close();
								}
							}	
						} 
						br.close();
						
							// The count shown is the number of rows added or updated, not the
							// number of lines in the file.
							Toast.makeText(page_pref.this, ""+getString(R.string.lines_imported)+LineNamber,
							 Toast.LENGTH_SHORT).show();
				 }
				catch (IOException e){
					 // A read failure stops the import at that line; rows already written stay in
					 // the database.
					 Toast.makeText(page_pref.this, e.getMessage(),Toast.LENGTH_SHORT).show();
					 }
				}
			}});
 
		AlertDialog alert1 = builder.create();
		alert1.show();

	}
	
	/**
	 * Parses text as a float and returns 0 instead of throwing when it isn't a number, so empty
	 * fields import as 0.
	 */
	public static float toFloat(String str) {
 	
            float number = 0;
     
            try {
                number = Float.valueOf(str);
            } catch(NumberFormatException e) { }  
            
            return number; 
    }  
	/**
	 * Integer counterpart of toFloat: unparseable text, including an empty string or "36.5", gives
	 * 0.
	 */
	public static int toInt(String str) {
	     	
	        int number = 0;
	     
	        try {
	            number = Integer.parseInt(str);
	        } catch(NumberFormatException nfe) { }  
	        
	        return number; 
	    }
	
	/**
	 * Writes every diary row to a file named after today's date in the export folder, in the
	 * layout importClick reads back.
	 */
	public void exportClick(View v) {
		try {
			
	        File mediaDir = new File("/sdcard/WomanDiarylight");
	        if (!mediaDir.exists()) {
	            // mkdir creates only this last folder, not any missing parent folders.
	            mediaDir.mkdir();
	        }
	        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			  Date date = new Date();
			  
	        // The name comes only from the date, so a second export on the same day replaces that
	        // day's file.
	        File myFile = new File("/sdcard/WomanDiarylight/"+(dateFormat.format(date))+".csv");
	        myFile.createNewFile();
	        // Opening the stream truncates any existing file before the new rows are written.
	        FileOutputStream fOut = new FileOutputStream(myFile);
	        OutputStreamWriter myOutWriter =
	                                new OutputStreamWriter(fOut);
	        
	        listALLWoDiery = ManController.readALLWoDiery(this);
	        
	        // Two header lines, "dbver:1" and "mode:1", neither of which contains a semicolon, so
	        // import skips both.
	        myOutWriter.append("dbver:"+1);
            myOutWriter.append("\r\n");
            myOutWriter.append("mode:"+1);
            myOutWriter.append("\r\n");

	        if (listALLWoDiery!=null){
	        	if (listALLWoDiery.size()>0){
	                				
	                // One line per row: 14 fields, each followed by a semicolon, which is what
	                // import's n==14 check expects.
	                for (int i=0;i<listALLWoDiery.size()+0;i++) {
	                	long dd 	   = listALLWoDiery.get(i).getDate();
	                	DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
	        		    Date date2 = new Date();
	        		    date2.setTime(dd);
	        		    // Only the calendar day is written; import maps it back to 01:01:01.001 on
	        		    // that day.
	        		    String dat = dateFormat2.format(date2);
	                	
	                	int nachkonper = listALLWoDiery.get(i).getNachKonPer();
	                	String symptoms = listALLWoDiery.get(i).getSymptoms();
	                	// Missing text fields are written as empty strings instead of "null".
	                	if(symptoms==null)symptoms="";
	                	String mood = listALLWoDiery.get(i).getMood();
	                	if(mood==null)mood="";
	                	String tablet = listALLWoDiery.get(i).getTablet();
	                	if(tablet==null)tablet="";
	                	int sex = listALLWoDiery.get(i).getSex();
	                	double temp = listALLWoDiery.get(i).getTemp();
	                	// Tenths become decimals here, for example 365 becomes 36.5, which import
	                	// multiplies back to 365.
	                	temp = temp/10;
	                	double weight = listALLWoDiery.get(i).getWeight();
	                	weight = weight/10;
	                	double waist = listALLWoDiery.get(i).getWaist();
	                	waist = waist/10;
	                	double chest = listALLWoDiery.get(i).getChest();
	                	chest = chest/10;
	                	double hip = listALLWoDiery.get(i).getHip();
	                	hip = hip/10;
	                	String pressure = listALLWoDiery.get(i).getPressure();
	                	if(pressure==null)pressure="";
	                	int heartrate = listALLWoDiery.get(i).getHeartrate();
	                	String note = listALLWoDiery.get(i).getNote();
	                	if(note==null)note="";
	                	// Newlines in the note become spaces so each row stays on one line for
	                	// import's readLine.
	                	note = note.replaceAll("\\n"," ");
	                    
	                    myOutWriter.append(dat+";"+nachkonper+";"+symptoms+";"+mood+";"+tablet+";"
	                    +sex+";"+temp+";"+weight+";"+waist+";"+chest+";"
	                    +hip+";"+pressure+";"+heartrate+";"+note+";");
	                    
	                    myOutWriter.append("\r\n");
	                    }
	        	}
	        }
	        
	        
	        // The writer is closed first so its buffered text is flushed into the stream.
	        myOutWriter.close();
	        fOut.close();
                    
	        Toast.makeText(this, getString(R.string.done_writing_sd)+": /sdcard/WomanDiarylight/"
	        +dateFormat.format(date)+".csv",Toast.LENGTH_LONG).show();
            
	    } catch (Exception e) {
	        // Any failure, from the folder to the database read, ends the export with an error
	        // toast; lines already written stay in the file.
	        Toast.makeText(this, "error:"+e.getMessage(), Toast.LENGTH_SHORT).show();
	    }
	 
	 }
	
	/**
	 * Opens the assistant picker with a check mark on the current choice; each choice button saves
	 * "pet" at once and the confirm button only closes the dialog and redraws.
	 */
	public void selAssistantClick(View v){
			
			try {
				
			    final Dialog dialog;
				dialog = new Dialog(this);
				
			    dialog.setContentView(R.layout.pref_dialog_pet);
			    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			    Button dialogButton = (Button) dialog.findViewById(R.id.button1);
			    
			    final ImageView imageView1 = (ImageView) dialog.findViewById(R.id.imageView1);
			    final ImageView imageView2 = (ImageView) dialog.findViewById(R.id.imageView2);
			    final ImageView imageView3 = (ImageView) dialog.findViewById(R.id.imageView3);
			    final ImageView imageView4 = (ImageView) dialog.findViewById(R.id.imageView4);
			    
			    // Exactly one of the four images gets the check mark when Pet is 1 to 4; any other
			    // value leaves all four empty.
			    if (Pet==1){imageView1.setImageResource(R.drawable.checkmark);}
			    else {imageView1.setImageResource(0);}
			    if (Pet==2){imageView2.setImageResource(R.drawable.checkmark);}
			    else {imageView2.setImageResource(0);}
			    if (Pet==3){imageView3.setImageResource(R.drawable.checkmark);}
			    else {imageView3.setImageResource(0);}
			    if (Pet==4){imageView4.setImageResource(R.drawable.checkmark);}
			    else {imageView4.setImageResource(0);}
			    
			    final Button petButton1 = (Button) dialog.findViewById(R.id.petButton1);
			    final Button petButton2 = (Button) dialog.findViewById(R.id.petButton2);
			    final Button petButton3 = (Button) dialog.findViewById(R.id.petButton3);
			    final Button petButton4 = (Button) dialog.findViewById(R.id.petButton4);

			    // Each choice handler clears the other marks, marks its own image, commits its
			    // number under "pet" and sets Pet, so the choice is saved even if the dialog is
			    // then dismissed without pressing confirm.
			    petButton1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ImageView imageView1 = (ImageView) dialog.findViewById(R.id.imageView1);
					    ImageView imageView2 = (ImageView) dialog.findViewById(R.id.imageView2);
					    ImageView imageView3 = (ImageView) dialog.findViewById(R.id.imageView3);
					    ImageView imageView4 = (ImageView) dialog.findViewById(R.id.imageView4);
						
						imageView1.setImageResource(R.drawable.checkmark);
				    	imageView2.setImageResource(0);
				    	imageView3.setImageResource(0);
				    	imageView4.setImageResource(0);
				    	
				    	SharedPreferences.Editor editor = mSettings.edit();
				    	editor.putInt("pet", 1);
				    	editor.commit();
				    	Pet=1;
				    	
					}});
			    petButton2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ImageView imageView1 = (ImageView) dialog.findViewById(R.id.imageView1);
					    ImageView imageView2 = (ImageView) dialog.findViewById(R.id.imageView2);
					    ImageView imageView3 = (ImageView) dialog.findViewById(R.id.imageView3);
					    ImageView imageView4 = (ImageView) dialog.findViewById(R.id.imageView4);
						
						imageView1.setImageResource(0);
				    	imageView2.setImageResource(R.drawable.checkmark);
				    	imageView3.setImageResource(0);
				    	imageView4.setImageResource(0);
				    	
				    	SharedPreferences.Editor editor = mSettings.edit();
				    	editor.putInt("pet", 2);
				    	editor.commit();
				    	Pet=2;
				    	
					}});
			    petButton3.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ImageView imageView1 = (ImageView) dialog.findViewById(R.id.imageView1);
					    ImageView imageView2 = (ImageView) dialog.findViewById(R.id.imageView2);
					    ImageView imageView3 = (ImageView) dialog.findViewById(R.id.imageView3);
					    ImageView imageView4 = (ImageView) dialog.findViewById(R.id.imageView4);
						
						imageView1.setImageResource(0);
				    	imageView2.setImageResource(0);
				    	imageView3.setImageResource(R.drawable.checkmark);
				    	imageView4.setImageResource(0);
				    	
				    	SharedPreferences.Editor editor = mSettings.edit();
				    	editor.putInt("pet", 3);
				    	editor.commit();
				    	Pet=3;
				    	
					}});
			    petButton4.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ImageView imageView1 = (ImageView) dialog.findViewById(R.id.imageView1);
					    ImageView imageView2 = (ImageView) dialog.findViewById(R.id.imageView2);
					    ImageView imageView3 = (ImageView) dialog.findViewById(R.id.imageView3);
					    ImageView imageView4 = (ImageView) dialog.findViewById(R.id.imageView4);
						
						imageView1.setImageResource(0);
				    	imageView2.setImageResource(0);
				    	imageView3.setImageResource(0);
				    	imageView4.setImageResource(R.drawable.checkmark);
				    	
				    	SharedPreferences.Editor editor = mSettings.edit();
				    	editor.putInt("pet", 4);
				    	editor.commit();
				    	Pet=4;
				    	
					}});
				  
				// The main screen's assistant image changes only here, through showUI, even though
				// the choice was already saved.
				dialogButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						
						
						dialog.dismiss();
						showUI();

					}});
				
				dialog.show();
			    
			}
			    
			catch(Exception e)
	        {
	            Log.e( "Error", "Cannot launch", e );
	        }
	    }
	 
}
