/*
 * Loads disease strategy categories and the strategies for the chosen category. loadType shows the
 * cached category JSON with the first entry marked selected, then requests fresh categories in
 * every case. loadList asks for strategies of whatever type ID the view reports as selected.
 * Replies reach httpResponse by action ID. Category replies are cached and bound only if no cached
 * list was shown, list replies are bound directly, and RESPON_BAD_ID goes to the view's
 * loginError.
 */
package com.app.sister.model.auto;

import com.app.sister.bean.auto.DiseaseStrategyBean;
import com.app.sister.bean.auto.DiseaseStrategyCategoryBean;
import com.app.sister.bean.cache.CaCheDB;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.auto.IDiseaseStrategyView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DiseaseStrategyModel implements HttpResponseListener {

    IDiseaseStrategyView diseaseStrategyView;
    CaCheDB caCheDB;
    boolean isBindDiseaseType = false;

    public DiseaseStrategyModel(IDiseaseStrategyView diseaseStrategyView) {
        this.diseaseStrategyView = diseaseStrategyView;
        caCheDB = new CaCheDB(diseaseStrategyView.getBaseViewBean().getDbHelper());
    }

    public void loadType() {
        try {
            // 5: 疾病攻略分类缓存
            String diseaseStrategyCagetoryStr = caCheDB.findCaChe(CaCheDB.CaCheType.CACHE_DISEASE_TYPE);
            // Cache key 5 holds the raw category JSON from the last successful response. The flag
            // is set before parsing, and cleared again when the cached value fails to parse, so the
            // server response then binds.
            if (!StringUtils.isEmpty(diseaseStrategyCagetoryStr)) {
                isBindDiseaseType = true;
                List<DiseaseStrategyCategoryBean> diseaseStrategyCategory = JsonUtil.json2Entity(diseaseStrategyCagetoryStr, new TypeToken<List<DiseaseStrategyCategoryBean>>() {
                });
                if (diseaseStrategyCategory.size() != 0) {
                    // Marks the first category as the default choice before binding; with three
                    // categories, the first shows as selected.
                    diseaseStrategyCategory.get(0).setIsSelected(1);
                }
                diseaseStrategyView.bindType(diseaseStrategyCategory);
            }
        } catch (Exception e) {
            isBindDiseaseType = false;
        }

        // Sent even when the cache was bound.
        NetWorkCommon.DiagnosisCommon.findDiseaseStrategyCategory(
                this);
    }

    public void loadList() {
        // The type ID is read from the view at call time, so the list follows whichever category
        // is selected then.
        NetWorkCommon.DiagnosisCommon.findDiseaseStrategyByTypeID(diseaseStrategyView.getSelectTypeID(), this);
    }

    @Override
    public void httpResponse(String data, int code, String message, boolean islast, int action) {
        switch (action) {
            // 疾病攻略分类
            case HttpParam.ID.AUTO_DISEASESTRATEGYCATEGORY:
                if (code == HttpParam.RESPON_SUCCESS) {
                    List<DiseaseStrategyCategoryBean> diseaseStrategyCategory = JsonUtil.json2Entity(data, new TypeToken<List<DiseaseStrategyCategoryBean>>() {
                    });
                    try {
                        // Stores the raw reply under the same key loadType reads; an insert error
                        // is ignored and binding still proceeds.
                        caCheDB.insert(CaCheDB.CaCheType.CACHE_DISEASE_TYPE, data);
                    } catch (Exception e) {
                    }
                    if (!isBindDiseaseType) {
                        diseaseStrategyView.bindType(diseaseStrategyCategory);
                    }
                    if (diseaseStrategyCategory.size() != 0) {
                        diseaseStrategyCategory.get(0).setIsSelected(1);
                    }
                } else if (code == HttpParam.RESPON_BAD_ID) {
                    diseaseStrategyView.loginError(message);
                } else {
                    ToastUtil.showShotToast(message);
                }
                break;
            // 疾病攻略列表
            case HttpParam.ID.AUTO_DISEASESTRATEGYINFO:
                if (code == HttpParam.RESPON_SUCCESS) {
                    List<DiseaseStrategyBean> diseaseStrategy = JsonUtil.json2Entity(data, new TypeToken<List<DiseaseStrategyBean>>() {
                    });
                    // Bound as received; no cache is kept for strategy lists.
                    diseaseStrategyView.bindList(diseaseStrategy);
                } else if (code == HttpParam.RESPON_BAD_ID) {
                    diseaseStrategyView.loginError(message);
                } else {
                    ToastUtil.showShotToast(message);
                }
                break;
        }
    }
}
