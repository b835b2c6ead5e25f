/*
 * Cordova plugin that posts a PluginUiTask with code 7 on initialization and, for "clearAll", a
 * DispatchRunnable with code 3 to the UI thread, and offers a helper that deletes a file or
 * directory tree.
 */
package com.veldetra.nocache;

import java.io.File;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;

import ru.telvirix.DispatchRunnable;
import ru.telvirix.PluginUiTask;

public class CordovaNoCache extends CordovaPlugin {
	
	@Override
	public final void initialize(CordovaInterface cordova, CordovaWebView webView) {
	    super.initialize(cordova, webView);
	    cordova.getActivity().runOnUiThread(new PluginUiTask(this, 7));
	}

	@Override
	public final boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
		if ("clearAll".equals(action)) {
			cordova.getActivity().runOnUiThread(new DispatchRunnable(3, this, callbackContext));
			return true;
		}
		return false;
	}

	public static void deleteRecursively(File path) {
		// A null or missing path is a no-op.
		if (path == null || !path.exists()) return;
		if (path.isDirectory()) {
			// Children are deleted first because File.delete fails on a non-empty directory; a
			// null list from an I/O error is skipped and the final delete then fails.
			File[] children = path.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteRecursively(child);
				}
			}
		}
		//noinspection ResultOfMethodCallIgnored
		path.delete();
	}

}
