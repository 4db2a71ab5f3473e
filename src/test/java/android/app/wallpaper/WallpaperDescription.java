package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its signatures; on SDK 35
 * WallpaperManager cannot load without it (robolectric#11520). Gradle builds find it in the compile
 * SDK's android.jar; this empty class plays that part on the test class path.
 */
public final class WallpaperDescription {
}
