/*
 * Empty FileProvider subclass, giving the app its own provider class.
 */
package com.elrenor.teacher.utils.extra;

import android.support.v4.content.FileProvider;

public class DownloadProvider extends FileProvider {
}
