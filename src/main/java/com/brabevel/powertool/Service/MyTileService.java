/*
 * Quick Settings tile that locks the screen when tapped. Every lifecycle callback sets the tile to
 * STATE_ACTIVE, so it always shows as enabled. onClick pushes that state and then calls PowerAdmin
 * to lock.
 */
package com.brabevel.powertool.Service;

import android.annotation.TargetApi;
import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.App.PowerAdmin;

/**
 * TileService exists only from API 24 (N).
 */
@TargetApi(Build.VERSION_CODES.N)
public class MyTileService extends TileService {
    final String LOG_TAG = "MyTileService00";
    public MyTileService() {
    }

    @Override
    public void onTileAdded() {
        getQsTile().setState(Tile.STATE_ACTIVE);
    }

    @Override
    public void onTileRemoved() {
        getQsTile().setState(Tile.STATE_ACTIVE);
    }

    @Override
    public void onClick() {
        getQsTile().setState(Tile.STATE_ACTIVE);
        // setState only changes the local Tile object; updateTile is what sends it to the system
        // UI.
        getQsTile().updateTile();
        PowerAdmin.getInstance().lock(MyApp.getContext());
    }

    @Override
    public void onStartListening() {
        getQsTile().setState(Tile.STATE_ACTIVE);
        getQsTile().updateTile();
    }

    @Override
    public void onStopListening() {
        getQsTile().setState(Tile.STATE_ACTIVE);
    }
}
