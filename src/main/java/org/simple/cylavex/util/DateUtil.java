/*
 * Opens a DatePickerDialog that writes the picked day into a TextView or EditText as yyyy-MM-dd,
 * and turns a yyyy-MM-dd HH:mm:ss timestamp into relative Chinese text such as N天前. The dialog
 * starts at the date already in the field, or at today if the field is blank. Parsing and calendar
 * conversion are shared helpers used by both dialog overloads.
 */
package org.simple.cylavex.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    /**
     * Reset to the current time on every dialog call; it only supplies the start date when the
     * field is blank.
     */
    private static Calendar calendar = Calendar.getInstance();
    public static void showDateDialog(Context context, final TextView date){
        calendar = Calendar.getInstance();
        
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener(){
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                    int dayOfMonth) {
                // DatePicker months are 0-based, so the month is incremented, and values below 10
                // are zero-padded; for example, monthOfYear 2 and dayOfMonth 7 give "-03-07".
                date.setText(new StringBuilder().append(year).append("-").append(monthOfYear+1<10?("0"+(monthOfYear+1)):(monthOfYear+1)).append("-").append(dayOfMonth<10?("0"+dayOfMonth):dayOfMonth));
            }
        };
        
        DatePickerDialog dialog;

        // A blank field starts the dialog at today; otherwise the field's own text is parsed to
        // get the start date.
        if(date.getText().toString().trim().length()==0){
            dialog = new DatePickerDialog(context, dateListener,
                    calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE));
        }else{
            // This local calendar shadows the static one. If the text does not parse, StringToDate
            // returns the current time, so the dialog opens at today.
            Calendar calendar = DateToCalendar(StringToDate(date.getText().toString().trim()));
            dialog = new DatePickerDialog(context, dateListener,
                    calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE));
        }
        
        dialog.show();
    }
    /**
     * Same logic as the TextView overload, chosen when the caller's field is typed as EditText.
     */
    public static void showDateDialog(Context context, final EditText date){
        calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener(){
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                    int dayOfMonth) {
                date.setText(new StringBuilder().append(year).append("-").append(monthOfYear+1<10?("0"+(monthOfYear+1)):(monthOfYear+1)).append("-").append(dayOfMonth<10?("0"+dayOfMonth):dayOfMonth));
            }
        };
        
        DatePickerDialog dialog;

        if(date.getText().toString().trim().length()==0){
            dialog = new DatePickerDialog(context, dateListener,
                    calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE));
        }else{
            Calendar calendar = DateToCalendar(StringToDate(date.getText().toString().trim()));
            dialog = new DatePickerDialog(context, dateListener,
                    calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE));
        }
        
        dialog.show();
    }
    
    
    
    /**
     * Wraps the Date in a Calendar for the default time zone and locale.
     */
    public static Calendar DateToCalendar(Date date){    
        Calendar cal =Calendar.getInstance();  
        cal.setTime(date);
        return cal;  
    }

    
    private static Date StringToDate(String dateStr){  
        DateFormat df =new SimpleDateFormat("yyyy-MM-dd");
        // The current time is the fallback value returned when parsing fails.
        Date date=new Date();
        try {
            date = df.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }   
        return date;   
    }  
    /**
     * Takes the milliseconds between now and the parsed time and reports the first unit whose
     * count is positive: days, then hours, then minutes, then seconds. For example, a diff of
     * 90,000,000 ms gives "1天前", and 5,400,000 ms gives 0 days, so the result is "1小时前". A string
     * that does not parse returns "".
     */
    public static String getDateBefore(String d1) {  
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
        Date d;
        String s = "";  
        try {  
            d = df.parse(d1);  
            long now = System.currentTimeMillis();//获取当前时间毫秒  
            long diff = now - d.getTime();  
            long days = diff / (1000 * 60 * 60 * 24);  
            if (days > 0) {  
                s = days + "天前";  
            } else {  
              // days is 0 or negative on this branch, so the subtraction never lowers diff and
              // hours comes from diff alone.
              long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);  
              if (hours > 0) {  
                  s = hours + "小时前";  
                } else {  
                    long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours  
                            * (1000 * 60 * 60))  
                            / (1000 * 60);  
                    if (minutes > 0) {  
                    s = minutes + "分钟前";  
                    } else {  
                    // Computed from the whole diff, so it is only positive when the diff is
                    // between 1 and 59 seconds.
                    long seconds = diff / 1000;  
              if(seconds>0){
                s = seconds + "秒前";  
              } else if(seconds/1000 < 1){  
                      s = "刚刚";  
               } else {  
                s = df.format(now); 
                  }  
                }  
               }  
            }  
        } catch (ParseException e) {  
            e.printStackTrace(); 
        }  
        return s;  
     }  
}
