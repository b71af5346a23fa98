/*
 * Holds one user's profile as plain data and also serves as the row model for UserInfoDB, which
 * saves only part of it. On save UserInfoDB reads searchUserId, NickName, IsBrother, BrotherSex
 * and PhotoPath. On load it fills userId instead, so an id saved from searchUserId comes back in
 * userId.
 */
package com.app.sister.bean.user;

public class JsonUserInfo2 {

    /**
     * Kept with the profile but never read by UserInfoDB, so it is not stored in the local table.
     */
    private String token ;
    /**
     * Age is a String here, not a number, so nothing is parsed on set.
     */
    private String Age ;
    private String FullCityName ;
    private String ConstellationID ;
    private String ConstellationName;
    private String CityID ;
    private String NickName ;
    private String PhotoContent ;
    private String PhotoExt ;
    private String Specialty ;
    /**
     * UserInfoDB stores this as text, so 1 becomes "1". On load it sets BrotherSex only when this
     * is non-zero, and otherwise sets it to 0.
     */
    private int IsBrother ;
    private int BrotherSex ;
    private String userId ;
    /**
     * The id that UserInfoDB.addList writes to the UserID column; it is separate from userId and
     * is not set when a row is loaded back.
     */
    private String searchUserId;

    public String getSearchUserId() {
        return searchUserId;
    }

    public void setSearchUserId(String searchUserId) {
        this.searchUserId = searchUserId;
    }

    public int getBrotherSex() {
        return BrotherSex;
    }

    public void setBrotherSex(int brotherSex) {
        BrotherSex = brotherSex;
    }

    public int getIsBrother() {
        return IsBrother;
    }

    public void setIsBrother(int isBrother) {
        IsBrother = isBrother;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String cityID) {
        CityID = cityID;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public String getConstellationID() {
        return ConstellationID;
    }

    public void setConstellationID(String constellationID) {
        ConstellationID = constellationID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhotoExt() {
        return PhotoExt;
    }

    public void setPhotoExt(String photoExt) {
        PhotoExt = photoExt;
    }

    public String getConstellationName() {
        return ConstellationName;
    }

    public void setConstellationName(String constellationName) {
        ConstellationName = constellationName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhotoContent() {
        return PhotoContent;
    }

    public void setPhotoContent(String photoContent) {
        PhotoContent = photoContent;
    }

    public String getFullCityName() {
        return FullCityName;
    }

    public void setFullCityName(String fullCityName) {
        FullCityName = fullCityName;
    }

    public String getSpecialty() {
        return Specialty;
    }

    public void setSpecialty(String specialty) {
        Specialty = specialty;
    }

    /**
     * Written to and read from the UserPhoto column by UserInfoDB.
     */
    private String PhotoPath;

    public String getPhotoPath() {
        return PhotoPath;
    }

    public void setPhotoPath(String photoPath) {
        PhotoPath = photoPath;
    }
}
