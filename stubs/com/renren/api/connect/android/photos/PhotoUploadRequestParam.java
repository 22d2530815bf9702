/*
 * Stand-in for the Renren Connect Android SDK's PhotoUploadRequestParam: the photo and caption of
 * an upload. It only keeps what the game sets.
 */
package com.renren.api.connect.android.photos;

import java.io.File;

public class PhotoUploadRequestParam {
	private String caption;
	private File file;

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setFile(File file) {
		this.file = file;
	}
}
