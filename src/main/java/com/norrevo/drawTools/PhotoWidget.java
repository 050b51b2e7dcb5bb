package com.norrevo.drawTools;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * Home-screen widget. Its camera button opens DrawTools with the widget extra set to 1, so
 * DrawTools skips the saved state and starts the camera at once.
 */
public class PhotoWidget extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		Intent intent = new Intent(context, DrawTools.class);
		intent.putExtra("com.norrevo.drawTools.widget", 1);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_IMMUTABLE);
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget_photo);
		views.setOnClickPendingIntent(R.id.ItemBoutonCameraWidget, pendingIntent);
		appWidgetManager.updateAppWidget(appWidgetIds, views);
	}
}
