package com.norvarex.infinity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

/**
 * Util Class to hold Bitmaps and provide reusable Bitmaps in Game
 */
public class BitmapFactoryUtil {
	
	/**
	 * Private Member
	 * bitmapsLoaded becomes true once the Bitmaps are built, so they are not reloaded
	 * bitmaps holds the tile bitmaps by tile value
	 * instance singleton for Utility Class to hold Bitmap
	 */
	private boolean bitmapsLoaded=false;
	private SparseArray<Bitmap> bitmaps;
	/**
	 * Created on first use by getInstance; every caller then shares this one cache.
	 */
	private static BitmapFactoryUtil instance=null;
	
	/**
	 * Constructor for Class
	 */
	private BitmapFactoryUtil() {
		bitmaps=new SparseArray<Bitmap>();
	}
	
	/**
	 * 
	 *  Singleton Function to build this instance
	 *  returns Instance of Current Class
	 */
	public static BitmapFactoryUtil getInstance(){
		if(instance==null){
			instance=new BitmapFactoryUtil();
		}
		return instance;
	}
	
	/**
	 * function call to Populate Bitmaps with Resources R
	 */
	public void buildBitmaps(Resources resources) {
		// Only the first call decodes. Later calls return at once, even with different Resources,
		// so the first Resources passed are the ones used.
		if(!bitmapsLoaded){	
			// Keys are tile values from 2 to 32768. Any other key gets nothing from getBitmap.
			bitmaps.put(2, BitmapFactory.decodeResource(resources, R.drawable.tile_2));
			bitmaps.put(4, BitmapFactory.decodeResource(resources, R.drawable.tile_4));
			bitmaps.put(8, BitmapFactory.decodeResource(resources, R.drawable.tile_8));
			bitmaps.put(16, BitmapFactory.decodeResource(resources, R.drawable.tile_16));
			bitmaps.put(32, BitmapFactory.decodeResource(resources, R.drawable.tile_32));
			bitmaps.put(64, BitmapFactory.decodeResource(resources, R.drawable.tile_64));
			bitmaps.put(128, BitmapFactory.decodeResource(resources, R.drawable.tile_128));
			bitmaps.put(256, BitmapFactory.decodeResource(resources, R.drawable.tile_256));
			bitmaps.put(512, BitmapFactory.decodeResource(resources, R.drawable.tile_512));
			bitmaps.put(1024, BitmapFactory.decodeResource(resources, R.drawable.tile_1024));
			bitmaps.put(2048, BitmapFactory.decodeResource(resources, R.drawable.tile2048));
			bitmaps.put(4096, BitmapFactory.decodeResource(resources, R.drawable.tile_4096));
			bitmaps.put(8192, BitmapFactory.decodeResource(resources, R.drawable.tile_8192));
			bitmaps.put(16384, BitmapFactory.decodeResource(resources, R.drawable.tile_16384));
			bitmaps.put(32768, BitmapFactory.decodeResource(resources, R.drawable.tile_4096));
			bitmapsLoaded=true;
		}
	}
	
	/**
	 * Function to get Bitmap 
	 * takes in integer value and returns the bitmap for that tile value, or null if none is loaded.
	 */
	public Bitmap getBitmap(int value){
		// SparseArray returns null for a value with no entry, and for every value before
		// buildBitmaps has run.
		return bitmaps.get(value);
	}
	
}
