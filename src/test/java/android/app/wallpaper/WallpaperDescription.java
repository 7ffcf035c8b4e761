package android.app.wallpaper;

/**
 * Host shim, tests only: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in
 * its members, so WallpaperManager cannot initialise on the SDK 35 android-all these machines
 * run; this empty class lets it load. The app never uses it.
 */
public final class WallpaperDescription {
}
