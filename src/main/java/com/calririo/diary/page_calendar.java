/*
 * Shows a month grid of diary days and lets the user move between months and open a day for
 * editing. One Calendar, month, is shared by the CalendarAdapter, the title and every handler:
 * previous, next and the month-year slider dialog each change it in place and then call
 * refreshCalendar, which rebuilds the adapter's days and the title. Tapping a day cell sets that
 * day at 01:01:01.001 and passes the millisecond value to page_add, the same timestamp
 * DrawCalendarItem looks up. onCreate stores the scaled screen size in static fields that
 * DrawCalendarItem reads, and the "swonoff" preference decides whether month changes and resumes
 * play animations.
 */
package com.calririo.diary;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.DateSlider.DateSlider;
import com.DateSlider.MonthYearDateSlider;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.calririo.diary.light.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class page_calendar extends Activity {

	AdView adView;
	GridView gridview;
	ViewFlipper viewFlipperCal;
	/**
	 * The single Calendar behind the grid and title; every navigation path mutates this object in
	 * place rather than replacing it.
	 */
	public Calendar month;
	public CalendarAdapter adapter;
	public Handler handler;
	public ArrayList<String> items;
	
	private SharedPreferences mSettings; 
	
	/**
	 * Screen width in pixels multiplied by display density; set in onCreate and read by
	 * DrawCalendarItem to size each cell bitmap.
	 */
	public static float ScreenSizeWidthFloat;
    public static float ScreenSizeHeightFloat;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_calendar);
	    
		/* Закрываем уведомление */
    	NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		// Dismisses any notification this app posted under id 555, so it is cleared whenever the
		// calendar opens.
		notificationManager.cancel(555);
    	
	    Display display = getWindowManager().getDefaultDisplay();
	    int ScreenSizeWidth = display.getWidth();
	    int ScreenSizeHeight = display.getHeight();
	    
	    viewFlipperCal = (ViewFlipper) findViewById(R.id.viewFlipperCal);
	    
	    float density = getResources().getDisplayMetrics().density;
	    ScreenSizeWidthFloat = ScreenSizeWidth * density;
	    ScreenSizeHeightFloat = ScreenSizeHeight * density;
	    
	    // month must exist before onNewIntent sets it to today and before CalendarAdapter receives
	    // it.
	    month = Calendar.getInstance();
	    onNewIntent(getIntent());
	    
        items = new ArrayList<String>();
        adapter = new CalendarAdapter(this, month);
        
        gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(adapter);
                
        // Получаем настройки
        mSettings = PreferenceManager.getDefaultSharedPreferences(this);
        
        final TextView title = (TextView) findViewById(R.id.title);
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
        
        TextView previous  = (TextView) findViewById(R.id.previous);
        previous.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Backward wrap: in the minimum month it jumps to the maximum month of the
				// previous year at day 1; otherwise it only decrements the month field.
				if (month.get(Calendar.MONTH)== month.getActualMinimum(Calendar.MONTH)) {				
					month.set((month.get(Calendar.YEAR)-1),month.getActualMaximum(Calendar.MONTH),1);
				} else {
					month.set(Calendar.MONTH, month.get(Calendar.MONTH)-1);
				}
				refreshCalendar();
				
				// "swonoff" defaults to true, so the slide plays unless the user turned it off;
				// the grid has already been refreshed either way.
				boolean swonoff = mSettings.getBoolean("swonoff", true);
		        // Если нужна анимация
		        if (swonoff == true) {
		        	// Анимация ViewFlipper
					viewFlipperCal.setInAnimation(page_calendar.this, R.anim.push_right_in1);
					viewFlipperCal.setOutAnimation(page_calendar.this, R.anim.push_right_out1);	
					// showPrevious with right-push animations slides the page as if going back;
					// the next button mirrors this with left-push animations and showNext.
					viewFlipperCal.showPrevious();
		        }
			}
		});
        
        TextView next  = (TextView) findViewById(R.id.next);
        next.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Mirror of the previous button: the maximum month wraps to the minimum month of
				// the following year at day 1.
				if (month.get(Calendar.MONTH)== month.getActualMaximum(Calendar.MONTH)) {				 
					month.set((month.get(Calendar.YEAR)+1),month.getActualMinimum(Calendar.MONTH),1);
				} else {
					month.set(Calendar.MONTH, month.get(Calendar.MONTH)+1);
				}
				refreshCalendar();
				
				boolean swonoff = mSettings.getBoolean("swonoff", true);
		        // Если нужна анимация
		        if (swonoff == true) {
		        	// Анимация ViewFlipper
					viewFlipperCal.setInAnimation(page_calendar.this, R.anim.push_left_in1);
					viewFlipperCal.setOutAnimation(page_calendar.this, R.anim.push_left_out1);
					viewFlipperCal.showNext();
		        }				
			}			
		});
        
		gridview.setOnItemClickListener(new OnItemClickListener() {		     

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
            {            		            	
            	TextView date = (TextView) v.findViewById(R.id.date);
            	// Padding cells carry empty date text and are ignored; instanceof is also false if
            	// the lookup returned null.
            	if(date instanceof TextView && !date.getText().equals(""))
            	{
	            	// calendar is the same object as month, so the day and time set here also
	            	// change the month the grid and title use.
	            	Calendar calendar = month;
	            	calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt((date.getText()) + ""));
	            	// Фиксируем время 01:01:01.001
	            	calendar.set(Calendar.HOUR_OF_DAY, 1);
	            	calendar.set(Calendar.MINUTE, 1);
	            	calendar.set(Calendar.SECOND, 1);
	            	calendar.set(Calendar.MILLISECOND, 1);
	            	// This 01:01:01.001 time matches the key DrawCalendarItem queries, so page_add
	            	// receives the same timestamp the grid uses to find this day's record.
	            	long dateLong = calendar.getTimeInMillis();
	            	
	            	Intent i = new Intent(page_calendar.this, page_add.class);
	                i.putExtra("dateLong", dateLong);
	                startActivity(i);
	            }
            } 
        });
		
		title.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				// This is a managed dialog: the Activity calls onCreateDialog the first time this
				// id is shown and reuses the result afterwards.
				showDialog(DEFAULTDATESELECTOR_ID);		
			}
		});
		
		// Реклама        
		int iAds = new Random().nextInt(10);		
		// Admob
		LinearLayout layout = (LinearLayout)findViewById(R.id.ad_layout);		 
		// The banner view is added to ad_layout and loaded with a default request; onDestroy
		// releases it.
		adView = new AdView(this, AdSize.BANNER,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");		
		layout.addView(adView);
		adView.loadAd(new AdRequest());
	}
	
    static final int DEFAULTDATESELECTOR_ID = 0;
    // устанавливаем наш слушатель, это будет происходить при нажатии "ок"
    private DateSlider.OnDateSetListener mMonthYearSetListener = new DateSlider.OnDateSetListener() {
       public void onDateSet(DateSlider view, Calendar selectedDate) {
   			// The chosen year and month replace the shown ones at day 1, then the grid and title
   			// refresh. The forward slide plays whichever direction the user moved.
   			month.set(selectedDate.get(Calendar.YEAR),selectedDate.get(Calendar.MONTH),1);
			refreshCalendar();
			
			boolean swonoff = mSettings.getBoolean("swonoff", true);
	        // Если нужна анимация
	        if (swonoff == true) {
	        	// Анимация ViewFlipper
				viewFlipperCal.setInAnimation(page_calendar.this, R.anim.push_left_in1);
				viewFlipperCal.setOutAnimation(page_calendar.this, R.anim.push_left_out1);
				viewFlipperCal.showNext();
	        }
       }
    };
 
    @Override
    protected Dialog onCreateDialog(int id) {
       Dialog d;
       // The slider is seeded with the current date, not with the month on screen.
       Calendar c = Calendar.getInstance();
       switch (id) {
       	case DEFAULTDATESELECTOR_ID:

       		d = new MonthYearDateSlider(this, mMonthYearSetListener, c);
       		break;

       	default:
       		// Any other id yields no dialog.
       		d = null;
       		break;
       }
       return d;
    }
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    // Destroy the AdView.
	    if (adView != null) {
	    	adView.destroy();
	    }
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        
        // On each resume with animations enabled, nextInt(4) picks one of four grid layout
        // animations: 0 from the left, 1 from the right, 2 from the bottom, otherwise from the
        // top.
        boolean swonoff = mSettings.getBoolean("swonoff", true);
        // Если нужна анимация
        if (swonoff == true) {
	    
	        Random rand = new Random();
	        int mRandomNumber = rand.nextInt(4);
	        
	        if(mRandomNumber == 0){
	        	// Анимация AnimationUtils слева
	    		LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_from_left);
	    		gridview.setLayoutAnimation(controller);
	    		controller.start();
	        }else if(mRandomNumber == 1){
	        	// Анимация AnimationUtils справа
	    		LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_from_right);
	    		gridview.setLayoutAnimation(controller);
	    		controller.start();
	        }else if(mRandomNumber == 2){
	        	// Анимация AnimationUtils снизу
	    		LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_from_bottom);
	    		gridview.setLayoutAnimation(controller);
	    		controller.start();
	        }else{
	        	// Анимация AnimationUtils сверху
	    		LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_from_top);
	    		gridview.setLayoutAnimation(controller);
	    		controller.start();
	        }
       }
    }
	
	public void refreshCalendar()
	{
		TextView title  = (TextView) findViewById(R.id.title);
		// refreshDays rebuilds the adapter's day list from month; notifyDataSetChanged then makes
		// the grid request its cells again.
		adapter.refreshDays();
		adapter.notifyDataSetChanged();
		// The title shows the full month name and a four-digit year.
		title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
	}
	
	@Override
	public void onNewIntent(Intent intent)
	{
		// Resets month to today's year, month and day while keeping its time of day. This runs
		// from onCreate and also when the system delivers a new intent to this running activity.
		Calendar calendar = Calendar.getInstance();
		calendar.get(Calendar.MONTH);
		month.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.page_calendar, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	    case R.id.help:
	    		// Any failure while building or showing the help dialog is logged instead of
	    		// crashing the activity.
	    		try {
	    			final Dialog dialog = new Dialog(this);
	    			dialog.setContentView(R.layout.help_dialog_calendar);
	    			// A transparent window background lets the help layout define its own visible
	    			// shape.
	    			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					Button dialogButton = (Button) dialog.findViewById(R.id.button1);
					dialogButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
	    		} catch (Exception ex) {
	    			Log.e("Error", "Cannot launch", ex);
	    		}
	    		return true;
	    }		    
	    // Every menu selection is reported as handled, including items other than help.
	    return true;  
	}
}
