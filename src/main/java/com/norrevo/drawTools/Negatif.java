/*
 * Inverts each pixel's red, green and blue in place, reporting progress between debut and fin, and
 * returns the same array it was given.
 */
package com.norrevo.drawTools;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.util.Log;

/* Classe Negatif
 * 
 * Fournit l'effet Negatif
 */
public class Negatif extends ImageFilter {
	
	private static final String TAG="DrawTools";

	public Negatif(String name, String icone) {
		super(name,icone);
	}

	@Override
	public int[] apply(int[] pixels, int width, int height,
			ProgressDialog progressDialog, int debut, int fin) {
		Log.d(TAG,"Debut du realApply Negatif");
		for (int y=0 ; y<height ; y++) {
			for (int x=0 ; x<width ; x++) {
				ImageUtils.progress(x,y,width,height,progressDialog, debut, fin, 1, 1);
				
				// Each channel becomes 255 minus itself, so 200 turns into 55; Color.rgb makes the
				// result fully opaque.
				pixels[y*width+x] = Color.rgb(
						255-Color.red(pixels[y*width+x]),
						255-Color.green(pixels[y*width+x]),
						255-Color.blue(pixels[y*width+x]));
			}
		}
		Log.d(TAG,"Fin du realApply Negatif");
		return pixels;
	}

}
