/*
 * Holds the user-centre header data: nickname, photo, an unread count and two int flags, each read
 * and written through plain accessors.
 */
package com.app.sister.bean.user;

public class JsonUserCenterHome {
    private String NickName;
    private String Photo;
    /**
     * An int count with no bounds check; when unset it reads as 0.
     */
    private int UnReadCount;
    /**
     * BrotherSex and IsBrother are ints like the same-named fields in JsonUserInfo2, and default
     * to 0 when unset.
     */
    private int BrotherSex;

    private int IsBrother;

    public int getIsBrother() {
        return IsBrother;
    }

    public void setIsBrother(int isBrother) {
        IsBrother = isBrother;
    }

    public int getBrotherSex() {
        return BrotherSex;
    }

    public void setBrotherSex(int brotherSex) {
        BrotherSex = brotherSex;
    }

    public int getUnReadCount() {
        return UnReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        UnReadCount = unReadCount;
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

}
