/*
 * Blends each pixel with the pixel delta rows below it, which gives a doubled, offset image.
 */
package com.norrevo.drawTools;

import android.app.ProgressDialog;

public class Drunk extends ImageFilter {
	private static final int delta = 10;

	public Drunk(String name, String icone) throws Exception {
		super(name, icone);

	}

	@Override
	public int[] apply(int[] in, int largeur, int hauteur, ProgressDialog progressDialog,
			int min, int max) {
		int out[] = in.clone();
		// With width 100 and height 50, rows 0 to 39 blend with rows 10 to 49, and the last delta
		// rows are left unchanged.
		for (int y = 0; y < hauteur - delta; y++) {
			for (int x = 0; x < largeur; x++) {

				ImageUtils.progress(x, y, largeur, hauteur - delta, progressDialog, 0, 100,
						1, 1);
				// Rows are processed downward, so the lower row read from out is still unmodified
				// original data.
				out[largeur * y + x] = ImageUtils.layer(in[largeur * y + x],
						out[largeur * (y + delta) + x], ImageUtils.layerStyle.MEDIUM);
			}
		}
		return out;

	}

}
