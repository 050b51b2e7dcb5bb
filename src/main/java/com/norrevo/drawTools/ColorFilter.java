/*
 * Tints an image in place: each pixel becomes the average of its red, green and blue channels,
 * then is blended toward the fixed colour given to the constructor, and the same array is
 * returned.
 */
package com.norrevo.drawTools;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.util.Log;

public class ColorFilter extends ImageFilter {

	private static final String TAG = "DrawTools";

	private int red;

	private int green;

	private int blue;

	Color color;

	/**
	 * Weight of the gray value against the tint, giving (2*gray + tint)/3; pixel (90,120,150) has
	 * gray 120, so with tint red 255 its red becomes (240+255)/3 = 165.
	 */
	private int poids = 2;

	public ColorFilter(String name, String icone, int r, int g, int b) {
		super(name, icone);
		red = r;
		green = g;
		blue = b;
	}

	@Override
	public int[] apply(int[] pixels, int w, int h,
			ProgressDialog progressDialog, int debut, int fin) {
		Log.d(TAG, "Debut du realApply colorFilter ");
		int grayScale;
		for (int j = 0; j < h; j++) {
			for (int i = 0; i < w; i++) {
				ImageUtils.progress(i, j, w, h, progressDialog, debut, fin, 1, 1);
				grayScale = (Color.red(pixels[i * h + j])
						+ Color.green(pixels[i * h + j]) + Color
							.blue(pixels[i * h + j])) / 3;
				pixels[i * h + j] = Color.rgb((poids * grayScale + red)
								/ (poids + 1),
						(poids * grayScale + green) / (poids + 1),
						(poids * grayScale + blue) / (poids + 1));
			}
		}
		Log.d(TAG, "Fin du realApply colorFilter");
		return pixels;
	}
}
