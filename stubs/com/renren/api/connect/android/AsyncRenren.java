/*
 * Stand-in for the Renren Connect Android SDK's AsyncRenren (asynchronous API calls): only
 * publishPhoto. It cannot reach Renren, so the upload fails: the listener's onFault gets an
 * IOException on a background thread, as the SDK calls its request listeners off the UI thread.
 */
package com.renren.api.connect.android;

import com.renren.api.connect.android.common.AbstractRequestListener;
import com.renren.api.connect.android.photos.PhotoUploadRequestParam;
import com.renren.api.connect.android.photos.PhotoUploadResponseBean;

import java.io.IOException;

public class AsyncRenren {

	public AsyncRenren(Renren renren) {
	}

	public void publishPhoto(PhotoUploadRequestParam param,
			final AbstractRequestListener<PhotoUploadResponseBean> listener) {
		if (listener == null) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				listener.onFault(new IOException("Renren is not reachable from this stand-in"));
			}
		}, "renren-publishPhoto").start();
	}
}
