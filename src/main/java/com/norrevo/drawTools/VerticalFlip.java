/*
 * Flips the image upside down into a new array, leaving the input unchanged, and reports progress
 * between debut and fin.
 */
package com.norrevo.drawTools;

import android.app.ProgressDialog;
import android.util.Log;

/* Classe VerticalFlip
 * 
 * Fournit l'effet VerticalFlip
 */
public class VerticalFlip extends ImageFilter {

	private static final String TAG="DrawTools";
	
	public VerticalFlip(String name, String icone) {
		super(name,icone);
	}


	@Override
	public int[] apply(int[] pixels, int width, int height,
			ProgressDialog progressDialog, int debut, int fin) {
		Log.d(TAG,"Debut du realApply VerticalFlip");

		int[] pixels2=new int[width*height];
		for (int y=0 ; y<height ; y++) {
			for (int x=0 ; x<width ; x++) {
				ImageUtils.progress(x,y,width,height,progressDialog, debut, fin, 1, 1);
				// Row y takes source row height-1-y: with height 4, rows 0, 1, 2 and 3 read rows
				// 3, 2, 1 and 0.
				pixels2[y*width+x] = pixels[(height-1-y)*width+x];
			}
		}
		
		Log.d(TAG,"Fin du realApply VerticalFlip");
		return pixels2;
	}
}
