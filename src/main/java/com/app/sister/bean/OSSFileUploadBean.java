/*
 * Describes one image upload. The constructor records the local image path and builds a
 * destination name. The success flag and the returned URLs are filled in later through plain
 * setters.
 */
package com.app.sister.bean;

import com.app.sister.common.SisterCommon;

public class OSSFileUploadBean {
	public OSSFileUploadBean(String imagePath)
	{
		fileURL=imagePath;
		// A fresh GUID per instance keeps destination names apart; the .jpg extension is fixed
		// whatever the source file's type.
		ossFileURL="tribe_image/"+SisterCommon.GUID.generateGUID()+".jpg";
	}
	private String fileURL;	
	private String ossFileURL;	
	/**
	 * Public, so it can also be read or written directly, bypassing getIsUploadSuccess and
	 * setIsUploadSuccess.
	 */
	public boolean isUploadSuccess;//是否上传成功
	private String ossSuccessFileURL;//上传完成后的云端链接
	private String fileUploadURL;//刚上传图片的链接地址

    public String getFileUploadURL() {
        return fileUploadURL;
    }

    public void setFileUploadURL(String fileUploadURL) {
        this.fileUploadURL = fileUploadURL;
    }

    public String getFileURL() {
        return fileURL;
    }

    public void setFileURL(String fileURL) {
        this.fileURL = fileURL;
    }

    public String getOssFileURL() {
        return ossFileURL;
    }

    public void setOssFileURL(String ossFileURL) {
        this.ossFileURL = ossFileURL;
    }

    public String getOssSuccessFileURL() {
        return ossSuccessFileURL;
    }

    public void setOssSuccessFileURL(String ossSuccessFileURL) {
        this.ossSuccessFileURL = ossSuccessFileURL;
    }

    public boolean getIsUploadSuccess() {
        return isUploadSuccess;
    }

    public void setIsUploadSuccess(boolean isUploadSuccess) {
        this.isUploadSuccess = isUploadSuccess;
    }
}
