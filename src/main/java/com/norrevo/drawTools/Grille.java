/*
 * Draws a two-pixel-wide grid of square cells into a pixel array. Vertical lines are spaced
 * w/nbCol apart, and the row count is derived from that spacing. Each line is one pixel of
 * gridColor followed by one of gridColor2, with indices clamped to the last row or column.
 */
package com.norrevo.drawTools;

import android.util.Log;

// surcouche grille

public class Grille extends SurcoucheImage {
	
	int nbCol, nbLig;
	
	int gridColor, gridColor2;
	
	public Grille(int nbCol, int nbLig, int gridColor, int gridColor2) {
		Log.d(TAG, "Debut constructeur Grille ");
		this.nbCol=nbCol;
		this.nbLig=nbLig;
		this.gridColor=gridColor;
		this.gridColor2=gridColor2;
		Log.d(TAG, "Fin constructeur Grille ");
    }
	
	@Override
	// tracé des lignes de la grille
	protected int[] realApply(int[] pix, int w, int h) {
		Log.d(TAG, "Debut realApply Grille ");
		int y;

		for (int x = 0 ; x < nbCol ; x++)
		{
			// Despite its name, y is the x coordinate of column line x. With w = 400 and nbCol =
			// 10, the lines fall at 0, 40, …, 360.
			y = x*w/nbCol;
			for (int yi = 0 ; yi < h ; yi++)
			{
				pix[Math.min(y, w-1) + Math.min(yi, h-1) *w] = gridColor;
				pix[Math.min(y+1, w-1) + Math.min(yi, h-1) *w] = gridColor2;
			}
		}
		
		// The row count is recomputed so cells are square: w = 400, nbCol = 10 and h = 300 give a
		// spacing of 40 and nbLig = ceil(7.5) = 8. This overwrites the value passed to the
		// constructor.
		nbLig = (int) Math.ceil((double)h/(w/nbCol));
		
		for (int x = 0 ; x < nbLig ; x++)
		{
			// Horizontal lines use the same w/nbCol spacing as the columns. The last one may lie
			// below the image and is then clamped onto row h-1.
			y = x*w/nbCol;
			for (int yi = 0 ; yi < w ; yi++)
			{
				pix[Math.min(yi, w-1) + Math.min(y, h-1) *w] = gridColor;
				pix[Math.min(yi, w-1) + Math.min(y+1, h-1) *w] = gridColor2;
			}
		}

		Log.d(TAG, "nblig: " + nbLig);
		Log.d(TAG, "nbCol: " + nbCol);
		Log.d(TAG, "largeur image: " + w);
		Log.d(TAG, "hauteur image: " + h);
		Log.d(TAG, "largeur carré: " + w/nbCol);
		Log.d(TAG, "hauteur carré: " + h/nbLig);
		Log.d(TAG, "fin de realapply: ");
		return pix;
    }
	
	private static final String TAG = "DrawTools";
}
