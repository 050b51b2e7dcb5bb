/*
 * Builds an edge image: for each interior pixel, the absolute responses of two Sobel kernels are
 * added per channel and clamped to 0..255. The result goes into a new array whose one-pixel border
 * stays 0.
 */
package com.norrevo.drawTools;

import android.app.ProgressDialog;
import android.graphics.Color;

public class Contours extends ImageFilter{

	/**
	 * These are created by field initialisers, so the checked Exception of the Convolution
	 * constructor forces the Contours constructor to declare throws Exception.
	 */
	Convolution sobel1 = new Convolution(Convolution.convType.SOBEL1, "", "");
	Convolution sobel2 = new Convolution(Convolution.convType.SOBEL2, "", "");
	
	public Contours(String name, String icon) throws Exception {
		super(name, icon);
	}
	
	@Override
	public int[] apply(int[] pixels, int w, int h,ProgressDialog progressDialog, int debut, int fin) {
		
		int [] newpixels = new int[w*h];
		for(int j=1;j<h-1;j++) {
			for(int i=1;i<w-1;i++) {
				ImageUtils.progress(i, j, w, h, progressDialog, debut, fin, 1, 1);
				int ra = sobel1.convol(i, j, pixels, w,0);
				int ga = sobel1.convol(i, j, pixels, w,1);
				int ba = sobel1.convol(i, j, pixels, w,2);
				int rb = sobel2.convol(i, j, pixels, w,0);
				int gb = sobel2.convol(i, j, pixels, w,1);
				int bb = sobel2.convol(i, j, pixels, w,2);
				// A vertical step from 0 to 255 gives 1020 from the first kernel and 0 from the
				// second, so that channel is clamped to 255.
				int r = Math.abs(ra) + Math.abs(rb);
				int g = Math.abs(ga) + Math.abs(gb);
				int b = Math.abs(ba) + Math.abs(bb);
				
				newpixels[j*w+i] = Color.rgb(Math.min(Math.max(r, 0), 255), Math.min(Math.max(g, 0), 255), Math.min(Math.max(b, 0), 255));

			}
		}
		return newpixels;
	}

}
