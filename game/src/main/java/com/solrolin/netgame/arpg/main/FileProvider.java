/*
 * Reuses the support-library FileProvider unchanged under this app's own package.
 */
package com.solrolin.netgame.arpg.main;

public class FileProvider extends android.support.v4.content.FileProvider {
}
