/*
 * Helpers shared by the filters: a per-channel contrast curve, progress reporting for
 * ProgressDialog, and per-channel blend modes for combining two pixels.
 */
package com.norrevo.drawTools;

import android.app.ProgressDialog;
import android.graphics.Color;

// classe utilitaire

public class ImageUtils {
	// calcul du contraste d'une composante
	static int contraste(int b, double fact)
	{
		int a;
		if (b>127)
		{
			// Values are mapped through a power curve centred on 127.5. With fact = 2, b = 191
			// gives (63.5/127.5)² · 127.5 + 128 ≈ 159, and b = 255 stays 255.
			a = (int)(Math.pow(((b-127.5)/127.5),fact)*127.5+128);
		}
		else
			a = (int)(-(Math.pow(((127.5-b)/127.5),fact)*127.5)+128);
		return a; 
	}
	
	// calcul du contraste d'un pixel
	static int contrastePix(int pix, double fact)
	{
		int r = Color.red(pix);
		int g = Color.green(pix);
		int b = Color.blue(pix);
		return Color.rgb(contraste(r, fact), contraste(g, fact), contraste(b, fact));	
	}
	
	// Mise à jour de la progression
	static int oldProgress = 0;
	public static void progress(int x, int y, int w, int h,
			ProgressDialog pd, int debut, int fin, int coef, int nbcoef){
		// This maps pass coef of nbcoef onto its share of debut..fin. With 0..100 and two passes,
		// the middle pixel of pass 2 gives 50 + 25 = 75.
		int newProgress =  (coef-1)*(fin-debut)/nbcoef+ debut + (fin-debut)*(x+y*w)/(w*h*nbcoef);
		// oldProgress is static and shared by all filters, so the dialog is only updated when the
		// integer value changes.
		if (newProgress != oldProgress)
		{
			pd.setProgress(Math.min(newProgress+1, 100));
			oldProgress = newProgress;
		}
	}
	
	// retourne un pixel calcule avec un style de calque
	public enum layerStyle {BURN, DODGE, DELTA, OVERLAY, MEDIUM}
	public static int layer(int pix1, int pix2, layerStyle meth){
		int r = 0;
		int g = 0;
		int b = 0;
		switch (meth)
		{
			case BURN: 		
					r = burn(Color.red(pix1), Color.red(pix2));
					g = burn(Color.green(pix1), Color.green(pix2));
					b = burn(Color.blue(pix1), Color.blue(pix2));
				break;
			case DODGE:
					r = dodge(Color.red(pix1), Color.red(pix2));
					g = dodge(Color.green(pix1), Color.green(pix2));
					b = dodge(Color.blue(pix1), Color.blue(pix2));
				break;
			case DELTA:
				r = delta(Color.red(pix1), Color.red(pix2));
				g = delta(Color.green(pix1), Color.green(pix2));
				b = delta(Color.blue(pix1), Color.blue(pix2));
			break;
			case OVERLAY:
				r = overlay(Color.red(pix1), Color.red(pix2));
				g = overlay(Color.green(pix1), Color.green(pix2));
				b = overlay(Color.blue(pix1), Color.blue(pix2));
			break;
			case MEDIUM:
				r = medium(Color.red(pix1), Color.red(pix2));
				g = medium(Color.green(pix1), Color.green(pix2));
				b = medium(Color.blue(pix1), Color.blue(pix2));
			break;
		}
		// Every mode is clamped to 0..255 here, because burn and dodge can go below 0 or above
		// 255.
		return Color.rgb(Math.min(255,Math.max(0,r)), Math.min(255,Math.max(0,g)), Math.min(255,Math.max(0,b)));
	}
	
	// image moyenne de deux images
	private static int medium(int c, int c2) {
		return (c+c2)/2;
	}

	// calque incrustation
	private static int overlay(int i, int m) {
		return Math.min(255, Math.max(0, (i + (2*m*(255-i)/255))*i/255));
	}

	private static int delta(int i, int m) {
		return Math.abs(i-m);
	}

	private static int dodge(int i, int m) {
		// m = 0 returns i unchanged. As m approaches 255, the result grows to i·256 before
		// clamping.
		return (i*256/(255-m+1));
	}
	
	private static int burn(int i, int m)
	{
		// m = 255 returns i. Smaller m darkens the value, down to a large negative number that the
		// caller clamps to 0.
		return 255-((255-i)*256/(m+1));
	}
}
