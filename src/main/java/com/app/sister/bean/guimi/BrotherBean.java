/*
 * Holds one brother's profile data as plain properties. There are string IDs, photo, nickname,
 * specialty and AuthRemark; int Sex, IsPJ, Evaluation and IsZan; a BigDecimal Score; and the
 * ZanCountDec, ZFId and ZFTitle strings. Each has a getter and setter with no checks.
 */
package com.app.sister.bean.guimi;

import java.math.BigDecimal;

public class BrotherBean {

	private String BrotherID;
	private String Photo;
	private String NickName;
	private String Specialty;
	private int    Sex;
	/**
	 * IsPJ and Sex are raw int codes; no constants for them are defined here.
	 */
	private int    IsPJ;
	private String UserID;
	private int    Evaluation;
	/**
	 * BigDecimal keeps Score as an exact decimal. Unlike the int fields, which read 0 when unset,
	 * it stays null until setScore is called.
	 */
	private BigDecimal Score;
	private String     AuthRemark;
	/**
	 * IsZan and ZanCountDec share names and types with BrotherZanOutDtoBean, so values from one
	 * can be copied straight into the other.
	 */
	private int        IsZan;
	private String     ZanCountDec;
	private String ZFId;
	private String ZFTitle;

    public String getZFId() {
        return ZFId;
    }

    public void setZFId(String ZFId) {
        this.ZFId = ZFId;
    }

    public String getZFTitle() {
        return ZFTitle;
    }

    public void setZFTitle(String ZFTitle) {
        this.ZFTitle = ZFTitle;
    }

    public int getIsZan() {
        return IsZan;
    }

    public void setIsZan(int isZan) {
        IsZan = isZan;
    }

    public String getZanCountDec() {
        return ZanCountDec;
    }

    public void setZanCountDec(String zanCountDec) {
        ZanCountDec = zanCountDec;
    }

    public BigDecimal getScore() {
        return Score;
    }

    public void setScore(BigDecimal score) {
        Score = score;
    }

    public String getAuthRemark() {
        return AuthRemark;
    }

    public void setAuthRemark(String authRemark) {
        AuthRemark = authRemark;
    }

    public int getEvaluation() {
        return Evaluation;
    }

    public void setEvaluation(int evaluation) {
        Evaluation = evaluation;
    }

    public String getBrotherID() {
        return BrotherID;
    }

    public void setBrotherID(String brotherID) {
        BrotherID = brotherID;
    }

    public String getSpecialty() {
        return Specialty;
    }

    public void setSpecialty(String specialty) {
        Specialty = specialty;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public int getIsPJ() {
        return IsPJ;
    }

    public void setIsPJ(int isPJ) {
        IsPJ = isPJ;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }
}
