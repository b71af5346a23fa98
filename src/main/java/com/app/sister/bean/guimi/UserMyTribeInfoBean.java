/*
 * Holds the numbers squad creation is judged by: the creation limit, the rule score array, the
 * user's score and how many squads they already have. It only stores these values and applies no
 * rule itself.
 */
package com.app.sister.bean.guimi;

public class UserMyTribeInfoBean {
    /**
     * 可创建小分队的最大次数
     */
    private int MaxCount;

    /**
     * 创建小分队规则积分
     */
    private int[] TribeRule;
    /**
     * 用户积分
     */
    private int UserScore;

    /**
     * 用户小分队的数量
     */
    private int MyGroupCount;



    public int getMaxCount() {
        return MaxCount;
    }

    public void setMaxCount(int maxCount) {
        MaxCount = maxCount;
    }


    /**
     * Returns the array itself rather than a copy, so writes into it change this bean.
     */
    public int[] getTribeRule() {
        return TribeRule;
    }

    public void setTribeRule(int[] tribeRule) {
        TribeRule = tribeRule;
    }

    public int getUserScore() {
        return UserScore;
    }

    public void setUserScore(int userScore) {
        UserScore = userScore;
    }

    public int getMyGroupCount() {
        return MyGroupCount;
    }

    public void setMyGroupCount(int myGroupCount) {
        MyGroupCount = myGroupCount;
    }
}
