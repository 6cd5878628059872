package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 type in a method
 * signature, so on SDK 35 WallpaperManager fails to load without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
