/*
 * Base for overlays that can be toggled: apply returns the pixels untouched while enable is false,
 * and otherwise delegates to realApply, ignoring the progress dialog and range.
 */
package com.norrevo.drawTools;

import android.app.ProgressDialog;

public abstract class SurcoucheImage extends ImageFilter {
public boolean enable=false;

public SurcoucheImage() {
	super("dummy","dummy");
}

public void swap() {
	enable=!enable;
}

public boolean getState() {
	return enable;
}

public void setState(boolean s) {
	enable=s;
}

@Override
public int[] apply(int[] pixels, int width, int height, ProgressDialog progressDialog, int debut, int fin) {
	return (enable==true)?realApply(pixels, width, height):pixels;
}

protected abstract int[] realApply(int[] pixels, int width, int height);
}
