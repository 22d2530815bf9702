/*
 * Stand-in for the Renren Connect Android SDK's PhotoUploadRequestParam: the photo and caption of
 * an upload. The stand-in uploads nothing, so it keeps neither.
 */
package com.renren.api.connect.android.photos;

import java.io.File;

public class PhotoUploadRequestParam {

	public void setCaption(String caption) {
	}

	public void setFile(File file) {
	}
}
