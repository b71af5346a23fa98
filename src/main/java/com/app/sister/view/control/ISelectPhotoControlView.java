/*
 * Lets a caller open photo selection and ask for the maximum number of photos to upload.
 */
package com.app.sister.view.control;

public interface ISelectPhotoControlView {
    public void showSelectPhoto();
    public int getUploadMaxPhotoCount();
}
