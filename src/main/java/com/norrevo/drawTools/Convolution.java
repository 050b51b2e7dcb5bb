/*
 * Applies a 3x3 kernel to an image. The constructor fills nine weights from the chosen type, and
 * convol computes the weighted neighbourhood sum for one channel of one pixel. apply runs convol
 * on the three channels of every interior pixel, clamps the results and writes them to a new
 * array. Contours and Dessin create instances only to call convol directly.
 */
package com.norrevo.drawTools;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.util.Log;

public class Convolution extends ImageFilter{

	private static final String TAG = "DrawTools";

	/**
	 * Weights in row-major order: entries 0-2 apply to row j-1, entries 3-5 to row j and entries
	 * 6-8 to row j+1; index 4 weights the centre pixel.
	 */
	private float[] convMatrice;

	public static enum convType  {EDGES, BLUR, CONTRAST, EDGES2, EMBOSS, SOBEL1, SOBEL2};

	public Convolution(convType t, String title, String icon) throws Exception {
		super(title, icon);
		Log.d(TAG, "Debut du constructeur convolution");
		convMatrice = new float[9];
		switch (t) {
		case EDGES: {
			convMatrice[0] = 0;
			convMatrice[1] = 1;
			convMatrice[2] = 0;
			convMatrice[3] = 1;
			convMatrice[4] = -4;
			convMatrice[5] = 1;
			convMatrice[6] = 0;
			convMatrice[7] = 1;
			convMatrice[8] = 0;
			break;
		}
		// The BLUR, CONTRAST and EMBOSS weights each sum to 1, so a uniform neighbourhood keeps
		// roughly its value. The EDGES, EDGES2, SOBEL1 and SOBEL2 weights sum to 0, so a uniform
		// neighbourhood gives 0.
		case BLUR: {
			convMatrice[0] = 1/9f;
			convMatrice[1] = 1/9f;
			convMatrice[2] = 1/9f;
			convMatrice[3] = 1/9f;
			convMatrice[4] = 1/9f;
			convMatrice[5] = 1/9f;
			convMatrice[6] = 1/9f;
			convMatrice[7] = 1/9f;
			convMatrice[8] = 1/9f;
			break;
		}
		case CONTRAST: {
			convMatrice[0] = 0;
			convMatrice[1] = -1;
			convMatrice[2] = 0;
			convMatrice[3] = -1;
			convMatrice[4] = 5;
			convMatrice[5] = -1;
			convMatrice[6] = 0;
			convMatrice[7] = -1;
			convMatrice[8] = 0;
			break;
		}
		case EDGES2: {
			convMatrice[0] = 0;
			convMatrice[1] = 0;
			convMatrice[2] = 0;
			convMatrice[3] = -1;
			convMatrice[4] = 1;
			convMatrice[5] = 0;
			convMatrice[6] = 0;
			convMatrice[7] = 0;
			convMatrice[8] = 0;
			break;
		}
		
		case EMBOSS: {
			convMatrice[0] = -2;
			convMatrice[1] = -1;
			convMatrice[2] = 0;
			convMatrice[3] = -1;
			convMatrice[4] = 1;
			convMatrice[5] = 1;
			convMatrice[6] = 0;
			convMatrice[7] = 1;
			convMatrice[8] = 2;
			break;
		}
		case SOBEL1: {
			convMatrice[0] = -1;
			convMatrice[1] = 0;
			convMatrice[2] = 1;
			convMatrice[3] = -2;
			convMatrice[4] = 0;
			convMatrice[5] = 2;
			convMatrice[6] = -1;
			convMatrice[7] = 0;
			convMatrice[8] = 1;
			break;
		}
		case SOBEL2: {
			convMatrice[0] = 1;
			convMatrice[1] = 2;
			convMatrice[2] = 1;
			convMatrice[3] = 0;
			convMatrice[4] = 0;
			convMatrice[5] = 0;
			convMatrice[6] = -1;
			convMatrice[7] = -2;
			convMatrice[8] = -1;
			break;
		}
		default:
			throw new Exception("Not a valid type");
		}

		Log.d(TAG, "Fin du constructeur convolution");
	}

	/**
	 * Reads the neighbours at i-1..i+1 and j-1..j+1 through couleur for channel col, so callers
	 * must keep i and j one pixel inside the image. The float sum is cast to int, truncating
	 * toward zero, and is not clamped here, so it can be negative or above 255. For example,
	 * SOBEL1 where couleur gives 0 in the left column and 255 in the right yields 4*255 = 1020.
	 */
	public int convol(int i, int j, int[] pixels, int w, int col) {

		float cc = couleur(i - 1, j - 1, pixels, w, col) * convMatrice[0]
				+ couleur(i, j - 1, pixels, w, col) * convMatrice[1]
						+ couleur(i + 1, j - 1, pixels, w, col) * convMatrice[2]
								+

								couleur(i - 1, j, pixels, w, col) * convMatrice[3]
										+ couleur(i, j, pixels, w, col) * convMatrice[4]
												+ couleur(i + 1, j, pixels, w, col) * convMatrice[5]
														+

														couleur(i - 1, j + 1, pixels, w, col) * convMatrice[6]
																+ couleur(i, j + 1, pixels, w, col) * convMatrice[7]
																		+ couleur(i + 1, j + 1, pixels, w, col) * convMatrice[8];
		return (int)cc;
	}

	@Override
	public int[] apply(int[] pixels, int w, int h, ProgressDialog progressDialog, int debut, int fin) {

		Log.d(TAG, "Debut de realApply convol");
		int red, green, blue;
		// New Java arrays are zero-filled, so the border rows and columns skipped by the loops
		// stay 0 in the result.
		int[] newpixels = new int[w * h];
		// Starting at 1 and stopping before h-1 and w-1 keeps every neighbour read by convol
		// inside the image.
		for (int j = 1; j < h - 1; j++) {
			for (int i = 1; i < w - 1; i++) {
				ImageUtils.progress(i, j, w, h, progressDialog, debut, fin, 1, 1);
				red = convol(i, j, pixels, w, 0);

				green = convol(i, j, pixels, w, 1);

				blue = convol(i, j, pixels, w, 2);

				// The clamp absorbs sums below 0 or above 255 produced by negative or large
				// weights.
				newpixels[j * w + i] = Color.rgb(Math.min(Math.max(red, 0), 255),
						Math.min(Math.max(green, 0), 255), Math.min(Math.max(blue, 0), 255));
			}
		}

		Log.d(TAG, "Fin de realApply convol");
		return newpixels;
	}

}
