/*
 * Carries one squad record: name, id, category tag, logo and image URLs, membership and capacity
 * numbers, creator nickname, intro, hot topic list and activity counters. The class is
 * Serializable, so a whole instance can be written and restored through Java serialization.
 * Nothing is computed: each getter returns what was set, with ints defaulting to 0 and references
 * to null.
 */
package com.app.sister.bean.guimi;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-static field here, including the HotTops list; if that list
 * holds elements that are not Serializable, writing the bean throws NotSerializableException.
 */
public class TribeOutDtoBean implements Serializable{
    /**
     * 小分队名称
     */
    private String Name;
    /**
     * 小分队id
     */
    private String TribeID;
    /**
     * tag id
     */
    private String CategoryId;
    /**
     * tag name
     */
    private String CategoryName;
    /**
     * 用户权限
     */
    private int  UserType;
    /**
     * tags
     */
    private List<HotTopicBean> HotTops ;

    /**
     * 用户是否已经加入小分队
     */
    private int IsJoin;

    /**
     * 小分队当前人数
     */
    private int UsersCount;
    /**
     * 创建人昵称
     */
    private String NickName;
    /**
     * 小分队最大人数
     */
    private int MaxUsers;
    /**
     * 小分队logo
     */
    private String Logo;
    /**
     * 图片地址
     */
    private String ImageUrl;
    /**
     * 话题数量
     */
    private int TopicsCount;

    /**
     * Serialized copies match the class only while this stays 1L; changing it makes copies written
     * under the old value fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String CreateTime;

    private String Intro ;

    /**
     * Kept as a String while TopicsCount is an int, and the two are never converted into each
     * other here.
     */
    private String ReadTopicsCount;

    public String getReadTopicsCount() {
        return ReadTopicsCount;
    }

    public void setReadTopicsCount(String readTopicsCount) {
        ReadTopicsCount = readTopicsCount;
    }

    /**
     * 创建日期
     * @return
     */
    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    /**
     * 话题数量
     * @return
     */
    public int getTopicsCount() {
        return TopicsCount;
    }

    public void setTopicsCount(int topicsCount) {
        TopicsCount = topicsCount;
    }

    /**
     * 创建人昵称
     * @return
     */
    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    /**
     * tags
     * @return
     */
    public List<HotTopicBean> getHotTops() {
        return HotTops;
    }

    public void setHotTops(List<HotTopicBean> hotTops) {
        HotTops = hotTops;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    /**
     * 介绍
     * @return
     */
    public String getIntro() {
        return Intro;
    }

    public void setIntro(String intro) {
        Intro = intro;
    }

    /**
     * 当前人数
     * @return
     */
    public int getUsersCount() {
        // Nothing here compares UsersCount with MaxUsers; a full squad, such as 20 of 20, can only
        // be found by callers comparing the two ints.
        return UsersCount;
    }

    public void setUsersCount(int usersCount) {
        UsersCount = usersCount;
    }

    /**
     * 最大用户数
     * @return
     */
    public int getMaxUsers() {
        return MaxUsers;
    }

    public void setMaxUsers(int maxUsers) {
        MaxUsers = maxUsers;
    }

    /**
     * 用户权限
     * @return
     */
    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    /**
     * 用户是否已经加入小分队
     * @return
     */
    public int getIsJoin() {
        return IsJoin;
    }

    /**
     * An int flag, so a bean that was never filled reads 0 here.
     */
    public void setIsJoin(int isJoin) {
        IsJoin = isJoin;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    /**
     * 小分队id
     * @return
     */
    public String getTribeID() {
        return TribeID;
    }

    public void setTribeID(String tribeID) {
        TribeID = tribeID;
    }

    /**
     * 小分队名称
     * @return
     */
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * 小分队logo
     * @return
     */
    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    /**
     * 天数
     */
    private int DayCount;
    /**
     * 文章数
     */
    private int PostCount;
    /**
     * 评论数
     */
    private int CommentCount;


    /**
     * These three counters are declared after the other accessors, but field order in Java does
     * not change how they are read, written or serialized.
     */
    public int getDayCount() {
        return DayCount;
    }

    public void setDayCount(int dayCount) {
        DayCount = dayCount;
    }


    public int getPostCount() {
        return PostCount;
    }

    public void setPostCount(int postCount) {
        PostCount = postCount;
    }


    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

}
