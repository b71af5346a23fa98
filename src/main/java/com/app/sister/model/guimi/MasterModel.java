/*
 * Drives a master screen: an index summary, a searchable paged list of brothers, and praise
 * toggles. The index is shown from the local cache first, then fetched; the reply always refreshes
 * the cache but is bound only if the cache was not. List pages clear the view's list on refresh
 * and are merged by brother ID, and a match has its fields copied into the existing bean, so the
 * object the view holds keeps its identity. All replies arrive through httpResponse, which
 * dispatches on the response code.
 */
package com.app.sister.model.guimi;

import com.app.sister.bean.cache.CaCheDB;
import com.app.sister.bean.guimi.BrotherBean;
import com.app.sister.bean.guimi.BrotherZanOutDtoBean;
import com.app.sister.bean.guimi.MasterIndexBean;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.guimi.IMasterView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MasterModel implements HttpResponseListener {
    /**
     * True once the cached index was shown. The fresh index reply then only refreshes the cache and
     * is not shown until the next load.
     */
    boolean isBindMasterData = false;
    IMasterView masterView;
    CaCheDB caCheDB;

    public MasterModel(IMasterView masterView) {
        this.masterView = masterView;
        // The cache is built on the view's database helper, so the view must have it ready at
        // construction.
        caCheDB = new CaCheDB(masterView.getBaseViewBean().getDbHelper());
    }

    public void masterPraise(String brotherID, int isPraise) {
        // Unlike the detail screen, the brother ID and praise flag are passed in by the caller;
        // the reply goes to masterPraiseSuccess.
        NetWorkCommon.BrothersCommon.masterPraise(brotherID, isPraise, this);
    }

    public void loadIndexData() {
        // Failures reading or parsing the cache are swallowed, and the network request below is
        // sent regardless.
        try {
            String result = caCheDB.findCaChe(CaCheDB.CaCheType.CACHE_MASTER_INDEX);
            if (!StringUtils.isEmpty(result)) {
                MasterIndexBean masterIndexBean = JsonUtil.json2Entity(result, MasterIndexBean.class);
                masterView.bindIndexData(masterIndexBean);
                isBindMasterData = true;
            }
        } catch (Exception e) {
        }
        NetWorkCommon.BrothersCommon.getBrotherIndex(this);
    }

    public void loadMasterList() {
        // The search name and page index are read from the view at call time.
        NetWorkCommon.BrothersCommon.getGetBrotherList(masterView.getSearchName(), masterView.getBaseViewBean().getPageIndex(), this);
    }

    /**
     * Copies the thirteen listed fields from tempBean onto masterBean. The brother ID is not
     * copied, since the merge only calls this when the IDs already match, and any field not listed
     * keeps its old value.
     */
    private void setMasterInfo(BrotherBean masterBean, BrotherBean tempBean) {
        masterBean.setEvaluation(tempBean.getEvaluation());
        masterBean.setSpecialty(tempBean.getSpecialty());
        masterBean.setPhoto(tempBean.getPhoto());
        masterBean.setNickName(tempBean.getNickName());
        masterBean.setSex(tempBean.getSex());
        masterBean.setIsPJ(tempBean.getIsPJ());
        masterBean.setUserID(tempBean.getUserID());
        masterBean.setAuthRemark(tempBean.getAuthRemark());
        masterBean.setScore(tempBean.getScore());
        masterBean.setIsZan(tempBean.getIsZan());
        masterBean.setZanCountDec(tempBean.getZanCountDec());
        masterBean.setZFId(tempBean.getZFId());
        masterBean.setZFTitle(tempBean.getZFTitle());
    }

    /**
     * Example: a list [X, Y] and a page [Y2, Z] give [X, Y, Z], where Y now carries Y2's fields.
     */
    private void isExistsReplaceData(List<BrotherBean> userList, List<BrotherBean> tempList) {
        //如果存在把老的数据进行替换,不存在就添加到最后
        for (int i = 0; i < tempList.size(); i++) {
            boolean isAdd = false;
            for (int j = 0; j < userList.size(); j++) {
                if (userList.get(j).getBrotherID().equals(tempList.get(i).getBrotherID())) {
                    isAdd = true;
                    //替换数据
                    setMasterInfo(userList.get(j), tempList.get(i));
                    break;
                }
            }
            if (!isAdd) {
                userList.add(tempList.get(i));
            }
        }
    }

    @Override
    public void httpResponse(String info, int resCode, String error, boolean isLast, int responseCode) {
        switch (responseCode) {
            case HttpParam.ID.BROTHERS_GETBROTHERINDEX:
                if (resCode == HttpParam.RESPON_SUCCESS) {
                    // Parsed before the cache write, and only the write is guarded; the cache is
                    // updated even when the cached copy was shown.
                    MasterIndexBean masterIndexBean = JsonUtil.json2Entity(info, MasterIndexBean.class);
                    try {
                        caCheDB.insert(CaCheDB.CaCheType.CACHE_MASTER_INDEX, info);
                    } catch (Exception e) {
                    }
                    if (!isBindMasterData) {
                        masterView.bindIndexData(masterIndexBean);
                    }
                } else {
                    masterView.loadError(error, responseCode);
                }
                break;
            case HttpParam.ID.BROTHERS_GETBROTHERLIST:
                if (resCode == HttpParam.RESPON_SUCCESS) {
                    List<BrotherBean> userList = masterView.getMasterList();
                    // Refresh empties the list before merging, so on refresh the page becomes the
                    // whole list.
                    if (masterView.getBaseViewBean().getIsRefresh()) {
                        userList.clear();
                    }
                    List<BrotherBean> tempList = JsonUtil.json2Entity(info, new TypeToken<List<BrotherBean>>() {
                    });
                    isExistsReplaceData(userList, tempList);
                    masterView.bindMasterList(userList, isLast);
                } else {
                    masterView.loadError(error, responseCode);
                }
                masterView.loadComplete(responseCode);
                break;
            case HttpParam.ID.BROTHERS_BROTHERDIANZAN:
                if (resCode == HttpParam.RESPON_SUCCESS) {
                    BrotherZanOutDtoBean brotherZanOutDtoBean = JsonUtil.json2Entity(info, BrotherZanOutDtoBean.class);
                    masterView.masterPraiseSuccess(brotherZanOutDtoBean);
                } else {
                    ToastUtil.showShotToast(error);
                }
                break;
        }
    }
}
