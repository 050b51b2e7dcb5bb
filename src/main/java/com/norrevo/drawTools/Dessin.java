/*
 * Draws a pencil-like sketch. Edge strength is the sum of the absolute responses of two Sobel
 * kernels per channel. It is averaged to one gray value and inverted, so strong edges come out
 * dark on white. Border pixels stay 0.
 */
package com.norrevo.drawTools;

import android.app.ProgressDialog;
import android.graphics.Color;

public class Dessin extends ImageFilter {
	
	Convolution sobel1 = new Convolution(Convolution.convType.SOBEL1, "", "");
	Convolution sobel2 = new Convolution(Convolution.convType.SOBEL2, "", "");
	
	public Dessin(String name, String icon) throws Exception {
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
				
				int r = Math.abs(ra) + Math.abs(rb);
				int g = Math.abs(ga) + Math.abs(gb);
				int b = Math.abs(ba) + Math.abs(bb);
				
				
				//moyenne pour enlever la couleur
				r = (r+g+b)/3;
				g = r;
				b = r;
				
				// The average is taken before the clamp: sums (1020, 0, 0) average to 340, clamp
				// to 255 and invert to 0, while sums (30, 60, 90) average to 60 and become 195.
				newpixels[j*w+i] = Color.rgb(255-Math.min(Math.max(r, 0), 255), 255-Math.min(Math.max(g, 0), 255), 255-Math.min(Math.max(b, 0), 255));

			}
		}
		return newpixels;
	}

}
