/*
 * Stores primitive values and lists in the SharedPreferences file named by CONFIG, caching the
 * instance in a static field the first time any put or get runs. Lists are flattened into numbered
 * keys: the count goes under key+"size" and item i under key+i. Writing a list first removes the
 * old entries using the old count, and reading rebuilds the list from the stored count. Each put
 * commits on its own, so saving a list of n items makes n+1 commits after the removal.
 */
package com.obnovio.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class SPUtils {

	/**
	 * Shared by all get and put methods here; whichever call comes first supplies the context that
	 * opens it.
	 */
	public static SharedPreferences sp;

	public static final String CONFIG = "config";

	
	//------------------------普通数据处理begin-------------------------
	/**
	 *  保存至/data/data/包名/shared_prefs
	 *  
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putBoolean(Context context, String key, boolean value) {
		// Caches the instance from the caller's context; later calls reuse it and ignore their
		// context.
		if (sp == null)

			sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
		sp.edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		if (sp == null)
			sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
		return sp.getBoolean(key, defValue);
	}


	public static void putString(Context context, String key, String value) {
		if (sp == null)
			sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
		sp.edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {
		if (sp == null)
			sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
		return sp.getString(key, defValue);
	}



	/**
	 * 保存int
	 */
	public static void putInt(Context context,String key, int value){
		if (sp == null)
			sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
		sp.edit().putInt(key, value).commit();
	}

	/**
	 * 获取int
	 */
	public static int getInt(Context context,String key, int value){
		if (sp == null)
			sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
		return sp.getInt(key, value);

	}

	/**
	 * 保存float
	 */
	public static void putFloat(Context context,String key, float value){
		if (sp == null)
			sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
		sp.edit().putFloat(key, value).commit();
	}

	/**
	 * 获取float
	 */
	public static float getFloat(Context context,String key, float value){
		if (sp == null)
			sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
		return sp.getFloat(key, value);

	}




	/**
	 * 保存List<String>
	 * @param context
	 * @param key
	 * @param datas
	 */
	public static void putStrListValue(Context context, String key, List<String> datas) {
		// A null list leaves any stored list untouched, while an empty list clears the old entries
		// and stores a size of 0.
		if(datas == null){
			return;
		}
		// Removing first drops entries beyond the new size; replacing 5 items with 2 would
		// otherwise leave key3 and key4 stored, though never read.
		removeStrList(context, key);
		int size = datas.size();
		// For key "tags" and ["a","b"], this writes "tagssize"=2, then "tags0"="a" and
		// "tags1"="b".
		putInt(context, key+"size", size);
		for(int i = 0; i < size; i++) {
			putString(context, key+i, datas.get(i));
		}
	}


	/**
	 * 获得List<String>
	 * @param context
	 * @param key
	 * @return
	 */
	public static List<String> getStrListValue(Context context, String key) {
		List<String> datas = new ArrayList<String>();
		// A missing size reads as 0, so an unknown key gives an empty list, never null.
		int size = getInt(context, key+"size", 0);
		for(int i = 0; i < size; i++) {
			// An item key that is absent adds a null element rather than shortening the list.
			datas.add(getString(context, key+i, null));
		}
		return datas;
	}
	
	/**
	 * 保存ArrayList<String>
	 * @param context
	 * @param key
	 * @param datas
	 */
	public static void putStrArrListValue(Context context, String key, ArrayList<String> datas) {
		if(datas == null){
			return;
		}
		// Same layout and clearing step as putStrListValue; only the parameter type differs.
		removeStrList(context, key);
		int size = datas.size();
		putInt(context, key+"size", size);
		for(int i = 0; i < size; i++) {
			putString(context, key+i, datas.get(i));
		}
	}
	
	/**
	 * 获得ArrayList<String>
	 * @param context
	 * @param key
	 * @return
	 */
	public static ArrayList<String> getStrArrListValue(Context context, String key) {
		ArrayList<String> datas = new ArrayList<String>();
		int size = getInt(context, key+"size", 0);
		for(int i = 0; i < size; i++) {
			datas.add(getString(context, key+i, null));
		}
		return datas;
	}


	/**
	 * 保存List<Float>
	 * @param context
	 * @param key
	 * @param datas
	 */
	public static void putFloListValue(Context context, String key, List<Float> datas) {
		if(datas == null){
			return;
		}
		// removeStrList deletes keys regardless of value type, so it also clears an old float
		// list.
		removeStrList(context, key);
		int size = datas.size();
		putInt(context, key+"size", size);
		for(int i = 0; i < size; i++) {
			putFloat(context, key+i, datas.get(i));
		}
	}


	/**
	 * 获得List<Float>
	 * @param context
	 * @param key
	 * @return
	 */
	public static List<Float> getFloListValue(Context context, String key) {
		List<Float> datas = new ArrayList<Float>();
		int size = getInt(context, key+"size", 0);
		for(int i = 0; i < size; i++) {
			// A missing item reads as 0 rather than null.
			datas.add(getFloat(context, key+i, 0));
		}
		return datas;
	}

	/**
	 * 保存List<Integer>
	 * @param context
	 * @param key
	 * @param datas
	 */
	public static void putIntListValue(Context context, String key, List<Integer> datas) {
		if(datas == null){
			return;
		}
		// Clears the previous count and items before writing, as the other list setters do.
		removeStrList(context, key);
		int size = datas.size();
		putInt(context, key+"size", size);
		for(int i = 0; i < size; i++) {
			putInt(context, key+i, datas.get(i));
		}
	}


	/**
	 * 获得List<Integer>
	 * @param context
	 * @param key
	 * @return
	 */
	public static List<Integer> getIntListValue(Context context, String key) {
		List<Integer> datas = new ArrayList<Integer>();
		int size = getInt(context, key+"size", 0);
		for(int i = 0; i < size; i++) {
			// Missing items become 0, so a gap in the stored entries cannot be told apart from a
			// stored zero.
			datas.add(getInt(context, key+i, 0));
		}
		return datas;
	}
	
	public static void remove(Context context, String key){
		// Opens the file by name instead of through the cached field; both reach the same CONFIG
		// file.
		SharedPreferences sh = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sh.edit();
		edit.remove(key);
		edit.commit();
	}

	public static void removeStrList(Context context, String key) {
		// An absent or zero count means there is nothing to delete, so the method returns without
		// touching the file.
		int size = getInt(context,key + "size", 0);
		if(size == 0){
			return;
		}
		// The count is removed first; each numbered item is then removed with its own commit.
		remove(context, key+"size");
		for(int i = 0; i < size; i++){
			remove(context, key+i);
			// 有序号的remove
		}
	}
	//------------------------普通数据处理end-------------------------
	
	
}
