/*
 * Changes contrast in place by passing each channel of every pixel through ImageUtils.contraste
 * with the fixed factor 0.7 and rebuilding it with Color.rgb.
 */
package com.norrevo.drawTools;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.util.Log;

public class Contrast extends ImageFilter {

	private static final String TAG = "DrawTools";

	private final static double factor = 0.7;

	public Contrast(String title, String icon) {
		super(title, icon);
	}

	@Override
	public int[] apply(int[] pixels, int w, int h,ProgressDialog progressDialog, int debut, int fin) {
		Log.d(TAG, "Debut du realApply contrast");

		for (int j = 0; j < h; j++) {
			for (int i = 0; i < w; i++) {
				ImageUtils.progress(i, j, w, h, progressDialog, debut, fin, 1, 1);
				
				// For i below w and j below h, i*h+j covers each index from 0 to w*h-1 once, so
				// every entry is read and rewritten exactly one time.
				pixels[i * h + j] = Color.rgb(ImageUtils
						.contraste(Color.red(pixels[i * h + j]), factor),
						ImageUtils.contraste(Color.green(pixels[i * h + j]),
								factor), ImageUtils.contraste(
								Color.blue(pixels[i * h + j]),
								factor));
			}
		}
		Log.d(TAG, "Fin du realApply grayscale");
		return pixels;
	}
	
	

}
