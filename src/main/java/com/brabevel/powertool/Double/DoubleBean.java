package com.brabevel.powertool.Double;

/**
 * EventBus event: the desktop (this app's live wallpaper) was double-tapped. MyApp locks on it.
 */
public class DoubleBean {
}
