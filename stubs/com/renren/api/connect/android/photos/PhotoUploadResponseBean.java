/*
 * Stand-in for the Renren Connect Android SDK's PhotoUploadResponseBean: the answer to a photo
 * upload. The game only checks it for null; the stand-in never produces one.
 */
package com.renren.api.connect.android.photos;

public class PhotoUploadResponseBean {
}
