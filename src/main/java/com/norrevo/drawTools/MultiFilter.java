package com.norrevo.drawTools;

import android.app.ProgressDialog;

import java.util.Vector;

/* Classe MultiFilter
 * 
 * Prend une liste de filtre et les applique à la suite
 */
public class MultiFilter extends ImageFilter {
	
	Vector<ImageFilter> filtres;

	public MultiFilter(String nam, String ico, Vector<ImageFilter> fltr) {
		super(nam,ico);
		filtres=fltr;
	}
	
	@Override
	public int[] apply(int[] pixels, int width, int height,
			ProgressDialog progressDialog, int debut, int fin) {
		int[] res=pixels;
		// Splits the progress range evenly, e.g. three filters report 0-33, 33-66 and 66-100; the
		// debut and fin received here are ignored.
		for (int i=0 ; i<filtres.size() ; i++) {
			res = filtres.get(i).apply(res, width, height, progressDialog, i*100/filtres.size(),(i+1)*100/filtres.size());
		}
		return res;
	}



}
