/*
 * Distorts an image using a displacement-map bitmap. singleApply picks a map resource by effect
 * type and orientation and stretches it over the image. Each output pixel then copies a source
 * pixel shifted horizontally by the map's red channel (fx) and vertically by its green channel
 * (fy). apply makes one pass, or five chained passes for WHIRL, each reading the previous result.
 */
package com.norrevo.drawTools;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;

public class DisplacementMap extends ImageFilter {
	
	private static final String TAG = "DrawTools";

	/**
	 * Strength of the shift: the offset is facteur*(channel-128)/256 pixels, so a value of 0
	 * leaves the image unchanged.
	 */
	private int facteur = 0;

	public enum displacementType {BULLE, PINCER, WHIRL, WAVE};

	private DrawTools drawtools;

	private displacementType dtype = displacementType.BULLE;

	private final static int WHIRLITERS = 5;

	public DisplacementMap(String title, String icon, int f, DrawTools d,
			displacementType dt) {
		super(title, icon);
		facteur = f;
		drawtools = d;
		dtype = dt;
	}

	@Override
	public int[] apply(int[] pixels, int w, int h,ProgressDialog progressDialog, int debut, int fin) {
		
		if (dtype==displacementType.WHIRL) {
			for (int c=0;c<WHIRLITERS;c++) {
		    	pixels=singleApply(pixels, w, h,progressDialog, debut, fin);
		    }
		}
		else pixels=singleApply(pixels, w, h,progressDialog, debut, fin);
		
		return pixels;
	}
	
	public int[] singleApply(int[] pixels, int w, int h,ProgressDialog progressDialog, int debut, int fin) {
		Log.d(TAG, "Debut du apply displacement");
		int[] newpixels = new int[w*h];
		Bitmap bmap = null;

		switch (dtype) {
		case BULLE:
			// Images taller than they are wide use the portrait variant of each map; otherwise the
			// landscape map is used.
			if (h > w)
				bmap = BitmapFactory.decodeResource(drawtools.getResources(),
						R.drawable.bullev);
			else
				bmap = BitmapFactory.decodeResource(drawtools.getResources(),
						R.drawable.bulle);
			break;
		case PINCER:
			if (h > w)
				bmap = BitmapFactory.decodeResource(drawtools.getResources(),
						R.drawable.pincerv);
			else
				bmap = BitmapFactory.decodeResource(drawtools.getResources(),
						R.drawable.pincer);
			break;
		case WHIRL:
			if (h > w)
				bmap = BitmapFactory.decodeResource(drawtools.getResources(),
						R.drawable.whirlv);
			else
				bmap = BitmapFactory.decodeResource(drawtools.getResources(),
						R.drawable.whirl);
			break;
		case WAVE:
			if (h > w)
				bmap = BitmapFactory.decodeResource(drawtools.getResources(),
						R.drawable.wavev);
			else
				bmap = BitmapFactory.decodeResource(drawtools.getResources(),
						R.drawable.wave);
			break;

		default:
			bmap = BitmapFactory.decodeResource(drawtools.getResources(),
					R.drawable.whirl);
			break;
		}

		// The map is decoded on every call, so the five WHIRL passes decode it five times.
		int mwidth = bmap.getWidth();
		int mheight = bmap.getHeight();

		int[] map = new int[mwidth*mheight];
		bmap.getPixels(map, 0, mwidth, 0, 0,mwidth,mheight);
		
		for(int j=0;j<h;j++) {
			for(int i=0;i<w;i++) {
				ImageUtils.progress(i, j, w, h, progressDialog, debut, fin, 1, 1);
				// Output is gathered from the source: each destination pixel copies the pixel at
				// (fx, fy). Every output position is therefore filled, and the clamping in fx and
				// fy keeps the source index inside the array.
				newpixels[j*w+i] = pixels[fx(i,j,w,h,map,mwidth,mheight)+fy(i,j,w,h,map,mwidth,mheight)*w];
			}
		}
		Log.d(TAG, "Fin du apply Displacement map");
		return newpixels;
	}

	private int fx(int i, int j, int w, int h,int[] m,int mw,int mh) {
		// Scales the image column to a map column with (mw-1)*i/(w-1), so the first and last
		// columns reach the map's edges; w and h must be at least 2 because w-1 and h-1 are
		// divisors. For example, facteur 100 and map red 228 give 100*100/256 = 39, so the pixel
		// is taken from 39 columns to the right; red 128 gives no shift.
		int mi=((mw - 1) * i)/(w-1);
		int pxm= m[((mh - 1) * j)/(h-1)*mw+mi];
		return Math.min(Math.max(0, (facteur * (Color.red(pxm) - 128)) / 256
						+ i), w - 1);
	}

	private int fy(int i, int j, int w, int h,int[] m,int mw,int mh) {
		// Uses the same map lookup as fx but reads the green channel, shifts rows instead of
		// columns and clamps to 0..h-1.
		int mi=((mw - 1) * i)/(w-1);
		int pxm= m[((mh - 1) * j)/(h-1)*mw+mi];
		return Math.min(Math.max(0, (facteur * (Color.green(pxm) - 128)) / 256
						+ j), h - 1);
	}

}
