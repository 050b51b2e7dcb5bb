package com.norrevo.drawTools;

import android.app.ProgressDialog;

/**
 * Sketch effect: grayscale, then a negative of it, blurred, then blended back over the gray image
 * in DODGE mode.
 */
public class DessinGood extends ImageFilter {

	NiveauGris ng = new NiveauGris("", "");
	Negatif inv = new Negatif("", "");
	GaussianBlur gb = new GaussianBlur("", "", 10);

	public DessinGood(String name, String icon) throws Exception {
		super(name, icon);
	}

	@Override
	public int[] apply(int[] p, int w, int h, ProgressDialog progressDialog, int debut, int fin) {

		//On applique un noir & blanc
		int[] p0 = ng.apply(p, w, h, progressDialog, 0, 7);
		// The negative and blur work on this copy so that p0 keeps the gray image needed for the
		// blend.
		int[] p1 = p0.clone();

		//On applique un négatif sur une copie du noir & blanc
		p1 = inv.apply(p1, w, h, progressDialog, 8, 15);

		//On applique un flou sur le négatif
		p1 = gb.apply(p1, w, h, progressDialog, 15, 95);

		// On fusionne le noir & blanc avec l'image floue et inversée en mode DODGE
		for (int index = 0; index < h; index++) {
			for (int indexWidth = 0; indexWidth < w; indexWidth++) {
				ImageUtils.progress(indexWidth, index, w, h, progressDialog, 95, 100, 1, 1);
				int originalRGB=p0[indexWidth + (index * w)];
				int negativeBlurredRGB=p1[indexWidth + (index * w)];
				p1[indexWidth + (index * w)]= ImageUtils.layer(originalRGB, negativeBlurredRGB, ImageUtils.layerStyle.DODGE);
			}
		}
		return p1;
	}
}
