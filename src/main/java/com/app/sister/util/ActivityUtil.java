/*
 * Builds explicit intents for a target Activity class and starts them, optionally adding extras,
 * flags or a request code, and finishing the caller. Most jumpToPage overloads delegate to the
 * seven-argument form with defaults: flag -1 for no flag, requestCode 0, no result, no finish. Any
 * method that asks for a result or finishes the caller casts context to Activity, so those calls
 * need an Activity context.
 */
package com.app.sister.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Vector;

public class ActivityUtil {
    
    /**
     * 作用：跳转页面并传参
     * 参数解释：context Activity
     * cls  要跳转的Activity
     * strKey 参数key
     * nIntValues 参数值
     */
	public static void  startActivity(Context context, Class<?> cls, String strKey, int nIntValues){

		Intent intent = new Intent();
		// A null key skips the extra but still launches the target.
		if (strKey != null) 
			intent.putExtra(strKey, nIntValues);
		intent.setClass(context, cls);
		context.startActivity(intent);
	}
	
    public static  void  startActivity(Context context, Class<?> cls){
	    
		Intent intent = new Intent();
		intent.setClass(context, cls);
		context.startActivity(intent);
	}
    /**
     * Casts context to Activity, so a non-Activity context throws ClassCastException.
     */
    public static  void  startActivityForResult(Context context, Class<?> cls,int requestCode){
	    
		Intent intent = new Intent();
		intent.setClass(context, cls);
		((Activity)context).startActivityForResult(intent,requestCode);
	}

	public static  void  startActivity(Context context, Class<?> cls, String strKey, String strValues){

		Intent intent = new Intent();
		if (strKey != null) 
			intent.putExtra(strKey, strValues);
		intent.setClass(context, cls);
		context.startActivity(intent);
	}
	
	public static  void  startActivity(Context context, Class<?> cls, Vector<String> vecKey, Vector<String> vecValues){

		Intent intent = new Intent();
		int nSize = 0;
		// Pairs keys and values by index, and adds extras only when both vectors are non-null and
		// the same size; otherwise the target starts with no extras.
		if (vecKey != null && vecValues != null && vecKey.size() == vecValues.size()) {
			nSize = vecKey.size();
			for (int i = 0; i < nSize; i++) {
				intent.putExtra(vecKey.get(i), vecValues.get(i));
			}
		}
		
		intent.setClass(context, cls);
		context.startActivity(intent);
	}
	
	public static void jumpToPage(Context context,
			Class<?> target, Bundle bundle, boolean isReturn, int requestCode, boolean isFinish)
	{
		jumpToPage(context, target, bundle, isReturn, requestCode, isFinish, -1);
	}
	
	
	public static void jumpToPage(Context context,
			Class<?> target, Bundle bundle, boolean isReturn, int requestCode, boolean isFinish, int flag)
	{
		// A null target returns without launching anything or finishing the caller.
		if(target == null){
			return;
		}
		
		Intent intent = new Intent();
		intent.setClass(context, target);
		// -1 is the "no flag" sentinel, so a flag value of -1 is never added.
		if(flag != -1)
		{
			intent.addFlags(flag);
		}
		
		
		if(bundle != null)
		{
			intent.putExtras(bundle);
		}
		
		
		// requestCode matters only here; when isReturn is false it is ignored.
		if(isReturn)
		{
			((Activity)context).startActivityForResult(intent, requestCode);
		}else
		{
			context.startActivity(intent);
		}
		
		// Finishing after the launch closes the caller only once the new page has been started.
		if(isFinish)
		{
			((Activity)context).finish();
		}
	}
	
	public static void jumpToPage(Context context,
			Class<?> target, Bundle bundle, boolean isFinish, Class<?> curclass, boolean isCurFinish)
	{
		if(target == null){
			return;
		}
		
		Intent intent = new Intent();
		intent.setClass(context, target);
		
		if(bundle != null)
		{
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
		// isFinish and isCurFinish both finish the same context, so either one being true closes
		// the caller.
		if(isFinish){
			((Activity)context).finish();
		}
		if(isCurFinish){
			((Activity)context).finish();
		}
	}
	
	public static void jumpToPage(Context context, Class<?> target, Bundle bundle, boolean isFinish)
	{
		jumpToPage(context, target, bundle, false, 0, isFinish, -1);
	}
	
	public static void jumpToPage(Context context, Class<?> target, Bundle bundle)
	{
		jumpToPage(context, target, bundle, false, 0, false, -1);
	}
	
	/**
	 * Unlike the other overloads, the fifth argument here is a flag, not a request code; a result
	 * request uses request code 0.
	 */
	public static void jumpToPage(Context context, Class<?> target, Bundle bundle, boolean isReturn, int flag)
	{
		jumpToPage(context, target, bundle, isReturn, 0, false, flag);
	}
	
	public static void jumpToPage(Context context, Class<?> target)
	{
		jumpToPage(context, target, null, false, 0, false, -1);
	}

}
