/*
 * Builds a four-panel pop-art image in place: each quarter holds a half-size, contrast-boosted
 * gray copy of the picture, tinted with one of four palette colors chosen in the constructor.
 */
package com.norrevo.drawTools;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.util.Log;

public class PopFilter extends ImageFilter {


public enum poptype { RGBV, CHOCOLATE};
/**
 * Tint colors for the top-left, top-right, bottom-left and bottom-right quarters.
 */
private int r1, g1, b1, r2, g2, b2, r3, g3, b3, r4, g4, b4;
private static final double fact=0.6;
private static final String TAG="DrawTools";
	
	public PopFilter(String name, String icone, poptype t) {
		super(name,icone);
		
		switch(t) {
		case RGBV:
			r1=255;
			g1=0;
			b1=0;
			r2=0;
			g2=255;
			b2=0;
			r3=0;
			g3=0;
			b3=255;
			r4=255;
			g4=0;
			b4=255;
			break;
		case CHOCOLATE:
			r1=223;
			g1=115;
			b1=255;
			r2=255;
			g2=255;
			b2=107;
			r3=133;
			g3=83;
			b3=15;
			r4=190;
			g4=245;
			b4=116;
			break;
		}
			
	}

	@Override
	public int[] apply(int[] pixels, int width, int height,
			ProgressDialog progressDialog, int debut, int fin) {
		Log.d(TAG,"Debut du realApply colorFilter ");

		int[] pixels2=new int[width*height];
		int gris,rank,rankQuart;
		for (int y=0 ; y<height ; y++) {
			for (int x=0 ; x<width ; x++) {
				ImageUtils.progress(x,y,width,height,progressDialog, debut, fin, 1, 1);
				
				rank=x+y*width;
				// With width 100, x 30 and x 80 both read column 60, so each quarter repeats the
				// whole image at half scale.
				rankQuart=(x*2)%width+(y*2)%height*width;
				
				// attention ici on sous-echantillonne les nb/2
				// on utilise un calque temporaire pour stocker les couleurs
				if (pixels2[rankQuart]==0) pixels2[rankQuart]=ImageUtils.contrastePix(pixels[rankQuart],fact);
				// Caching the contrasted original before pixels[rank] is overwritten below keeps
				// later rankQuart reads of this spot unfiltered; zero marks an empty slot.
				if (pixels2[rank]==0) pixels2[rank]=ImageUtils.contrastePix(pixels[rank],fact);
								
				gris=(Color.red(pixels2[rankQuart])+Color.green(pixels2[rankQuart])+Color.blue(pixels2[rankQuart]))/3;
				
				// Gray counts twice and the tint once: gris 90 in the RGBV top-left gives
				// (180+255)/3 = 145, then 60, 60.
				if ((x<width/2)&&(y<height/2)) 
					pixels[rank] = Color.rgb((gris*2+r1)/3,(gris*2+g1)/3,(gris*2+b1)/3);
				if ((x>=width/2)&&(y<height/2)) 
					pixels[rank] = Color.rgb((gris*2+r2)/3,(gris*2+g2)/3,(gris*2+b2)/3);
				if ((x<width/2)&&(y>=height/2)) 
					pixels[rank] = Color.rgb((gris*2+r3)/3,(gris*2+g3)/3,(gris*2+b3)/3);
				if ((x>=width/2)&&(y>=height/2))
					pixels[rank] = Color.rgb((gris*2+r4)/3,(gris*2+g4)/3,(gris*2+b4)/3);
				
			}
		}
		Log.d(TAG,"Fin du realApply colorFilter");
		return pixels;
	}
}
