/*
 * Blurs an image with a separable Gaussian kernel. The constructor builds a normalized
 * one-dimensional weight vector of 2·radius+1 entries. apply runs a horizontal pass from pix into
 * a scratch array, then a vertical pass from that array back into pix. convol computes one colour
 * channel's weighted sum and reflects coordinates that fall outside the image.
 */
package com.norrevo.drawTools;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.util.Log;

// Classe flou de Gauss

public class GaussianBlur extends ImageFilter	{

    private float[] convVector;
    
    private int radius;
    
    public GaussianBlur(String name, String icone, int r) throws Exception
    {
    	super(name, icone);
    	Log.d(TAG,"Debut du constructeur convolution");
    	radius = r;
    	// The vector holds weights for offsets -radius..radius, so convVector[radius+i] is the
    	// weight for offset i.
    	convVector = new float[2*radius+1];
    	initVector(radius);
    	Log.d(TAG,"Fin du constructeur convolution");
    }
    
    // defini les coefficients de convolution
    public void initVector(int r)
    {
 	   int div = 2*r+1;
 	   // r/3 is integer division before conversion, so r = 10 gives sigma 3.0.
 	   float sigma = r/3;
 	   float total = 0.f;
 	   int rang = 0;
 	   float delta = 2*sigma*sigma; 
 	   // This scale factor is the same for every weight, so the normalization below divides it
 	   // out.
 	   float gauss = (float) Math.sqrt((float) (2*Math.PI)*sigma);
 	   for (int i = -r; i<=r; i++)
 	   {
 		   int c = i*i;
 		   float b = r*r;
 		   if (c > b)
 		   {
 			   convVector[rang] = 0;
 		   }
 		   else
 			   convVector[rang] = (float) Math.exp(-c/delta)/gauss;
 		   total += convVector[rang];
 		   rang++;
 	   }
 		   
 	   // normalisation des coefficients
 	   for (int i = 0; i<div; i++)
 	   {
 		  // After dividing by the sum, the weights add up to 1, so a flat colour area keeps its
 		  // value.
 		  convVector[i] /= total;
 	   }
    }

    @Override
    // Fonction appliquant la convolution sur toute l'image
    public int[] apply(int[] pix, int w, int h, ProgressDialog pd, int debut, int fin) {
    	Log.d(TAG,"Debut de realApply convol");
        int pix2[] = new int[w*h];
        int r, g, b;
        
   	// convolution horizontale
        for (int y=1; y<h-1; y++)
        {
        	for (int x=0; x<w; x++)
        	{
        		ImageUtils.progress(x,y,w, h, pd, debut, fin, 1, 2);
        		r = convol(x, y, pix, w, 0, modeC.HORIZONTAL);
         		g = convol(x, y, pix, w, 1, modeC.HORIZONTAL);
        		b = convol(x, y, pix, w, 2, modeC.HORIZONTAL);
          		r = Math.min(Math.max(r,0), 255);
        		g = Math.min(Math.max(g,0), 255);
        		b = Math.min(Math.max(b,0), 255);
        		pix2[y*w + x] = Color.rgb(r, g, b);
        	}
        }
        
  //  convolution verticale
        for (int y=0; y<h; y++)
        {
        	// Columns 0 and w-1 are not written, so they keep the input pixels; the result
        	// overwrites pix in place.
        	for (int x=1; x<w-1; x++)
        	{
        		ImageUtils.progress(x,y,w, h, pd, debut, fin,2, 2);
        		r = convol(x, y, pix2, w, 0, modeC.VERTICAL);
         		g = convol(x, y, pix2, w, 1, modeC.VERTICAL);
        		b = convol(x, y, pix2, w, 2, modeC.VERTICAL);
         		r = Math.min(Math.max(r,0), 255);
        		g = Math.min(Math.max(g,0), 255);
        		b = Math.min(Math.max(b,0), 255);
        	      
        		pix[y*w + x] = Color.rgb(r, g, b);
        	}
        }
    	Log.d(TAG,"Fin de realApply convol");
        return pix;
    }
    
    // methode de convolution
    public int convol(int x, int y, int[] pix, int w, int coul, modeC dir) {
        float c = 0;
        
        if (dir == modeC.HORIZONTAL)
        {
        	for (int i=-radius; i < radius+1;i++)
        	{
        		// Offsets past the left edge reflect: x = 1, i = -3 gives 2. Past the right edge,
        		// xpix becomes 2w-1-xpix: w = 100, x = 98, i = 3 gives 101, then 98.
        		int xpix = Math.abs(x+i);
        		if (xpix >= w) xpix = w-(xpix-w+1);
        		c +=  couleur(xpix, y, pix, w, coul) * convVector[radius+i];
        	}
        }
        if (dir == modeC.VERTICAL)
        {
        	for (int i=-radius; i < radius+1;i++)
        	{
        		int ypix = Math.abs(y+i);
        		// The height is recovered from the array length because convol receives only the
        		// width.
        		int h = pix.length/w;
        		if (ypix >= h) ypix = h-(ypix-h+1);
          		c +=  couleur(x, ypix, pix, w, coul) * convVector[radius+i];
        	}
        }
        return Math.round(c);
    }
    
    public enum modeC {HORIZONTAL, VERTICAL};
    
    private static final String TAG = "DrawTools";
}
