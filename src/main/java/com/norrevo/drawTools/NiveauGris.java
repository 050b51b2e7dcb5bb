/*
 * Turns the image gray in place by setting each visited pixel's three channels to their truncated
 * average, reporting progress between debut and fin.
 */
package com.norrevo.drawTools;

import android.app.ProgressDialog;
import android.graphics.Color;

/* Classe NiveauGris
 * 
 * Fournit l'effet Gris
 */
public class NiveauGris extends ImageFilter {

	
	public NiveauGris(String name, String icone) {
		super(name,icone);
	}

	@Override
	public int[] apply(int[] pixels, int width, int height,
			ProgressDialog progressDialog, int debut, int fin) {
		int gris;
		for (int y=0 ; y<height ; y++) {
			for (int x=0 ; x<width ; x++) {
				ImageUtils.progress(x,y,width,height,progressDialog, debut, fin, 1, 1);
				
				// Integer division truncates: channels 10, 20 and 31 sum to 61 and give 20.
				gris=(Color.red(pixels[x*height+y])+Color.green(pixels[x*height+y])+Color.blue(pixels[x*height+y]))/3;
				
				pixels[x*height+y] = Color.rgb(gris,gris,gris);
			}
		}
		return pixels;
	}
}
