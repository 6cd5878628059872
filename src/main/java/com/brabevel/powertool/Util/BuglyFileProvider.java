/*
 * Subclass of the support FileProvider with nothing added, giving a distinct class that can be
 * declared as its own provider.
 */
package com.brabevel.powertool.Util;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
